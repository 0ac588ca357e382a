/*
 * Static helper that cannot be instantiated; its one method leaves the given JsonConfig untouched
 * for any rule list.
 */
package com.lc.ibps.bpmn.plugin.core.util;

import java.util.List;

import net.sf.json.JsonConfig;

/**
 * 人员规则的 JSON 设置。
 */
public final class UserAssignRuleParser {
	private UserAssignRuleParser() {
	}

	/**
	 * 人员规则为用户或身份ID的字符串，json-lib 按原样输出，无需额外设置。
	 */
	public static void handJsonConfig(JsonConfig jsonConfig, List<String> rules) {
	}
}
