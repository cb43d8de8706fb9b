/*
 * Sends a ticket as a query parameter to the login endpoint and returns a wrapped string result.
 */
package com.ixsara.erjia.android.api;

import com.ixsara.erjia.android.rest.ErJiaRestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WebServiceClient {
	@GET("/user/login.api")
	Call<ErJiaRestResponse<String>> login(@Query("ticket") String ticket);
}
