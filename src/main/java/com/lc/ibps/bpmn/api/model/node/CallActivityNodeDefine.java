/*
 * Call activity node fixed to the CALLACTIVITY type. It holds the called flow key, multi-instance
 * and parallel flags, and a setting string.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.constant.NodeType;

/**
 * 调用活动（外部子流程）节点。
 */
public class CallActivityNodeDefine extends BaseNodeDefine {
	private final String flowKey;
	private final boolean supportMuliInstance;
	private final boolean parallel;
	/**
	 * The only field here that can change; it is null until setSetting is called.
	 */
	private String setting;

	public CallActivityNodeDefine(String nodeId, String name, String flowKey, boolean supportMuliInstance, boolean parallel) {
		super(nodeId, name, NodeType.CALLACTIVITY);
		this.flowKey = flowKey;
		this.supportMuliInstance = supportMuliInstance;
		this.parallel = parallel;
	}

	public String getFlowKey() {
		return flowKey;
	}

	public boolean isParallel() {
		return parallel;
	}

	/**
	 * Not in getter form, so bean-property tools do not expose it.
	 */
	public boolean supportMuliInstance() {
		return supportMuliInstance;
	}

	public String getSetting() {
		return setting;
	}

	public void setSetting(String setting) {
		this.setting = setting;
	}
}
