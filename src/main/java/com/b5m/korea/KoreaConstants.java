/*
 * App constants: the channel id read from the manifest at class load, and the first-install flag
 * key.
 */
package com.b5m.korea;

import com.b5m.core.commons.ManifestUtils;

public class KoreaConstants {
	public static final String CHANNEL_ID = ManifestUtils.getUmengChannel();
	/**
	 * 记录是否第一次安装.
	 */
	public static String newInstalledKey = "isNewInstalled";
}
