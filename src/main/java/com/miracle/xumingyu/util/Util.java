package com.miracle.xumingyu.util;

import android.app.*;
import android.content.*;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class Util {

	public static Drawable getIcon(Activity activity) {
		return activity.getApplicationInfo().loadIcon(activity.getPackageManager());
	}

	public static long getAvailMemory(Activity activity) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
		return info.availMem;
	}

	/** The manifest's meta-data value for key, or null where there is none. */
	public static String getMetaData(String key, Activity activity) {
		try {
			Bundle data = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),
					PackageManager.GET_META_DATA).metaData;
			Object value = data == null ? null : data.get(key);
			return value == null ? null : value.toString();
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	public static String getVersionName(Activity activity) throws Exception {
		return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
	}

	public static void restartApp(Activity activity) {
		activity.startActivity(new Intent(activity, activity.getClass())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
		activity.finish();
	}
}
