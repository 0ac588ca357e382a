/*
 * Extension part of a process definition, exposing its extended attributes.
 */
package com.lc.ibps.bpmn.api.model.define;

/**
 * 流程扩展定义。
 */
public interface IBpmProcExtendDefine {
	ExtendAttributes getExtendAttributes();
}
