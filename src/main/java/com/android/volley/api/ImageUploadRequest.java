/*
 * POSTs an image as a JSON body holding base64 data, the user id and an isupload flag. The
 * response text is then wrapped in an ApiResult for the success listener. setImageUri picks the
 * mode before the body is built. A URI without a scheme is read as a local file path, decoded,
 * re-encoded as PNG and sent. Any other URI sends the base64 of its own string.
 */
package com.android.volley.api;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.utils.BitmapUtils;
import com.b5m.core.utils.rsa.Base64Codec;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageUploadRequest extends Request {

	private Response.SuccessListener<ApiResult> listener;

	private String imagePath;

	/**
	 * 1 means decoded image bytes are sent, and 0 means the URI text is sent. The value also goes
	 * out as the "isupload" string.
	 */
	private int type = 0;
	
	public ImageUploadRequest(String url, Response.SuccessListener<ApiResult> listener,
			Response.ErrorListener paramErrorListener,Response.ProgressListener errorlistener) {
		super(Method.POST, url, paramErrorListener,errorlistener);
		this.listener = listener;
	}

	public ImageUploadRequest setImageUri(Uri imageUri) {
		// A string such as "/sdcard/a.jpg" has no scheme and gives type 1. One beginning with
		// "file:" or "content:" has a scheme and gives type 0.
		if (TextUtils.isEmpty(imageUri.getScheme())) {
			imagePath = imageUri.toString();
			type = 1;
		} else {
			imagePath = imageUri.toString();
			type = 0;
		}
		return this;
	}

	@Override
	protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
		Response<ApiResult> result = null;
		try {
			String jString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers));
			// The status is fixed at 200 rather than taken from the response. The text is decoded
			// with the charset named in the response headers.
			result = Response.success(new ApiResult(200, jString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// An unsupported charset name turns into a ParseError for the error listener.
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	protected void deliverResult(ApiResult result) {
		this.listener.onResponse(result);
	}

	@Override
	protected void deliverResponse(Object paramObject) {
		// The raw Request type hands the parsed value over as Object. It is cast back to the
		// ApiResult built in parseNetworkResponse.
		deliverResult((ApiResult) paramObject);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		String str = null;
		if (type == 1) {
			// The bitmap is decoded with 200 by 200 passed to BitmapUtils, then compressed to PNG.
			// PNG is lossless, so the quality value 80 has no effect.
			Bitmap mBitmap = BitmapUtils.decodeBitmap(imagePath, 200, 200);
			ByteArrayOutputStream mByteArrayOutputStream = new ByteArrayOutputStream();
			mBitmap.compress(Bitmap.CompressFormat.PNG, 80,
					mByteArrayOutputStream);
			str = Base64Codec.encodeToString(mByteArrayOutputStream.toByteArray());
		} else {
			// This encodes the URI string's bytes in the platform default charset, not any file
			// contents.
			str = Base64Codec.encodeToString(imagePath.getBytes());
		}
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("image", str);
			jObject.put("userid", ClientInfo.getInstance().getUserId());
			jObject.put("isupload", "" + type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON text is converted with the platform default charset.
		return jObject.toString().getBytes();
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		return ClientInfo.getInstance().buildHeaders(CoreApplication.getInstance());
	}
}
