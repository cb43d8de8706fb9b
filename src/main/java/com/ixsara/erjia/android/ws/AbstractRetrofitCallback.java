/*
 * Handles only transport failures and leaves onResponse to subclasses. The no-argument form toasts
 * through ErJia's application-wide toast; a given Context toasts directly with that context.
 * Passing null to the one-argument constructor behaves like the no-argument form.
 */
package com.ixsara.erjia.android.ws;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.ixsara.erjia.android.ErJia;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Shows a failed call's message as a toast; subclasses give the response handling.
 */
public abstract class AbstractRetrofitCallback<T> implements Callback<T> {

    private final Context mContext;

    protected AbstractRetrofitCallback() {
        this(null);
    }

    protected AbstractRetrofitCallback(Context context) {
        mContext = context;
    }

    @Override
    public void onFailure(@NonNull Call<T> call, @NonNull Throwable t) {
        if (mContext == null) {
            ErJia.toast(t.getMessage());
        } else {
            Toast.makeText(mContext, t.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }
}
