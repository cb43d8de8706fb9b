/*
 * Process-wide static access point: bind() keeps the Application in a weak reference, creates the
 * Handler, and builds the configuration, adding any resources named by a PropertySource annotation
 * on the Application subclass. It then posts the tasks that whenAppRun queued before binding. The
 * other helpers read that state, so bind() must come first: applicationContext() throws before it,
 * and runOnUiThread off the main thread needs the handler it sets. Resource, toast and dp helpers
 * use the stored context, config* methods parse configuration strings, and sp* methods delegate to
 * ErJiaSpHelper under one store name.
 */
package com.ixsara.erjia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;

import com.ixsara.erjia.android.authentication.Authentication;
import com.ixsara.erjia.android.configuration.ApplicationConfiguration;
import com.ixsara.erjia.android.configuration.annotation.PropertySource;
import com.ixsara.erjia.android.exception.ErJiaContextIsNotInitializeException;
import com.ixsara.erjia.android.utils.ErJiaSpHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class ErJia {
	public static Handler handler;
	/**
	 * Weak, so this static does not hold the Application strongly; get() can return null once the
	 * referent is cleared.
	 */
	private static WeakReference<Context> contextWeakReference;
	public static ApplicationConfiguration configuration;

	/**
	 * Only the first call stores the context, but every call replaces the handler and
	 * configuration and reads the annotation resources again.
	 */
	public static synchronized void bind(Application application) {
		if (contextWeakReference == null) {
			contextWeakReference = new WeakReference<>(application);
		}
		// new Handler() attaches to the calling thread's Looper, so bind must run on a thread that
		// has one; ErJiaApp calls it from onCreate on the main thread.
		handler = new Handler();
		configuration = ApplicationConfiguration.from(application);
		Class<?> clazz = application.getClass();
		PropertySource propertySource = clazz.getAnnotation(PropertySource.class);
		if (propertySource != null) {
			String[] resources = propertySource.value();
			// isNotEmpty is false for both a null and a zero-length array, so an annotation with
			// no values adds nothing.
			if (ArrayUtils.isNotEmpty(resources)) {
				for (String resource : resources) {
					configuration.read(resource);
				}
			}
		}
		Runnable runnable;
		// Drained in FIFO order. Tasks are posted rather than run inline, so they run after bind
		// returns, in the order they were queued.
		while ((runnable = waitingTask.poll()) != null) {
			handler.post(runnable);
		}
	}

	/**
	 * Throws if bind() never ran; after that it returns the Application, or null if the weak
	 * reference has been cleared.
	 */
	public static Context applicationContext() {
		if (contextWeakReference == null) {
			throw new ErJiaContextIsNotInitializeException();
		}
		return contextWeakReference.get();
	}

	public static Application app() {
		return (Application) applicationContext();
	}

	public static Resources resources() {
		return app().getResources();
	}

	public static Authentication.Builder authFrom(Activity context) {
		return new Authentication.Builder(context);
	}

	/**
	 * Compares Looper identities; myLooper() is null on a thread without a looper, which counts as
	 * not main.
	 */
	public static boolean isMainThread() {
		return Looper.getMainLooper() == Looper.myLooper();
	}

	/**
	 * Runs synchronously when already on the main thread; otherwise posts to the handler, so
	 * bind() must have been called.
	 */
	public static void runOnUiThread(Runnable runnable) {
		if (isMainThread()) {
			runnable.run();
		} else {
			handler.post(runnable);
		}
	}

	/**
	 * Only bind and whenAppRun touch this queue, and both are synchronized on the class, so the
	 * LinkedList needs no other guard.
	 */
	private static Queue<Runnable> waitingTask = new LinkedList<>();

	/**
	 * The check and the add happen under the class lock, which bind() holds too, so a task is
	 * either queued before bind drains the queue or posted through the handler that bind set.
	 */
	public static synchronized void whenAppRun(Runnable runnable) {
		// Queue the task until bind() has been called
		if (contextWeakReference != null && applicationContext() != null) {
			runOnUiThread(runnable);
		} else {
			waitingTask.add(runnable);
		}
	}

	/**
	 * Shows a short toast with the application context; off the main thread the call is posted, so
	 * it returns before the toast appears.
	 */
	public static void toast(final String text) {
		if (isMainThread()) {
			Toast.makeText(applicationContext(), text, Toast.LENGTH_SHORT).show();
		} else {
			runOnUiThread(() -> Toast.makeText(applicationContext(), text, Toast.LENGTH_SHORT).show());
		}
	}

	public static void toast(@StringRes int resId) {
		toast(resourceString(resId));
	}

	/**
	 * Multiplies dp by display density without rounding, e.g. 16 dp at density 2.75 gives 44.0.
	 */
	public static float px(int dp) {
		return applicationContext().getResources().getDisplayMetrics().density * dp;
	}

	public static String resourceString(@StringRes int resId) {
		return applicationContext().getString(resId);
	}

	public static String resourceString(@StringRes int resId, Object... args) {
		return applicationContext().getString(resId, args);
	}

	@ColorInt
	public static int resourceColor(@ColorRes int resId) {
		return applicationContext().getColor(resId);
	}

	public static String configString(String key) {
		return configuration.get(key);
	}

	/**
	 * A null value gives null. createInteger uses Integer.decode, so "0x1F" gives 31 and "010"
	 * gives 8, and malformed text throws NumberFormatException.
	 */
	public static Integer configInteger(String key) {
		return NumberUtils.createInteger(configString(key));
	}

	/**
	 * Only "true", in any letter case, gives TRUE; null or any other text gives FALSE without
	 * throwing.
	 */
	public static Boolean configBoolean(String key) {
		return Boolean.valueOf(configString(key));
	}

	/**
	 * Throws IllegalArgumentException for text not in UUID form and NullPointerException for a
	 * null value.
	 */
	public static UUID configUuid(String key) {
		return UUID.fromString(configString(key));
	}

	/**
	 * Every sp* method passes ErJiaApp's class name as the store name, so all of them share one
	 * set of keys whatever class calls them.
	 */
	public static String spString(String key) {
		return ErJiaSpHelper.readString(app(), ErJiaApp.class.getName(), key, null);
	}

	public static void spString(String key, String value) {
		ErJiaSpHelper.writeString(app(), ErJiaApp.class.getName(), key, value);
	}

	public static Boolean spBoolean(String key) {
		return ErJiaSpHelper.readBoolean(app(), ErJiaApp.class.getName(), key, false);
	}

	public static void spBoolean(String key, boolean value) {
		ErJiaSpHelper.writeBoolean(app(), ErJiaApp.class.getName(), key, value);
	}

	public static void spIntWrite(String key, int value) {
		ErJiaSpHelper.writeInteger(app(), ErJiaApp.class.getName(), key, value);
	}

	public static Integer spIntRead(String key, int value) {
		return ErJiaSpHelper.readInteger(app(), ErJiaApp.class.getName(), key, value);
	}

	public static Float spFloatRead(String key, float value) {
		return ErJiaSpHelper.readFloat(app(), ErJiaApp.class.getName(), key, value);
	}

	public static void spFloatWrite(String key, float value) {
		ErJiaSpHelper.writeFloat(app(), ErJiaApp.class.getName(), key, value);
	}

	public static Long spLongRead(String key, long value) {
		return ErJiaSpHelper.readLong(app(), ErJiaApp.class.getName(), key, value);
	}

	public static void spLongWrite(String key, long value) {
		ErJiaSpHelper.writeLong(app(), ErJiaApp.class.getName(), key, value);
	}

	public static <T> void spObject(String key, T object) {
		ErJiaSpHelper.writeObject(app(), ErJiaApp.class.getName(), key, object);
	}

	public static <T> T spObject(String key, Class<T> clazz) {
		return ErJiaSpHelper.readObject(app(), ErJiaApp.class.getName(), key, clazz);
	}
}
