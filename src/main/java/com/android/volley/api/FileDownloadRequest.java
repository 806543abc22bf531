/*
 * Downloads a file for a UnitEntity and writes the raw response bytes into a temp folder chosen by
 * the unit's name. It reports success as an ApiResult whose body is the written file's path, not
 * the response text. setUnits must be called before the response is parsed, because
 * parseNetworkResponse reads units. setUnits also installs the retry policy.
 */
package com.android.volley.api;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.b5m.core.activity.CoreApplication;
import com.b5m.core.commons.ClientInfo;
import com.b5m.core.commons.FileCache;
import com.b5m.korea.modem.UnitEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class FileDownloadRequest extends BaseRequest2 {

	private UnitEntity units;

	public FileDownloadRequest(int method, String url,
			Response.SuccessListener<ApiResult> listener, Response.ErrorListener errorListener) {
		super(method, url, listener, errorListener);
	}

	@Override
	protected Response<ApiResult> parseNetworkResponse(NetworkResponse response) {
		// The target is getTempPath(units.name) concatenated directly with the file name taken
		// from units.zipPath, with no separator added here. The same string becomes the result
		// body.
		final String TEM_PATH = FileCache.getInstance().getTempPath(
				units.name);
		String filename = FileCache.getInstance().getFileName(units.zipPath);
		String cacheName = TEM_PATH + filename;
		try {
			// 创建目录
			File folder = new File(TEM_PATH);
			// 得到缓存文件
			File file = new File(cacheName);
			synchronized (this) {
				if (file.exists()) {
					file.delete();
				}
				// FileOutputStream cannot create missing parent directories, so the folder is made
				// before the stream opens.
				if (!folder.exists()) {
					folder.mkdirs();
				}
			}
			// If the write fails, the request is reported as an error.
			FileOutputStream downLoadFile = new FileOutputStream(cacheName);
			downLoadFile.write(response.data);
			downLoadFile.close();
		} catch (IOException e) {
			e.printStackTrace();
			return Response.error(new ParseError(e));
		}
		// Callers read the downloaded file's location from ApiResult.body. An IOException earlier
		// returns a ParseError instead.
		return Response.success(new ApiResult(response.statusCode,
				cacheName), HttpHeaderParser.parseCacheHeaders(response));
	}

	public void setUnits(UnitEntity unit) {
		this.units = unit;
		// 设置请求超时为20s，重试1次
		setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0F));
	}
	
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// Each call rebuilds the headers from ClientInfo with the application instance.
		return ClientInfo.getInstance().buildHeaders(CoreApplication.getInstance());
	}
}
