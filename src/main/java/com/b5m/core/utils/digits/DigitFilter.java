package com.b5m.core.utils.digits;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DigitFilter {

	/**
	 * extract digits from input string.
	 *
	 * @return null if the input is empty.
	 */
	public static String extractDigits(String input) {
		// Returns null for null or empty input, but an empty string when the input holds no
		// digits.
		if (TextUtils.isEmpty(input))
			return null;

		// Removes every character that is not an ASCII digit; the trim that follows has no
		// whitespace left to remove.
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(input);
		return m.replaceAll("").trim();
	}

}
