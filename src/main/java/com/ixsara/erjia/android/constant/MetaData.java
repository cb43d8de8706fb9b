/*
 * Key names for the sign-in CAS server and web service addresses.
 */
package com.ixsara.erjia.android.constant;

public interface MetaData {

    String KEY_SIGN_CAS_SERVER_URL = "signCasServerUrl";

    String KEY_SIGN_WEB_SERVICE_URL = "signWebServiceUrl";
}
