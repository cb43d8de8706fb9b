/*
 * Loads key-value settings from properties files in the app's assets into one Properties map. Each
 * read merges a file into that map, so a key in a later file overrides the same key from an
 * earlier one. get looks keys up in the merged result.
 */
package com.ixsara.erjia.android.configuration;

import android.content.Context;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Properties;

public final class ApplicationConfiguration {

    private Properties mConfig;

    private WeakReference<Context> mContextRef;

    private ApplicationConfiguration(Context context) {
        mConfig = new Properties();
        // Only a weak reference is kept; if the context has been collected, read fails with a
        // RuntimeException.
        mContextRef = new WeakReference<>(context);
    }

    public static ApplicationConfiguration from(Context context) {
        return new ApplicationConfiguration(context);
    }

    public void read(String file) {
        try (InputStream inputStream = mContextRef.get().getResources().getAssets().open(file)) {
            Properties properties = new Properties();
            properties.load(inputStream);
            // putAll runs only after the whole file has loaded, so a failed read leaves the
            // earlier settings untouched.
            mConfig.putAll(properties);
        } catch (Exception e) {
            // A missing asset or malformed content surfaces as an unchecked exception that wraps
            // the cause.
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * 读取配置结果.
     */
    public String get(String key) {
        // Returns null for a key that no file has defined.
        return mConfig.getProperty(key);
    }

}
