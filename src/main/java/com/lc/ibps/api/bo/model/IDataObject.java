package com.lc.ibps.api.bo.model;

import java.util.List;

/**
 * 业务数据对象。
 */
public interface IDataObject {
	/** 主对象的字段值 */
	Object get(String column);

	/** 路径最后一段对应的子对象，如 main.items */
	List<IDataObject> getDataObjects(String path);
}
