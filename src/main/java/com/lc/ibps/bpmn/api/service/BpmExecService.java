package com.lc.ibps.bpmn.api.service;

/**
 * 执行记录服务。
 */
public interface BpmExecService {
	/**
	 * 驳回到发起人：清理实例的待处理记录及发起人节点与 nodeId 之间节点的记录，并清除引擎中的实例变量。
	 */
	void popToStart(String instId, String nodeId, String backHandMode, String curUser);
}
