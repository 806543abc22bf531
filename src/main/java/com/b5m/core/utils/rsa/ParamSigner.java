package com.b5m.core.utils.rsa;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class ParamSigner {

	/**
	 * Merges the params with the fields of the JSON content and returns them as JSON with sorted keys.
	 */
	public static String signParams(Map<String, String> params, String contentBytes) {
		// A null params map is skipped, and content may parse to null. Content fields overwrite
		// params that share the same key.
		JSONObject content = JSON.parseObject(contentBytes);
		Map<String, Object> objects = new HashMap<String, Object>();

		if (params != null) {
			objects.putAll(params);
		}

		if (content != null) {
			for (String key : content.keySet()) {
				objects.put(key, content.get(key));
			}
		}

		// order
		objects = sortKeys(objects);

		// If the merged map is empty, sortKeys returns null, and the result depends on how
		// JSONObject handles a null map.
		return new JSONObject(objects).toString();
	}


	/**
	 * sort keys
	 */
	public static Map<String, Object> sortKeys(Map<String, Object> params) {
		// Returns null, not an empty map, for null or empty input.
		Map<String, Object> result = null;
		if (params != null && !params.isEmpty()) {
			result = new TreeMap<String, Object>(new KeyOrderComparator());
			result.putAll(params);
		}
		return result;
	}

}
