/*
 * Wraps Android's Base64 for RSAUtils: decoding accepts the DEFAULT flavour, and encoding emits
 * one unwrapped line.
 */
package com.b5m.core.utils.rsa;

import android.util.Base64;

/**
 * Base64 util
 */
public class Base64Codec {

	/**
	 * 将string进行BASE64解码
	 */
	public static byte[] decode(String string) {
		return Base64.decode(string.getBytes(), Base64.DEFAULT);
	}

	/**
	 * 将数据进行BASE64编码
	 */
	public static String encodeToString(byte[] b) {
		return new String(Base64.encode(b, Base64.NO_WRAP));
	}

}
