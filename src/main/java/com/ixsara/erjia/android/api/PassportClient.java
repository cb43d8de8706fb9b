/*
 * Form-encoded POSTs: the first trades a username and password for a ticket string. The second
 * posts a service value to that ticket's path and returns another string.
 */
package com.ixsara.erjia.android.api;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PassportClient {
	@FormUrlEncoded
	@POST("/v1/tickets/")
	@Headers("Accept: application/json")
	Call<String> grantingCasTicket(@Field("username") String username, @Field("password") String password);

	@FormUrlEncoded
	@POST("/v1/tickets/{tgt}")
	@Headers("Accept: application/json")
	Call<String> requestCasServiceTicket(@Path("tgt") String tgt, @Field("service") String service);
}
