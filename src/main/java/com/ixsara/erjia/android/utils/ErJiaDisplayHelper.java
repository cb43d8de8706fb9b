package com.ixsara.erjia.android.utils;

import android.content.Context;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.ixsara.erjia.android.ErJia;

public final class ErJiaDisplayHelper {

    /**
     * Uses the context's current configuration, so width and height swap after rotation.
     */
    public static DisplayMetrics displayMetrics(@NonNull Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int screenWidth(@NonNull Context context) {
        return displayMetrics(context).widthPixels;
    }

    public static int screenHeight(@NonNull Context context) {
        return displayMetrics(context).heightPixels;
    }


    public static int dp2px(float dpValue) {
        return dp2px(ErJia.app(), dpValue);
    }

    /**
     * 将dp值转换为px值，保证尺寸大小不变
     *
     * @param context  {@link Context}
     * @param dpValue  dp值
     * @return int px的值
     */
    public static int dp2px(@NonNull Context context, float dpValue) {
        // Adding 0.5 before the cast rounds positive values to nearest: density 2.75 and 10dp give
        // 27.5 + 0.5 = 28px. Negative input truncates toward zero: -10dp gives -27.
        return (int) (density(context) * dpValue + 0.5);
    }

    public static float px2dp(int pxValue) {
        return px2dp(ErJia.app(), pxValue);
    }

    /**
     * 将px值转换为dp值，保证尺寸大小不变
     *
     * @param context {@link Context}
     * @param pxValue px值
     */
    public static float px2dp(@NonNull Context context, int pxValue) {
        // Rounded to a whole dp before widening to float: 45px at density 2.0 gives 22.5 + 0.5 =
        // 23.0.
        return (int) (pxValue / density(context) + 0.5);
    }

    public static int sp2px(float spValue) {
        return sp2px(ErJia.app(), spValue);
    }

    /**
     * 将sp值转换为px值，保证文字大小不变
     *
     * @param context  {@link Context}
     * @param spValue sp值
     * @return int px值
     */
    public static int sp2px(@NonNull Context context, float spValue) {
        // scaledDensity includes the user's font scale: density 2.0 with scale 1.3 gives 2.6, so
        // 14sp becomes 36.4 + 0.5 = 36px.
        return (int) (scaledDensity(context) * spValue + 0.5);
    }

    public static int px2sp(int pxValue) {
        return px2sp(ErJia.app(), pxValue);
    }

    /**
     * 将px值转换为sp值，保证文字大小不变
     *
     * @param context  {@link Context}
     * @param pxValue px值
     * @return int sp值
     */
    public static int px2sp(@NonNull Context context, int pxValue) {
        // Same rounding as px2dp, but divides by scaledDensity, so the result follows the user's
        // font scale.
        return (int) (pxValue / scaledDensity(context) + 0.5);
    }


    /**
     * 屏幕密度
     *
     * @param context {@link Context}
     * @return float 密度值
     */
    public static float density(@NonNull Context context) {
        // density is dpi divided by 160, e.g. 1.0 at 160 dpi and 3.0 at 480 dpi.
        return context.getResources().getDisplayMetrics().density;
    }


    /**
     * 字体缩放密度
     *
     * @param context {@link Context}
     * @return float 字体缩放密度值
     */
    public static float scaledDensity(@NonNull Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

}
