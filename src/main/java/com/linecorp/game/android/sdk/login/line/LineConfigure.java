/*
 * Thin wrapper over LineAuthManager. login starts the login flow from the given activity and
 * attaches the listener supplied at construction to the returned future, so every login result
 * goes there; logout calls straight through.
 */
package com.linecorp.game.android.sdk.login.line;

import android.app.Activity;
import android.util.Log;

import jp.line.android.sdk.login.LineAuthManager;
import jp.line.android.sdk.login.LineLoginFutureListener;

public class LineConfigure {
    private static final String TAG = "LineConfigure";

    private final LineAuthManager authManager;
    private final LineLoginFutureListener listener;

    public LineConfigure(LineAuthManager authManager, LineLoginFutureListener listener) {
        this.authManager = authManager;
        this.listener = listener;
    }

    public void login(Activity activity) {
        Log.d(TAG, "[login] start");
        authManager.login(activity).addFutureListener(listener);
    }

    public void logout() {
        Log.d(TAG, "[logout] start");
        authManager.logout();
    }
}
