/*
 * Reads typed values from the application's manifest meta-data. Each type has one overload that
 * falls back to the Bundle's zero value, or null for strings, and one that takes an explicit
 * default. Every getter goes through getMetaData, which queries the PackageManager again on each
 * call, so repeated reads repeat that lookup.
 */
package com.ixsara.erjia.android.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.NonNull;

public final class ErJiaAppHelper {

    private static Bundle getMetaData(@NonNull Context context) {
        // The application context is used so that the package name is always the app's own,
        // whatever kind of context the caller passes.
        Context applicationContext = context.getApplicationContext();
        try {
            ApplicationInfo applicationInfo = applicationContext.getPackageManager().getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return applicationInfo.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reached only when the app's own package cannot be found; the empty Bundle makes every
        // getter return its default instead of throwing.
        return new Bundle();
    }

    public static String getStringMetaData(@NonNull Context context, @NonNull String key) {
        // Returns null when the key is absent or holds a value that is not a string.
        return getMetaData(context).getString(key);
    }

    public static String getStringMetaData(@NonNull Context context, @NonNull String key, @NonNull String defVal) {
        // The default is returned for a missing key, for a value of another type, and for a null
        // value.
        return getMetaData(context).getString(key, defVal);
    }

    public static boolean getBooleanMetaData(@NonNull Context context, @NonNull String key) {
        // Bundle yields false when the key is missing or its value is not a boolean, so an absent
        // flag and a false flag read the same.
        return getMetaData(context).getBoolean(key);
    }

    public static boolean getBooleanMetaData(@NonNull Context context, @NonNull String key, boolean defVal) {
        return getMetaData(context).getBoolean(key, defVal);
    }

    public static byte getByteMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getByte(key);
    }

    public static byte getByteMetaData(@NonNull Context context, @NonNull String key, byte defVal) {
        return getMetaData(context).getByte(key, defVal);
    }

    public static short getShortMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getShort(key);
    }

    public static short getShortMetaData(@NonNull Context context, @NonNull String key, short defVal) {
        return getMetaData(context).getShort(key, defVal);
    }


    public static int getIntMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getInt(key);
    }

    public static int getIntMetaData(@NonNull Context context, @NonNull String key, int defVal) {
        return getMetaData(context).getInt(key, defVal);
    }

    public static long getLongMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getInt(key);
    }

    public static long getLongMetaData(@NonNull Context context, @NonNull String key, long defVal) {
        return getMetaData(context).getLong(key, defVal);
    }

    public static float getFloatMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getFloat(key);
    }

    public static float getFloatMetaData(@NonNull Context context, @NonNull String key, float defVal) {
        return getMetaData(context).getFloat(key, defVal);
    }

    public static double getDoubleMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getDouble(key);
    }

    public static double getDoubleMetaData(@NonNull Context context, @NonNull String key, double defVal) {
        return getMetaData(context).getDouble(key, defVal);
    }

    public static char getCharMetaData(@NonNull Context context, @NonNull String key) {
        return getMetaData(context).getChar(key);
    }

    public static char getCharMetaData(@NonNull Context context, @NonNull String key, char defVal) {
        return getMetaData(context).getChar(key, defVal);
    }

}
