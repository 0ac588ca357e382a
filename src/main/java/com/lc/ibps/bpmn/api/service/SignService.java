package com.lc.ibps.bpmn.api.service;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;

/**
 * 会签服务。
 */
public interface SignService {
	/** 用户在会签节点上的特权模式（PrivilegeMode） */
	@SuppressWarnings("rawtypes")
	List getPrivilege(String userId, List<String> identityIds, SignNodeDefine signNode, Map<String, Object> vars, IDataObject data);
}
