package com.miracle.xumingyu.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class CheckVersion {

	public static void 调试打印(String message, Activity activity) {
		if ((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
			Log.d("调试打印", message);
	}
}
