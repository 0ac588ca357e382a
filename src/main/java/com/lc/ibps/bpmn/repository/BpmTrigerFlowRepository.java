/*
 * Lists the trigger rules configured for one node of one definition.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;

/**
 * 任务触发流程仓库。
 */
public interface BpmTrigerFlowRepository {
	List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId);
}
