package com.lc.ibps.bpmn.repository;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;

/**
 * 流程授权仓库。
 */
public interface BpmAuthDefRepository {
	/** 用户按授权类型（task、instance 等）的授权 */
	List<BpmAuthDefPo> findByUserIdFilter(String userId, String type);
}
