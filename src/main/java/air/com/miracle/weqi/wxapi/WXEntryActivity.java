package air.com.miracle.weqi.wxapi;

import android.app.Activity;
import android.os.*;

import com.miracle.WexinSDK;
import com.miracle.xumingyu.util.Util;
import com.tencent.mm.opensdk.modelbase.*;
import com.tencent.mm.opensdk.openapi.*;

/** WeChat's replies to shares and, as WXPayEntryActivity, to payments. */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WXAPIFactory.createWXAPI(this, Util.getMetaData("wexinid", this)).handleIntent(getIntent(), this);
		finish();
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Message msg = WexinSDK.handler.obtainMessage();
		msg.getData().putString("操作", "微信回调");
		WexinSDK.handler.sendMessage(msg);
	}
}
