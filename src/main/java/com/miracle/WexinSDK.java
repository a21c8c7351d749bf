package com.miracle;

import android.app.Activity;
import android.graphics.*;
import android.os.Handler;

import com.Dalnolix.MyFun;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.*;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.*;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;

/** WeChat replies to WXEntryActivity, which answers through handler. */
public class WexinSDK {
	public static Handler handler;
	private final IWXAPI api;

	public WexinSDK(Activity activity, String appId, Handler handler) {
		api = WXAPIFactory.createWXAPI(activity, appId, true);
		api.registerApp(appId);
		WexinSDK.handler = handler;
	}

	/** param: the unified order's JSON. */
	public void pay(String param) throws Exception {
		JSONObject json = new JSONObject(param);
		PayReq req = new PayReq();
		req.appId = json.getString("appid");
		req.partnerId = json.getString("partnerid");
		req.prepayId = json.getString("prepayid");
		req.packageValue = json.getString("package");
		req.nonceStr = json.getString("noncestr");
		req.timeStamp = json.getString("timestamp");
		req.sign = json.getString("sign");
		send(req);
	}

	public void sendShare(String url, String title, String message, String bmpUrl, int scene) {
		new Thread(() -> {
			WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
			msg.title = title;
			msg.description = message;
			share(msg, bmpUrl, scene);
		}).start();
	}

	public void sendShareImg(String bmpUrl, int scene) {
		new Thread(() -> share(new WXMediaMessage(), bmpUrl, scene)).start();
	}

	private void share(WXMediaMessage msg, String bmpUrl, int scene) {
		Bitmap bmp;
		try (InputStream in = new URL(bmpUrl).openStream()) {
			bmp = BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			MyFun.LogF("微信图片读取失败 " + e);
			return;
		}
		if (msg.mediaObject == null)
			msg.mediaObject = new WXImageObject(bmp);
		msg.setThumbImage(Bitmap.createScaledBitmap(bmp, 100, 100 * bmp.getHeight() / bmp.getWidth(), true));
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		req.message = msg;
		req.scene = scene;
		send(req);
	}

	private void send(BaseReq req) {
		if (!api.sendReq(req))
			MyFun.LogF("微信请求失败");
	}
}
