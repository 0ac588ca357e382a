/*
 * Checks which buttons BpmButtonUtil offers on a task of the test flow, depending on user, task
 * status, suspend state, lock holder, a running transfer, definition settings and task grants in
 * bpm_auth_def. Tasks are built in memory by the task helper and not stored; the only related row
 * written is the bpm_task_change entry. The aliases helper keeps the order getButton returns, so
 * the expected strings fix the order as well as the set.
 */
package com.lc.ibps.bpmn.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;

class BpmButtonUtilTest extends BpmTestBase {

	/**
	 * Only the user id and the super flag are set; every other member comes from User itself.
	 */
	private static User user(String userId, boolean isSuper) {
		return new User() {
			public String getUserId() {
				return userId;
			}

			public boolean isSuper() {
				return isSuper;
			}
		};
	}

	/**
	 * The tests pass 1 for an active task and 2 where only recoverProcess is expected.
	 */
	private static BpmTaskPo task(String defId, String defKey, String nodeId, String status, int suspendState, String lockUser) {
		BpmTaskPo task = new BpmTaskPo();
		task.setId(id());
		task.setNodeId(nodeId);
		task.setProcDefId(defId);
		task.setProcDefKey(defKey);
		task.setStatus(status);
		task.setSuspendState(suspendState);
		task.setLockUser(lockUser);
		return task;
	}

	private static List<String> aliases(User user, BpmTaskPo task) {
		IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);
		// The second argument is null and the last is an empty list in every call made through
		// this helper.
		List<Button> buttons = BpmButtonUtil.getButton(user, null, task, reader.getNode(task.getProcDefId(), task.getNodeId()),
				Collections.<String>emptyList());
		return buttons.stream().map(Button::getAlias).collect(Collectors.toList());
	}

	@Test
	void taskButtonsFollowTaskState() throws Exception {
		String defId = storeTestFlow("u1");
		User u1 = user("u1", false);

		assertEquals("[agree, oppose, reject, rejectToPrevious, rejectToStart, lock, forceUnlock, delegate, endProcess, "
				+ "suspendProcess, approvalHistory, flowImage, print]", aliases(u1, task(defId, "testFlow", "task1", "normal", 1, null)).toString());
		// A super user on a task locked by someone else gets forceUnlock, but neither lock nor
		// unlock.
		List<String> locked = aliases(user("admin", true), task(defId, "testFlow", "task1", "normal", 1, "u9"));
		assertFalse(locked.contains("lock"));
		assertFalse(locked.contains("unlock"));
		assertTrue(locked.contains("forceUnlock"));
		// the lock holder may unlock; force unlock is hidden from him
		List<String> own = aliases(u1, task(defId, "testFlow", "task1", "normal", 1, "u1"));
		assertTrue(own.contains("unlock") && !own.contains("forceUnlock"));
		// Suspend state 2 leaves recoverProcess as the only button.
		assertEquals("[recoverProcess]", aliases(u1, task(defId, "testFlow", "task1", "normal", 2, null)).toString());
		// a running transfer hides delegate, so does a definition without transfer
		BpmTaskPo transferred = task(defId, "testFlow", "task1", "normal", 1, null);
		// The row is keyed by the in-memory task's id, so the transfer counts although the task
		// itself is never stored.
		jdbc.update("insert into bpm_task_change (id_, task_id_, status_) values (?, ?, 'running')", id(), transferred.getId());
		assertFalse(aliases(u1, transferred).contains("delegate"));
		// Picks the def_id_ of the highest version_ stored for calledFlow.
		String calledId = jdbc.queryForObject("select def_id_ from bpm_define where def_key_ = 'calledFlow' order by version_ desc limit 1", String.class);
		assertFalse(aliases(u1, task(calledId, "calledFlow", "ctask", "normal", 1, null)).contains("delegate"));
		// a communicated task loses approval; communication buttons are always hidden
		List<String> commu = aliases(u1, task(defId, "testFlow", "task1", "commu", 1, null));
		assertFalse(commu.contains("agree"));
		assertFalse(commu.contains("commu"));
	}

	@Test
	void signTaskKeepsListedButtonsAndAddSignNeedsPrivilege() throws Exception {
		String defId = storeTestFlow("u1");
		// sign1 adds abandon and drops rejectToPrevious compared with task1; u1 gets no addSign.
		assertEquals("[agree, oppose, abandon, reject, rejectToStart, lock, forceUnlock, delegate, endProcess, suspendProcess, "
				+ "approvalHistory, flowImage, print]", aliases(user("u1", false), task(defId, "testFlow", "sign1", "normal", 1, null)).toString());
		// u2 is one of the ids in sign1's allowAddSign list that BpmDefineDataBuilderTest checks.
		assertTrue(aliases(user("u2", false), task(defId, "testFlow", "sign1", "normal", 1, null)).contains("addSign"));
	}

	@Test
	void approvalButtonsNeedCreatorOrTaskGrant() throws Exception {
		String defId = storeTestFlow("u1");
		// Grants u3 the task right on testFlow; u4 gets no grant, and u1 is the user passed to
		// storeTestFlow.
		jdbc.update("insert into bpm_auth_def (user_id_, def_key_, right_type_, rights_) values ('u3', 'testFlow', 'task', 'Y')");
		IBpmDefineReader reader = context.getBean(IBpmDefineReader.class);
		BpmTaskPo task = task(defId, "testFlow", "task1", "normal", 1, null);
		for (String userId : new String[] { "u1", "u3", "u4" }) {
			// Neither getButtons nor authDefFilterButton takes a user, so each round sets the
			// current user first.
			ContextUtil.setCurrentUser(user(userId, false));
			List<Button> buttons = BpmButtonUtil.getButtons(reader.getNode(defId, "task1"));
			// Filters the list in place; the aliases are read from the same buttons list
			// afterwards.
			BpmButtonUtil.authDefFilterButton(buttons, task);
			String aliases = buttons.stream().map(Button::getAlias).collect(Collectors.joining(","));
			// u1 and u3 keep the approval buttons from the start of the list; u4 loses them, and
			// his list starts with unlock instead.
			assertEquals(!"u4".equals(userId), aliases.startsWith("agree,oppose,reject,rejectToPrevious,rejectToStart,lock"), userId);
			assertEquals("u4".equals(userId), aliases.startsWith("unlock"), userId);
		}
		// A definition id with no stored definition makes the filter throw BaseException.
		task.setProcDefId("gone");
		assertThrows(BaseException.class, () -> BpmButtonUtil.authDefFilterButton(BpmButtonUtil.getButtons(reader.getNode(defId, "task1")), task));
	}
}
