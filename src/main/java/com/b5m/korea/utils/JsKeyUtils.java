/*
 * Blocking network, hashing and script-lookup helpers; PackageService uses getFileMd5 to compare
 * unit zips with their checksums.
 */
package com.b5m.korea.utils;

import com.b5m.core.commons.CacheManager;
import com.b5m.korea.modem.JSItem;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;

public class JsKeyUtils {
    /**
     * Blocks for up to 3 seconds to connect and 3 to read, so it must run off the main thread. The
     * body is returned as UTF-8 only for status 200; any other status or an I/O error returns an
     * empty string, the same as an empty body.
     */
    public static String httpGet(String strUrl) {
        byte[] data = new byte[1024];
        int len;
        try {
            URL url = new URL(strUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setReadTimeout(3000);
            conn.setRequestMethod("GET");
            conn.setConnectTimeout(3000);
            if (conn.getResponseCode() == 200) {
                InputStream is = conn.getInputStream();
                ByteArrayOutputStream outSm = new ByteArrayOutputStream();
                while ((len = is.read(data, 0, data.length)) > 0) {
                    outSm.write(data, 0, len);
                }
                is.close();
                outSm.close();
                return new String(outSm.toByteArray(), "UTF-8");
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }
    /**
     * Returns the MD5 as 32 lowercase hex digits, or an empty string when the file can't be read.
     */
    public static String getFileMd5(String path) {

		MessageDigest digest;
		try {
			digest = MessageDigest.getInstance("MD5");
			FileInputStream in = new FileInputStream(path);
			byte[] buffer = new byte[1024];
			int len;
			while ((len = in.read(buffer)) != -1) {
				digest.update(buffer, 0, len);
			}
			in.close();
			// 生成一个16位的二进制数组，再将二进制数组转换为十六进制数组
			byte[] b = digest.digest();
			// 二进制转化为十六进制
			StringBuffer buf = new StringBuffer();
			for (int offset = 0; offset < b.length; offset++) {
				// Adding 256 gives a three-digit hex string whose first digit is then dropped,
				// which keeps the leading zero: byte 0x0a gives 266, then "10a", then "0a".
				buf.append(Integer.toString((b[offset] & 0xff) + 256, 16).substring(1));
			}
			return buf.toString();

		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
    /**
     * Returns the first script of the first cached item with a matching key, or null when the
     * "b5t" cache is missing or has no such key.
     */
    public static String buildJsKey(String key){
    	ArrayList<JSItem> jsList = (ArrayList<JSItem>) CacheManager.readCache("b5t");
		String js = null;
		int count = jsList != null ? jsList.size() : 0;
		for(int i = 0; i < count; i++ )
		{
			JSItem item = jsList.get(i);
			if(item.key.equals(key))
			{
				js = item.js.get(0);
				break;
			}
		}
		return js;
    }
}
