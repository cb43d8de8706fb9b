/*
 * OkHttp interceptor that adds the stored sign-in token to each outgoing request, under a header
 * whose name subclasses supply through headerName. When no token is stored, the original request
 * goes on unchanged.
 */
package com.ixsara.erjia.android.authentication;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public abstract class AbstractOkHttpTokenInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request;
        String token = Authentication.getToken();
        if(token != null) {
            Request originRequest = chain.request();
            Request.Builder builder = originRequest.newBuilder();
            // header() replaces any value already present under this name instead of adding a
            // second one.
            builder.header(headerName(), token);
            request = builder.build();
        } else {
            request = chain.request();
        }
        return chain.proceed(request);
    }

    protected abstract String headerName();
}
