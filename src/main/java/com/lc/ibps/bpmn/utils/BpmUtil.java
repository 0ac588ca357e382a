/*
 * getTitleByRule fills placeholders in a title rule from a variable map; trigerFlow starts the
 * flows configured for the node and action of a finished task command. Beans are fetched from
 * AppUtil on each call.
 */
package com.lc.ibps.bpmn.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

/**
 * 流程工具。
 */
public final class BpmUtil {
	/**
	 * Group 1 is the name after an optional label; neither part may contain braces or a colon, so
	 * {a:b:c} and {} stay as written.
	 */
	private static final Pattern PLACEHOLDER = Pattern.compile("\\{(?:[^{}:]*:)?([^{}:]+)\\}");

	private BpmUtil() {
	}

	/**
	 * 标题规则中的 {label:name} 或 {name} 换为变量值，无值时为空。
	 */
	public static String getTitleByRule(String rule, Map<String, Object> vars) {
		Matcher matcher = PLACEHOLDER.matcher(rule);
		StringBuffer sb = new StringBuffer();
		while (matcher.find()) {
			// Names are trimmed, so {label: days } finds days.
			Object value = vars.get(matcher.group(1).trim());
			// Example: "Leave of {Applicant:user}, {days} days" with user=u1 and days=5 gives
			// "Leave of u1, 5 days"; quoteReplacement keeps $ and backslash in values literal.
			matcher.appendReplacement(sb, Matcher.quoteReplacement(value == null ? "" : value.toString()));
		}
		matcher.appendTail(sb);
		return sb.toString();
	}

	/**
	 * 启动任务节点上为当前动作配置的触发流程。
	 */
	public static void trigerFlow(IbpsTaskFinishCmd cmd) {
		// The task must have been put into the command as bpmTask_ beforehand, as the reject test
		// does.
		IBpmTask task = (IBpmTask) cmd.getTransitVars("bpmTask_");
		BpmTrigerFlowRepository repository = AppUtil.getBean(BpmTrigerFlowRepository.class);
		NatProInstService natProInstService = AppUtil.getBean(NatProInstService.class);
		for (BpmTrigerFlowPo trigerFlow : repository.findByDefIdAndNodeId(task.getProcDefId(), task.getNodeId())) {
			// Exact, case-sensitive match; every matching row starts its own flow.
			if (trigerFlow.getAction().equals(cmd.getActionName())) {
				Map<String, Object> vars = new HashMap<String, Object>();
				// The new instance receives only parentInstId_, the id of the instance whose task
				// finished.
				vars.put("parentInstId_", cmd.getInstId());
				natProInstService.startProcessInstance(trigerFlow.getTrigerFlowKey(), vars);
			}
		}
	}
}
