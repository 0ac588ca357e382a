package com.lc.ibps.bpmn.plugin.execution.webservice.def;

/**
 * WebService 插件定义。
 */
public class WebServiceNodePluginDefine {
}
