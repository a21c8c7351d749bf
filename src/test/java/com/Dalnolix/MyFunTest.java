package com.Dalnolix;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import air.com.miracle.weqi.pack.GetVersionCode;
import air.com.miracle.weqi.wxapi.WXEntryActivity;
import android.Manifest;
import android.app.*;
import android.content.Intent;
import android.content.pm.*;
import android.os.Build;
import android.provider.Settings;
import android.view.*;
import android.webkit.WebView;

import com.adobe.air.AndroidActivityWrapper;
import com.miracle.xumingyu.activity.*;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.awt.image.BufferedImage;
import java.io.*;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.*;

public class MyFunTest extends Host {
	@Test
	public void orientation() {
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		call("orientation");
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
	}

	@Test
	public void os() {
		assertEquals("&m=" + Build.MANUFACTURER + "&os=" + Build.MODEL + "&osversion=" + Build.VERSION.RELEASE, call("os"));
	}

	@Test
	public void cpu() {
		assertEquals(Runtime.getRuntime().availableProcessors(), call("cpu"));
	}

	@Test
	public void dialog() {
		call("dialog", "Hello", "", "OK=1", "");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("大...大佬", shadowOf(dialog).getTitle());
		assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals("[back:1]", context.events.toString());
		call("dialog", "Hi", "", "", "");
		assertEquals("Hi", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	@Test
	public void screenShot() {
		call("screenShot");
		assertTrue(heard("screensuc:"));
		String path = context.events.get(0).substring(10);
		assertTrue(path.endsWith(".png") && new File(path).exists());
	}

	@Test
	public void emptyOrUnknownCommandLogs() {
		call("");
		call("nothing");
		assertEquals("[log:type null, log:type null]", context.events.toString());
	}

	@Test
	public void logFLogAndToast() {
		call("cpu");
		MyFun.LogF("hi");
		MyFun.logT("toast");
		activity.getApplicationInfo().flags = ApplicationInfo.FLAG_DEBUGGABLE;
		MyFun.log("debug");
		activity.getApplicationInfo().flags = 0;
		MyFun.log("release");
		assertEquals("[log:hi]", context.events.toString());
		assertEquals("toast", ShadowToast.getTextOfLatestToast());
		assertEquals("debug", ShadowLog.getLogsForTag("调试打印").stream().map(log -> log.msg).reduce("", String::concat));
	}

	@Test
	public void versionCode() {
		PrintStream stdout = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		GetVersionCode.main(null);
		System.setOut(stdout);
		assertEquals("12.4.0", out.toString().trim());
	}

	@Test
	public void device() {
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
		assertEquals("a1b2", call("device"));
	}

	@Test
	public void memory() {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = 1234;
		shadowOf(activity.getSystemService(ActivityManager.class)).setMemoryInfo(info);
		assertEquals(1234.0, call("memory"));
	}

	@Test
	public void metadata() {
		assertEquals("wx0000000000000000", call("metadata", "wexinid"));
		assertNull(call("metadata", "missing"));
	}

	@Test
	public void pseudoID() {
		Object id = call("pseudoID");
		assertNotNull(id);
		assertEquals(id, call("pseudoID"));
	}

	@Test
	public void sign() {
		shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).signatures =
				new Signature[] { new Signature("01020304") };
		assertEquals("08d6c05a21512a79a1dfeb9d2a8f262f", call("sign"));
	}

	@Test
	public void channel() {
		assertEquals("mrk12", call("channel"));
	}

	@Test
	public void reStart() {
		call("reStart");
		assertEquals(activity.getClass().getName(), started().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void openApp() {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.other";
		info.activityInfo.name = "com.other.Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.other"), info);
		call("openApp", "com.other", "http://localhost/other.apk");
		assertEquals("com.other.Main", started().getComponent().getClassName());
	}

	@Test
	public void updateAsksPermissionThenInstalls() throws Exception {
		File source = File.createTempFile("app", ".apk");
		Files.writeString(source.toPath(), "apk");
		call("update", "com.update", source.toURI().toString());
		assertTrue(await(() -> shadowOf(activity).peekNextStartedActivity() != null));
		assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, started().getAction());
		shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(true);
		AndroidActivityWrapper.GetAndroidActivityWrapper().onActivityResult(MyFun.installCode, 0, null);
		Intent install = started();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals("apk", new String(activity.getContentResolver().openInputStream(install.getData()).readAllBytes()));
	}

	@Test
	public void failedDownloadLogs() {
		call("update", "com.none", "file:/no/such.apk");
		assertTrue(heard("log:下载失败"));
	}

	private static final String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Test
	public void initWithPermissions() {
		shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
		call("init");
		assertTrue(heard("back:inited"));
	}

	@Test
	public void initAsksForPermissions() {
		call("init");
		run(PermissionActivity.class, started()).onRequestPermissionsResult(1, PERMISSIONS, new int[3]);
		assertTrue(heard("back:inited"));
	}

	@Test
	public void openWeb() {
		call("openWeb", "http://localhost/page");
		WebActivity web = run(WebActivity.class, started());
		assertEquals("http://localhost/page", shadowOf((WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
		web.finish();
		idle();
		assertTrue(context.events.isEmpty());
	}

	@Test
	public void wexinH5BlocksPaymentsUntilClosed() {
		call("wexinH5", "http://localhost/pay");
		Intent page = started();
		call("alipay");
		Robolectric.buildActivity(WebActivity.class, page).setup().destroy();
		idle();
		assertEquals("[log:paying, back:]", context.events.toString());
		assertFalse(MyFun.paying);
	}

	@Test
	public void wexin() {
		call("wexin", "{appid:a,partnerid:p,prepayid:i,package:Sign,noncestr:n,timestamp:1,sign:s}");
		assertTrue(heard("log:微信请求失败"));
	}

	private String image() throws Exception {
		File file = File.createTempFile("share", ".png");
		ImageIO.write(new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB), "png", file);
		return file.toURI().toString();
	}

	@Test
	public void wexinShare() throws Exception {
		call("wexinShare", image(), "http://localhost/page", "message", "title", 0);
		assertTrue(heard("log:微信请求失败"));
	}

	@Test
	public void wexinShareIMG() throws Exception {
		call("wexinShareIMG", image(), "", "", "", 1);
		assertTrue(heard("log:微信请求失败"));
	}

	@Test
	public void weChatReplySendsBack() {
		call("wexinShareIMG", "file:/none", "", "", "", 1);
		run(WXEntryActivity.class, new Intent()).onResp(new SendMessageToWX.Resp());
		assertTrue(heard("back:"));
	}

	@Test
	public void alipay() {
		call("alipay", "9.9", "描述", "data", "http://localhost/notify");
		Intent order = started();
		assertEquals("data", order.getStringExtra("后台需要"));
		run(AliPayActivity.class, order);
		assertTrue(heard("back:6001"));
	}

	@Test
	public void heepay() {
		call("heepay", "m", "b", "t");
		Intent bill = started();
		assertEquals("t,m,b,30", bill.getStringExtra("paramStr"));
		run(PayActivity.class, bill);
		assertTrue(heard("back:-1"));
	}
}
