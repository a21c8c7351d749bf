/*
 * Implements an AIR native extension function that dispatches on the string in args[0] and either
 * returns a value to ActionScript directly or starts an activity, thread or SDK call whose result
 * arrives later as a status event ("back", "log", "screensuc" or "screenfail"). The static
 * mcontext is replaced on every call and is read by the static helpers, so those helpers depend on
 * call having run first. The static handler is shared with OpenApp, WebActivity,
 * PermissionActivity and WexinSDK, and turns their messages into back events or a remembered
 * package name. The paying flag blocks the pay cases until back clears it.
 */
package com.Dalnolix;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.miracle.WexinSDK;
import com.miracle.xumingyu.activity.PermissionActivity;
import com.miracle.xumingyu.activity.WebActivity;
import com.miracle.xumingyu.util.AppInfoUtils;
import com.miracle.xumingyu.util.CheckVersion;
import com.miracle.xumingyu.util.OpenApp;
import com.miracle.xumingyu.util.UniqueIdentifier;
import com.miracle.xumingyu.util.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MyFun implements FREFunction {
	/**
	 * LogF and back check this for null; log, logT and installPackage dereference it directly, so
	 * they need a prior call.
	 */
	private static FREContext mcontext;

	/**
	 * Bundle.getInt returns 0 when "result" is missing, so such messages fall to default; 3 stores
	 * a package name that installPackage uses later.
	 */
	static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			Bundle bundle = msg.getData();
			int result = bundle.getInt("result");
			switch (result) {
			case 3:
				String packageName = bundle.getString("packageName");
				openPackage = packageName;
				break;
			case 4:
				packageName = bundle.getString("packageName");
				break;
			default:
				// Any non-empty operation value ends the case here and its "back" string is
				// ignored; only the two listed values report, with an empty message.
				String op = bundle.getString("操作");
				if (!TextUtils.isEmpty(op)) {
					if (op.equals("微信回调")) {
						back("");
					} else if (op.equals("微信支付")) {
						back("");
					}
					break;
				}
				String back = bundle.getString("back");
				if (!TextUtils.isEmpty(back))
					back(back);
				break;
			}
		}

	};

	/**
	 * Set only by the "wexinH5" case and cleared by every back call; while true, the four pay
	 * cases only log "paying".
	 */
	public static Boolean paying = false;

	/**
	 * Created lazily by initWexin and reused for later calls on this instance.
	 */
	private WexinSDK wx;

	/**
	 * activityResult runs installPackage only for this request code.
	 */
	public static int installCode = 10086;
	/**
	 * The three permissions checked in permissionRequest and handed to PermissionActivity when any
	 * is missing.
	 */
	@SuppressLint("InlinedApi")
	private static final String[] DANGEROUS_PERMISSION = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE };

	@Override
	public FREObject call(FREContext context, FREObject[] args) {

		// Stored before any argument is read, so a call that fails later still leaves the context
		// set for the static helpers.
		mcontext = context;
		try {
			// Later cases read args by position; too few args throw, the catch below prints it,
			// and the call returns null.
			String type = args[0].getAsString();
			if (type == null || "".equals(type)) {
				LogF("type null");
				return null;
			}

			switch(type){
			case "orientation":
				
				// Only a fixed landscape or portrait lock is widened to its sensor variant so the
				// screen can flip 180 degrees; other orientations are untouched.
				if (context.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
					context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);//横向
				} else if (context.getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
					context.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);//竖向
					
				}
				
			break;
			case "alipay":
				if (paying) {
					LogF("paying");
					break;
				}

				String 价格 = args[1].getAsString();
				String 描述 = args[2].getAsString();
				String 后台需要 = args[3].getAsString();
				String 回调地址 = args[4].getAsString();

				Intent intent = new Intent();
				intent.setClass(context.getActivity(), AliPayActivity.class);
				intent.putExtra("价格", 价格);
				intent.putExtra("描述", 描述);
				intent.putExtra("后台需要", 后台需要);
				intent.putExtra("回调地址", 回调地址);

				context.getActivity().startActivity(intent);
				break;
			case "device":
				String device = UniqueIdentifier.uniqueId(mcontext.getActivity());
				return FREObject.newObject(device);
			case "dialog":
				String message = args[1].getAsString();
				String title = "大...大佬";
				String[] code_p = null;
				String[] code_n = null;
				// Empty args keep the default title and no buttons; button args take "label=code",
				// so "OK=yes" shows "OK" and sends "yes" to back, while "OK" alone sends "OK".
				if (!args[2].getAsString().equals(""))
					title = args[2].getAsString();
				if (!args[3].getAsString().equals(""))
					code_p = args[3].getAsString().split("=");
				if (!args[4].getAsString().equals(""))
					code_n = args[4].getAsString().split("=");

				final String code_Positive = code_p == null ? "" : (code_p.length > 1 ? code_p[1] : code_p[0]);
				// The negative code is null when absent so that button is skipped; the positive
				// button is always added, with an empty label and code when none was given.
				final String code_Negative = code_n == null ? null : (code_n.length > 1 ? code_n[1] : code_n[0]);
				AlertDialog.Builder builder = new AlertDialog.Builder(mcontext.getActivity());
				Drawable icon = Util.getIcon(mcontext.getActivity());
				builder.setIcon(icon);

				builder.setTitle(title);
				builder.setMessage(message);
				if (!TextUtils.isEmpty(code_Negative))
					builder.setNegativeButton(code_n[0], new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							back(code_Negative);
						}
					});

				builder.setPositiveButton(code_p == null ? "" : code_p[0], new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						back(code_Positive);
					}
				});

				builder.show();
				break;
			case "openApp":
				String packageName = args[1].getAsString();
				String url = args[2].getAsString();
				// Built with the shared handler so a result-3 message can record the package for
				// installPackage.
				OpenApp oa = new OpenApp(context.getActivity(), handler);
				oa.open(packageName, url);
				break;
			case "openWeb":
				// Assigned to the static field before the activity starts so its messages reach
				// this handler; this case also passes operation "1", which "wexinH5" does not.
				WebActivity.handler = handler;
				url = args[1].getAsString();
				intent = new Intent();
				intent.setClass(context.getActivity(), WebActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("操作", "1");
				context.getActivity().startActivity(intent);
				break;
			case "heepay":
				if (paying) {
					LogF("paying");
					break;
				}
				String 商户id = args[1].getAsString();
				String BillNo = args[2].getAsString();
				String tokenId = args[3].getAsString();

				// Joined as tokenId, merchant id, bill number and the constant 30, e.g.
				// "t,m,b,30", in that order.
				String paramStr = tokenId + "," + 商户id + "," + BillNo + "," + 30;
				intent = new Intent();
				intent.setClass(context.getActivity(), PayActivity.class);
				intent.putExtra("paramStr", paramStr);
				context.getActivity().startActivity(intent);
				break;
			case "memory":
				return FREObject.newObject(Util.getAvailMemory(mcontext.getActivity()));
			case "update":
				packageName = args[1].getAsString();
				url = args[2].getAsString();
				oa = new OpenApp(context.getActivity(), handler);
				oa.installAPK(packageName, url);
				break;
			case "metadata":
				String key = args[1].getAsString();
				return FREObject.newObject(Util.getMetaData(key, mcontext.getActivity()));
			case "screenShot":
				// Defaults to 100 when only the type arg is passed.
				int temp = 100;
				if (args.length > 1)
					temp = args[1].getAsInt();
				final int quality = temp;
				// Work happens off the calling thread; success sends "screensuc" with the file
				// path, any exception deletes the file and sends "screenfail" with its message.
				new Thread() {

					public void run() {
						super.run();
						View view = context.getActivity().getWindow().getDecorView();
						view.setDrawingCacheEnabled(true);
						Bitmap bitmap = view.getDrawingCache();
						File file = new File(Environment.getExternalStorageDirectory(),
								System.currentTimeMillis() + ".png");
						try (FileOutputStream fos = new FileOutputStream(file)) {
							bitmap.compress(Bitmap.CompressFormat.PNG, quality, fos);
							fos.flush();
							fos.close();
							// A zero-length file counts as failure so the catch deletes it.
							if (file.length() == 0)
								throw new IOException("empty file");
							context.dispatchStatusEventAsync("screensuc", file.getPath());
							bitmap.recycle();
							view.setDrawingCacheEnabled(false);
						} catch (Exception e) {
							e.printStackTrace();
							view.setDrawingCacheEnabled(false);
							file.delete();
							context.dispatchStatusEventAsync("screenfail", e.getMessage());
						}

					}
				}.start();
				break;
			case "pseudoID":
				return FREObject.newObject(UniqueIdentifier.getPseudoID());
			case "os":
				// Gives a query-string fragment, e.g. "&m=Maker&os=Model&osversion=9".
				return FREObject.newObject("&m=" + Build.MANUFACTURER 
						+ "&os=" + Build.MODEL + "&osversion=" + Build.VERSION.RELEASE);
			case "cpu":
				return FREObject.newObject(Runtime.getRuntime().availableProcessors());
			case "init":
				// With only the type arg these defaults are used; otherwise args 1 to 5 must all
				// be present.
				Boolean needToSetting = true;
				String title_p = null;
				String message_p = null;
				String btn_n = null;
				String btn_p = null;
				if (args.length > 1) {
					needToSetting = args[1].getAsBool();
					title_p = args[2].getAsString();
					message_p = args[3].getAsString();
					btn_n = args[4].getAsString();
					btn_p = args[5].getAsString();
				}

				permissionRequest(needToSetting, title_p, message_p, btn_n, btn_p);
				break;
			case "sign":
				return FREObject.newObject(AppInfoUtils.getSign(mcontext.getActivity(), mcontext.getActivity().getPackageName()));
			case "wexin":
				if (paying) {
					LogF("paying");
					break;
				}
				if (!initWexin())
					break;

				String paramWX = args[1].getAsString();

				wx.pay(paramWX);

				break;
			case "channel":
				String channel = Util.getMetaData( "channel", mcontext.getActivity());
				// For "mrk" the major version is appended: versionName "12.4.0" gives "mrk12"; the
				// version name needs a dot.
				if (channel.equals("mrk")) {
					String versionName = Util.getVersionName(mcontext.getActivity());
					channel += versionName.substring(0, versionName.indexOf("."));
				}
				return FREObject.newObject(channel);
			case "wexinShare":
				String bmp_url_s = args[1].getAsString();
				String url_s = args[2].getAsString();
				String message_s = args[3].getAsString();
				String title_s = args[4].getAsString();
				// The caller passes message before title, but sendShare takes title before
				// message.
				int scene_s = args[5].getAsInt();

				if (!initWexin())
					break;
				wx.sendShare(url_s, title_s, message_s, bmp_url_s, scene_s);

				break;
			case "reStart":
				Util.restartApp(mcontext.getActivity());
				break;
			case "wexinH5":
				if (paying) {
					LogF("paying");
					break;
				}
				// The only case that sets the flag; it stays set until a back call arrives.
				paying = true;
				WebActivity.handler = handler;
				url_s = args[1].getAsString();
				intent = new Intent();
				intent.setClass(context.getActivity(), WebActivity.class);
				intent.putExtra("url", url_s);

				context.getActivity().startActivity(intent);
				break;
			case "wexinShareIMG":
				bmp_url_s = args[1].getAsString();
				// The scene is read from args[5] while args 2 to 4 are skipped, so callers still
				// pass six args.
				scene_s = args[5].getAsInt();

				if (!initWexin())
					break;
				wx.sendShareImg(bmp_url_s, scene_s);

				break;
			default:
				LogF("type null");
				break;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		// Cases without a return value yield null; their outcomes arrive later as status events.
		return null;
	}

	/**
	 * Reads the app id from the "wexinid" meta-data once; when it is null it logs and returns
	 * false, and callers skip their action.
	 */
	private Boolean initWexin() {
		if (wx != null)
			return true;

		String APP_ID = Util.getMetaData( "wexinid", mcontext.getActivity());
		if (APP_ID == null) {
			LogF("无wexinid");
			return false;
		}
		wx = new WexinSDK(mcontext.getActivity(), APP_ID, handler);

		return true;
	}

	/**
	 * Writes to logcat and, once a context exists, also sends a "log" event to ActionScript.
	 */
	public static void LogF(String message) {
		Log.v("MyFun LOG：", message);
		if (mcontext != null)
			mcontext.dispatchStatusEventAsync("log", message);
	}

	public static void log(String message) {

		CheckVersion.调试打印(message, mcontext.getActivity());
		
	}
	
	public static void logT(String message) {

		Toast.makeText(mcontext.getActivity(), message, Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Clears paying before dispatching, so each reported result unlocks the pay cases.
	 */
	public static void back(String message) {
		paying = false;
		if (mcontext != null)
			mcontext.dispatchStatusEventAsync("back", message);
	}

	private static String openPackage;

	/**
	 * openPackage is cleared only when installAPP reports success, so a failed attempt is retried
	 * on the next install-code result.
	 */
	private static void installPackage() {
		if (TextUtils.isEmpty(openPackage))
			return;
		Boolean isInstall = OpenApp.installAPP(openPackage, mcontext.getActivity());
		if (isInstall) {
			openPackage = null;
		}

	}

	public static void activityResult(int requestCode) {
		if (requestCode == installCode) {
			installPackage();
		}
	}


	/**
	 * Both the app's target SDK and the device must be at API 23 or higher to ask at runtime;
	 * otherwise, or when all three are granted, "inited" is reported at once, else
	 * PermissionActivity starts with request code 4 and the shared handler.
	 */
	private void permissionRequest(Boolean needToSetting, String title_p, String message_p, String btn_n, String btn_p) {
		int sdkVer = mcontext.getActivity().getApplicationInfo().targetSdkVersion;
		// android 6.0才需要动态获取权限
		if (sdkVer >= 23 && Build.VERSION.SDK_INT >= 23) { // android 6.0及以上
			boolean hasPermissionPhoneState = ActivityCompat.checkSelfPermission(mcontext.getActivity(),
					Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
			boolean hasPermissionRead = ActivityCompat.checkSelfPermission(mcontext.getActivity(),
					Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			boolean hasPermissionWrite = ActivityCompat.checkSelfPermission(mcontext.getActivity(),
					Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
			if (!hasPermissionPhoneState || !hasPermissionRead || !hasPermissionWrite) { // 没有权限，则申请权限。
				Intent intent = new Intent();
				intent.setClass(mcontext.getActivity(), PermissionActivity.class);
				
				intent.putExtra("neenToSettingPermisson",needToSetting);	
				intent.putExtra("key_title",title_p);
				intent.putExtra("message",message_p);
				intent.putExtra("key_negative_btn",btn_n);	
				intent.putExtra("key_positive_btn",btn_p);	
				intent.putExtra("key_permission_array",DANGEROUS_PERMISSION);
				PermissionActivity.handler = handler;
				mcontext.getActivity().startActivityForResult(intent,4);

			} else { // 已经全部拥有权限，则直接执行操作。
				back("inited");
			}
		} else { // android 6.0以下。直接执行

			back("inited");
		}

	}
	
	

}
