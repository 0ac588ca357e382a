/*
 * Copies button display names onto trigger flows by matching each flow's action against every
 * button's alias.
 */
package com.lc.ibps.bpmn.builder;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 任务触发流程：按按钮别名给出动作的显示名称。
 */
public final class BpmTrigerFlowBuilder {
	private BpmTrigerFlowBuilder() {
	}

	public static void build(List<BpmTrigerFlowPo> trigerFlows, JSONArray buttons) {
		for (BpmTrigerFlowPo trigerFlow : trigerFlows) {
			for (int i = 0; i < buttons.size(); i++) {
				JSONObject button = buttons.getJSONObject(i);
				// Without a match, actionName is left unchanged; if several buttons share an
				// alias, the last button's name wins.
				if (trigerFlow.getAction().equals(button.getString("alias"))) {
					trigerFlow.setActionName(button.getString("name"));
				}
			}
		}
	}
}
