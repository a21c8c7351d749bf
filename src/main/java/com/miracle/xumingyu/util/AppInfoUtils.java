package com.miracle.xumingyu.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class AppInfoUtils {

	public static String getSign(Context context, String packageName) throws Exception {
		byte[] cert = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0]
				.toByteArray();
		StringBuilder sign = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(cert))
			sign.append(String.format("%02x", b));
		return sign.toString();
	}
}
