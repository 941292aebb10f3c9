/*
 * Holds the constants of the auth adapter: HTTP header names and the JSON content type, the OK
 * status, the adapter's numeric error codes, a table of API paths and the four-part SDK version.
 */
package com.linecorp.game.authadapter.android.constant;

import java.util.HashMap;
import java.util.Map;

public class AuthAdapterConstants
{
    public static final String HTTP_LGAPP_LANG_KEY = "X-LGAPP-Lang";
    public static final String HTTP_LGAPP_LOCATION_KEY = "X-LGAPP-Location";
    public static final String HTTP_LGAPP_REQUEST_ID_KEY = "X-LGAPP-RequestId";
    public static final String HTTP_CONTENT_TYPE_KEY = "Content-Type";
    public static final String HTTP_CONTENT_TYPE_VALUE = "application/json";

    public static final int HTTP_OK = 200;

    public static final int ERROR_NETWORK_UNREACHABLE = 6000;
    public static final int ERROR_CLIENT_INTERNAL = 6001;

    public static final int ERROR_INVALID_PARAMETER = 131088;
    public static final int ERROR_RECEIVED_EMPTY_DATA = 131089;

    /**
     * A public, modifiable map filled by the instance initializer of an anonymous HashMap
     * subclass. Its only entry maps the key "verify" to a relative path.
     */
    public static Map<String, String> apiPath = new HashMap<String, String>()
    {
        {
            put("verify", "Verify/login/verify");
        }
    };

    private static final int SDK_MAJOR_VERSION = 0;
    private static final int SDK_MINOR_VERSION = 1;
    private static final int SDK_PATCH_VERSION = 7;
    private static final int SDK_BUILD_VERSION = 2;

    public static final String getVersion()
    {
        return SDK_MAJOR_VERSION + "." + SDK_MINOR_VERSION + "." + SDK_PATCH_VERSION + "." + SDK_BUILD_VERSION;
    }
}
