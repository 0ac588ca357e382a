/*
 * Removes execution records when an instance is sent back to its starter, then clears the
 * instance's engine variables. popToStart builds one WHERE clause from the instance's init record
 * and the nodes returned by findNodeNoStartEndBehand. That clause and one parameter array drive
 * two deletes: identity rows first, then execution rows.
 */
package com.lc.ibps.bpmn.api.service.impl;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Service;

import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;

/**
 * 执行记录服务实现。
 */
@Service
public class BpmExecServiceImpl implements BpmExecService {
	@Resource
	private JdbcTemplate jdbcTemplate;
	@Resource
	private BpmExecRepository bpmExecRepository;
	@Resource
	private IBpmDefineReader bpmDefineReader;
	@Resource
	private BpmInstRepository bpmInstRepository;
	@Resource
	private NatProInstService natProInstService;

	@Override
	public void popToStart(String instId, String nodeId, String backHandMode, String curUser) {
		// The init record supplies the definition id used to find nodes, and its own id, which the
		// WHERE clause keeps out of both deletes.
		BpmExecPo initPo = bpmExecRepository.getInit(instId);
		// 发起人节点与驳回节点之间的节点
		List<Object> args = new ArrayList<Object>();
		args.add(instId);
		args.add(BpmExecPo.EXEC_STATUS_INIT);
		// Starting the IN list with an empty-string literal keeps the SQL valid when no nodes are
		// found. With nodes n1 and n2 it becomes ('',?,?), and params become [instId,
		// EXEC_STATUS_INIT, n1, n2, init id], matching the placeholder order.
		StringBuilder nodeIds = new StringBuilder("''");
		for (IBpmNodeDefine node : bpmDefineReader.findNodeNoStartEndBehand(initPo.getProcDefId(), nodeId)) {
			nodeIds.append(",?");
			args.add(node.getNodeId());
		}
		args.add(initPo.getId());
		String where = " where proc_inst_id_ = ? and (exec_status_ = ? or node_id_ in (" + nodeIds + ")) and id_ <> ?";
		Object[] params = args.toArray();
		// Must run before the next delete: once the bpm_exec rows are gone, this subquery would
		// match nothing and the identity rows would remain.
		jdbcTemplate.update("delete from bpm_exec_identity where exec_id_ in (select id_ from bpm_exec" + where + ")", params);
		jdbcTemplate.update("delete from bpm_exec" + where, params);
		// 清除引擎中的实例变量
		BpmInstPo instPo = bpmInstRepository.get(instId);
		// Without an instance row there is no engine instance id, so no variables are cleared.
		if (instPo != null) {
			natProInstService.removeVariables(instPo.getBpmnInstId());
		}
	}
}
