package com.Dalnolix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.adobe.fre.*;

import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;

/** The AIR host's part: a shown activity and MyExtension's context, whose "MyFun" it calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class Host {
	protected final FREContext context = new MyExtension().createContext(null);
	private final FREFunction function = context.getFunctions().get("MyFun");
	protected Activity activity;

	@Before
	public void show() {
		context.activity = activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void dispose() {
		context.dispose();
	}

	protected Object call(Object... args) {
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
			objects[i] = new FREObject(args[i]);
		FREObject result = function.call(context, objects);
		idle();
		return result == null ? null : result.value;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Waits for the jobs' own threads. */
	protected static boolean await(BooleanSupplier done) {
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			LockSupport.parkNanos(10_000_000);
			idle();
		}
		return done.getAsBoolean();
	}

	protected boolean heard(String prefix) {
		return await(() -> context.events.stream().anyMatch(event -> event.startsWith(prefix)));
	}

	protected Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected <T extends Activity> T run(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
