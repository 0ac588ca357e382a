/*
 * JAXB mapping of a process's extension elements, each read from an element in the extension
 * namespace. Single elements missing from the XML stay null, while the attributes object and both
 * lists start non-null, so callers need no null checks for those. The getters widen concrete types
 * to their interfaces; the variable list is copied on every call, the opinion list is not.
 */
package com.lc.ibps.bpmn.model.define;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

import com.lc.ibps.bpmn.api.model.define.ExtendAttributes;
import com.lc.ibps.bpmn.api.model.define.IBpmProcExtendDefine;
import com.lc.ibps.bpmn.api.model.define.IBpmVariableDefine;
import com.lc.ibps.bpmn.api.model.form.IForm;
import com.lc.ibps.bpmn.api.model.node.IExtForm;
import com.lc.ibps.bpmn.api.model.node.ProcBoDefine;
import com.lc.ibps.bpmn.api.model.node.ProcFormOpinion;
import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
import com.lc.ibps.bpmn.plugin.execution.procnotify.context.ProcNotifyPluginContext;

/**
 * 流程扩展定义：读自流程的 extensionElements。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BpmProcExtendDefine implements IBpmProcExtendDefine {
	@XmlElement(name = "attributes", namespace = BpmnXmlUtil.EXT_NS)
	private ExtendAttributes extendAttributes = new ExtendAttributes();
	@XmlElement(name = "globalForm", namespace = BpmnXmlUtil.EXT_NS)
	private BpmForm globalForm;
	@XmlElement(name = "instForm", namespace = BpmnXmlUtil.EXT_NS)
	private BpmForm instForm;
	@XmlElement(name = "bo", namespace = BpmnXmlUtil.EXT_NS)
	private ProcBoDefine boDefine;
	/**
	 * Each repeated var element becomes one BpmVariableDefine, kept in document order.
	 */
	@XmlElement(name = "var", namespace = BpmnXmlUtil.EXT_NS)
	private List<BpmVariableDefine> varList = new ArrayList<BpmVariableDefine>();
	@XmlElement(name = "formOpinion", namespace = BpmnXmlUtil.EXT_NS)
	private List<ProcFormOpinion> formOpinionList = new ArrayList<ProcFormOpinion>();
	@XmlElement(name = "procNotify", namespace = BpmnXmlUtil.EXT_NS)
	private ProcNotifyPluginContext procNotify;

	@Override
	public ExtendAttributes getExtendAttributes() {
		return extendAttributes;
	}

	public IExtForm getGlobalForm() {
		return globalForm;
	}

	public IForm getInstForm() {
		return instForm;
	}

	public ProcBoDefine getBoDefine() {
		return boDefine;
	}

	public List<ProcFormOpinion> getFormOpinionList() {
		return formOpinionList;
	}

	public List<IBpmVariableDefine> getVarList() {
		// A new list on every call, so callers cannot add or remove stored variables; the variable
		// objects themselves are shared.
		return new ArrayList<IBpmVariableDefine>(varList);
	}

	/** 流程插件上下文（流程抄送），没有时为 null */
	public <T> T getBpmPluginContext(Class<T> clazz) {
		// isInstance is false for null, so a missing procNotify or a class it is not an instance
		// of yields null rather than a ClassCastException; asking for Object.class when procNotify
		// is present returns it.
		return clazz.isInstance(procNotify) ? clazz.cast(procNotify) : null;
	}
}
