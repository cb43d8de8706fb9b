/*
 * Gives activities typed lookups by key for booleans, strings and the numeric types. Each method
 * hands the key to the same-named static method on ErJiaAppHelper, along with the activity's
 * Application, so callers never pass a context. The two-argument forms also pass defVal through.
 * What the one-argument forms return for an absent key is decided by the helper.
 */
package com.ixsara.erjia.android.ui;

import android.annotation.SuppressLint;

import androidx.appcompat.app.AppCompatActivity;

import com.ixsara.erjia.android.utils.ErJiaAppHelper;

/**
 * 自定义增强版 AppCompatActivity
 */
@SuppressLint("Registered")
public class AppCompatActivitySupport extends AppCompatActivity {

    /*
     * MetaData
     */
    public boolean getBooleanMetaData(String key) {
        // getApplication() is null until the activity is attached, so call these from onCreate
        // onward and not from field initializers or the constructor.
        return ErJiaAppHelper.getBooleanMetaData(getApplication(), key);
    }

    /**
     * The default is not applied here; it is forwarded unchanged, so its handling also rests with
     * the helper.
     */
    public boolean getBooleanMetaData(String key, boolean defVal) {
        return ErJiaAppHelper.getBooleanMetaData(getApplication(), key, defVal);
    }

    public String getStringMetaData(String key) {
        return ErJiaAppHelper.getStringMetaData(getApplication(), key);
    }

    public String getStringMetaData(String key, String defVal) {
        return ErJiaAppHelper.getStringMetaData(getApplication(), key, defVal);
    }

    public byte getByteMetaData(String key) {
        return ErJiaAppHelper.getByteMetaData(getApplication(), key);
    }

    public byte getByteMetaData(String key, byte defVal) {
        return ErJiaAppHelper.getByteMetaData(getApplication(), key, defVal);
    }

    public short getShortMetaData(String key) {
        return ErJiaAppHelper.getShortMetaData(getApplication(), key);
    }

    public short getShortMetaData(String key, short defVal) {
        return ErJiaAppHelper.getShortMetaData(getApplication(), key, defVal);
    }

    public int getIntMetaData(String key) {
        return ErJiaAppHelper.getIntMetaData(getApplication(), key);
    }

    public int getIntMetaData(String key, int defVal) {
        return ErJiaAppHelper.getIntMetaData(getApplication(), key, defVal);
    }

    public long getLongMetaData(String key) {
        return ErJiaAppHelper.getLongMetaData(getApplication(), key);
    }

    public long getLongMetaData(String key, long defVal) {
        return ErJiaAppHelper.getLongMetaData(getApplication(), key, defVal);
    }

    public float getFloatMetaData(String key) {
        return ErJiaAppHelper.getFloatMetaData(getApplication(), key);
    }

    public float getFloatMetaData(String key, float defVal) {
        return ErJiaAppHelper.getFloatMetaData(getApplication(), key, defVal);
    }

    public double getDoubleMetaData(String key) {
        return ErJiaAppHelper.getDoubleMetaData(getApplication(), key);
    }

    public double getDoubleMetaData(String key, double defVal) {
        return ErJiaAppHelper.getDoubleMetaData(getApplication(), key, defVal);
    }
}
