/*
 * Works out a user's privilege modes on a sign node by matching the user id and identity ids
 * against each privilege item's user rules.
 */
package com.lc.ibps.bpmn.api.service.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.service.SignService;

/**
 * 会签服务实现：人员规则中有该用户或其身份的特权项，给出其特权模式。
 */
@Service
public class SignServiceImpl implements SignService {

	@SuppressWarnings("rawtypes")
	@Override
	public List getPrivilege(String userId, List<String> identityIds, SignNodeDefine signNode, Map<String, Object> vars, IDataObject data) {
		List<PrivilegeMode> modes = new ArrayList<PrivilegeMode>();
		// Each item adds its mode at most once because of the break, but two matching items can
		// add the same mode twice. For example, items A[u1,g1]→X and B[g2]→Y give [X, Y] for user
		// u1 with identities [g2].
		for (PrivilegeItem item : signNode.getPrivilegeList()) {
			for (String rule : item.getUserRuleList()) {
				// When the identity list is null, only the user id is compared.
				if (rule.equals(userId) || (identityIds != null && identityIds.contains(rule))) {
					modes.add(item.getPrivilegeMode());
					break;
				}
			}
		}
		return modes;
	}
}
