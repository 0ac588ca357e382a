package com.lc.ibps.api.bo.service;

import com.lc.ibps.api.bo.model.IDataObject;

/**
 * 业务对象实例服务。
 */
public interface IBoInstanceService {
	/** 由业务数据 JSON 构建数据对象 */
	IDataObject createDataObject(String boKey, Integer version, String busData);
}
