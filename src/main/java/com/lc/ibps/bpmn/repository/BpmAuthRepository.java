package com.lc.ibps.bpmn.repository;

import java.util.Map;

/**
 * 流程授权权限。
 */
public interface BpmAuthRepository {
	/**
	 * 用户的授权：authIds 为授权的流程定义 key（逗号分隔），authRightMap 为 key 对应的 AuthorizeRightVo。
	 */
	Map<String, Object> getActRightByUserId(String userId, String type, boolean needIds, boolean needRights);
}
