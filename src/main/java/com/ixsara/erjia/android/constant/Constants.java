/*
 * Fixed server addresses, plus the preference file name and key under which Authentication stores
 * the sign-in token.
 */
package com.ixsara.erjia.android.constant;

public interface Constants {
    /**
     * 用户登陆服务器地址
     */
    String API_BASE_URL_PASSPORT   = "https://passport.erjia.example";
    /**
     * Web Service 服务地址
     */

    String API_BASE_URL_WS    = "https://ws.erjia.example";

    String SP_NAME_SIGN = "com.ixsara.erjia.android.sign";

    String SP_KEY_SIGN_TOKEN = "erjia.sign.token";

    /**
     * Holds the same address as API_BASE_URL_WS.
     */
    String APP_WEB_SERVICE_SERVER = "https://ws.erjia.example";
}
