/*
 * Loads task action handler definitions from a JSON array on the classpath and indexes them by
 * name in file order. The constructor reads the resource once, and later lookups read only the
 * map.
 */
package com.lc.ibps.bpmn.api.plugin.task;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * 任务动作处理器配置：按别名取处理器定义，保持文件中的顺序。
 */
public class TaskActionHandlerConfig {
	private final Map<String, TaskActionHandlerDefine> defines = new LinkedHashMap<String, TaskActionHandlerDefine>();

	/**
	 * If a definition repeats an earlier name, it replaces the earlier value in the map but keeps
	 * the earlier position in iteration order.
	 */
	public TaskActionHandlerConfig(String resource) throws IOException {
		try (InputStream in = TaskActionHandlerConfig.class.getClassLoader().getResourceAsStream(resource)) {
			TaskActionHandlerDefine[] list = new ObjectMapper().readValue(in, TaskActionHandlerDefine[].class);
			for (TaskActionHandlerDefine define : list) {
				defines.put(define.getName(), define);
			}
		}
	}

	public TaskActionHandlerDefine getTaskActionHandlerDef(String alias) {
		return defines.get(alias);
	}

	public List<TaskActionHandlerDefine> getTaskActionHandlerDefs() {
		// Returns a new list on each call, so changes to it do not alter the map; the definition
		// objects themselves are shared.
		return new ArrayList<TaskActionHandlerDefine>(defines.values());
	}
}
