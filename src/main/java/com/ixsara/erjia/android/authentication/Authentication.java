/*
 * Stores the sign-in token in shared preferences and launches the sign-in screen. The token
 * methods all use the same preference file and key through the application context from
 * ErJia.app(), so the token interceptor sends whatever token was last written. Builder writes its
 * settings into the one shared AuthenticationSpec before start launches SignInActivity. Creating a
 * new Builder therefore resets the client and token extra that an earlier Builder set.
 */
package com.ixsara.erjia.android.authentication;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.ixsara.erjia.android.ErJia;
import com.ixsara.erjia.android.constant.Constants;
import com.ixsara.erjia.android.utils.ErJiaSpHelper;

import okhttp3.OkHttpClient;

public final class Authentication {

    @Nullable
    public static String getToken() {
        // Returns null when no token has been stored or after removeToken.
        return ErJiaSpHelper.readString(ErJia.app(), Constants.SP_NAME_SIGN, Constants.SP_KEY_SIGN_TOKEN, null);
    }

    /**
     * Package-private, so only code in this package can store a token.
     */
    static void setToken(String token) {
        ErJiaSpHelper.writeString(ErJia.app(), Constants.SP_NAME_SIGN, Constants.SP_KEY_SIGN_TOKEN, token);
    }

    public static boolean hasToken() {
        return getToken() != null;
    }

    public static void removeToken() {
        ErJiaSpHelper.remove(ErJia.app(), Constants.SP_NAME_SIGN, Constants.SP_KEY_SIGN_TOKEN);
    }

    @SuppressWarnings("unused")
    public static final class Builder {

        private Activity mActivity;
        private AuthenticationSpec mAuthenticationSpec;

        public Builder(Activity activity) {
            mActivity = activity;
            // Sets the client back to null and the token extra back to "token". Any listener
            // registered through an earlier Builder stays in place, because reset does not touch
            // it.
            mAuthenticationSpec = AuthenticationSpec.getCleanInstance();
        }

        public Builder httpClient(OkHttpClient httpClient) {
            // Each setter writes straight into the shared spec, so settings made on one Builder
            // are visible to every other one.
            mAuthenticationSpec.mHttpClient = httpClient;
            return this;
        }

        public Builder tokenExtra(String tokenExtra) {
            mAuthenticationSpec.mTokenExtra = tokenExtra;
            return this;
        }

        public Builder activityCreateListener(OnActivityCreateListener listener) {
            mAuthenticationSpec.mOnActivityCreateListener = listener;
            return this;
        }

        /**
         * Opens the sign-in screen; its result (RESULT_OK with the token under the token extra)
         * comes to the activity's onActivityResult with this request code.
         */
        public void start(int requestCode) {
            // The Intent carries no extras; the builder's settings live only in the shared
            // AuthenticationSpec.
            mActivity.startActivityForResult(new Intent(mActivity, SignInActivity.class), requestCode);
        }
    }

    public interface OnActivityCreateListener {
        void onCreate(Activity activity, Bundle savedInstanceState);
    }
}
