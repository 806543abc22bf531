package com.b5m.core.utils.rsa;

/**
 * Base64 util
 */
public class Base64Codec {

	/**
	 * 将string进行BASE64解码
	 */
	public static byte[] decode(String string) throws Exception {
		// String.getBytes uses the platform default charset.
		return c.a.a.a_2.decode(string.getBytes());
	}

	/**
	 * 将数据进行BASE64编码
	 */
	public static String encodeToString(byte[] b) throws Exception {
		return new String(c.a.a.a_2.encode(b));
	}

}
