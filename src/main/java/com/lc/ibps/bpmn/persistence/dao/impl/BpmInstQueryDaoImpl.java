/*
 * Builds plain SQL over bpm_inst, or over a union of participants, runs it with JdbcTemplate and
 * maps rows through PoRowMapper. Each public query passes a base condition and its positional
 * arguments to find, which appends the filter's field conditions and any rights restriction,
 * orders by creation time then id, and adds LIMIT/OFFSET when a Page is given. Single-row getters
 * go through one, which returns the first row or null. Placeholders and values must stay in step:
 * every appended ? adds its value to the same list, in the same order.
 */
package com.lc.ibps.bpmn.persistence.dao.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryField;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.PoRowMapper;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例查询 DAO 实现：每个查询为 bpm_inst t 上的条件，加上过滤器的字段条件。
 */
@Repository
public class BpmInstQueryDaoImpl implements BpmInstQueryDao {
	/**
	 * One mapper shared by every query that returns BpmInstPo rows.
	 */
	private static final RowMapper<BpmInstPo> MAPPER = new PoRowMapper<BpmInstPo>(BpmInstPo.class);
	private static final String INST = "bpm_inst";
	/** 参与的实例：user_id_ 为发起人或已处理记录的执行人 */
	private static final String ATTEND = "(select i.*, i.create_by_ user_id_ from bpm_inst i union select i.*, e.exer_id_ user_id_"
			+ " from bpm_inst i join bpm_exec e on e.proc_inst_id_ = i.id_ where e.exec_status_ <> 0)";
	/**
	 * Condition fragments for find; each ? is bound from find's args, so these need the user id
	 * passed exactly once.
	 */
	private static final String STARTED = "t.create_by_ = ?";
	private static final String REQUEST = STARTED + " and t.status_ <> 'draft'";
	private static final String COMPLETED = STARTED + " and t.status_ = 'end'";
	private static final String DRAFTS = STARTED + " and t.status_ = 'draft'";
	/**
	 * Has no closing parenthesis: HANDLED_BY adds the executor test and closes it, while
	 * queryAllHandled closes it directly.
	 */
	private static final String HANDLED = "exists (select 1 from bpm_exec e where e.proc_inst_id_ = t.id_ and e.exec_status_ <> 0";
	private static final String HANDLED_BY = HANDLED + " and e.exer_id_ = ?)";
	/**
	 * Used only with ATTEND as the source, where user_id_ is the starter or a handler. Because
	 * UNION drops identical rows, an instance the user started and also handled, or handled twice,
	 * appears once.
	 */
	private static final String ATTENDED = "t.user_id_ = ?";

	@Resource
	private JdbcTemplate jdbcTemplate;

	@Override
	public BpmInstPo get(String id) {
		return one(INST, "id_ = ?", id);
	}

	@Override
	public BpmInstPo getByInstId(String instId) {
		return one(INST, "bpmn_inst_id_ = ?", instId);
	}

	@Override
	public BpmInstPo getHistoryById(String id) {
		return one("bpm_inst_his", "id_ = ?", id);
	}

	@Override
	public BpmInstPo getHistoryByInstId(String instId) {
		return one("bpm_inst_his", "bpmn_inst_id_ = ?", instId);
	}

	@Override
	public BpmInstPo getInfoByBizKey(String bizKey) {
		return one(INST, "biz_key_ = ?", bizKey);
	}

	@Override
	public BpmInstPo getByDefKeyBizKey(String defKey, String businessKey) {
		return one(INST, "proc_def_key_ = ? and biz_key_ = ?", defKey, businessKey);
	}

	@Override
	public List<BpmInstPo> query(QueryFilter filter) {
		// 1 = 1 gives the filter's " and ..." conditions a base to attach to; with a null filter
		// every instance is listed.
		return find(INST, "1 = 1", filter, null);
	}

	@Override
	public List<BpmInstPo> findByBpmnDefKey(String defKey) {
		// A null filter and page give the whole unpaged list.
		return find(INST, "t.proc_def_key_ = ?", null, null, defKey);
	}

	@Override
	public List<BpmInstPo> findByDefId(String defId) {
		return find(INST, "t.proc_def_id_ = ?", null, null, defId);
	}

	@Override
	public List<BpmInstPo> findByParentId(String parentId) {
		return find(INST, "t.parent_inst_id_ = ?", null, null, parentId);
	}

