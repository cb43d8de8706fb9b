/*
 * An Application subclass whose onCreate binds itself to ErJia after platform setup.
 */
package com.ixsara.erjia.android;

import android.annotation.SuppressLint;
import android.app.Application;

@SuppressLint("Registered")
public class ErJiaApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();
		ErJia.bind(this);
	}
}
