package com.ixsara.erjia.android.utils;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * Window 辅助
 */
public final class ErJiaWindowHelper {

    /**
     * 操作 SYSTEM_UI_FLAG 保存原有的 FLAG. 进行增加.
     *
     * @param activity    {@link Activity}
     * @param flagSetting 当前需要 Set 的值
     */
    public static void changeSystemUiVisibilityRetainFlag(@NonNull final Activity activity, int flagSetting) {
        changeSystemUiVisibilityRetainFlag(activity.getWindow(), flagSetting);
    }

    /**
     * 操作 SYSTEM_UI_FLAG 保存原有的 FLAG. 进行增加.
     *
     * @param window      {@link Activity#getWindow()}
     * @param flagSetting 当前需要 Set 的值
     */
    public static void changeSystemUiVisibilityRetainFlag(@NonNull final Window window, int flagSetting) {
        // Reads the decor view's current flags first so the write changes only the requested bits;
        // call on the UI thread.
        final View decor = window.getDecorView();
        int now = decor.getSystemUiVisibility();
        // OR keeps flags already set: 0b0100 | 0b0001 = 0b0101, and setting a flag twice changes
        // nothing.
        now |= flagSetting;
        decor.setSystemUiVisibility(now);
    }

    /**
     * 操作 SYSTEM_UI_FLAG 保存原有的 FLAG. 进行去除.
     *
     * @param activity  {@link Activity}
     * @param flagClear 当前需要 Clear 的值
     */
    public static void removeSystemUiVisibilityRetainFlag(@NonNull final Activity activity, int flagClear) {
        removeSystemUiVisibilityRetainFlag(activity.getWindow(), flagClear);
    }

    /**
     * 操作 SYSTEM_UI_FLAG 保存原有的 FLAG. 进行去除.
     *
     * @param window    {@link Activity#getWindow()}
     * @param flagClear 当前需要 Clear 的值
     */
    public static void removeSystemUiVisibilityRetainFlag(@NonNull final Window window, int flagClear) {
        final View decor = window.getDecorView();
        int now = decor.getSystemUiVisibility();
        // AND with the complement clears only the given bits: 0b0101 & ~0b0001 = 0b0100; clearing
        // a flag that is not set leaves the value unchanged.
        now &= ~flagClear;
        decor.setSystemUiVisibility(now);
    }

}
