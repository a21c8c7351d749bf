/** Stand-in for the Adobe AIR runtime (the host). */
package com.adobe.fre;

import android.app.Activity;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class FREContext {
	public Activity activity;
	public final List<String> events = new CopyOnWriteArrayList<>();

	public Activity getActivity() {
		return activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		System.out.println("event " + code + ": " + level);
		events.add(code + ":" + level);
	}

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();
}
