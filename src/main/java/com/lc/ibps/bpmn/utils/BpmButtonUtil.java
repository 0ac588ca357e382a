/*
 * Builds the list of buttons offered on a process task node and trims it by node type, task
 * status, sign-task privilege, lock holder, suspension state and definition permissions. getButton
 * is the usual entry point: with no task it returns getButtons as is; with a task it puts the
 * transfer, user, suspend and lock flags into a map and passes the getButtons result through
 * filterButtons. getButtons starts from the node's own buttons or the BpmButtonConfig defaults,
 * drops those whose handler support type or action type does not fit, and on sign tasks drops
 * addSign when the user lacks that privilege. authDefFilterButton is a separate pass that removes
 * approval-style buttons from non-super users without rights on the definition.
 */
package com.lc.ibps.bpmn.utils;

import com.lc.ibps.api.base.model.User;
import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.base.core.exception.BaseException;
import com.lc.ibps.base.core.util.AppUtil;
import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.JacksonUtil;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.base.web.context.ContextUtil;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.constant.BpmOperTypeEnum;
import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.constant.PrivilegeMode;
import com.lc.ibps.bpmn.api.constant.TaskType;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;
import com.lc.ibps.bpmn.api.model.node.SignNodeDefine;
import com.lc.ibps.bpmn.api.nat.task.NatTaskService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.task.TaskActionHandlerConfig;
import com.lc.ibps.bpmn.api.service.BpmTaskChangeService;
import com.lc.ibps.bpmn.api.service.SignService;
import com.lc.ibps.bpmn.helper.BpmButtonConfig;
import com.lc.ibps.bpmn.persistence.entity.BpmAuthDefPo;
import com.lc.ibps.bpmn.persistence.entity.BpmDefinePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskChangePo;
import com.lc.ibps.bpmn.persistence.entity.BpmTaskPo;
import com.lc.ibps.bpmn.repository.BpmAuthDefRepository;
import com.lc.ibps.bpmn.repository.BpmDefineRepository;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BpmButtonUtil {

	private static final Logger LOGGER = LoggerFactory.getLogger(BpmButtonUtil.class);
	/**
	 * <pre>
	 * 获取流程按钮
	 * </pre>
	 *
	 * @param define
	 * @return
	 */
	public static List<Button> getButtons(IBpmNodeDefine define) {
		// With no task, taskType below falls back to NORMAL and the sign-task addSign check is
		// skipped.
		return getButtons(define, null, null, null);
	}

	/**
	 * <pre>
	 * 获取流程按钮
	 * </pre>
	 *
	 * @param define
	 * @param taskPo
	 * 		任务对象
	 * @param userId
	 *        用户ID
	 * @return
	 */
	public static List<Button> getButtons(IBpmNodeDefine define, BpmTaskPo taskPo, String userId, List<String> identityIds) {
		// Passes null form data on to the full overload.
		return getButtons(define, taskPo, null, userId, identityIds);
	}

	/**
	 * <pre>
	 * 获取流程按钮
	 * </pre>
	 *
	 * @param define
	 * @param taskPo
	 * 		任务对象
	 * @param userId
	 *        用户ID
	 * @return 流程按钮列表
	 */
	public static List<Button> getButtons(IBpmNodeDefine define, BpmTaskPo taskPo, IDataObject data, String userId, List<String> identityIds) {
		NodeType nodeType = define.getType();
		List<Button> buttonList = new ArrayList<Button>();
		if(BeanUtils.isNotEmpty(define.getButtonList())){
			// A copy, so the removeAll below leaves the node definition's own button list as it is.
			buttonList.addAll(define.getButtonList());
		}else{
			// Defaults are used only when the node has no local properties or its buttons were
			// never initialized; otherwise the list stays empty and is returned empty.
			if (BeanUtils.isEmpty(define.getLocalProperties()) || !define.getLocalProperties().isButtonInitialized()) {
				buttonList = BpmButtonConfig.getButtons(nodeType);
			}
		}

		if(BeanUtils.isNotEmpty(buttonList)) {
			// The task status drives the action-type checks below, for example a COMMU status
			// keeps communication buttons.
			String taskType = BeanUtils.isNotEmpty(taskPo)? taskPo.getStatus(): TaskType.NORMAL.getKey();
			TaskActionHandlerConfig taskActionHandlerConfig=(TaskActionHandlerConfig) AppUtil.getBean("taskActionHandlerConfig");
			List<Button> removeButton = new ArrayList<>();
			for(Button btn :buttonList){
				ITaskActionHandlerDefine handlerDefine=taskActionHandlerConfig.getTaskActionHandlerDef(btn.getAlias());
				String supportType = handlerDefine.getSupportType();
				//会签任务，只显示 同意、锁定等按钮
				if(define.getType().equals(NodeType.SIGNTASK)){
					// Sign-task nodes keep only this whitelist of handler names; any other button
					// is removed before the support-type checks run.
					if (!handlerDefine.getName().equals(BpmOperTypeEnum.AGREE.getKey()) && !handlerDefine.getName().equals(BpmOperTypeEnum.LOCK.getKey())
							&& !handlerDefine.getName().equals(BpmOperTypeEnum.UNLOCK.getKey()) && !handlerDefine.getName().equals("forceUnlock")
							&& !handlerDefine.getName().equals(BpmOperTypeEnum.ABANDON.getKey()) && !handlerDefine.getName().equals(BpmOperTypeEnum.OPPOSE.getKey())
							&& !handlerDefine.getName().equals(BpmOperTypeEnum.ADD_SIGN.getKey()) && !handlerDefine.getName().equals(BpmOperTypeEnum.REJECT.getKey())
							&& !handlerDefine.getName().equals(BpmOperTypeEnum.REJECT_TO_START.getKey()) && !handlerDefine.getName().equals("approvalHistory")
							&& !handlerDefine.getName().equals(BpmOperTypeEnum.FLOW_IMAGE.getKey()) && !handlerDefine.getName().equals("print")
							&& !handlerDefine.getName().equals("endProcess") && !handlerDefine.getName().equals("delegate") && !handlerDefine.getName().equals("startCommu")
							&& !handlerDefine.getName().equals("commu") && !handlerDefine.getName().equals("suspendProcess") && !handlerDefine.getName().equals("recoverProcess")){

						removeButton.add(btn);
						continue;
					}
				}
				// Buttons whose support type is "all" skip every later check, whatever their
				// action type or the task status.
				if("all".equals(supportType)) {
					continue;
				}
				// "both" buttons are removed only on a start node, and "start" buttons are removed
				// on user and sign tasks, so a start-only button never reaches an approval form.
				if("both".equals(supportType) && nodeType.equals(NodeType.START)) {
					removeButton.add(btn);
					continue;
				}
				if("start".equals(supportType) && (nodeType.equals(NodeType.USERTASK) || nodeType.equals(NodeType.SIGNTASK))) {
					removeButton.add(btn);
					continue;
				}
				ActionType actionType = handlerDefine.getActionType();
				// For example, on a task whose status is NORMAL a COMMU action is removed, because
				// it is kept only when the status is the commu key.
				if(actionType.equals(ActionType.COMMU) && !TaskType.COMMU.getKey().equals(taskType)){
					removeButton.add(btn);
					continue;
				}
				if(actionType.equals(ActionType.TRANS) && !TaskType.TRANSFORMED.getKey().equals(taskType)){
					removeButton.add(btn);
					continue;
				}
				// Reject actions survive only on NORMAL or DELIVERTO tasks, and approve actions
				// also on AGENT tasks.
				if(actionType.equals(ActionType.REJECT) && (!TaskType.NORMAL.getKey().equals(taskType) && !TaskType.DELIVERTO.getKey().equals(taskType))){
					removeButton.add(btn);
					continue;
				}
				if(actionType.equals(ActionType.APPROVE) && (!TaskType.NORMAL.getKey().equals(taskType) && !TaskType.AGENT.getKey().equals(taskType) && !TaskType.DELIVERTO.getKey().equals(taskType))){
					removeButton.add(btn);
					continue;
				}
				if(actionType.equals(ActionType.OTHER) && !TaskType.NORMAL.getKey().equals(taskType)){
					removeButton.add(btn);
					continue;
				}
				//隐藏撤销按钮
				if(actionType.equals(ActionType.REVOKE)){
					removeButton.add(btn);
					continue;
				}
			}
			Button signButton = null;
			// signButton is assigned inside the condition; it is non-null only when the user lacks
			// add-sign privilege and the list contains an addSign button.
			if(define.getType().equals(NodeType.SIGNTASK)&&BeanUtils.isNotEmpty(taskPo)&&BeanUtils.isNotEmpty(signButton = getAddSignButton(define,taskPo.getId(),userId,identityIds, data, buttonList))){
				removeButton.add(signButton);
			}
			// Removals are collected and applied after the loop because removing inside the
			// for-each would throw ConcurrentModificationException.
			buttonList.removeAll(removeButton);
		}
		return buttonList;
	}

	/**
	 * 权限设置
	 * @param buttonList
	 */
	public static void authDefFilterButton(List<Button> buttonList, BpmTaskPo taskPo) {
		List<Button> removeButton = new ArrayList<Button>();
		// Super users skip the check entirely, so nothing is removed for them.
		User user = ContextUtil.getCurrentUser();
		if(!user.isSuper()) {//超级管理员跳过验证
			BpmDefineRepository dao = AppUtil.getBean(BpmDefineRepository.class);
			BpmDefinePo defPo = dao.getByDefId(taskPo.getProcDefId());
			if (BeanUtils.isEmpty(defPo)) {
				// A task whose definition cannot be found stops the whole button load with this
				// exception instead of returning a partial list.
				throw new BaseException("流程定义【" + taskPo.getProcDefKey() + "】不存在或已被删除！");
			}
			boolean authflag = false;
			// The definition's creator always keeps every button.
			if (user.getUserId().equals(defPo.getCreateBy())) {
				authflag = true;
			}else {
				BpmAuthDefRepository authDao = AppUtil.getBean(BpmAuthDefRepository.class);
				// Only grants of the "task" type are read, and a grant counts when its defKey
				// equals the task's process definition key.
				List<BpmAuthDefPo> defList = authDao.findByUserIdFilter(user.getUserId(), "task");
				if (BeanUtils.isNotEmpty(defList)) {
					for (BpmAuthDefPo authDefPo : defList) {
						if (taskPo.getProcDefKey().equals(authDefPo.getDefKey())) {
							authflag = true;
							break;
						}
					}
				}
			}
			if (!authflag) {
				// The removal list holds new Button instances, so removeAll only drops existing
				// buttons if Button equality matches these alias and name values.
				removeButton.add(new Button(BpmOperTypeEnum.AGREE.getValue(), BpmOperTypeEnum.AGREE.getKey(),true));
				removeButton.add(new Button(BpmOperTypeEnum.OPPOSE.getValue(), BpmOperTypeEnum.OPPOSE.getKey(),true));
				removeButton.add(new Button(BpmOperTypeEnum.REJECT.getValue(), BpmOperTypeEnum.REJECT.getKey(),true));
				removeButton.add(new Button(BpmOperTypeEnum.REJECT_TO_START.getValue(), BpmOperTypeEnum.REJECT_TO_START.getKey(),true));
				removeButton.add(new Button(BpmOperTypeEnum.REJECT_TO_PREVIOUS.getValue(), BpmOperTypeEnum.REJECT_TO_PREVIOUS.getKey(),true));
				removeButton.add(new Button(BpmOperTypeEnum.LOCK.getValue(), BpmOperTypeEnum.LOCK.getKey(),true));
			}
		}
		buttonList.removeAll(removeButton);
	}

	/**
	 * 根据对应的实体隐藏处理类型的按钮
	 * @param buttonList		按钮列表
	 * @param params={isSuper=是否管理员,userId=当前用户Id,suspendState=挂起状态,isHiddenDelegate=是否隐藏转办,lockUser=锁定人}
	 * @return
	 */
	public static List<Button> filterButtons(List<Button> buttonList, Map<String,Object> params){

		// The casts and the later unboxing need isSuper, suspendState and isHiddenDelegate present
		// in params; lockUser may be absent and is then null.
		Boolean isSuper = (Boolean) params.get("isSuper");
		String userId = (String) params.get("userId");
		Integer suspendState = (Integer) params.get("suspendState");
		//是否隐藏转发
		Boolean isHiddenDelegate = (Boolean) params.get("isHiddenDelegate");
		//锁定人
		String lockUser = (String) params.get("lockUser");
		List<Button> removeList = new ArrayList<>();
		for(Button btn:buttonList){
			//挂起
			if(2 == suspendState && "recoverProcess".equals(btn.getAlias())){
				List<Button> suspendStateButtons =new ArrayList<>();
				suspendStateButtons.add(btn);
				return suspendStateButtons;
			}
			switch (btn.getAlias()) {
				case "startCommu":
					removeList.add(btn);
					break;
				case "commu":
					removeList.add(btn);
					break;
				//是否开启转发隐藏按钮
				case "delegate":
					if(isHiddenDelegate){
						removeList.add(btn);
					}
					break;
				//如果已有锁定人并且锁定人id不是0，隐藏锁定
				case "lock":
					if(StringUtil.isNotEmpty(lockUser) && !"0".equals(lockUser)){
						removeList.add(btn);
					}
					break;
				//如果当前用户不是锁定人,隐藏解锁
				case "unlock":
					// When no lock holder is set, lockUser is null, so any user with a non-empty
					// id loses unlock.
					if(StringUtil.isNotEmpty(userId) && !userId.equals(lockUser)){
						removeList.add(btn);
					}
					break;
				//若不是管理员并且锁定人是当前人，或者锁定人id是0,隐藏强制解锁按钮
				case "forceUnlock":
					// Reads as (not super and user holds the lock) or the lock holder is "0"; a
					// super user holding the lock keeps forceUnlock, and with no lock holder a
					// non-super user also keeps it.
					if(!isSuper && userId.equals(lockUser) || "0".equals(lockUser)){
						removeList.add(btn);
					}
					break;
				case "startTrans":
					removeList.add(btn);
					break;
				case "agreeTrans":
					removeList.add(btn);
					break;
				case "opposeTrans":
					removeList.add(btn);
					break;
				//如果是具有挂起状态,隐藏挂起按钮
				case "suspendProcess":
					if(2 == suspendState){
						removeList.add(btn);
					}
					break;
				//如果是具有恢复状态,隐藏恢复按钮
				case "recoverProcess":
					if(1 == suspendState){
						removeList.add(btn);
					}
					break;
			}
		}

		// The caller's list is changed in place and returned.
		buttonList.removeAll(removeList);
		return buttonList;
	}

	private static Button getAddSignButton(IBpmNodeDefine define, String taskId,String userId,List<String> identityIds, IDataObject data,List<Button> buttonList){
		NatTaskService natTaskService = AppUtil.getBean(NatTaskService.class);
		SignService service = AppUtil.getBean(SignService.class);
		// The task's runtime variables are fetched so the sign node's privilege rules can be
		// evaluated against them.
		Map<String, Object> vars = natTaskService.getVariables(taskId);
		List<String> result = service.getPrivilege(userId, identityIds, (SignNodeDefine)define, vars,data);
		// Add-sign is allowed when the privileges contain either ALL or ALLOW_ADD_SIGN; only
		// otherwise is an addSign button looked for and returned for removal.
		if(!result.contains(PrivilegeMode.ALL)&&!result.contains(PrivilegeMode.ALLOW_ADD_SIGN)){
			for(Button button : buttonList){
				if("addSign".equals(button.getAlias())){
					return button;
				}
			}
		}
		// Null here tells getButtons that nothing needs removing.
		return null;
	}
	/**
	 * <pre>
	 * 获取流程按钮
	 * </pre>
	 *
	 * @param user
	 * @return
	 */
	public static List<Button> getButton(User user,IDataObject data,BpmTaskPo taskPo,IBpmNodeDefine define,List<String> identityIds){
		//无任务时不做过滤
		if (BeanUtils.isEmpty(taskPo)) {
			// With no task, filterButtons is skipped, so lock, suspend and delegate rules do not
			// apply.
			return BpmButtonUtil.getButtons(define,taskPo,data,user.getUserId(),identityIds);
		} else {
			Map<String,Object> map = new HashMap<>();
			IBpmDefineReader bpmDefineReader = AppUtil.getBean(IBpmDefineReader.class);
			BpmTaskChangeService bpmTaskChangeService = AppUtil.getBean(BpmTaskChangeService.class);

			// Delegate stays visible only when the definition allows transfer and the task has no
			// running change records; in every other case isHiddenDelegate is true.
			if(bpmDefineReader.getBpmProcDefine(taskPo.getProcDefId()).getBpmProcExtendDefine().getExtendAttributes().isAllowTransTo()) {
				List<BpmTaskChangePo> list = JacksonUtil.getDTOList(bpmTaskChangeService.findByTask(taskPo.getId(),"running"), BpmTaskChangePo.class);
				if(BeanUtils.isEmpty(list)) {
					map.put("isHiddenDelegate",false);
				}else {
					map.put("isHiddenDelegate",true);
				}
			}else {
				map.put("isHiddenDelegate",true);
			}
			map.put("userId",user.getUserId());
			map.put("isSuper",user.isSuper());
			// filterButtons compares this value with 1 and 2, so it must not be null when the map
			// is read.
			map.put("suspendState",taskPo.getSuspendState());

			//如果锁定人不为空就 添加锁定人信息
			if(StringUtil.isNotEmpty(taskPo.getLockUser())){
				// lockUser is left out when empty, so filterButtons reads null and treats the task
				// as unlocked.
				map.put("lockUser",taskPo.getLockUser());
			}
			List<Button> buttons = BpmButtonUtil.getButtons(define,taskPo,data,user.getUserId(),identityIds);
			// Filtering runs after getButtons, so the lock and suspend rules act only on buttons
			// that already passed the node and task-type checks.
			return filterButtons(buttons, map);
		}
	}

}
