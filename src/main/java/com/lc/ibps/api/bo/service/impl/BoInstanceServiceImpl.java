/*
 * Spring service that builds a data object by parsing the business data string into a
 * JsonDataObject.
 */
package com.lc.ibps.api.bo.service.impl;

import org.springframework.stereotype.Service;

import com.lc.ibps.api.bo.model.IDataObject;
import com.lc.ibps.api.bo.model.impl.JsonDataObject;
import com.lc.ibps.api.bo.service.IBoInstanceService;

import net.sf.json.JSONObject;

/**
 * 业务对象实例服务实现：业务数据为主对象的 JSON。
 */
@Service
public class BoInstanceServiceImpl implements IBoInstanceService {

	@Override
	public IDataObject createDataObject(String boKey, Integer version, String busData) {
		// The busData text is parsed as a single JSON object, and that object becomes the main
		// object whose columns get() reads.
		return new JsonDataObject(JSONObject.fromObject(busData));
	}
}
