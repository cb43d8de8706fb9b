/*
 * Token interceptor whose header name is fixed when it is constructed.
 */
package com.ixsara.erjia.android.authentication;

import android.text.TextUtils;

import androidx.annotation.NonNull;

public class SimpleOkHttpTokenInterceptor extends AbstractOkHttpTokenInterceptor {

    private String mTokenHeaderName;

    public SimpleOkHttpTokenInterceptor(@NonNull String header) {
        // TextUtils.isEmpty treats null and "" as empty, so both are rejected and headerName never
        // returns an empty name.
        if(TextUtils.isEmpty(header)) {
            throw new IllegalArgumentException("Token http header name can not be empty.");
        }
        mTokenHeaderName = header;
    }

    @Override
    protected String headerName() {
        return mTokenHeaderName;
    }
}
