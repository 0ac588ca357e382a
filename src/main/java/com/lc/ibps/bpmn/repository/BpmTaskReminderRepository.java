/*
 * Lists the reminder rows configured for one node of one definition.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;

import com.lc.ibps.bpmn.persistence.entity.BpmTaskReminderPo;

/**
 * 任务提醒仓库。
 */
public interface BpmTaskReminderRepository {
	List<BpmTaskReminderPo> findByDefIdAndNodeId(String defId, String nodeId);
}
