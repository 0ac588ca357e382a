/*
 * Task handed by the engine to task actions, exposing its execution ID.
 */
package com.lc.ibps.bpmn.api.model.delegate;

/**
 * 引擎交给任务动作的任务对象。
 */
public interface BpmDelegateTask {
	String getExecutionId();
}
