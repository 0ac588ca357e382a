/*
 * Converts between JSON text and Java objects with one shared Jackson ObjectMapper. Jackson's
 * checked processing errors are rethrown as IllegalArgumentException, so callers need no
 * checked-exception handling.
 */
package com.lc.ibps.base.core.util;

import java.util.List;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Jackson 转换工具。
 */
public final class JacksonUtil {
	/**
	 * Shared by all calls. Unknown JSON properties are ignored instead of failing, so extra fields
	 * in the input do not break mapping.
	 */
	private static final ObjectMapper MAPPER = new ObjectMapper()
			.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

	private JacksonUtil() {
	}

	public static <T> List<T> getDTOList(String json, Class<T> clazz) {
		try {
			// Builds a List-of-clazz type so that elements become clazz instances rather than
			// generic maps.
			return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, clazz));
		} catch (JsonProcessingException e) {
			// The Jackson exception is kept as the cause.
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}

	public static String toJsonString(Object value) {
		try {
			return MAPPER.writeValueAsString(value);
		} catch (JsonProcessingException e) {
			throw new IllegalArgumentException(e.getMessage(), e);
		}
	}
}
