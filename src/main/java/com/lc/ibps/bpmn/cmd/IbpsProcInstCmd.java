/*
 * Mutable holder of the data needed to start a process instance, including its subject, business
 * data, key, and start variables.
 */
package com.lc.ibps.bpmn.cmd;

import java.util.HashMap;
import java.util.Map;

import com.lc.ibps.bpmn.api.cmd.ProcInstCmd;

/**
 * 启动流程实例的命令实现。
 */
public class IbpsProcInstCmd implements ProcInstCmd {
	private String subject;
	private String busData;
	private String curUserName;
	private String businessKey;
	/**
	 * Starts as an empty map, so getVariables is non-null until setVariables is called; the setter
	 * keeps the given map itself, so later edits by the caller show up here.
	 */
	private Map<String, Object> variables = new HashMap<String, Object>();

	@Override
	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	@Override
	public String getBusData() {
		return busData;
	}

	public void setBusData(String busData) {
		this.busData = busData;
	}

	@Override
	public String getCurUserName() {
		return curUserName;
	}

	public void setCurUserName(String curUserName) {
		this.curUserName = curUserName;
	}

	@Override
	public String getBusinessKey() {
		return businessKey;
	}

	public void setBusinessKey(String businessKey) {
		this.businessKey = businessKey;
	}

	public Map<String, Object> getVariables() {
		return variables;
	}

	public void setVariables(Map<String, Object> variables) {
		this.variables = variables;
	}
}
