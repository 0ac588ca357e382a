package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;

import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;

/**
 * 用户任务；带多实例设置时为会签任务。
 */
public class UserTask extends BaseElement {
	@XmlElement(name = "multiInstanceLoopCharacteristics")
	private MultiInstanceLoopCharacteristics multiInstance;
	@XmlElementWrapper(name = "extensionElements")
	@XmlElement(name = "privilege", namespace = BpmnXmlUtil.EXT_NS)
	private List<PrivilegeItem> privileges = new ArrayList<PrivilegeItem>();

	public MultiInstanceLoopCharacteristics getMultiInstance() {
		return multiInstance;
	}

	public List<PrivilegeItem> getPrivileges() {
		return privileges;
	}
}
