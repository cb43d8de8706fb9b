/*
 * Wraps access to an AppCompat activity's support action bar. apply installs a toolbar as that
 * bar, and the other methods fetch it through obtain before changing the up button's visibility or
 * icon. Calls other than apply fail unless the activity already has a support action bar, either
 * from its theme or from an earlier apply.
 */
package com.ixsara.erjia.android.utils;

import android.graphics.drawable.Drawable;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

public final class ErJiaActionBarHelper {

    /**
     * 设定是否显示返回键
     *
     * @param activity             activity
     * @param displayHomeAsUp      是否显示
     */
    public static void setDisplayHomeAsUpEnabled(@NonNull AppCompatActivity activity, boolean displayHomeAsUp) {
        obtain(activity).setDisplayHomeAsUpEnabled(displayHomeAsUp);
    }

    /**
     * 设定返回按钮图标
     *
     * @param activity
     * @param upResId
     */
    public static void setHomeAsUpIndicator(@NonNull AppCompatActivity activity, @DrawableRes int upResId) {
        obtain(activity).setHomeAsUpIndicator(upResId);
    }

    @NonNull
    public static ActionBar apply(@NonNull final AppCompatActivity activity, @NonNull final Toolbar toolbar) {
        // The toolbar must be installed before obtain runs, or obtain finds no bar and throws.
        activity.setSupportActionBar(toolbar);
        return obtain(activity);
    }

    /**
     * 设定返回按钮图标
     *
     * @param activity
     * @param upIndicator
     */
    public static void setHomeAsUpIndicator(@NonNull AppCompatActivity activity, @NonNull Drawable upIndicator) {
        obtain(activity).setHomeAsUpIndicator(upIndicator);
    }

    @NonNull
    public static ActionBar obtain(@NonNull final AppCompatActivity activity) {
        // Fails fast with IllegalArgumentException instead of returning null, so callers can chain
        // on the result.
        if (activity.getSupportActionBar() == null) {
            throw new IllegalArgumentException(String.format("Activity %s has not action bar.", activity));
        }
        return activity.getSupportActionBar();
    }

}
