package com.Dalnolix;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.net.Uri;

import com.alipay.sdk.app.PayTask;

public class AliPayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		final String order = "total_amount=" + Uri.encode(intent.getStringExtra("价格")) + "&subject="
				+ Uri.encode(intent.getStringExtra("描述")) + "&passback_params="
				+ Uri.encode(intent.getStringExtra("后台需要")) + "&notify_url="
				+ Uri.encode(intent.getStringExtra("回调地址"));
		new Thread(() -> {
			final String status = new PayTask(this).payV2(order, true).get("resultStatus");
			runOnUiThread(() -> {
				MyFun.back(status);
				finish();
			});
		}).start();
	}
}
