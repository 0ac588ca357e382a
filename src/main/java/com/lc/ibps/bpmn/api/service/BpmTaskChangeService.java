package com.lc.ibps.bpmn.api.service;

/**
 * 任务转办服务。
 */
public interface BpmTaskChangeService {
	/** 任务在该状态的转办记录（JSON 数组） */
	String findByTask(String taskId, String status);
}
