/** Stand-in for the Alipay SDK (no registry serves it): answers 6001, not paid, unless a test sets it. */
package com.alipay.sdk.app;

import android.app.Activity;
import java.util.Map;

public class PayTask {
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public Map<String, String> payV2(String orderInfo, boolean showLoading) {
		return Map.of("resultStatus", resultStatus, "result", "");
	}
}
