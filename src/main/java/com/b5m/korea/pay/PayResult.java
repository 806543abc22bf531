/*
 * Parses a payment result string into key/value pairs once, in the constructor, and decides
 * success on demand. successReturn is set by the caller. isSuccess then copies it to returnUrl on
 * success, or clears returnUrl on failure.
 */
package com.b5m.korea.pay;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * The result of a payment: Alipay's "resultStatus={9000};memo={...};result={...}", or the Baidu
 * wallet's payDesc, which reaches here only for a paid order (status 0).
 */
public class PayResult {
	/** the page's success_return URL of this payment */
	public String successReturn;
	/** the page opened after a successful payment; set by isSuccess */
	public String returnUrl;

	private final Map<String, String> fields = new HashMap<String, String>();
	private final String raw;

	public PayResult(String raw) {
		this.raw = raw;
		if (!TextUtils.isEmpty(raw)) {
			// Each ;-separated piece counts only if it has the form key={value}. For example,
			// "resultStatus={9000}" stores resultStatus → 9000, while a piece without "={" or
			// without a closing brace is skipped.
			for (String pair : raw.split(";")) {
				int eq = pair.indexOf("={");
				// eq > 0 requires a non-empty key, so a piece that begins with "={" is dropped.
				if (eq > 0 && pair.endsWith("}")) {
					fields.put(pair.substring(0, eq), pair.substring(eq + 2, pair.length() - 1));
				}
			}
		}
	}

	/**
	 * Alipay's code 9000 means paid; a result without an Alipay status is the Baidu wallet's, sent
	 * only when paid. An empty result is never a success.
	 */
	public boolean isSuccess() {
		String status = fields.get("resultStatus");
		boolean success = !TextUtils.isEmpty(raw) && (status == null || "9000".equals(status));
		// returnUrl is recomputed on every call, so it is only meaningful after isSuccess has run.
		returnUrl = success ? successReturn : null;
		return success;
	}
}
