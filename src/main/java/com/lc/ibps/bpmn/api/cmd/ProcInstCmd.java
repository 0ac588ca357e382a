/*
 * Command for starting a process instance: subject, business data JSON, user name and business
 * key.
 */
package com.lc.ibps.bpmn.api.cmd;

/**
 * 启动流程实例的命令。
 */
public interface ProcInstCmd {
	String getSubject();

	/** 表单的业务数据（JSON） */
	String getBusData();

	String getCurUserName();

	String getBusinessKey();
}
