package com.miracle.xumingyu.util;

import android.app.Activity;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class UniqueIdentifier {

	public static String uniqueId(Activity activity) {
		String id = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
		return TextUtils.isEmpty(id) ? getPseudoID() : id;
	}

	/** Build fields alone, so it needs no permission. */
	public static String getPseudoID() {
		return UUID.nameUUIDFromBytes((Build.FINGERPRINT + Build.HARDWARE + Build.BOARD).getBytes()).toString();
	}
}
