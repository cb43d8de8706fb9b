/*
 * Routes each Retrofit response to one of two abstract hooks, depending on whether the server
 * reported that a login is needed. onResponse reads the status from the parsed body. A status of 1
 * goes to onResponseNeedLogin and stops there. Any other status goes to onResponseNeedNotLogin,
 * and so does a response with no body.
 */
package com.ixsara.erjia.android.authentication;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixsara.erjia.android.ws.AbstractRetrofitCallback;
import com.ixsara.erjia.android.ws.WsResponse;

import retrofit2.Call;
import retrofit2.Response;

public abstract class AbstractOkHttpAuthenticationCallback<V, T extends WsResponse<V>> extends AbstractRetrofitCallback<T> {

    protected AbstractOkHttpAuthenticationCallback() {
        super();
    }

    protected AbstractOkHttpAuthenticationCallback(Context context) {
        super(context);
    }

    @Override
    public void onResponse(@NonNull Call<T> call, @NonNull Response<T> response) {
        // A null body, which Retrofit gives for an unsuccessful HTTP code, skips the status check
        // and goes straight to the no-login hook.
        if(response.body() != null) {
            int status = response.body().getStatus();
            // status 1: login required, and only onResponseNeedLogin runs
            if(status == 1) {
                onResponseNeedLogin(call, response);
                return;
            }
        }
        onResponseNeedNotLogin(call, response);
    }

    protected abstract void onResponseNeedLogin(@NonNull Call<T> call , @NonNull Response<T> response);

    protected abstract void onResponseNeedNotLogin(@NonNull Call<T> call , @NonNull Response<T> response);
}
