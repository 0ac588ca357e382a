package com.lc.ibps.bpmn.nat.stub;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;

/**
 * 流程引擎的替身（stand-in）：运行 BPMN 执行的引擎不属于本代码，这里只在内存中保存执行变量，
 * 并给启动的流程一个新ID，足以让本项目的代码运行。任务的变量按任务ID保存。
 */
@Component
public class NatEngineStub implements NatProInstService, NatTaskService {
	private final Map<String, Map<String, Object>> variables = new ConcurrentHashMap<String, Map<String, Object>>();
	private final List<String> startedDefKeys = new ArrayList<String>();

	@Override
	public synchronized String startProcessInstance(String defKey, Map<String, Object> vars) {
		String id = UniqueIdUtil.getId();
		variables.put(id, new HashMap<String, Object>(vars));
		startedDefKeys.add(defKey);
		return id;
	}

	@Override
	public void setVariable(String executionId, String name, Object value) {
		variables.computeIfAbsent(executionId, k -> new ConcurrentHashMap<String, Object>()).put(name, value);
	}

	@Override
	public void removeVariables(String executionId) {
		variables.remove(executionId);
	}

	@Override
	public Map<String, Object> getVariables(String taskId) {
		return new HashMap<String, Object>(variables.getOrDefault(taskId, new HashMap<String, Object>()));
	}

	/** 已启动流程的 key，按启动顺序 */
	public synchronized List<String> getStartedDefKeys() {
		return new ArrayList<String>(startedDefKeys);
	}
}
