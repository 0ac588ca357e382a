/*
 * Parses BPMN XML into the Definitions element tree with JAXB and returns its first process. One
 * JAXBContext for Definitions is created lazily and reused. Each parse makes its own unmarshaller,
 * because unmarshallers are not thread-safe while the context is.
 */
package com.lc.ibps.bpmn.core.xml;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import com.lc.ibps.base.core.util.string.StringUtil;
import com.lc.ibps.bpmn.core.xml.element.Definitions;
import com.lc.ibps.bpmn.core.xml.element.Process;

/**
 * BPMN XML 解析。
 */
public final class BpmnXmlUtil {
	public static final String BPMN_NS = "http://www.omg.org/spec/BPMN/20100524/MODEL";
	/** 本项目的扩展命名空间 */
	public static final String EXT_NS = "urn:bpm:extension";

	private static JAXBContext context;

	private BpmnXmlUtil() {
	}

	/**
	 * 解析 XML，空 XML 返回 null。
	 */
	public static Definitions getDefinitionsByXml(String xml) throws JAXBException, IOException {
		// Null or empty input, as judged by StringUtil.isEmpty, returns null without touching
		// JAXB.
		if (StringUtil.isEmpty(xml)) {
			return null;
		}
		try (StringReader reader = new StringReader(xml)) {
			return (Definitions) getContext().createUnmarshaller().unmarshal(reader);
		}
	}

	/** 第一个流程，没有时为 null */
	public static Process getProcess(Definitions definitions) {
		// Any processes after the first are ignored.
		return definitions.getProcesses().isEmpty() ? null : definitions.getProcesses().get(0);
	}

	/**
	 * Synchronized so that concurrent first calls build only one context.
	 */
	private static synchronized JAXBContext getContext() throws JAXBException {
		if (context == null) {
			context = JAXBContext.newInstance(Definitions.class);
		}
		return context;
	}
}
