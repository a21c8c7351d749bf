/** Stand-in for the Heepay SDK (no registry serves it): answers -1, not paid, unless a test sets it. */
package com.heepay.plugin.api;

import android.app.Activity;

public class HeepayPlugin {
	public static String respCode = "-1";

	public static String pay(Activity activity, String paramStr) {
		return respCode;
	}
}
