/*
 * Stores and reads process instance records, mostly by passing queries straight to the instance
 * query DAO. Beyond those pass-throughs it builds instance titles from a subject rule: getSubject
 * resolves form-field placeholders through formatSubject and resolvePlaceholder, then hands
 * built-in and command variables to BpmUtil. It also walks parent links up to the top instance or
 * down to all sub-instances. For non-admin users it attaches authorization rights for each
 * definition to query results, and cannotDelete reads those rights to decide which instances may
 * be removed.
 */
package com.lc.ibps.bpmn.repository.impl;

import com.lc.ibps.api.base.page.Page;
import com.lc.ibps.api.base.query.QueryFilter;
import com.lc.ibps.api.base.query.QueryOP;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.core.util.string.StringValidator;
import com.lc.ibps.base.core.util.time.DateUtil;
import com.lc.ibps.base.framework.page.PageList;
import com.lc.ibps.base.framework.persistence.dao.IQueryDao;
import com.lc.ibps.base.framework.repository.AbstractRepository;
import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;
import com.lc.ibps.bpmn.api.constant.ProcInstStatus;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.inst.IBpmProcInst;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.cmd.IbpsProcInstCmd;
import com.lc.ibps.bpmn.domain.BpmInst;
import com.lc.ibps.bpmn.model.define.BpmProcExtendDefine;
import com.lc.ibps.bpmn.model.statistics.RunningStatVO;
import com.lc.ibps.bpmn.persistence.dao.BpmInstQueryDao;
import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;
import com.lc.ibps.bpmn.persistence.model.AuthorizeRightVo;
import com.lc.ibps.bpmn.repository.BpmAuthRepository;
import com.lc.ibps.bpmn.repository.BpmInstRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Resource;

import org.springframework.stereotype.Repository;

/**
 * 流程实例仓库实现
 */
@Repository
public class BpmInstRepositoryImpl extends AbstractRepository<String, BpmInstPo, BpmInst> implements BpmInstRepository{
	@Resource
	private BpmInstQueryDao bpmInstQueryDao;
	@Resource
	private IBoInstanceService boInstanceService;
	@Resource
	private BpmAuthRepository bpmAuthRepository;
	
	/**
	 * Builds an empty domain instance: the BpmInst is taken from the application context and gets
	 * a new blank PO as its data.
	 */
	@Override
	public BpmInst newInstance() {
		BpmInstPo instPo = new BpmInstPo();
		
		BpmInst bpmInst = AppUtil.getBean(BpmInst.class);
		bpmInst.setData(instPo);
		
		return bpmInst;
	}

	@Override
	public BpmInst newInstance(BpmInstPo po) {
		BpmInst bpmInst = AppUtil.getBean(BpmInst.class);
		bpmInst.setData(po);
		return bpmInst;
	}
	
	protected IQueryDao<String, BpmInstPo> getQueryDao() {
		return bpmInstQueryDao;
	}

	/**
	 * An explicit subject on the command wins outright. Otherwise the definition's subject rule is
	 * filled first with form field values and then, by BpmUtil, with the variables map.
	 */
	@Override
	public String getSubject(IBpmProcDefine<IBpmProcExtendDefine> bpmProcDefine, ProcInstCmd cmd, BpmInstPo po) {
		// 标题优先从命令参数取值
		if(StringUtil.isNotEmpty(cmd.getSubject())){
			return cmd.getSubject();
		}
		
		// Stays null for external forms or when no business data arrived, and in that case
		// formatSubject leaves every placeholder untouched.
		IDataObject busData = null;
		// 外部表单无法获取表单数据
		if(StringUtil.isNotEmpty(cmd.getBusData())){
			BpmProcExtendDefine define = (BpmProcExtendDefine) bpmProcDefine.getBpmProcExtendDefine();
			FormCategory type = define.getGlobalForm().getType();
			if(FormCategory.INNER.equals(type)){// 内部表单：根据业务对象定义构建数据对象
				ProcBoDefine boDefine = define.getBoDefine();
				busData = boInstanceService.createDataObject(boDefine.getKey(), boDefine.getVersion(), cmd.getBusData());
			}
		}
		
		// Placeholders that formatSubject cannot resolve reach getTitleByRule with their braces
		// still in place.
		String subjectRule = bpmProcDefine.getBpmProcExtendDefine().getExtendAttributes().getSubjectRule();

		// 外部变量
		
		Map<String, Object> variables = new HashMap<String, Object>();
		variables.put("title", bpmProcDefine.getProcDefineName());
		variables.put("startorName", cmd.getCurUserName());
		variables.put("startDate", DateUtil.getCurrentTime("yyyy-MM-dd"));
		variables.put("startTime", DateUtil.getCurrentTime());
		variables.put("businessKey", cmd.getBusinessKey());
		// Added last, so a command variable with the same name as a built-in, such as title,
		// overrides it.
		variables.putAll(((IbpsProcInstCmd)cmd).getVariables());
		
		return BpmUtil.getTitleByRule(formatSubject(subjectRule,busData), variables);
	}
	
