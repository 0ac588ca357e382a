/*
 * Adapts a json-lib JSONObject to IDataObject. Top-level columns are read directly from the
 * object, and child objects are the JSON objects in the array named by the last dot-separated
 * segment of a path.
 */
package com.lc.ibps.api.bo.model.impl;

import java.util.ArrayList;
import java.util.List;

import com.lc.ibps.api.bo.model.IDataObject;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 基于 JSON 的业务数据对象。
 */
public class JsonDataObject implements IDataObject {
	private final JSONObject data;

	public JsonDataObject(JSONObject data) {
		this.data = data;
	}

	@Override
	public Object get(String column) {
		// Reads by key with opt, so a missing column gives null instead of an exception.
		return data.opt(column);
	}

	@Override
	public List<IDataObject> getDataObjects(String path) {
		List<IDataObject> objects = new ArrayList<IDataObject>();
		// Only the text after the last dot is used, so main.items looks up items. With no dot,
		// lastIndexOf is -1 and the whole path is the key.
		JSONArray rows = data.optJSONArray(path.substring(path.lastIndexOf('.') + 1));
		// When there is no array under that key, the caller gets an empty list, not null.
		if (rows != null) {
			for (int i = 0; i < rows.size(); i++) {
				// Each element gets its own wrapper, so deeper arrays are reached by calling
				// getDataObjects on it again.
				objects.add(new JsonDataObject(rows.getJSONObject(i)));
			}
		}
		return objects;
	}
}
