/*
 * Lists the trigger rules of one node of one definition from bpm_triger_flow; BpmUtil.trigerFlow
 * is its caller here.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.persistence.entity.BpmTrigerFlowPo;
import com.lc.ibps.bpmn.repository.BpmTrigerFlowRepository;

/**
 * 任务触发流程仓库实现。
 */
@Repository
public class BpmTrigerFlowRepositoryImpl implements BpmTrigerFlowRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<BpmTrigerFlowPo> findByDefIdAndNodeId(String defId, String nodeId) {
		// Both keys must match exactly; no rows give an empty list, and then no flow is started.
		return jdbcTemplate.query("select * from bpm_triger_flow where def_id_ = ? and node_id_ = ?",
				new PoRowMapper<BpmTrigerFlowPo>(BpmTrigerFlowPo.class), defId, nodeId);
	}
}
