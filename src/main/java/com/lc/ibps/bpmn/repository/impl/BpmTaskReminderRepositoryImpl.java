/*
 * Lists the reminder rows of one node of one definition from bpm_task_reminder.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;
import com.lc.ibps.bpmn.repository.BpmTaskReminderRepository;

/**
 * 任务提醒仓库实现。
 */
@Repository
public class BpmTaskReminderRepositoryImpl implements BpmTaskReminderRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId) {
		// Both keys must match exactly; no rows give an empty list.
		return jdbcTemplate.query("select * from bpm_task_reminder where def_id_ = ? and node_id_ = ?",
				new PoRowMapper<BpmTaskReminderPo>(BpmTaskReminderPo.class), defId, nodeId);
	}
}
