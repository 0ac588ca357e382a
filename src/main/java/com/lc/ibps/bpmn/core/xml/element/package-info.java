/**
 * BPMN 2.0 元素（JAXB）。
 */
@XmlSchema(namespace = BpmnXmlUtil.BPMN_NS, elementFormDefault = XmlNsForm.QUALIFIED)
package com.lc.ibps.bpmn.core.xml.element;

import javax.xml.bind.annotation.XmlNsForm;
import javax.xml.bind.annotation.XmlSchema;

import com.lc.ibps.bpmn.core.xml.BpmnXmlUtil;
