/*
 * Drives the rejectToStart handler the way the engine does, pre handler then post handler, against
 * rows written straight into bpm_inst, bpm_exec and bpm_exec_identity. The default mode must close
 * the current record, delete the records after the starter's, send the command back to task1 with
 * the starter's identities, set targetNodeId_ on the execution, clear the instance variables and
 * start the configured trigger flow. Normal mode only redirects, and two refusals are checked by
 * message.
 */
package com.lc.ibps.bpmn.handler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;

import org.junit.jupiter.api.Test;

import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerDefine;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.handler.userTask.AbstractTaskActionHandler;
import com.lc.ibps.bpmn.nat.stub.EngineTaskActionSession;
import com.lc.ibps.bpmn.nat.stub.NatEngineStub;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

class TaskActionRejectToStartHandlerTest extends BpmTestBase {

	/**
	 * Inserts one execution record with a fresh id, executor u1 and the given status; rows get
	 * their sn_ order from insertion.
	 */
	private static String exec(String instId, String defId, String nodeId, int status) {
		String execId = id();
		jdbc.update("insert into bpm_exec (id_, proc_inst_id_, proc_def_id_, node_id_, exec_status_, exer_id_) values (?, ?, ?, ?, ?, 'u1')",
				execId, instId, defId, nodeId, status);
		return execId;
	}

	/** Runs the action the way the engine does: pre, task completion, after. */
	private static IbpsTaskFinishCmd reject(String instId, String defId, String nodeId, String mode, String executionId) {
		IbpsTaskFinishCmd cmd = new IbpsTaskFinishCmd();
		cmd.setInstId(instId);
		cmd.setCurUser("u5");
		cmd.setActionName("rejectToStart");
		cmd.addTransitVars("backHandMode", mode);
		BpmTaskPo task = new BpmTaskPo();
		task.setNodeId(nodeId);
		task.setProcDefId(defId);
		cmd.addTransitVars("bpmTask_", task);
		// The handler finds the command by instance id, so it has to be registered before the
		// handler runs.
		BpmnContextUtil.setActionCmd(instId, cmd);
		TaskActionHandlerDefine def = context.getBean(TaskActionHandlerConfig.class).getTaskActionHandlerDef("rejectToStart");
		AbstractTaskActionHandler handler = (AbstractTaskActionHandler) def.getActionHandler();
		// The execution id given here is where the handler writes targetNodeId_, read back through
		// the engine bean later.
		EngineTaskActionSession session = new EngineTaskActionSession(cmd, executionId);
		handler.preActionHandler(session, def);
		// The handler must leave the task to be completed between pre and after, as the engine
		// would.
		assertTrue(handler.isNeedCompleteTask());
		handler.afterActionHandler(session, def, null);
		return cmd;
	}

	@Test
	void rejectSendsFlowBackToStarter() throws Exception {
		String defId = storeTestFlow("u1");
		String instId = id();
		// The engine instance id is instId plus -e, which is where the days variable is set below.
		jdbc.update("insert into bpm_inst (id_, proc_def_id_, proc_def_key_, bpmn_inst_id_) values (?, ?, 'testFlow', ?)", instId, defId, instId + "-e");
		// Trigger row on task4 for rejectToStart, so the reject should also start calledFlow.
		jdbc.update("insert into bpm_triger_flow (id_, def_id_, node_id_, action_, triger_flow_key_) values (?, ?, 'task4', 'rejectToStart', 'calledFlow')", id(), defId);
		NatEngineStub engine = context.getBean(NatEngineStub.class);
		// Set so the check at the end can show that the handler clears the engine instance's
		// variables.
		engine.setVariable(instId + "-e", "days", 5);
		String start = exec(instId, defId, "task1", 1);
		// u1 twice and g1: the later check expects two identities, so the duplicate collapses.
		for (String identity : new String[] { "u1", "u1", "g1" }) {
			jdbc.update("insert into bpm_exec_identity (exec_id_, type_, identity_id_) values (?, ?, ?)", start, identity.startsWith("g") ? "group" : "user", identity);
		}
		// task2, sign1 and s2task lie between the starter and the current record and must be gone
		// afterwards.
		exec(instId, defId, "task2", 1);
		exec(instId, defId, "sign1", 1);
		exec(instId, defId, "s2task", 0);
		String current = exec(instId, defId, "task4", 0);
		// Counts flows started so far, since the engine bean is shared with other tests.
		int started = engine.getStartedDefKeys().size();

		// A null mode takes the default path, not normal mode.
		IbpsTaskFinishCmd cmd = reject(instId, defId, "task4", null, "x-" + instId);

		Map<String, Object> closed = jdbc.queryForMap("select * from bpm_exec where id_ = ?", current);
		// The current record is closed with status 5, executor u5 and an end time.
		assertEquals(5, ((Number) closed.get("exec_status_")).intValue());
		assertEquals("u5", closed.get("exer_id_"));
		assertNotNull(closed.get("end_time_"));
		// Only the starter's and the current record remain, in sn_ order.
		assertEquals(start + "," + current, String.join(",", jdbc.queryForList("select id_ from bpm_exec where proc_inst_id_ = ? order by sn_", String.class, instId)));
		assertEquals("task1", cmd.getDestination());
		assertEquals(2, cmd.getBpmIdentities().get("task1").size());
		// The execution passed in gets targetNodeId_ task4, the node the reject came from.
		assertEquals("task4", engine.getVariables("x-" + instId).get("targetNodeId_"));
		assertTrue(engine.getVariables(instId + "-e").isEmpty());
		assertEquals(started + 1, engine.getStartedDefKeys().size());
		// The new flow is appended last, right after the ones counted earlier.
		assertEquals("calledFlow", engine.getStartedDefKeys().get(started));
	}

	@Test
	void normalModeAndRefusals() throws Exception {
		String defId = storeTestFlow("u1");
		String instId = id();
		exec(instId, defId, "task1", 1);
		exec(instId, defId, "task2", 0);
		// Normal mode still targets task1 but carries no identities and sets no targetNodeId_.
		IbpsTaskFinishCmd cmd = reject(instId, defId, "task2", "normal", "x-" + instId);
		assertEquals("task1", cmd.getDestination());
		assertTrue(cmd.getBpmIdentities().isEmpty());
		assertNull(context.getBean(NatEngineStub.class).getVariables("x-" + instId).get("targetNodeId_"));

		// The first reject closed task2's record, so a second one on task2 is refused with the
		// already-handled message.
		RuntimeException handled = assertThrows(RuntimeException.class, () -> reject(instId, defId, "task2", null, "y"));
		assertEquals("任务已处理，不允许驳回!", handled.getMessage());
		String noStarter = id();
		// An instance whose only record is still in status 0 has no starter record, so the reject
		// must fail with the no-execution message.
		exec(noStarter, defId, "task1", 0);
		RuntimeException noExec = assertThrows(RuntimeException.class, () -> reject(noStarter, defId, "task1", null, "z"));
		assertEquals("无执行信息，无法驳回到发起人!", noExec.getMessage());
	}
}