	/**
	 * Works in two passes. First, each {...} placeholder that resolvePlaceholder recognises
	 * becomes a bo_field_path_ token; then each token is replaced with its collected value.
	 * Example: the rule "{order.amount} request" with amount 100 becomes "bo_field_path_amount
	 * request" and then "100 request".
	 */
	private static String formatSubject(String rule, IDataObject dataObject) {
		// Reverse order: a token is replaced before any shorter token it begins with.
		Map<String, Object> data = new TreeMap<String, Object>(Collections.reverseOrder());
	     StringBuffer sb = new StringBuffer();//构建StringBuffer用于追加动态值，并最终返回
	     // The lazy group stops at the first closing brace, so placeholders cannot nest; DOTALL
	     // lets one placeholder span line breaks.
	     Pattern pattern = Pattern.compile("\\{(.*?)\\}",Pattern.CASE_INSENSITIVE | Pattern.DOTALL | Pattern.CANON_EQ);//花括号中指定获取模板变量名称
	     Matcher matcher = pattern.matcher(rule);
	     while (matcher.find()) {
	           String segment = matcher.group(1);
	           String result = resolvePlaceholder(segment,dataObject,data);//获取动态值
	           // On a null result nothing is appended, so the next appendReplacement or appendTail
	           // copies the original {...} text unchanged. Tokens contain only word characters, so
	           // no $ or backslash needs quoting.
	           if(BeanUtils.isNotEmpty(result))
	             matcher.appendReplacement(sb, result);
	        }
	        // Copies the text after the last match; without this the rest of the rule would be
	        // lost.
	        matcher.appendTail(sb);
	        String title = sb.toString();
	        for (Map.Entry<String, Object> entry : data.entrySet())
	        {
	        	// Values go in literally; a field without a value gives "". Two paths ending in the same
	        	// column name share one token, and the last one resolved wins.
	        	title = title.replace(entry.getKey(),  entry.getValue() == null ? "" : entry.getValue().toString());
	        }
	     return title;
	}

	/**
	 * Tries four segment shapes in order and stores the value in data under bo_field_path_ plus
	 * the last column name. Returns null when there is no data object or no shape fits, for
	 * example a bare name with no dot.
	 */
	private static String resolvePlaceholder(String segment, IDataObject dataObject, Map<String, Object> data) {
		if(BeanUtils.isEmpty(dataObject)) return null;
		String regex = null;
		Matcher matcher;
		
		// Shape a.b[i].c reads column c from the top-level data object itself, not from any
		// sub-row.
		regex = "^\\w+\\.\\w+\\[i\\]\\.(\\w+)$";
		matcher = Pattern.compile(regex).matcher(segment);
		if (matcher.matches()) {
			String columnName = matcher.group(1);
			Object value = dataObject.get(columnName);
			data.put("bo_field_path_" + columnName, value);
			return "bo_field_path_" + columnName;
		}
		// Shape a.b[] stores the whole list of sub data objects at path a.b under column b; the
		// title later shows that list's string form.
		regex = "^(\\w+\\.(\\w+))\\[\\]$";
		matcher = Pattern.compile(regex).matcher(segment);
		if (matcher.matches()) {
			String path = matcher.group(1);
			String columnName = matcher.group(2);
			Object object = dataObject.getDataObjects(path);
			
			data.put("bo_field_path_" + columnName, object);
			return "bo_field_path_" + columnName;
		}
		// Shape a.b[].c collects column c from every sub-row at a.b into an ArrayList, so rows
		// with values 5 and 7 render as "[5, 7]".
		regex = "^(\\w+\\.\\w+)\\[\\]\\.(\\w+)$";
		matcher = Pattern.compile(regex).matcher(segment);
		if (matcher.matches()) {
			String path = matcher.group(1);
			String columnName = matcher.group(2);
			List<IDataObject> objects = dataObject.getDataObjects(path);
			List<Object> columnValue = new ArrayList<Object>();
			for (IDataObject object : objects) {
				columnValue.add(object.get(columnName));
			}
			data.put("bo_field_path_" + columnName, columnValue);
			return "bo_field_path_" + columnName;
		}
		// Shape a.b reads plain column b of the top-level object; the part before the dot is not
		// used.
		regex = "^\\w+\\.(\\w+)$";
		matcher = Pattern.compile(regex).matcher(segment);
		if (matcher.matches()) {
			String columnName = matcher.group(1);
			Object value = dataObject.get(columnName);
			data.put("bo_field_path_" + columnName, value);
			return "bo_field_path_" + columnName;
		}
		return null;
	}
	
