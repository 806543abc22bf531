package com.b5m.core.utils.rsa;

import java.util.Comparator;

/**
 * Orders keys by String.compareTo, which is case-sensitive and compares UTF-16 code units.
 */
final class KeyOrderComparator implements Comparator<String> {
	@Override
	public int compare(String lhs, String rhs) {
		return lhs.compareTo(rhs);
	}
}
