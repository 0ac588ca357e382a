/*
 * Prototype-scoped Spring component that wraps one execution-record entity and writes part of it
 * back to bpm_exec with JdbcTemplate. Call setData before update, because update reads every bound
 * value from the held entity.
 */
package com.lc.ibps.bpmn.domain;

import javax.annotation.Resource;

import org.springframework.context.annotation.Scope;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;

import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;

/**
 * 执行记录领域对象。
 */
@Component
@Scope("prototype")
public class BpmExec {
	@Resource
	private JdbcTemplate jdbcTemplate;
	private BpmExecPo data;

	public void setData(BpmExecPo data) {
		this.data = data;
	}

	/** 写回记录的状态、执行人、结束时间及特殊处理标记 */
	public void update() {
		// Only these four columns change, matched by id; the affected-row count is not checked, so
		// an id matching no row passes silently.
		jdbcTemplate.update("update bpm_exec set exec_status_ = ?, exer_id_ = ?, end_time_ = ?, interpose_ = ? where id_ = ?",
				data.getExecStatus(), data.getExerId(), data.getEndTime(), data.getInterpose(), data.getId());
	}
}
