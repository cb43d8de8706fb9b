/*
 * Resolves colors, drawables and bitmaps through the app-wide objects exposed by ErJia, so callers
 * need no Context of their own.
 */
package com.ixsara.erjia.android.utils;

import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.ixsara.erjia.android.ErJia;

/**
 * 针对部分场景下 无法直接获取 {@link android.content.Context} 而进行提供该类.
 * 针对资源等，在不需要解析资源的情况，并不需要使用该类.
 */
public final class ErJiaContextHelper {

    /**
     * 得到指定颜色
     *
     * @param colorResId 颜色资源id
     * @return 返回颜色
     */
    @ColorInt
    public static int color(@ColorRes int colorResId) {
        return ErJia.resourceColor(colorResId);
    }

    public static Drawable drawable(@DrawableRes int drawableResId) {
        return ContextCompat.getDrawable(ErJia.app(), drawableResId);
    }

    public static BitmapDrawable newBitmapDrawable(@DrawableRes int bitmapResId) {
        // Decodes a new bitmap on every call. BitmapFactory returns null for resources it cannot
        // decode as a bitmap, such as vector or XML drawables, and that leaves the drawable empty.
        return new BitmapDrawable(ErJia.resources(), BitmapFactory.decodeResource(ErJia.resources(), bitmapResId));
    }

}
