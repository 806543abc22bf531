/*
 * Small text, password, date and number parsing helpers.
 */
package com.b5m.korea.utils;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.b5m.core.commons.TextHelper;
import com.b5m.core.utils.rsa.Base64Codec;

public class DateUtils {

	/**
	 * Treats the input as text wrongly decoded as ISO-8859-1. Its bytes are decoded again as
	 * UTF-8, and that result is kept when TextHelper.hasNoInvalidChars accepts it or the input
	 * contains a replacement character; otherwise the same bytes are decoded as GB2312.
	 */
	public static String fixGarbledText(String text) {
		String ret = "";
		boolean bContinue = false;
		String utf8 = "";
		try {
			utf8 = new String(text.getBytes("ISO-8859-1"), "UTF-8");
			bContinue = TextHelper.hasNoInvalidChars(utf8);
			if(TextHelper.containsReplacementChar(text))
			{
				bContinue = true;
			}
			if (!bContinue) {
				ret = new String(text.getBytes("ISO-8859-1"), "GB2312");
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return !bContinue ? ret : utf8;
	}

    /**
     * Prefixes "shop" to the hash and Base64-encodes the bytes in the platform default charset.
     */
    public static String encodePassword(String hash) {
        return Base64Codec.encodeToString(String.format("shop%s",hash).getBytes());
    }

    /**
     * Returns the Calendar field of a yyyy-MM-dd date, or 0 if parsing fails; MONTH is zero-based,
     * so a third-month date gives 2.
     */
    public static int getDateField(String date, int field) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        int integer = 0;

        try {
            Date parse = format.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(parse.getTime());
            integer = calendar.get(field);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return integer;
    }
    /**
     * Any failure, including null or "12a", returns the default.
     */
    public static int parseInt(String value, int defalt) {
        int i = defalt;

        try {
            i = Integer.parseInt(value);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return i;
    }
}
