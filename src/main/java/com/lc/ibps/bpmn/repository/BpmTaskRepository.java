package com.lc.ibps.bpmn.repository;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

/**
 * 任务仓库。
 */
public interface BpmTaskRepository {
	/** 实例的待办任务，按创建顺序 */
	List<BpmTaskPo> findByInstId(String instId);
}
