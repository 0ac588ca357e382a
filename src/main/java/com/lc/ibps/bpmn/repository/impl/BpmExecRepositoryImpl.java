/*
 * Reads execution records and their identities from bpm_exec and bpm_exec_identity. Single-row
 * lookups order by sn_ and keep the earliest match through first(), giving null when nothing
 * matches. newInstance attaches a loaded row to a BpmExec bean obtained from AppUtil.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmIdentityPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;

/**
 * 执行记录仓库实现；记录按创建顺序（sn_）排列。
 */
@Repository
public class BpmExecRepositoryImpl implements BpmExecRepository {
	private static final RowMapper<BpmExecPo> MAPPER = new PoRowMapper<BpmExecPo>(BpmExecPo.class);

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public BpmExecPo getFirstByInstNodeStatus(String instId, String nodeId, Short status) {
		// With several matches the earliest record by sn_ wins.
		return first("select * from bpm_exec where proc_inst_id_ = ? and node_id_ = ? and exec_status_ = ? order by sn_ limit 1",
				instId, nodeId, status);
	}

	/** 发起人提交时关闭的记录：实例第一条已处理的记录 */
	@Override
	public BpmExecPo getInit(String instId) {
		// Records still in the init status are skipped; the reject-to-start handler fails with its
		// no-execution message when this returns null.
		return first("select * from bpm_exec where proc_inst_id_ = ? and exec_status_ <> ? order by sn_ limit 1", instId,
				BpmExecPo.EXEC_STATUS_INIT);
	}

	@Override
	public List<BpmIdentityPo> findBpmIdentityById(String execId) {
		// Returns every stored identity row for the record; the reject test stores user u1 twice
		// and group g1 for one record.
		return jdbcTemplate.query("select * from bpm_exec_identity where exec_id_ = ?",
				new PoRowMapper<BpmIdentityPo>(BpmIdentityPo.class), execId);
	}

	@Override
	public BpmExec newInstance(BpmExecPo po) {
		BpmExec bpmExec = AppUtil.getBean(BpmExec.class);
		bpmExec.setData(po);
		return bpmExec;
	}

	private BpmExecPo first(String sql, Object... args) {
		// Null on no rows, earliest row otherwise.
		List<BpmExecPo> rows = jdbcTemplate.query(sql, MAPPER, args);
		return rows.isEmpty() ? null : rows.get(0);
	}
}
