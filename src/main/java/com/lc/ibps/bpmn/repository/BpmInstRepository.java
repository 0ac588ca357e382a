/*
 * Declares access to process instances: single lookups by id, instance id, business key or
 * definition key, lists by user, group list, attendee, definition or status category, lookups of
 * descendants, and permission-aware listing and statistics. Several list queries come in overloads
 * that take a Page, a QueryFilter or no paging argument at all, and callers pick the overload that
 * matches how they limit rows.
 */
package com.lc.ibps.bpmn.repository;

import java.util.List;
import java.util.Map;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例仓库。
 */
public interface BpmInstRepository {
	BpmInstPo get(String id);

	String getSubject(IBpmProcDefine<IBpmProcExtendDefine> bpmProcDefine, ProcInstCmd cmd, BpmInstPo po);

	/**
	 * Two overloads: one starts from an instance id, the other from an already loaded instance.
	 */
	IBpmProcInst getTopBpmProcInst(String id);

	IBpmProcInst getTopBpmProcInst(IBpmProcInst bpmProcInst);

	BpmInstPo getByInstId(String instId);

	BpmInstPo getHistoryById(String id);

	BpmInstPo getHistoryByInstId(String instId);

	IBpmProcInst getInfoByBizKey(String bizKey);

	IBpmProcInst getByDefKeyBizKey(String defKey, String businessKey);

	List<BpmInstPo> findByUserId(String userId);

	List<BpmInstPo> queryByUserId(String userId, Page page);

	List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter);

	List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds);

	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page);

	List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter queryFilter);

	List<BpmInstPo> findByAttendUserId(String userId);

	/**
	 * Declared to return PageList rather than the plain List its sibling overloads return.
	 */
	PageList<BpmInstPo> queryByAttendUserId(String userId, Page page);

	List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter);

	List<BpmInstPo> findByBpmnDefKey(String defKey);

	List<BpmInstPo> findByDefId(String defId);

	List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter);

	List<BpmInstPo> queryAllHandled(QueryFilter queryFilter);

	List<BpmInstPo> queryEndHandled(String actionName, QueryFilter queryFilter);

	/**
	 * These four overloads take a plain string map of filter parameters plus a Page instead of a
	 * QueryFilter.
	 */
	List<BpmInstPo> queryHandled(Map<String, String> paramsFilter, Page page);

	List<BpmInstPo> queryCompleted(Map<String, String> paramsFilter, Page page);

	List<BpmInstPo> queryRequest(Map<String, String> paramsFilter, Page page);

	List<BpmInstPo> queryDrafts(Map<String, String> paramsFilter, Page page);

	/** instId 的子孙实例，深度优先；filter 为 true 时先加入实例本身 */
	List<BpmInstPo> findByParentId(String instId, boolean filter);

	/**
	 * Returns ids only, with a flag that says whether the given instance itself is included.
	 */
	List<String> findIdsByParentId(String instId, boolean includeRoot);

	/** isSys 为 false 时只查授权的流程定义，并带上各行的授权权限 */
	List<BpmInstPo> query(QueryFilter filter, String userId, boolean isSys);

	/** ids 中非草稿且无删除权限的实例的流程定义名称，逗号分隔 */
	String cannotDelete(QueryFilter filter, String userId, String... ids);

	List<RunningStatVO> queryRunningStat(QueryFilter filter, String userId, boolean isSysAdmin);
}
