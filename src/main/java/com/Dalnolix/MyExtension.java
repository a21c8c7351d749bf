package com.Dalnolix;

import com.adobe.air.AndroidActivityWrapper;
import com.adobe.air.AndroidActivityWrapper.ActivityResultCallback;
import com.adobe.fre.*;

import java.util.Map;

/** The class the AIR runtime loads. */
public class MyExtension implements FREExtension {

	@Override
	public FREContext createContext(String type) {
		final ActivityResultCallback callback = (requestCode, resultCode, data) -> MyFun.activityResult(requestCode);
		AndroidActivityWrapper.GetAndroidActivityWrapper().addActivityResultListener(callback);
		return new FREContext() {

			@Override
			public Map<String, FREFunction> getFunctions() {
				return Map.of("MyFun", new MyFun());
			}

			@Override
			public void dispose() {
				AndroidActivityWrapper.GetAndroidActivityWrapper().removeActivityResultListener(callback);
			}
		};
	}

	@Override
	public void initialize() {
	}

	@Override
	public void dispose() {
	}
}
