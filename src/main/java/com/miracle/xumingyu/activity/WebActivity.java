package com.miracle.xumingyu.activity;

import android.app.Activity;
import android.content.*;
import android.net.Uri;
import android.os.*;
import android.webkit.*;

import com.Dalnolix.MyFun;

/** Without "操作" the page is a WeChat H5 payment, which sends "微信支付" when it closes. */
public class WebActivity extends Activity {
	public static Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WebView web = new WebView(this);
		web.getSettings().setJavaScriptEnabled(true);
		web.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (url.startsWith("http:") || url.startsWith("https:"))
					return false;
				try {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
				} catch (Exception e) {
					MyFun.LogF("无应用打开 " + url);
				}
				return true;
			}
		});
		setContentView(web);
		web.loadUrl(getIntent().getStringExtra("url"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (getIntent().getStringExtra("操作") == null) {
			Message msg = handler.obtainMessage();
			msg.getData().putString("操作", "微信支付");
			handler.sendMessage(msg);
		}
	}
}
