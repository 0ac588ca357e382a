/*
 * Node model for an embedded sub-process: the constructor fixes the type to SUBPROCESS, and the
 * child definition holding the sub-process's own nodes is attached later through the setter.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;
import com.lc.ibps.bpmn.api.model.define.IBpmProcDefine;

/**
 * 内嵌子流程节点。
 */
@SuppressWarnings("rawtypes")
public class SubProcNodeDefine extends BaseNodeDefine {
	private IBpmProcDefine bpmChildProcDefine;

	public SubProcNodeDefine(String nodeId, String name) {
		super(nodeId, name, NodeType.SUBPROCESS);
	}

	public IBpmProcDefine getBpmChildProcDefine() {
		return bpmChildProcDefine;
	}

	public void setBpmChildProcDefine(IBpmProcDefine bpmChildProcDefine) {
		this.bpmChildProcDefine = bpmChildProcDefine;
	}
}
