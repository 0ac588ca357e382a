/*
 * Contract for a task that exposes its node id and process definition id.
 */
package com.lc.ibps.bpmn.api.model.task;

/**
 * 流程任务。
 */
public interface IBpmTask {
	String getNodeId();

	String getProcDefId();
}
