package com.miracle.xumingyu.activity;

import android.app.*;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.*;
import android.provider.Settings;

/** Requests MyFun's permissions, offers the settings page where some are denied, then sends "inited". */
public class PermissionActivity extends Activity {
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestPermissions(getIntent().getStringArrayExtra("key_permission_array"), 1);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Intent intent = getIntent();
		for (int result : grantResults)
			if (result != PackageManager.PERMISSION_GRANTED && intent.getBooleanExtra("neenToSettingPermisson", true)) {
				new AlertDialog.Builder(this).setCancelable(false).setTitle(text("key_title", "权限"))
						.setMessage(text("message", "请打开权限"))
						.setNegativeButton(text("key_negative_btn", "取消"), (dialog, which) -> inited())
						.setPositiveButton(text("key_positive_btn", "设置"), (dialog, which) -> startActivityForResult(
								new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null)), 2))
						.show();
				return;
			}
		inited();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		inited();
	}

	private String text(String key, String plain) {
		String text = getIntent().getStringExtra(key);
		return text == null ? plain : text;
	}

	private void inited() {
		Message msg = handler.obtainMessage();
		msg.getData().putString("back", "inited");
		handler.sendMessage(msg);
		finish();
	}
}
