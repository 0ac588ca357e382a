/*
 * Tests BpmInstRepository against rows written straight into bpm_inst, bpm_inst_his, bpm_task,
 * bpm_exec and bpm_auth_def. It covers current-node building, subject rules, parent and child
 * walks that cross into history, and definition rights on queries, deletes and running statistics.
 * It also covers per-user lists with paging. The inst helper gives each row a create time one
 * millisecond after the previous row in the same table, and every expected id list relies on that
 * creation order.
 */
package com.lc.ibps.bpmn.repository;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.page.DefaultPage;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.query.DefaultQueryFilter;
import com.lc.ibps.bpmn.BpmTestBase;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.helper.BpmInstBuilder;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

class BpmInstRepositoryTest extends BpmTestBase {

	/** Stores an instance; rows created later sort later. */
	private static String inst(String table, String key, String status, String parentId, String creator) {
		String instId = id();
		// create_time_ is a fixed base plus one millisecond per row already in that table: the
		// first row gets +0 ms and the third +2 ms; bpm_inst and bpm_inst_his are counted
		// separately.
		jdbc.update("insert into " + table + " (id_, proc_def_key_, proc_def_name_, status_, parent_inst_id_, create_by_, create_time_)"
				+ " values (?, ?, ?, ?, ?, ?, dateadd('MILLISECOND', (select count(*) from " + table + "), timestamp '2026-01-01 00:00:00'))",
				instId, key, key + "名", status, parentId, creator);
		return instId;
	}

	/**
	 * Joins ids in list order, so each assertion checks order as well as membership.
	 */
	private static String ids(List<BpmInstPo> pos) {
		return pos.stream().map(BpmInstPo::getId).collect(Collectors.joining(","));
	}

	private static BpmInstRepository repository() {
		return context.getBean(BpmInstRepository.class);
	}

