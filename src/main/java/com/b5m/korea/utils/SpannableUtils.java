/*
 * Colors the whole text; EXCLUSIVE_EXCLUSIVE leaves text later inserted at either end uncolored.
 */
package com.b5m.korea.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {
	public static SpannableString colorText(String text,int color){
		SpannableString spanStr=new SpannableString(text);
		ForegroundColorSpan span = new ForegroundColorSpan(color);
		spanStr.setSpan(span , 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  
		return spanStr;
	}
}
