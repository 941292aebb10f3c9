/*
 * Stand-in for the LINE SDK's context manager: each initialize binds a new SDK context to the
 * given Context.
 */
package jp.line.android.sdk;

import android.content.Context;

public class LineSdkContextManager {
    private static LineSdkContext sdkContext;

    public static void initialize(Context context) {
        sdkContext = new LineSdkContext(context);
    }

    public static LineSdkContext getSdkContext() {
        return sdkContext;
    }
}
