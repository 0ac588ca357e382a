/*
 * Carries the inputs for finishing a task: who acts and how, values passed along, identities
 * assigned to later nodes, and an optional target node. Scalar values use setters, while the two
 * maps are final and filled through add methods.
 */
package com.lc.ibps.bpmn.cmd;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.lc.ibps.bpmn.api.cmd.TaskFinishCmd;

/**
 * 完成任务的命令实现：动作、传递变量、按节点指派的身份及目标节点。
 */
public class IbpsTaskFinishCmd implements TaskFinishCmd {
	private String instId;
	private String curUser;
	private boolean interpose;
	/** 动作名，即按钮别名 */
	private String actionName;
	/**
	 * getTransitVars returns null for absent keys, and adding an existing key replaces its value.
	 */
	private final Map<String, Object> transitVars = new HashMap<String, Object>();
	/**
	 * Keyed by node id. Adding identities for a node that already has some replaces its list, and
	 * getBpmIdentities returns this live map.
	 */
	private final Map<String, List<?>> bpmIdentities = new HashMap<String, List<?>>();
	private String destination;

	public String getInstId() {
		return instId;
	}

	public void setInstId(String instId) {
		this.instId = instId;
	}

	@Override
	public String getCurUser() {
		return curUser;
	}

	public void setCurUser(String curUser) {
		this.curUser = curUser;
	}

	@Override
	public boolean isInterpose() {
		return interpose;
	}

	public void setInterpose(boolean interpose) {
		this.interpose = interpose;
	}

	public String getActionName() {
		return actionName;
	}

	public void setActionName(String actionName) {
		this.actionName = actionName;
	}

	public Object getTransitVars(String key) {
		return transitVars.get(key);
	}

	public void addTransitVars(String key, Object value) {
		transitVars.put(key, value);
	}

	public Map<String, List<?>> getBpmIdentities() {
		return bpmIdentities;
	}

	public void addBpmIdentity(String nodeId, List<?> identities) {
		bpmIdentities.put(nodeId, identities);
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
}
