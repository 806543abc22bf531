/*
 * Turns a message body into a map from key to encrypted payload: item contents are grouped under
 * each of their keys, joined with newlines, gzipped as UTF-8 and passed to Crypto.encrypt with
 * CryptoKeys.getKey(). A null body or one yielding no keys gives null; entries that fail to encode
 * are left out, so the map can come back empty.
 */
package com.umeng.message.support;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

public class PayloadEncoder {
	//gzip压缩后加密
	public static Map<String, Object> buildGzipParams(MessageModel.MessageBody stm) {
		if (stm == null)
			return null;
		Map<String, String> stmEnc = new HashMap<String, String>();
		// An item with keys [k1, k2] and content x, then one with [k1] and content y, gives k1
		// mapped to x newline y and k2 mapped to x.
		for (MessageModel.MessageBody.MessageItem stui : stm.getItems()) {
			for (String key : stui.getKeys()) {
				if (stmEnc.containsKey(key)) {
					stmEnc.put(key, stmEnc.get(key) + "\n" + stui.getContent());
				} else
					stmEnc.put(key, stui.getContent());
			}
		}
		if (stmEnc == null || stmEnc.size() <= 0)
			return null;
		Map<String, Object> params = new HashMap<String, Object>();
		if (stmEnc != null && stmEnc.size() > 0) {
			for (String stmid : stmEnc.keySet()) {
				String item = stmEnc.get(stmid);
				if (!StringUtils.isEmpty(stmid) && !StringUtils.isEmpty(item)) {
					ByteArrayOutputStream byteOut = null;
					GZIPOutputStream gzip = null;
					try {
						byteOut = new ByteArrayOutputStream();
						gzip = new GZIPOutputStream(byteOut);
						byte[] byteOfItem = item.getBytes("UTF-8");
						gzip.write(byteOfItem);
						gzip.flush();
						// Closing before toByteArray writes the remaining compressed data and the
						// gzip trailer; flush alone leaves the stream incomplete.
						gzip.close();
						params.put(stmid, Crypto.encrypt(byteOut.toByteArray(), CryptoKeys.getKey()));
						if (Logger.isEnabled())
							Logger.log(2, "req[stm=" + stmid + "]",
									String.format("%s", item));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					} finally {
						if (gzip != null) {
							try {
                                gzip.close();
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
						if (byteOut != null) {
							try {
                                byteOut.close();
							} catch (Throwable e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		}
		return params;
	}


}
