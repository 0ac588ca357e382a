/*
 * Holds a definition's id, key, name, version, BPMN XML text and creator. The example program sets
 * key, name and XML before the repository's create call and reads defId after it.
 */
package com.lc.ibps.bpmn.persistence.entity;

/**
 * 流程定义：BPMN XML 及版本
 */
public class BpmDefinePo {
	private String defId;
	private String defKey;
	private String name;
	/**
	 * Integer, so an unset version is null rather than 0.
	 */
	private Integer version;
	private String bpmnXml;
	private String createBy;

	public String getDefId() {
		return defId;
	}

	public void setDefId(String defId) {
		this.defId = defId;
	}

	public String getDefKey() {
		return defKey;
	}

	public void setDefKey(String defKey) {
		this.defKey = defKey;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getVersion() {
		return version;
	}

	public void setVersion(Integer version) {
		this.version = version;
	}

	public String getBpmnXml() {
		return bpmnXml;
	}

	public void setBpmnXml(String bpmnXml) {
		this.bpmnXml = bpmnXml;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
