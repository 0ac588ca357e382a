/*
 * JAXB-bound form settings: with field access, each field is filled from the XML attribute of the
 * same name, and the IExtForm getters return the values unchanged. Mobile fields sit beside their
 * desktop counterparts for version, value, name and URL. There are no setters, so values come only
 * from unmarshalling, and attributes missing from the XML stay null.
 */
package com.lc.ibps.bpmn.model.define;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;

import com.lc.ibps.bpmn.api.model.form.FormCategory;
import com.lc.ibps.bpmn.api.model.node.IExtForm;

/**
 * 表单设置：读自 XML 的属性。
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class BpmForm implements IExtForm {
	/**
	 * Converted from the attribute text by JAXB's enum binding for FormCategory.
	 */
	@XmlAttribute
	private FormCategory type;
	@XmlAttribute
	private String version;
	@XmlAttribute
	private String mobileVersion;
	@XmlAttribute
	private String formValue;
	@XmlAttribute
	private String mobileValue;
	@XmlAttribute
	private String name;
	@XmlAttribute
	private String mobileName;
	@XmlAttribute
	private String editUrl;
	@XmlAttribute
	private String mobileUrl;
	@XmlAttribute
	private String templateId;
	@XmlAttribute
	private String templateName;
	/**
	 * Both handlers are kept as plain strings; nothing here checks or resolves them.
	 */
	@XmlAttribute
	private String prevHandler;
	@XmlAttribute
	private String postHandler;

	@Override
	public FormCategory getType() {
		return type;
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public String getMobileVersion() {
		return mobileVersion;
	}

	@Override
	public String getFormValue() {
		return formValue;
	}

	@Override
	public String getMobileValue() {
		return mobileValue;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getMobileName() {
		return mobileName;
	}

	@Override
	public String getEditUrl() {
		return editUrl;
	}

	@Override
	public String getMobileUrl() {
		return mobileUrl;
	}

	@Override
	public String getTemplateId() {
		return templateId;
	}

	@Override
	public String getTemplateName() {
		return templateName;
	}

	@Override
	public String getPrevHandler() {
		return prevHandler;
	}

	@Override
	public String getPostHandler() {
		return postHandler;
	}
}
