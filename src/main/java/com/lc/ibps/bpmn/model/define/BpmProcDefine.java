/*
 * Plain holder for a parsed process definition: id, name, key, extension settings and node list.
 * The scalar fields and extension settings are filled through setters, while the node list has no
 * setter and is filled by adding to the list the getter returns.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;
import com.lc.ibps.bpmn.api.model.node.IBpmNodeDefine;

/**
 * 流程定义模型实现。
 */
public class BpmProcDefine implements IBpmProcDefine<BpmProcExtendDefine> {
	private String procDefineId;
	private String procDefineName;
	private String procDefineKey;
	private BpmProcExtendDefine bpmProcExtendDefine;
	/**
	 * Final and created empty, so it is never null; the getter hands out this live list, so any
	 * change made through it changes the definition.
	 */
	private final List<IBpmNodeDefine> bpmNodeDefineList = new ArrayList<IBpmNodeDefine>();

	@Override
	public BpmProcExtendDefine getBpmProcExtendDefine() {
		return bpmProcExtendDefine;
	}

	public void setBpmProcExtendDefine(BpmProcExtendDefine bpmProcExtendDefine) {
		this.bpmProcExtendDefine = bpmProcExtendDefine;
	}

	@Override
	public String getProcDefineId() {
		return procDefineId;
	}

	public void setProcDefineId(String procDefineId) {
		this.procDefineId = procDefineId;
	}

	@Override
	public String getProcDefineName() {
		return procDefineName;
	}

	public void setProcDefineName(String procDefineName) {
		this.procDefineName = procDefineName;
	}

	@Override
	public String getProcDefineKey() {
		return procDefineKey;
	}

	public void setProcDefineKey(String procDefineKey) {
		this.procDefineKey = procDefineKey;
	}

	@Override
	public List<IBpmNodeDefine> getBpmNodeDefineList() {
		return bpmNodeDefineList;
	}
}