	/**
	 * Looks in the running instances first and falls back to history, then follows parent ids
	 * upward using the same lookup order. It stops at an instance whose parent id is empty or zero
	 * per isZeroEmpty, or whose parent is found in neither place, and returns the last instance
	 * reached.
	 */
	@Override
	public IBpmProcInst getTopBpmProcInst(String id) {
		IBpmProcInst curInstance = get(id);
		if(BeanUtils.isEmpty(curInstance)){
			curInstance = getHistoryById(id);
		}
		while(true){
			if(StringValidator.isZeroEmpty(curInstance.getParentInstId())){
				break;
			}
			IBpmProcInst parentInstance = get(curInstance.getParentInstId());
			if(BeanUtils.isEmpty(parentInstance)){
				parentInstance = getHistoryById(curInstance.getParentInstId());
			}
			
			if(BeanUtils.isEmpty(parentInstance)){
				break;
			}
			curInstance = parentInstance;
		}
		return curInstance;
	}

	@Override
	public BpmInstPo getByInstId(String instId) {
		return bpmInstQueryDao.getByInstId(instId);
	}

	@Override
	public BpmInstPo getHistoryById(String id) {
		return bpmInstQueryDao.getHistoryById(id);
	}

	@Override
	public List<BpmInstPo> findByUserId(String userId) {
		return bpmInstQueryDao.findByUserId(userId);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, Page page) {
		return bpmInstQueryDao.queryByUserId(userId, page);
	}

	@Override
	public List<BpmInstPo> findByUserIdGroupList(String userId, List<String> groupIds) {
		return bpmInstQueryDao.findByUserIdGroupList(userId, groupIds);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, Page page) {
		return bpmInstQueryDao.queryByUserIdGroupList(userId, groupIds, page);
	}

	@Override
	public List<BpmInstPo> findByAttendUserId(String userId) {
		return bpmInstQueryDao.findByAttendUserId(userId);
	}

	@Override
	public PageList<BpmInstPo> queryByAttendUserId(String userId, Page page) {
		return (PageList<BpmInstPo>)bpmInstQueryDao.queryByAttendUserId(userId, page);
	}

	@Override
	public List<BpmInstPo> findByBpmnDefKey(String defKey){
		return this.bpmInstQueryDao.findByBpmnDefKey(defKey);
	}

