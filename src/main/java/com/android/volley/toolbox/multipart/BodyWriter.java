package com.android.volley.toolbox.multipart;

import java.io.IOException;
import java.io.OutputStream;

public interface BodyWriter {
	/**
	 * Writes body to outputStream; the caller owns and closes the stream.
	 */
	void writeTo(final OutputStream outputStream, final MultipartBody body)
			throws IOException;
	
	/**
	 * Get the length of the body in bytes.
	 */
	long getContentLength(final MultipartBody body);
}
