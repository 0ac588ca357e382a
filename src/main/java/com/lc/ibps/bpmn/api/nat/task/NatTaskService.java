package com.lc.ibps.bpmn.api.nat.task;

import java.util.Map;

/**
 * 流程引擎：任务。
 */
public interface NatTaskService {
	/** 任务可见的变量 */
	Map<String, Object> getVariables(String taskId);
}
