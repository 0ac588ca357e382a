package com.lc.ibps.bpmn.core.xml.element;

/**
 * 包容网关。
 */
public class InclusiveGateway extends FlowNode {
}
