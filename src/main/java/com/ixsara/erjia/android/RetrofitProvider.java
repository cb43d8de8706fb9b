/*
 * Serializable so that a provider instance can be sent in an Intent extra.
 */
package com.ixsara.erjia.android;

import androidx.annotation.NonNull;

import java.io.Serializable;

import retrofit2.Retrofit;

public interface RetrofitProvider extends Serializable {
	@NonNull
	Retrofit provide();
}
