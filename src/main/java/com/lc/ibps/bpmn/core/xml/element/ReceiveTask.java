package com.lc.ibps.bpmn.core.xml.element;

/**
 * 消息接收任务。
 */
public class ReceiveTask extends FlowNode {
}
