/*
 * Holds sign-in settings in one process-wide instance that Authentication.Builder writes and that
 * package code reads through getInstance. getCleanInstance resets that same object instead of
 * creating a new one.
 */
package com.ixsara.erjia.android.authentication;

import okhttp3.OkHttpClient;

final class AuthenticationSpec {
    private static AuthenticationSpec mInstance = new AuthenticationSpec();

    static AuthenticationSpec getInstance() {
        return mInstance;
    }

    static AuthenticationSpec getCleanInstance() {
        mInstance.reset();
        return mInstance;
    }

    private void reset() {
        mHttpClient = null;
        // The listener field is left as it was.
        mTokenExtra = "token";
    }

    OkHttpClient mHttpClient;
    String mTokenExtra;
    Authentication.OnActivityCreateListener mOnActivityCreateListener;
}
