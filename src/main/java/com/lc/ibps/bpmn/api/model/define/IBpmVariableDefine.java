/*
 * Process variable definition: name, key, data type, required flag, default value, description and
 * node.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程变量定义。
 */
public interface IBpmVariableDefine {
	String getName();

	String getKey();

	String getDataType();

	boolean isRequired();

	String getDefaultVal();

	String getDescription();

	String getNodeId();
}
