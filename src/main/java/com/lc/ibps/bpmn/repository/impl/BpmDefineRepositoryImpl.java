/*
 * Reads and writes process definitions in bpm_define through JdbcTemplate. Lookups run a query and
 * keep the first row, or null, through one(), so none of them throws on a missing row. create
 * assigns a fresh id and the next version for the key before inserting, and getByDefKey later
 * picks the highest version, so the most recent create for a key wins. getCallActivity joins the
 * definition reader with that lookup.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.db.id.UniqueIdUtil;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.CallActivityNodeDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

/**
 * 流程定义仓库实现。
 */
@Repository
public class BpmDefineRepositoryImpl implements BpmDefineRepository {
	private static final RowMapper<BpmDefinePo> MAPPER = new PoRowMapper<BpmDefinePo>(BpmDefinePo.class);

	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private IBpmDefineReader bpmDefineReader;

	@Override
	public BpmDefinePo get(String id) {
		// Same as getByDefId; the definition id is the row key.
		return getByDefId(id);
	}

	@Override
	public BpmDefinePo getByDefId(String defId) {
		return one("select * from bpm_define where def_id_ = ?", defId);
	}

	@Override
	public BpmDefinePo getByDefKey(String defKey) {
		return one("select * from bpm_define where def_key_ = ? order by version_ desc limit 1", defKey);
	}

	/** 总是取被调用流程的最新版本 */
	@Override
	public BpmDefinePo getCallActivity(String defId, String nodeId, String version) {
		IBpmNodeDefine node = bpmDefineReader.getNode(defId, nodeId);
		// instanceof is false for null, so an unknown node also yields null.
		if (!(node instanceof CallActivityNodeDefine)) {
			return null;
		}
		return getByDefKey(((CallActivityNodeDefine) node).getFlowKey());
	}

	@Override
	public void create(BpmDefinePo po) {
		po.setDefId(UniqueIdUtil.getId());
		// coalesce gives 0 for a new key, so the first version is 1; with versions 1 and 2 stored
		// the next is 3.
		po.setVersion(jdbcTemplate.queryForObject("select coalesce(max(version_), 0) + 1 from bpm_define where def_key_ = ?",
				Integer.class, po.getDefKey()));
		jdbcTemplate.update("insert into bpm_define (def_id_, def_key_, name_, version_, bpmn_xml_, create_by_) values (?, ?, ?, ?, ?, ?)",
				po.getDefId(), po.getDefKey(), po.getName(), po.getVersion(), po.getBpmnXml(), po.getCreateBy());
	}

	private BpmDefinePo one(String sql, Object... args) {
		List<BpmDefinePo> rows = jdbcTemplate.query(sql, MAPPER, args);
		// Shared by every lookup: null on no rows, first row otherwise.
		return rows.isEmpty() ? null : rows.get(0);
	}
}
