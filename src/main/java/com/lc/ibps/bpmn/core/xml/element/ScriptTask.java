package com.lc.ibps.bpmn.core.xml.element;

/**
 * 脚本任务。
 */
public class ScriptTask extends BaseElement {
}
