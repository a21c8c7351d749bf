/** Stand-in for the Adobe AIR runtime (the host). */
package com.adobe.air;

import android.content.Intent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AndroidActivityWrapper {
	private static final AndroidActivityWrapper wrapper = new AndroidActivityWrapper();
	private final List<ActivityResultCallback> listeners = new CopyOnWriteArrayList<>();

	public interface ActivityResultCallback {
		void onActivityResult(int requestCode, int resultCode, Intent data);
	}

	public static AndroidActivityWrapper GetAndroidActivityWrapper() {
		return wrapper;
	}

	public void addActivityResultListener(ActivityResultCallback listener) {
		listeners.add(listener);
	}

	public void removeActivityResultListener(ActivityResultCallback listener) {
		listeners.remove(listener);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		listeners.forEach(listener -> listener.onActivityResult(requestCode, resultCode, data));
	}
}