	@Test
	void currentNodesArePerInstanceAndCached() {
		String a = inst("bpm_inst", "k", "running", null, "u1");
		String b = inst("bpm_inst", "k", "running", null, "u1");
		String[][] tasks = { { a, "A", "n1" }, { a, "B", "n1" }, { a, "C", "n2" }, { b, "D", "n3" } };
		for (String[] t : tasks) {
			jdbc.update("insert into bpm_task (id_, proc_inst_id_, name_, node_id_) values (?, ?, ?, ?)", id(), t[0], t[1], t[2]);
		}
		List<BpmInstPo> pos = new ArrayList<BpmInstPo>(Arrays.asList(repository().get(a), repository().get(b)));
		BpmInstBuilder.build(pos);
		// a has A and B on n1 and C on n2, yet gets "A,C": one task name per node, here the first
		// one inserted, joined by commas.
		assertEquals("A,C", pos.get(0).getCurNode());
		assertEquals("D", pos.get(1).getCurNode());
		List<BpmInstPo> again = new ArrayList<BpmInstPo>(Arrays.asList(repository().get(a)));
		BpmInstBuilder.build(again);
		// The instance in the new list is the very object built first, so repeated lookups of a
		// return the cached instance rather than a fresh copy.
		assertSame(pos.get(0), again.get(0));
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Test
	void subjectFromCommandOrRule() throws Exception {
		String defId = storeTestFlow("u1");
		IbpsProcInstCmd cmd = new IbpsProcInstCmd();
		cmd.setSubject("给定标题");
		IBpmProcDefine define = context.getBean(IBpmDefineReader.class).getBpmProcDefine(defId);
		// A subject set on the command is returned as given, without applying the definition's
		// title rule.
		assertEquals("给定标题", repository().getSubject(define, cmd, new BpmInstPo()));
		cmd.setSubject(null);
		cmd.setBusData("{\"name\":\"张$三\\\\\",\"items\":[{\"code\":\"a\"},{\"code\":\"b\"}],\"codeName\":\"差旅\"}");
		// The JSON escapes give the name a real backslash; it and the $ come through literally,
		// and the items array is rendered as its code values in brackets, here [a, b].
		assertEquals("测试流程:张$三\\-[a, b]/差旅", repository().getSubject(define, cmd, new BpmInstPo()));
		// a field the form leaves out gives an empty part of the title
		cmd.setBusData("{\"name\":\"李\",\"items\":[]}");
		assertEquals("测试流程:李-[]/", repository().getSubject(define, cmd, new BpmInstPo()));
	}

	@Test
	void hierarchyThroughHistory() {
		String root = inst("bpm_inst_his", "k", "end", null, "u1");
		String child = inst("bpm_inst", "k", "running", root, "u1");
		String g1 = inst("bpm_inst", "k", "running", child, "u1");
		String gg = inst("bpm_inst", "k", "running", g1, "u1");
		String g2 = inst("bpm_inst", "k", "running", child, "u1");
		// gg's chain runs gg, g1, child, root, and root is found although it exists only in
		// bpm_inst_his.
		assertEquals(root, repository().getTopBpmProcInst(gg).getId());
		// With false the grandchild gg is still included, so all descendants come back in creation
		// order.
		assertEquals(g1 + "," + gg + "," + g2, ids(repository().findByParentId(child, false)));
		// With true, child itself comes first, followed by its descendants in creation order.
		assertEquals(Arrays.asList(child, g1, gg, g2), repository().findIdsByParentId(child, true));
	}

	@Test
	void rightsLimitQueriesAndDeletes() {
		String ka = id(), kb = id(), kc = id();
		// u6 has instance right Y on ka and N on kb, and no row for kc.
		jdbc.update("insert into bpm_auth_def (user_id_, def_key_, right_type_, rights_) values ('u6', ?, 'instance', 'Y'), ('u6', ?, 'instance', 'N')", ka, kb);
		String a = inst("bpm_inst", ka, "running", null, "u1");
		String b = inst("bpm_inst", kb, "running", null, "u1");
		String draft = inst("bpm_inst", kb, "draft", null, "u1");
		inst("bpm_inst", kc, "running", null, "u1");
		String[] keys = { ka, kb, kc };

		QueryFilter filter = new DefaultQueryFilter();
		filter.addFilter("procDefKey", keys, QueryOP.IN);
		List<BpmInstPo> granted = repository().query(filter, "u6", false);
		// Only instances of granted keys are returned, and the draft under kb counts as granted;
		// the kc instance is left out.
		assertEquals(a + "," + b + "," + draft, ids(granted));
		assertEquals("Y", granted.get(0).getAuthorizeRight().getInstanceDel());
		assertEquals("N", granted.get(1).getAuthorizeRight().getInstanceDel());
		filter = new DefaultQueryFilter();
		filter.addFilter("procDefKey", keys, QueryOP.IN);
		// With the admin flag set, all four instances come back and each has delete right Y,
		// regardless of bpm_auth_def.
		List<BpmInstPo> all = repository().query(filter, "admin", true);
		assertEquals(4, all.size());
		assertTrue(all.stream().allMatch(po -> "Y".equals(po.getAuthorizeRight().getInstanceDel())));
		assertTrue(repository().query(new DefaultQueryFilter(), "nobody", false).isEmpty());

		// b and draft both lack delete right, but the definition name of kb is reported only once;
		// a, with Y, adds nothing.
		assertEquals(kb + "名", repository().cannotDelete(new DefaultQueryFilter(), "u6", a, b, draft));
		filter = new DefaultQueryFilter();
		filter.addFilter("procDefKey", keys, QueryOP.IN);
		List<RunningStatVO> stats = repository().queryRunningStat(filter, "u6", false);
		assertEquals(2, stats.size());
		// The statistics have one entry per granted key, and kb counts 1 because the draft is not
		// counted with the running b.
		assertEquals(1, stats.stream().filter(s -> s.getProcDefKey().equals(kb)).findFirst().get().getCount());
	}

	@Test
	void userLists() {
		String user = id();
		String running = inst("bpm_inst", "k", "running", null, user);
		String ended = inst("bpm_inst", "k", "end", null, user);
		String draft = inst("bpm_inst", "k", "draft", null, user);
		String handled = inst("bpm_inst", "k", "running", null, "other");
		// Status 1 in exer_id_'s execution row makes the instance created by other count as
		// handled by user.
		jdbc.update("insert into bpm_exec (id_, proc_inst_id_, node_id_, exec_status_, exer_id_) values (?, ?, 'n', 1, ?)", id(), handled, user);

		// Requests are the user's own instances without drafts; the instance he only handled is
		// not among them.
		assertEquals(running + "," + ended, ids(repository().queryRequest(user, new DefaultQueryFilter())));
		assertEquals(ended, ids(repository().queryCompleted(user, new DefaultQueryFilter())));
		assertEquals(draft, ids(repository().queryDrafts(user, new DefaultQueryFilter())));
		assertEquals(handled, ids(repository().queryHandled(user, new DefaultQueryFilter())));
		assertEquals(handled, ids(repository().queryRevoke(user, new DefaultQueryFilter())));
		assertEquals(running + "," + ended + "," + draft + "," + handled, ids(repository().queryByAttendUserId(user, new DefaultQueryFilter())));
		// Read as page 2 of size 3 over the four attended instances: the page holds only the
		// fourth, handled.
		PageList<BpmInstPo> page = repository().queryByAttendUserId(user, new DefaultPage(2, 3));
		assertEquals(handled, ids(page));
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", user);
		// Page 2 of size 1 over the two requests (running, ended) gives ended.
		assertEquals(ended, ids(repository().queryRequest(params, new DefaultPage(2, 1))));
	}
}
