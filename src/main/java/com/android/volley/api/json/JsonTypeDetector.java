/*
 * Classifies JSON text by its first character alone: '{' is an object and '[' is an array.
 * Anything else, including leading whitespace, is an error.
 */
package com.android.volley.api.json;

public class JsonTypeDetector {

	public static enum JsonType {
		JSON_TYPE_OBJECT, JSON_TYPE_ARRAY, JSON_TYPE_ERROR,;
	}

	public static JsonType detect(String json) {
		// An empty string throws here.
		char valueChar = json.substring(0, 1).toCharArray()[0];
		return valueChar == '{' ? JsonType.JSON_TYPE_OBJECT
				: (valueChar == '[' ? JsonType.JSON_TYPE_ARRAY
						: JsonType.JSON_TYPE_ERROR);
	}

}
