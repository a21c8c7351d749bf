package com.Dalnolix;

import android.app.Activity;
import android.os.Bundle;

import com.heepay.plugin.api.HeepayPlugin;

public class PayActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyFun.back(HeepayPlugin.pay(this, getIntent().getStringExtra("paramStr")));
		finish();
	}
}
