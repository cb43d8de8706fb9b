/*
 * Changes the activity window's status bar: icon contrast through the light-status-bar system UI
 * flag, background color, and the bar's height. Light and dark mode add or clear only that flag
 * and keep every other visibility flag on the decor view.
 */
package com.ixsara.erjia.android.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Status Bar 式样
 */
public final class ErJiaStatusBarHelper {

    /**
     * 浅色模式
     *
     * @param activity {@link Activity}
     */
    public static void lightMode(@NonNull final Activity activity) {
        // The light flag asks for dark status bar icons, suited to a light background.
        ErJiaWindowHelper.changeSystemUiVisibilityRetainFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 深色模式
     *
     * @param activity {@link Activity}
     */
    public static void darkMode(@NonNull final Activity activity) {
        ErJiaWindowHelper.removeSystemUiVisibilityRetainFlag(activity, View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int height(@NonNull final Context context) {
        return QMUIStatusBarHelper.getStatusbarHeight(context);
    }

    public static void color(@NonNull final Activity activity, @ColorInt int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void colorRes(@NonNull final Activity activity, @ColorRes int colorResId) {
        // The color resource is resolved with the activity's own theme before it is applied.
        color(activity, activity.getColor(colorResId));
    }

    public static void colorTransparent(@NonNull final Activity activity) {
        color(activity, Color.TRANSPARENT);
    }

}
