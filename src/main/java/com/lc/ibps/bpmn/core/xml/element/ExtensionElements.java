/*
 * Binds a node's extension settings, all in the EXT_NS namespace, for BpmProcDefineHandler to copy
 * onto node models. Repeating elements collect into lists and single elements into fields. The
 * attributes object and every list start as empty objects, so the handler can iterate over them
 * and add them without null checks; single settings stay null when absent.
 */
package com.lc.ibps.bpmn.core.xml.element;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import com.lc.ibps.bpmn.api.model.define.NodeAttributes;
import com.lc.ibps.bpmn.api.model.node.Button;
import com.lc.ibps.bpmn.api.model.node.JumpRule;
import com.lc.ibps.bpmn.api.model.node.PrivilegeItem;
import com.lc.ibps.bpmn.api.model.node.SignRule;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.model.define.BpmForm;
import com.lc.ibps.bpmn.plugin.execution.message.context.MessagePluginContext;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;
import com.lc.ibps.bpmn.plugin.execution.webservice.context.WebServicePluginContext;
import com.lc.ibps.bpmn.plugin.task.userassign.context.UserAssignPluginContext;

/**
 * 节点的 extensionElements：本项目命名空间中的节点设置。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class ExtensionElements {
	/**
	 * Stays an empty NodeAttributes when absent, so addNodeProperties always receives an object.
	 */
	@XmlElement(name = "attributes", namespace = BpmnXmlUtil.EXT_NS)
	private NodeAttributes attributes = new NodeAttributes();
	/**
	 * Each button element adds one entry, in document order.
	 */
	@XmlElement(name = "button", namespace = BpmnXmlUtil.EXT_NS)
	private List<Button> buttons = new ArrayList<Button>();
	@XmlElement(name = "script", namespace = BpmnXmlUtil.EXT_NS)
	private List<NodeScript> scripts = new ArrayList<NodeScript>();
	/**
	 * The form and the users and procNotify contexts stay null when absent; the handler adds the
	 * two contexts to the plugin context list either way.
	 */
	@XmlElement(name = "form", namespace = BpmnXmlUtil.EXT_NS)
	private BpmForm form;
	@XmlElement(name = "users", namespace = BpmnXmlUtil.EXT_NS)
	private UserAssignPluginContext users;
	@XmlElement(name = "procNotify", namespace = BpmnXmlUtil.EXT_NS)
	private ProcNotifyPluginContext procNotify;
	/**
	 * Copied only when the node is a UserTaskNodeDefine.
	 */
	@XmlElement(name = "jumpRule", namespace = BpmnXmlUtil.EXT_NS)
	private List<JumpRule> jumpRules = new ArrayList<JumpRule>();
	/**
	 * The sign rule and privilege items are copied only onto sign nodes.
	 */
	@XmlElement(name = "signRule", namespace = BpmnXmlUtil.EXT_NS)
	private SignRule signRule;
	@XmlElement(name = "privilege", namespace = BpmnXmlUtil.EXT_NS)
	private List<PrivilegeItem> privileges = new ArrayList<PrivilegeItem>();
	/**
	 * The message and web service settings also serve as plugin contexts. On auto tasks, they
	 * choose the plugin define when there is no task script, with message checked first.
	 */
	@XmlElement(name = "message", namespace = BpmnXmlUtil.EXT_NS)
	private MessagePluginContext message;
	@XmlElement(name = "webService", namespace = BpmnXmlUtil.EXT_NS)
	private WebServicePluginContext webService;
	/**
	 * Raw text setting, copied only onto call-activity nodes.
	 */
	@XmlElement(name = "setting", namespace = BpmnXmlUtil.EXT_NS)
	private String setting;

	public NodeAttributes getAttributes() {
		return attributes;
	}

	public List<Button> getButtons() {
		return buttons;
	}

	public List<NodeScript> getScripts() {
		return scripts;
	}

	public BpmForm getForm() {
		return form;
	}

	public UserAssignPluginContext getUsers() {
		return users;
	}

	public ProcNotifyPluginContext getProcNotify() {
		return procNotify;
	}

	public List<JumpRule> getJumpRules() {
		return jumpRules;
	}

	public SignRule getSignRule() {
		return signRule;
	}

	public List<PrivilegeItem> getPrivileges() {
		return privileges;
	}

	public MessagePluginContext getMessage() {
		return message;
	}

	public WebServicePluginContext getWebService() {
		return webService;
	}

	public String getSetting() {
		return setting;
	}
}
