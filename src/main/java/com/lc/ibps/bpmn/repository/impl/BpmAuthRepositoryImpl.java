/*
 * Reads bpm_auth_def rows of a user for one authorization type and, in getActRightByUserId, turns
 * them into the two-entry map callers read: authIds and authRightMap. Each row yields one
 * AuthorizeRightVo whose right is set for the requested type.
 */
package com.lc.ibps.bpmn.repository.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Repository;

import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;

/**
 * 流程授权：表 bpm_auth_def 中用户在流程定义 key 上按授权类型的权限值。
 */
@Repository
public class BpmAuthRepositoryImpl implements BpmAuthRepository, BpmAuthDefRepository {
	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public List<BpmAuthDefPo> findByUserIdFilter(String userId, String type) {
		// Empty list when the user has no rows for the type.
		return jdbcTemplate.query("select * from bpm_auth_def where user_id_ = ? and right_type_ = ?",
				new PoRowMapper<BpmAuthDefPo>(BpmAuthDefPo.class), userId, type);
	}

	/** 两个标记的调用方都要求 authIds 与 authRightMap，总是都给出 */
	@Override
	public Map<String, Object> getActRightByUserId(String userId, String type, boolean needIds, boolean needRights) {
		List<String> keys = new ArrayList<String>();
		Map<String, AuthorizeRightVo> rightMap = new HashMap<String, AuthorizeRightVo>();
		// Example: rows (k1, Y) and (k2, N) with type instance give authIds "k1,k2", k1 mapped to
		// instanceDel Y and k2 to N. No rows give "" and an empty map; a duplicate key appears
		// twice in authIds and keeps the last row's rights.
		for (BpmAuthDefPo po : findByUserIdFilter(userId, type)) {
			AuthorizeRightVo right = new AuthorizeRightVo();
			// For a type other than instance the object keeps instanceDel null.
			right.setRightByAuthorizeType(po.getRights(), type);
			keys.add(po.getDefKey());
			rightMap.put(po.getDefKey(), right);
		}
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("authIds", String.join(",", keys));
		result.put("authRightMap", rightMap);
		return result;
	}
}
