/*
 * User task; any multi-instance child, whatever its sequential flag, makes the built node a sign
 * node.
 */
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlElement;

/**
 * 用户任务；带多实例设置时为会签任务。
 */
public class UserTask extends FlowNode {
	@XmlElement(name = "multiInstanceLoopCharacteristics")
	private MultiInstanceLoopCharacteristics multiInstance;

	public MultiInstanceLoopCharacteristics getMultiInstance() {
		return multiInstance;
	}
}
