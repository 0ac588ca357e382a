/*
 * Fetches one form-rights row by definition, rights type and node, where a null node selects rows
 * whose node column is null.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;
import com.lc.ibps.bpmn.repository.BpmFormRightsRepository;

/**
 * 表单权限仓库实现。
 */
@Repository
public class BpmFormRightsRepositoryImpl implements BpmFormRightsRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String defId, String nodeId, String rightsType) {
		String sql = "select * from bpm_form_rights where def_id_ = ? and rights_type_ = ? and node_id_ ";
		PoRowMapper<BpmFormRightsPo> mapper = new PoRowMapper<BpmFormRightsPo>(BpmFormRightsPo.class);
		// A null node needs "is null", since "= ?" bound to null matches no row in SQL; the
		// argument list drops to two to fit.
		List<BpmFormRightsPo> rows = nodeId == null ? jdbcTemplate.query(sql + "is null", mapper, defId, rightsType)
				: jdbcTemplate.query(sql + "= ?", mapper, defId, rightsType, nodeId);
		// Without an order clause several matches keep whichever row comes first; none gives null.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