	@Override
	public List<BpmInstPo> findByUserId(String userId) {
		return find(INST, STARTED, null, null, userId);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, Page page) {
		return find(INST, STARTED, null, page, userId);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, QueryFilter filter) {
		return find(INST, STARTED, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryRequest(String userId, QueryFilter filter) {
		return find(INST, REQUEST, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryRequest(Map<String, String> paramsFilter, Page page) {
		// A missing userId entry binds null, and create_by_ = NULL matches no row.
		return find(INST, REQUEST, null, page, paramsFilter.get("userId"));
	}

	@Override
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter filter) {
		return find(INST, COMPLETED, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryCompleted(Map<String, String> paramsFilter, Page page) {
		return find(INST, COMPLETED, null, page, paramsFilter.get("userId"));
	}

	@Override
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter filter) {
		return find(INST, DRAFTS, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryDrafts(Map<String, String> paramsFilter, Page page) {
		return find(INST, DRAFTS, null, page, paramsFilter.get("userId"));
	}

	@Override
	public List<BpmInstPo> queryHandled(String userId, QueryFilter filter) {
		return find(INST, HANDLED_BY, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryHandled(Map<String, String> paramsFilter, Page page) {
		return find(INST, HANDLED_BY, null, page, paramsFilter.get("userId"));
	}

	@Override
	public List<BpmInstPo> queryAllHandled(QueryFilter filter) {
		// Closes HANDLED's parenthesis without an executor test, so any handled record matches and
		// no argument is bound.
		return find(INST, HANDLED + ")", filter, null);
	}

	@Override
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter filter) {
		// The subquery takes the executor of the handled record with the largest sn_, and it must
		// equal the user; an instance without handled records yields NULL and never matches.
		return find(INST, "t.status_ = 'running' and (select e.exer_id_ from bpm_exec e where e.proc_inst_id_ = t.id_"
				+ " and e.exec_status_ <> 0 order by e.sn_ desc limit 1) = ?", filter, null, userId);
	}

	@Override
	public List<BpmInstPo> queryEndHandled(String actionName, QueryFilter filter) {
		return find(INST, "t.status_ = 'end' and t.end_action_ = ?", filter, null, actionName);
	}

	@Override
	public List<BpmInstPo> findByAttendUserId(String userId) {
		return find(ATTEND, ATTENDED, null, null, userId);
	}

	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, Page page) {
		return find(ATTEND, ATTENDED, null, page, userId);
	}

	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter filter) {
		return find(ATTEND, ATTENDED, filter, null, userId);
	}

	@Override
	public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds) {
		// The cast selects the Page overload; a bare null would be ambiguous between Page and
		// QueryFilter.
		return queryByUserIdGroupList(userId, groupIds, (Page) null);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page) {
		return findByAssignee(userId, groupIds, null, page);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter filter) {
		return findByAssignee(userId, groupIds, filter, null);
	}

	@Override
	public List<RunningStatVO> queryRunningStat(QueryFilter filter) {
		List<Object> args = new ArrayList<Object>();
		// Filter conditions go before GROUP BY, so they narrow the rows counted rather than the
		// groups.
		StringBuilder sql = new StringBuilder("select t.proc_def_key_, t.proc_def_name_, count(*) count_ from bpm_inst t where t.status_ = 'running'");
		appendFilter(sql, args, filter);
		sql.append(" group by t.proc_def_key_, t.proc_def_name_ order by t.proc_def_key_");
		// A mapper for RunningStatVO is created for this call; args holds only the filter's
		// values.
		return jdbcTemplate.query(sql.toString(), new PoRowMapper<RunningStatVO>(RunningStatVO.class), args.toArray());
	}

	private List<BpmInstPo> findByAssignee(String userId, List<String> groupIds, QueryFilter filter, Page page) {
		// Copies groupIds so the caller's list is not changed; a null groupIds throws
		// NullPointerException here.
		List<String> assignees = new ArrayList<String>(groupIds);
		assignees.add(userId);
		StringBuilder cond = new StringBuilder("exists (select 1 from bpm_task k where k.proc_inst_id_ = t.id_");
		// The IN values go to a throw-away list because the same values are passed to find as its
		// args: groups g1, g2 and user u give k.assignee_ in (?, ?, ?) bound to g1, g2, u. The
		// list always holds the user, so the 1 = 0 branch is never taken.
		appendIn(cond, new ArrayList<Object>(), "k.assignee_", assignees.toArray());
		// The ) closes the EXISTS before find appends the filter conditions, which apply to t.
		return find(INST, cond.append(")").toString(), filter, page, assignees.toArray());
	}

	private BpmInstPo one(String table, String cond, Object... args) {
		// There is no ORDER BY, so when several rows match, the database decides which comes
		// first.
		List<BpmInstPo> rows = jdbcTemplate.query("select * from " + table + " where " + cond, MAPPER, args);
		// An empty result gives null, which callers must check for.
		return rows.isEmpty() ? null : rows.get(0);
	}

	/**
	 * 按创建顺序查询；有分页时返回 PageList。
	 */
	private List<BpmInstPo> find(String source, String cond, QueryFilter filter, Page page, Object... args) {
		// A growable copy, so filter values and then paging values follow the base args in
		// placeholder order.
		List<Object> params = new ArrayList<Object>(Arrays.asList(args));
		StringBuilder sql = new StringBuilder("select t.* from ").append(source).append(" t where ").append(cond);
		appendFilter(sql, params, filter);
		// id_ breaks ties between equal creation times, keeping the order fixed from one page to
		// the next.
		sql.append(" order by t.create_time_, t.id_");
		if (page == null) {
			return jdbcTemplate.query(sql.toString(), MAPPER, params.toArray());
		}
		sql.append(" limit ? offset ?");
		params.add(page.getPageSize());
		// Page 3 with size 20 gives limit 20 offset 40.
		params.add((page.getPageNo() - 1) * page.getPageSize());
		// Only this page's rows are wrapped; no total-count query is run.
		return new PageList<BpmInstPo>(jdbcTemplate.query(sql.toString(), MAPPER, params.toArray()));
	}

	/**
	 * 字段条件（字段名 procDefKey 对应列 proc_def_key_），以及授权参数：isNeedRight 时只查 actRights 中的流程定义 key。
	 */
	private void appendFilter(StringBuilder sql, List<Object> params, QueryFilter filter) {
		if (filter == null) {
			return;
		}
		for (QueryField field : filter.getFields()) {
			String name = field.getName();
			// Field names are written into the SQL text rather than bound, so only word characters
			// are accepted; anything else aborts with IllegalArgumentException.
			if (!name.matches("\\w+")) {
				throw new IllegalArgumentException("非法字段：" + name);
			}
			// Names ending in _ are used as they are; otherwise each capital gets a leading _, the
			// result is lower-cased and _ is appended: procDefKey becomes t.proc_def_key_, status
			// becomes t.status_.
			String column = "t." + (name.endsWith("_") ? name : name.replaceAll("([A-Z])", "_$1").toLowerCase() + "_");
			if (field.getOp() == QueryOP.IN) {
				// IN expects an Object array as its value; each element gets its own placeholder,
				// and an empty array makes the query match nothing.
				appendIn(sql, params, column, (Object[]) field.getValue());
			} else {
				// Other operators take their SQL text from op() and bind exactly one value.
				sql.append(" and ").append(column).append(' ').append(field.getOp().op()).append(" ?");
				params.add(field.getValue());
			}
		}
		// Only the presence of isNeedRight counts, not its value; actRights is then read as
		// comma-separated keys, so leave,expense gives t.proc_def_key_ in (?, ?), and a missing
		// actRights gives 1 = 0 and no rows.
		if (filter.getParams().containsKey("isNeedRight")) {
			Object rights = filter.getParams().get("actRights");
			appendIn(sql, params, "t.proc_def_key_", rights == null ? new Object[0] : rights.toString().split(","));
		}
	}

	private void appendIn(StringBuilder sql, List<Object> params, String column, Object[] values) {
		// An empty IN list is invalid SQL, so an always-false condition is used instead and no
		// value is added.
		if (values.length == 0) {
			sql.append(" and 1 = 0");
			return;
		}
		sql.append(" and ").append(column).append(" in (");
		for (int i = 0; i < values.length; i++) {
			sql.append(i == 0 ? "?" : ", ?");
			params.add(values[i]);
		}
		sql.append(')');
	}
}
