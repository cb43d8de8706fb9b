/*
 * Reads and writes single values in a named SharedPreferences file, opened in private mode on
 * every call, and stores any object as a Gson JSON string. Writes go through apply, so later reads
 * see the new value at once while the disk write happens in the background. The file name and key
 * together address a value. Reading a key with a getter of a different type from the one used to
 * write it throws ClassCastException.
 */
package com.ixsara.erjia.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.google.gson.Gson;

import org.apache.commons.lang3.StringUtils;

public final class ErJiaSpHelper {

    public static boolean readBoolean(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final boolean def) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        return preferences.getBoolean(key, def);
    }

    public static void writeBoolean(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final boolean value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(key, value).apply();
    }


    public static String readString(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final String def) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        return preferences.getString(key, def);
    }

    public static void writeString(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final String value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        // A null value removes the key instead of storing null, so a later read returns the
        // caller's default.
        preferences.edit().putString(key, value).apply();
    }

    public static Integer readInteger(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final int def) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        // The boxed result is never null, because the primitive default stands in for a missing
        // key.
        return preferences.getInt(key, def);
    }

    public static void writeInteger(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final Integer value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        // value is unboxed here, so passing null throws NullPointerException; writeFloat behaves
        // the same way.
        preferences.edit().putInt(key, value).apply();
    }

    public static Float readFloat(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final float def) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        return preferences.getFloat(key, def);
    }

    public static void writeFloat(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final Float value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        preferences.edit().putFloat(key, value).apply();
    }

    public static Long readLong(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final long def) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        return preferences.getLong(key, def);
    }

    public static void writeLong(@NonNull final Context context, @NonNull final String file, @NonNull final String key, final long value) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        preferences.edit().putLong(key, value).apply();
    }


    public static <T> void writeObject(final Context context, final String file, final String key, final T object) {
        // Gson writes a null object as the text null, which is not blank, so readObject passes it
        // to Gson and gets null back.
        final String json = new Gson().toJson(object);
        writeString(context, file, key, json);
    }

    public static <T> T readObject(final Context context, final String file, final String key, final Class<T> clazz) {
        final String json = readString(context, file, key, null);
        if (StringUtils.isNotBlank(json)) {
            // Only the raw class guides parsing, so generic type arguments are lost; for example,
            // a stored List of a custom type comes back holding Gson maps instead.
            return new Gson().fromJson(json, clazz);
        }

        // A missing key, an empty string and a whitespace-only string all read as null.
        return null;
    }


    public static void remove(final Context context, final String file, final String key) {
        final SharedPreferences preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);

        preferences.edit().remove(key).apply();
    }

}
