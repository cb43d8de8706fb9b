/*
 * Loads key-value settings from the app.properties asset into one shared instance and reads them
 * back as strings, integers or booleans. read must run before getInstance is used, because the
 * instance field is set only after a successful load.
 */
package com.ixsara.erjia.android.utils;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.lang3.math.NumberUtils;

public final class ApplicationConfig {

    private Properties mConfig;

    private static ApplicationConfig mInstance;

    /**
     * 获取实例
     *
     * @return ApplicationConfig
     */
    public static ApplicationConfig getInstance() {
        // Returns null until read has completed once.
        return mInstance;
    }

    /**
     * 读取配置文件
     *
     * @param context {@link Context}
     */
    public static void read(@NonNull Context context) {
        // Any failure, such as a missing asset or a malformed file, is rethrown unchecked and
        // leaves any earlier instance in place.
        try (InputStream inputStream = context.getResources().getAssets().open("app.properties")) {
            Properties properties = new Properties();
            properties.load(inputStream);
            ApplicationConfig config = new ApplicationConfig();
            config.mConfig = properties;
            mInstance = config;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    private String readString(@NonNull String key) {
        return mConfig.getProperty(key);
    }

    private Integer readInteger(@NonNull String key) {
        return NumberUtils.createInteger(readString(key));
    }

    private Boolean readBoolean(@NonNull String key) {
        return Boolean.valueOf(readString(key));
    }

}
