/*
 * Package-private holder for a multipart request body as a byte array, read through getBody.
 */
package com.android.volley.toolbox.multipart;

class MultipartBody {

	private static final char[] MULTIPART_CHARS = "-_1234567890abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
			.toCharArray();

	private byte[] body;
	
	byte[] getBody() {
		return body;
	}
}
