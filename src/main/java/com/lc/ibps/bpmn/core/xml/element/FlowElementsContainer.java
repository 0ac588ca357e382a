/*
 * Base for elements that contain flow elements, shared by processes and embedded sub-processes.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElements;

/**
 * 含流程元素的容器（流程、子流程），元素按文档顺序。
 */
public class FlowElementsContainer extends BaseElement {
	/**
	 * Each listed tag is unmarshalled into its class, and all of them land in one list in document
	 * order, with sequence flows mixed among the nodes. BpmProcDefineHandler separates them by
	 * type. A tag not listed here never appears in this list.
	 */
	@XmlElements({ @XmlElement(name = "startEvent", type = StartEvent.class),
			@XmlElement(name = "endEvent", type = EndEvent.class),
			@XmlElement(name = "userTask", type = UserTask.class),
			@XmlElement(name = "sequenceFlow", type = SequenceFlow.class),
			@XmlElement(name = "exclusiveGateway", type = ExclusiveGateway.class),
			@XmlElement(name = "parallelGateway", type = ParallelGateway.class),
			@XmlElement(name = "inclusiveGateway", type = InclusiveGateway.class),
			@XmlElement(name = "subProcess", type = SubProcess.class),
			@XmlElement(name = "callActivity", type = CallActivity.class),
			@XmlElement(name = "scriptTask", type = ScriptTask.class),
			@XmlElement(name = "serviceTask", type = ServiceTask.class),
			@XmlElement(name = "receiveTask", type = ReceiveTask.class) })
	private List<BaseElement> flowElements = new ArrayList<BaseElement>();

	public List<BaseElement> getFlowElements() {
		return flowElements;
	}
}
