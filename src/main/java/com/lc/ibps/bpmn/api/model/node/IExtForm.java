/*
 * Form settings plus the names of the handlers run before and after the form.
 */
package com.lc.ibps.bpmn.api.model.node;

import com.lc.ibps.bpmn.api.model.form.IForm;

/**
 * 带前置、后置事件的表单设置。
 */
public interface IExtForm extends IForm {
	String getPrevHandler();

	String getPostHandler();
}
