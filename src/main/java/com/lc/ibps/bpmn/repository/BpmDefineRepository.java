package com.lc.ibps.bpmn.repository;

import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;

/**
 * 流程定义仓库。
 */
public interface BpmDefineRepository {
	/**
	 * The same lookup as getByDefId; the implementation delegates to it.
	 */
	BpmDefinePo get(String id);

	BpmDefinePo getByDefId(String defId);

	/** 该 key 的最新版本 */
	BpmDefinePo getByDefKey(String defKey);

	/** 定义 defId 中调用活动 nodeId 所调用的流程定义（最新版本），没有时为 null */
	BpmDefinePo getCallActivity(String defId, String nodeId, String version);

	/** 保存新定义：生成ID，版本为该 key 的下一版本 */
	void create(BpmDefinePo po);
}
