package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmFormRightsPo;

/**
 * 表单权限仓库。
 */
public interface BpmFormRightsRepository {
	/** nodeId 为 null 时取全局或实例表单的权限 */
	BpmFormRightsPo getByDefIdAndNodeIdAndRightsType(String defId, String nodeId, String rightsType);
}
