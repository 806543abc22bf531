/*
 * Maps host names to the short keys used for config and cache lookups, lower-casing them first.
 */
package com.b5m.core.commons;

import java.util.Locale;

public class HostUtils {

	/**
	 * Reduces a host to the key the config uses for it: its last two labels, e.g. "item.shop.example"
	 * gives "shop.example". An IPv4 address is kept whole; null stays null.
	 */
	public static String normalizeHost(String host) {
		if (host == null) {
			return null;
		}
		String lower = host.toLowerCase(Locale.US);
		if (lower.matches("[0-9.]+")) {
			return lower;
		}
		String[] labels = lower.split("\\.");
		// Hosts of one or two labels, such as "localhost" or "shop.example", are already in key
		// form.
		if (labels.length <= 2) {
			return lower;
		}
		return labels[labels.length - 2] + "." + labels[labels.length - 1];
	}
}
