/*
 * Contract for reading process definitions by ID. It can return the whole definition, its start
 * event, single nodes including those inside subprocesses, and ordered node lists.
 */
package com.lc.ibps.bpmn.api.define;

import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 流程定义读取。
 */
public interface IBpmDefineReader {
	/** 节点列表，子流程节点之后紧跟其子节点 */
	List<IBpmNodeDefine> findNodeWithSubProcess(String procDefId);

	/** 节点定义，包括子流程中的节点 */
	IBpmNodeDefine getNode(String procDefId, String nodeId);

	IBpmProcDefine<IBpmProcExtendDefine> getBpmProcDefine(String procDefId);

	IBpmNodeDefine getStartEvent(String procDefId);

	/** nodeId 之前的任务节点（不含开始、结束），从前到后 */
	List<IBpmNodeDefine> findNodeNoStartEndBehand(String procDefId, String nodeId);
}
