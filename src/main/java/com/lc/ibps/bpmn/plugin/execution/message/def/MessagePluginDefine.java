package com.lc.ibps.bpmn.plugin.execution.message.def;

/**
 * 消息插件定义。
 */
public class MessagePluginDefine {
}
