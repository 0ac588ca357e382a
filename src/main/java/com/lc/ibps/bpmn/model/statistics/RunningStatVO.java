/*
 * One row of the running-instance count for a process definition key and name; count is an
 * Integer, so it is null until set.
 */
package com.lc.ibps.bpmn.model.statistics;

/**
 * 运行中实例按流程定义的统计。
 */
public class RunningStatVO {
	private String procDefKey;
	private String procDefName;
	private Integer count;

	public String getProcDefKey() {
		return procDefKey;
	}

	public void setProcDefKey(String procDefKey) {
		this.procDefKey = procDefKey;
	}

	public String getProcDefName() {
		return procDefName;
	}

	public void setProcDefName(String procDefName) {
		this.procDefName = procDefName;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}
}
