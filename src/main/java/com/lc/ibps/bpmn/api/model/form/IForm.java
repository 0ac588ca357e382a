/*
 * Form settings with separate desktop and mobile version, value, name and URL, plus a template ID
 * and name.
 */
package com.lc.ibps.bpmn.api.model.form;

/**
 * 表单设置。
 */
public interface IForm {
	FormCategory getType();

	String getVersion();

	String getMobileVersion();

	String getFormValue();

	String getMobileValue();

	String getName();

	String getMobileName();

	String getEditUrl();

	String getMobileUrl();

	String getTemplateId();

	String getTemplateName();
}
