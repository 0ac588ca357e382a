/*
 * Prototype-scoped Spring component that only holds one process-instance entity for callers to set
 * and read back; it does no persistence itself.
 */
package com.lc.ibps.bpmn.domain;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Component;

import com.lc.ibps.bpmn.persistence.entity.BpmInstPo;

/**
 * 流程实例领域对象。
 */
@Component
@Scope("prototype")
public class BpmInst {
	private BpmInstPo data;

	public BpmInstPo getData() {
		return data;
	}

	public void setData(BpmInstPo data) {
		this.data = data;
	}
}
