/*
 * Reads a task's transfer records in one status directly from bpm_task_change, maps each row to
 * BpmTaskChangePo, and returns the list serialized to a JSON string.
 */
package com.lc.ibps.bpmn.api.service.impl;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.api.service.BpmTaskChangeService;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;

/**
 * 任务转办服务实现。
 */
@Service
public class BpmTaskChangeServiceImpl implements BpmTaskChangeService {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public String findByTask(String taskId, String status) {
		// Task id and status are bound as parameters; when no rows match, an empty list is
		// serialized.
		return JacksonUtil.toJsonString(jdbcTemplate.query("select * from bpm_task_change where task_id_ = ? and status_ = ?",
				new PoRowMapper<BpmTaskChangePo>(BpmTaskChangePo.class), taskId, status));
	}
}
