/*
 * Runs sign-in as chained asynchronous Retrofit calls, where each step's callback enqueues the
 * next, and all callbacks run on the main thread. Settings come from the shared AuthenticationSpec
 * singleton: the HTTP client, the token extra name and the create listener. The two service URLs
 * come from the app's meta-data, with built-in defaults. A transport failure at any step is
 * toasted by AbstractRetrofitCallback, and a non-2xx reply is toasted with its reason phrase and
 * ends the chain. The screen finishes only when the login body is ok.
 */
package com.ixsara.erjia.android.authentication;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ixsara.erjia.android.R;
import com.ixsara.erjia.android.api.PassportClient;
import com.ixsara.erjia.android.api.WebServiceClient;
import com.ixsara.erjia.android.constant.Constants;
import com.ixsara.erjia.android.constant.MetaData;
import com.ixsara.erjia.android.rest.ErJiaRestResponse;
import com.ixsara.erjia.android.ui.AppCompatActivitySupport;
import com.ixsara.erjia.android.ws.AbstractRetrofitCallback;

import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 登录页面. Opened by {@link Authentication.Builder#start}: the CAS server grants a ticket for the
 * user name and password, then a service ticket for the web service, which logs in with it and
 * gives the token. The token is stored and handed back under the spec's token extra.
 */
public class SignInActivity extends AppCompatActivitySupport {

    private EditText mUserName;
    private EditText mPassword;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_erjia_sign_in);
        mUserName = findViewById(R.id.userName);
        mPassword = findViewById(R.id.password);
        findViewById(R.id.signIn).setOnClickListener(view -> signIn());
        // The listener is read from the singleton at creation time and runs after the views are
        // wired, so it can reach them.
        Authentication.OnActivityCreateListener listener = AuthenticationSpec.getInstance().mOnActivityCreateListener;
        if (listener != null) {
            listener.onCreate(this, savedInstanceState);
        }
    }

    private void signIn() {
        String userName = mUserName.getText().toString();
        String password = mPassword.getText().toString();
        // isEmpty checks only null or zero length, so a field holding just spaces still goes on to
        // the server.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            toast(getText(R.string.erjia_sign_in_empty));
            return;
        }
        // Without a client in the spec, a fresh default OkHttpClient is made for this attempt, and
        // both services share it.
        OkHttpClient httpClient = AuthenticationSpec.getInstance().mHttpClient;
        if (httpClient == null) {
            httpClient = new OkHttpClient();
        }
        // The web-service URL is kept in a variable because it serves twice: as the login
        // service's base URL and as the service the CAS ticket is requested for.
        String webServiceUrl = getStringMetaData(MetaData.KEY_SIGN_WEB_SERVICE_URL, Constants.API_BASE_URL_WS);
        PassportClient passport = retrofit(getStringMetaData(MetaData.KEY_SIGN_CAS_SERVER_URL,
                Constants.API_BASE_URL_PASSPORT), httpClient).create(PassportClient.class);
        WebServiceClient webService = retrofit(webServiceUrl, httpClient).create(WebServiceClient.class);

        // Nesting fixes the order: the service-ticket request starts only after the granting
        // ticket arrives, and the login only after the service ticket. Each tap starts its own
        // chain.
        passport.grantingCasTicket(userName, password).enqueue(new TicketCallback() {
            @Override
            void onTicket(String grantingTicket) {
                passport.requestCasServiceTicket(grantingTicket, webServiceUrl).enqueue(new TicketCallback() {
                    @Override
                    void onTicket(String serviceTicket) {
                        webService.login(serviceTicket).enqueue(new LoginCallback());
                    }
                });
            }
        });
    }

    private Retrofit retrofit(String baseUrl, OkHttpClient httpClient) {
        // Callbacks run on the main thread, as the screen's views need.
        return new Retrofit.Builder().baseUrl(baseUrl).client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(ContextCompat.getMainExecutor(this))
                .build();
    }

    private void toast(CharSequence text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes this activity as the context, so transport failures toast on this screen.
     */
    private abstract class TicketCallback extends AbstractRetrofitCallback<String> {

        TicketCallback() {
            super(SignInActivity.this);
        }

        @Override
        public void onResponse(@NonNull Call<String> call, @NonNull Response<String> response) {
            // Only 2xx replies go on to the next step; any other reply shows its HTTP reason
            // phrase, for example Unauthorized for a 401, and the chain stops.
            if (response.isSuccessful()) {
                onTicket(response.body());
            } else {
                toast(response.message());
            }
        }

        abstract void onTicket(String ticket);
    }

    /**
     * The base class routes login replies by status; both of its paths can end in showError, so
     * the screen stays open on any reply that is not an ok body.
     */
    private class LoginCallback extends AbstractOkHttpAuthenticationCallback<String, ErJiaRestResponse<String>> {

        LoginCallback() {
            super(SignInActivity.this);
        }

        @Override
        protected void onResponseNeedLogin(@NonNull Call<ErJiaRestResponse<String>> call, @NonNull Response<ErJiaRestResponse<String>> response) {
            showError(response);
        }

        @Override
        protected void onResponseNeedNotLogin(@NonNull Call<ErJiaRestResponse<String>> call, @NonNull Response<ErJiaRestResponse<String>> response) {
            ErJiaRestResponse<String> body = response.body();
            // Only a non-null, ok body counts; the token is stored through Authentication and also
            // returned in the result under the spec's extra name.
            if (body != null && body.isOk()) {
                Authentication.setToken(body.getEntity());
                setResult(RESULT_OK, new Intent().putExtra(AuthenticationSpec.getInstance().mTokenExtra, body.getEntity()));
                finish();
            } else {
                showError(response);
            }
        }

        /**
         * Prefers the body's error message and falls back to the HTTP reason phrase when there is
         * no body or no error object.
         */
        private void showError(Response<ErJiaRestResponse<String>> response) {
            ErJiaRestResponse<String> body = response.body();
            toast(body != null && body.getError() != null ? body.getError().getMessage() : response.message());
        }
    }
}
