/*
 * Lists the tasks of one process instance from bpm_task.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmTaskRepository;

/**
 * 任务仓库实现。
 */
@Repository
public class BpmTaskRepositoryImpl implements BpmTaskRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<BpmTaskPo> findByInstId(String instId) {
		// Ordered by sn_, so tasks come back in the order they were created.
		return jdbcTemplate.query("select * from bpm_task where proc_inst_id_ = ? order by sn_",
				new PoRowMapper<BpmTaskPo>(BpmTaskPo.class), instId);
	}
}
