/*
 * Read contract for process instances, extending the base query DAO. Several lookups come in
 * variants: a find that returns every match, a query taking a Page, and a query taking a
 * QueryFilter whose field conditions further narrow the base condition. Single-result getters look
 * up by engine instance id, business key, or definition key plus business key, and the history
 * getters apply the same id lookups to history rows.
 */
package com.lc.ibps.bpmn.persistence.dao;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例查询 DAO；带 Page 的查询返回 PageList。
 */
public interface BpmInstQueryDao extends IQueryDao<String, BpmInstPo> {
	/** 按引擎实例ID */
	BpmInstPo getByInstId(String instId);

	/**
	 * Reads only the history rows by primary id, with no fallback to the live rows.
	 */
	BpmInstPo getHistoryById(String id);

	BpmInstPo getHistoryByInstId(String instId);

	/**
	 * When several instances share the business key, whichever row comes back first is returned.
	 */
	BpmInstPo getInfoByBizKey(String bizKey);

	BpmInstPo getByDefKeyBizKey(String defKey, String businessKey);

	List<BpmInstPo> findByBpmnDefKey(String defKey);

	List<BpmInstPo> findByDefId(String defId);

	List<BpmInstPo> findByParentId(String parentId);

	/** 用户发起的 */
	List<BpmInstPo> findByUserId(String userId);

	/**
	 * Pages are numbered from 1.
	 */
	List<BpmInstPo> queryByUserId(String userId, Page page);

	List<BpmInstPo> queryByUserId(String userId, QueryFilter filter);

	/** 用户发起的非草稿 */
	List<BpmInstPo> queryRequest(String userId, QueryFilter filter);

	/**
	 * This and the other Map-with-Page variants read only the userId entry from the map; other
	 * entries are ignored.
	 */
	List<BpmInstPo> queryRequest(Map<String, String> paramsFilter, Page page);

	/** 用户发起的已结束 */
	List<BpmInstPo> queryCompleted(String userId, QueryFilter filter);

	List<BpmInstPo> queryCompleted(Map<String, String> paramsFilter, Page page);

	/** 用户的草稿 */
	List<BpmInstPo> queryDrafts(String userId, QueryFilter filter);

	List<BpmInstPo> queryDrafts(Map<String, String> paramsFilter, Page page);

	/** 用户处理过（关闭过执行记录）的 */
	List<BpmInstPo> queryHandled(String userId, QueryFilter filter);

	List<BpmInstPo> queryHandled(Map<String, String> paramsFilter, Page page);

	/** 有已处理执行记录的 */
	List<BpmInstPo> queryAllHandled(QueryFilter filter);

	/** 运行中且最近一条已处理记录为该用户的 */
	List<BpmInstPo> queryRevoke(String userId, QueryFilter filter);

	/** 以该动作结束的 */
	List<BpmInstPo> queryEndHandled(String actionName, QueryFilter filter);

	/** 用户发起或处理过的；过滤字段 userId 指参与人 */
	List<BpmInstPo> findByAttendUserId(String userId);

	List<BpmInstPo> queryByAttendUserId(String userId, Page page);

	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter filter);

	/** 有指派给用户或其组的待办任务的 */
	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds);

	/**
	 * The user id is added to the group ids and matched against task assignees, so groupIds must
	 * not be null; an empty list matches the user alone.
	 */
	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page);

	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter filter);

	/** 运行中实例按流程定义计数 */
	List<RunningStatVO> queryRunningStat(QueryFilter filter);
}
