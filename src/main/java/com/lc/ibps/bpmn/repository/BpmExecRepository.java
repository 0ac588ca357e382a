/*
 * Lookups of execution records by instance, node and status, the identities of one record, and
 * wrapping a row in a BpmExec.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmIdentityPo;

/**
 * 执行记录仓库。
 */
public interface BpmExecRepository {
	/** 实例在节点上该状态的第一条记录 */
	BpmExecPo getFirstByInstNodeStatus(String instId, String nodeId, Short status);

	/** 发起人节点的记录：实例第一条已处理的记录，没有时为 null */
	BpmExecPo getInit(String instId);

	/**
	 * All identity rows stored for one execution record.
	 */
	List<BpmIdentityPo> findBpmIdentityById(String execId);

	BpmExec newInstance(BpmExecPo po);
}
