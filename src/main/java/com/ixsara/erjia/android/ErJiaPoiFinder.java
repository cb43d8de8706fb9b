/*
 * A fluent builder that launches PoiFinderActivity for a result, putting the RetrofitProvider and
 * theme resource into the Intent. When a fragment is given, startActivityForResult goes through
 * the fragment so the result comes back there. getResult later reads the chosen InterestPoint from
 * the result Intent.
 */
package com.ixsara.erjia.android;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.Fragment;

import com.ixsara.erjia.android.app.poi.PoiFinderActivity;
import com.ixsara.erjia.android.location.InterestPoint;

public class ErJiaPoiFinder {
	public static final String EXTRA_POI = InterestPoint.class.getName();
	public static final String EXTRA_THEME_ID = "theme";
	public static final String EXTRA_RETROFIT_PROVIDER = RetrofitProvider.class.getName();
	private Activity context;
	private Fragment fragment;
	@StyleRes
	private int themeId = R.style.ErJiaAppTheme_PoiFinder;
	/**
	 * Boxed and unset until requestCode() is called; start() unboxes it, so requestCode() must be
	 * called first.
	 */
	private Integer requestCode;
	private RetrofitProvider retrofitProvider;

	public static ErJiaPoiFinder of(Activity context) {
		return new ErJiaPoiFinder(context);
	}

	public static ErJiaPoiFinder of(Fragment fragment) {
		return new ErJiaPoiFinder(fragment);
	}

	/**
	 * Returns null when the intent is null or carries no EXTRA_POI.
	 */
	@Nullable
	public static InterestPoint getResult(@Nullable Intent intent) {
		if (intent != null) {
			return (InterestPoint) intent.getSerializableExtra(EXTRA_POI);
		}
		return null;
	}

	private ErJiaPoiFinder(Activity context) {
		this.context = context;
	}

	private ErJiaPoiFinder(Fragment fragment) {
		this.fragment = fragment;
		// The Intent is later built with this activity, so the fragment must already be attached
		// when the builder is created.
		this.context = fragment.getActivity();
	}

	public ErJiaPoiFinder retrofitProvider(RetrofitProvider retrofitProvider) {
		this.retrofitProvider = retrofitProvider;
		return this;
	}

	public ErJiaPoiFinder theme(@StyleRes int themeId) {
		this.themeId = themeId;
		return this;
	}

	public ErJiaPoiFinder requestCode(int requestCode) {
		this.requestCode = requestCode;
		return this;
	}

	public void start() {
		Intent intent = new Intent(context, PoiFinderActivity.class);
		// The provider is sent as a Serializable extra, so every implementation and the state it
		// holds must be serializable.
		intent.putExtra(EXTRA_RETROFIT_PROVIDER, retrofitProvider);
		intent.putExtra(EXTRA_THEME_ID, themeId);
		if (fragment != null) {
			fragment.startActivityForResult(intent, requestCode);
		} else {
			context.startActivityForResult(intent, requestCode);
		}
	}
}
