package com.lc.ibps.bpmn.core.xml.element;

/**
 * 内嵌子流程。
 */
public class SubProcess extends FlowElementsContainer {
}