	/**
	 * Adds the user id to the caller's QueryFilter as an equality filter, which changes that
	 * filter, and also passes the id to the DAO separately.
	 */
	@Override
	public List<BpmInstPo> queryByAttendUserId(String userId, QueryFilter queryFilter) {
		queryFilter.addFilter("userId", userId, QueryOP.EQUAL);
		return bpmInstQueryDao.queryByAttendUserId(userId, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryByUserIdGroupList(String userId, List<String> groupIds, QueryFilter queryFilter) {
		return bpmInstQueryDao.queryByUserIdGroupList(userId, groupIds, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryByUserId(String userId, QueryFilter queryFilter) {
		return bpmInstQueryDao.queryByUserId(userId, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryRequest(String userId, QueryFilter queryFilter){
		return bpmInstQueryDao.queryRequest(userId, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryCompleted(String userId, QueryFilter queryFilter){
		return bpmInstQueryDao.queryCompleted(userId, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryDrafts(String userId, QueryFilter queryFilter) {
		return bpmInstQueryDao.queryDrafts(userId, queryFilter);
	}

	@Override
	public List<BpmInstPo> queryHandled(String userId, QueryFilter queryFilter){
		return bpmInstQueryDao.queryHandled(userId, queryFilter);
	}

	/**
	 * Collects the instance tree depth first: optionally the root, loaded by id, and then each
	 * child followed by all of its descendants before the next child. With root R, children C1 and
	 * C2, and C1's child D, the result is R, C1, D, C2.
	 */
	@Override
	public List<BpmInstPo> findByParentId(String instId, boolean filter) {
		List<BpmInstPo> list = new ArrayList<BpmInstPo>();
		if(filter){
			BpmInstPo po = bpmInstQueryDao.get(instId);
			list.add(po);
		}
		List<BpmInstPo> pos= bpmInstQueryDao.findByParentId(instId);
		if(BeanUtils.isEmpty(pos)){
			return list;
		}
		for(BpmInstPo po : pos){
			collectByParent(po,list);
		}
		return list;
	}
	
	/**
	 * Uses the same traversal and order as findByParentId, keeping only the ids.
	 */
	@Override
	public List<String> findIdsByParentId(String instId, boolean includeRoot) {
		List<BpmInstPo> pos = findByParentId(instId,includeRoot);
		List<String> result = new ArrayList<String>();
		for(BpmInstPo po:pos){
			result.add(po.getId());
		}
		return result;
	}
	
	/**
	 * 根据父流程实例ID收集对应子流程的实例
	 * @param piPo
	 * @param list
	 */
	private void collectByParent(BpmInstPo piPo,List<BpmInstPo> list){
		// Adds the node before recursing, so parents always come before their descendants.
		list.add(piPo);
		List<BpmInstPo> pos = bpmInstQueryDao.findByParentId(piPo.getId());
		if(BeanUtils.isEmpty(pos)){
			return;
		}
		for(BpmInstPo po : pos){
			collectByParent(po,list);
		}
	}
	
	/**
	 * For non-admins, loads the user's instance action rights, narrows the query through filter
	 * params, and then attaches to each row the rights for its definition key. In the other
	 * branch, all rows share a single rights object set with "Y" for the instance type.
	 */
	@Override
	public List<BpmInstPo> query(QueryFilter queryFilter, String userId, boolean isSys){
		String isNeedRight = null;// 是否需要授权数据权限
		Map<String, AuthorizeRightVo> authRightMap = null;
		if (!isSys) {
			isNeedRight = "yes";
			Map<String, Object> map = bpmAuthRepository.getActRightByUserId(userId, "instance", true, true);
			String authIds = (String) map.get("authIds");
			if (StringUtil.isNotEmpty(authIds)) {
				queryFilter.addParamsFilter("actRights", authIds);
			}
			authRightMap = (Map<String, AuthorizeRightVo>) map.get("authRightMap");
			queryFilter.addParamsFilter("isNeedRight", isNeedRight);
		}
		
		List<BpmInstPo> pos = query(queryFilter);
		if (StringUtil.isNotEmpty(isNeedRight) && authRightMap != null) {// 需要加载授权权限
			for (BpmInstPo vo : pos) {
				// A definition key that is not in the map gives that row null rights.
				vo.setAuthorizeRight(authRightMap.get(vo.getProcDefKey()));
			}
		} else {// 超级管理员直接拥有权限
			AuthorizeRightVo rightVo = new AuthorizeRightVo();
			rightVo.setRightByAuthorizeType("Y", "instance");
			for (BpmInstPo po : pos) {
				po.setAuthorizeRight(rightVo);
			}
		}
		return pos;
	}

	@Override
	public List<BpmInstPo> findByDefId(String defId) {
		return bpmInstQueryDao.findByDefId(defId);
	}

	/**
	 * Delegates by id, so the walk reloads the starting instance instead of using the object
	 * passed in.
	 */
	@Override
	public IBpmProcInst getTopBpmProcInst(IBpmProcInst bpmProcInst) {
		return getTopBpmProcInst(bpmProcInst.getId());
	}

	@Override
	public List<BpmInstPo> queryHandled(Map<String, String> paramsFilter, Page page) {
		return bpmInstQueryDao.queryHandled(paramsFilter, page);
	}

	/*
	 * @see BpmInstQueryDao#queryCompleted(Map,Page)
	 */
	@Override
	public List<BpmInstPo> queryCompleted(Map<String, String> paramsFilter, Page page) {
		return bpmInstQueryDao.queryCompleted(paramsFilter, page);
	}

	/*
	 * @see BpmInstQueryDao#queryRequest(Map,Page)
	 */
	@Override
	public List<BpmInstPo> queryRequest(Map<String, String> paramsFilter, Page page) {
		return bpmInstQueryDao.queryRequest(paramsFilter, page);
	}

	/*
	 * @see BpmInstQueryDao#queryDrafts(Map,Page)
	 */
	@Override
	public List<BpmInstPo> queryDrafts(Map<String, String> paramsFilter, Page page) {
		return bpmInstQueryDao.queryDrafts(paramsFilter, page);
	}

	@Override
	public BpmInstPo getHistoryByInstId(String instId) {
		return bpmInstQueryDao.getHistoryByInstId(instId);
	}
	
	/**
	 * Returns the comma-joined definition names of the non-draft instances among ids that the user
	 * may not delete, or an empty string when there are none. Drafts are filtered out and so are
	 * never reported. Example: two blocked instances of definitions Leave and Trip give
	 * "Leave,Trip".
	 */
	@Override
	public String cannotDelete(QueryFilter queryFilter, String userId, String... ids) {
		queryFilter.addFilter("status_", ProcInstStatus.STATUS_DRAFT.getKey(), QueryOP.NOT_EQUAL);
		queryFilter.addFilter("id_", ids, QueryOP.IN);
		// 待检查删除权限的非草稿流程实例
		List<BpmInstPo> pos = query(queryFilter, userId, false);
		int size = pos.size();
		StringBuilder subjects = new StringBuilder();
		for (int i = 0; i < size; i++) {
			BpmInstPo po = pos.get(i);
			if (!"Y".equals(po.getAuthorizeRight().getInstanceDel())) {
				subjects.append(po.getProcDefName()).append(",");
			}
		}
		// Guards the trim, because shortening an empty builder would mean a negative length.
		if (subjects.length() > 0) {
			subjects.setLength(subjects.length() - 1);
		}
		return subjects.toString();
	}
	
	@Override
	public IBpmProcInst getInfoByBizKey(String bizKey) {
		return bpmInstQueryDao.getInfoByBizKey(bizKey);
	}
	
	@Override
	public List<BpmInstPo> queryEndHandled(String actionName, QueryFilter queryFilter) {
		return bpmInstQueryDao.queryEndHandled(actionName,queryFilter);
	}
	
	/**
	 * Applies the same rights filtering as query, but returns statistics and attaches no rights to
	 * rows.
	 */
	@Override
	public List<RunningStatVO> queryRunningStat(QueryFilter queryFilter, String userId, boolean isSysAdmin) {
		if(!isSysAdmin){
			String isNeedRight = "yes";// 是否需要授权数据权限
			Map<String,Object> map = bpmAuthRepository.getActRightByUserId(userId,"instance",true,true);
			String authIds = (String)map.get("authIds");
			if(StringUtil.isNotEmpty(authIds)){
				queryFilter.addParamsFilter("actRights", authIds);
			}
			queryFilter.addParamsFilter("isNeedRight", isNeedRight);
		}
		return bpmInstQueryDao.queryRunningStat(queryFilter);
	}
	
	@Override
	public IBpmProcInst getByDefKeyBizKey(String defKey, String businessKey) {
		return bpmInstQueryDao.getByDefKeyBizKey(defKey, businessKey);
	}
	
	@Override
	public List<BpmInstPo> queryRevoke(String userId, QueryFilter queryFilter) {
		return bpmInstQueryDao.queryRevoke(userId,queryFilter);
	}
	
	@Override
	public List<BpmInstPo> queryAllHandled(QueryFilter queryFilter) {
		return bpmInstQueryDao.queryAllHandled(queryFilter);
	}
}
