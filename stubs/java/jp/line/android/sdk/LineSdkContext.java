/*
 * Stand-in for the LINE SDK's context: holds the sign-in manager and the social API client.
 */
package jp.line.android.sdk;

import android.content.Context;

import jp.line.android.sdk.api.ApiClient;
import jp.line.android.sdk.login.LineAuthManager;

public class LineSdkContext {
    private final LineAuthManager authManager;
    private final ApiClient apiClient;

    LineSdkContext(Context context) {
        authManager = new LineAuthManager(context);
        apiClient = new ApiClient(authManager);
    }

    public LineAuthManager getAuthManager() {
        return authManager;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }
}
