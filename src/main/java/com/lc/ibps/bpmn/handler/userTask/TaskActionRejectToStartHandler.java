/*
 * Handles the task action that sends a process instance back to the node of its initial execution
 * record, the one getInit returns. preActionHandler first checks that the current node still has
 * an open record and routes the command to the initial node. It then closes the current record as
 * rejected to starter and has BpmExecService clear execution data back to the start. In direct
 * mode it also records the rejecting node on the execution. afterActionHandler then triggers the
 * flow with the same finish command.
 */
package com.lc.ibps.bpmn.handler.userTask;

import com.lc.ibps.base.core.util.BeanUtils;
import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;
import com.lc.ibps.bpmn.api.constant.ActionType;
import com.lc.ibps.bpmn.api.context.BpmnContextUtil;
import com.lc.ibps.bpmn.api.context.ContextVariableUtil;
import com.lc.ibps.bpmn.api.define.IBpmDefineReader;
import com.lc.ibps.bpmn.api.model.delegate.BpmDelegateTask;
import com.lc.ibps.bpmn.api.model.task.IBpmTask;
import com.lc.ibps.bpmn.api.nat.inst.NatProInstService;
import com.lc.ibps.bpmn.api.plugin.define.ITaskActionHandlerDefine;
import com.lc.ibps.bpmn.api.plugin.session.TaskActionPluginSession;
import com.lc.ibps.bpmn.api.service.BpmExecService;
import com.lc.ibps.bpmn.api.service.BpmProcInstService;
import com.lc.ibps.bpmn.cmd.IbpsTaskFinishCmd;
import com.lc.ibps.bpmn.domain.BpmExec;
import com.lc.ibps.bpmn.persistence.entity.BpmExecPo;
import com.lc.ibps.bpmn.repository.BpmExecRepository;
import com.lc.ibps.bpmn.utils.BpmUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

import javax.annotation.Resource;

/**
 * 
 * <pre>
 * 描述：	驳回到流程开始处理器
 * </pre>
 */
public class TaskActionRejectToStartHandler extends AbstractTaskActionHandler {
	
	@Resource
    private IBpmDefineReader bpmDefineReader;
    @Resource
    private BpmProcInstService bpmInstService;
    @Resource
    private BpmExecRepository bpmExecRepository;
    @Resource
    private BpmExecService bpmExecService;
    
    @Resource
    private BpmExec bpmExecDomain;
    @Resource
    private NatProInstService natProInstService;
	
	@Override
	public boolean isNeedCompleteTask() {
		return true;
	}
	
	public ActionType getActionType() {
		return ActionType.REJECT_TO_START;
	}
	
	/**
	 * Status written to the current execution record when preActionHandler closes it.
	 */
	@Override
	public Short getExecStatus() {
		return BpmExecPo.EXEC_STATUS_REJECT_STARTER;
	}
	
	@Override
    public void preActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def) {
        IbpsTaskFinishCmd taskFinishCmd = (IbpsTaskFinishCmd) session.getTaskFinishCmd();
        String instId = taskFinishCmd.getInstId();

        // The mode comes from the command's transit variables and defaults to "direct"; the values
        // "direct" and "normal" change the steps below.
        String backHandMode = (String) taskFinishCmd.getTransitVars("backHandMode");
        if (StringUtil.isEmpty(backHandMode)) {
            backHandMode = "direct";
        }
        
        IBpmTask bpmTask=(IBpmTask)taskFinishCmd.getTransitVars("bpmTask_");
        
        // The current node must still have an execution record in INIT status; otherwise the task
        // was already handled and the rejection is refused.
        BpmExecPo execInitPo=this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(),  BpmExecPo.EXEC_STATUS_INIT);
        
        if(execInitPo==null){
        	throw new RuntimeException("任务已处理，不允许驳回!");
        }
        
        // 取得发起人环节ID
        BpmExecPo po = this.bpmExecRepository.getInit(instId);
        // Without the initial execution record there is no node to return to, so the action fails.
        if (BeanUtils.isEmpty(po)) {
            throw new RuntimeException("无执行信息，无法驳回到发起人!");
        }
       
        //非特殊处理、非多实例任务且非normal模式时，重置审批人。
        if(po.getInterpose()==0 && po.getIsMulitiTask()==0 && !"normal".equals(backHandMode)){
        	// Reuses the identities recorded on the initial execution as the executors of that
        	// node, with duplicates merged through a HashSet, which does not keep their order. In
        	// normal mode, or when that record is interposed or multi-instance, no identities are
        	// set here.
        	List bpmIdentityPos=bpmExecRepository.findBpmIdentityById(po.getId());
            HashSet bpmIdentityPoSet=new HashSet(bpmIdentityPos);
            taskFinishCmd.addBpmIdentity(po.getNodeId(), new ArrayList(bpmIdentityPoSet));
        }
        
        taskFinishCmd.setDestination(po.getNodeId());
        
        // Repeats the query from the check above. The record found is closed with an end time, the
        // acting user from the instance's action command, this handler's status and the interpose
        // flag, and is then saved through a domain object, before popToStart clears the execution
        // data.
        BpmExecPo currentPo=this.bpmExecRepository.getFirstByInstNodeStatus(instId, bpmTask.getNodeId(),  BpmExecPo.EXEC_STATUS_INIT);
        TaskFinishCmd actionCmd = BpmnContextUtil.getActionCmd(taskFinishCmd.getInstId());

		currentPo.setEndTime(new Date());
		currentPo.setExerId(actionCmd.getCurUser());
		currentPo.setExecStatus(this.getExecStatus());
		//判断是否特殊处理
		if (actionCmd.isInterpose()) {
			currentPo.setInterpose((short) 1);
		}else{
			currentPo.setInterpose((short) 0);
		}
			
		this.bpmExecDomain=this.bpmExecRepository.newInstance(currentPo);
		this.bpmExecDomain.update();

        //清理本节点及到开始节点的中间节点的执行数据
        //清理流程实例变量/参数
        bpmExecService.popToStart(instId, bpmTask.getNodeId(), backHandMode, taskFinishCmd.getCurUser());

        // Only in direct mode is the rejecting node's id stored as the execution variable
        // targetNodeId_ on the delegate task's execution.
        if ("direct".equals(backHandMode)) {
            BpmDelegateTask bpmDelegateTask = session.getBpmDelegateTask();
            ContextVariableUtil.INSTANCE.setVariable(bpmDelegateTask.getExecutionId(), "targetNodeId_", bpmTask.getNodeId());
        }
    }
	
	@Override
	public void afterActionHandler(TaskActionPluginSession session, ITaskActionHandlerDefine def, String resultMessage) {
        // Runs after the action and passes the same finish command to BpmUtil.trigerFlow.
        BpmUtil.trigerFlow((IbpsTaskFinishCmd) session.getTaskFinishCmd());
    }
}
