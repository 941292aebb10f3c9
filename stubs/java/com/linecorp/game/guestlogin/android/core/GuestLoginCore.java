/*
 * Stand-in for the guest sign-in library: a local guest account kept in SharedPreferences. Its
 * mid stays until resetStoredData; its tokens are renewed once they expire (after 30 days).
 */
package com.linecorp.game.guestlogin.android.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.linecorp.game.guestlogin.android.domain.GuestAuth;

import java.util.Date;
import java.util.UUID;

public class GuestLoginCore {
    private static final long TOKEN_LIFE_MILLIS = 30L * 24 * 3600 * 1000;

    private static GuestLoginCore instance;

    private final SharedPreferences prefs;
    private GuestLoginAuthListener listener;

    private GuestLoginCore(Context context) {
        prefs = context.getSharedPreferences("GuestLogin", Context.MODE_PRIVATE);
    }

    /** Replaces the instance with one bound to this context. */
    public static void createInstance(Context context, String appId, String url, int timeout, String logLevel) {
        instance = new GuestLoginCore(context);
    }

    public static GuestLoginCore getInstance() {
        return instance;
    }

    public void setGuestLoginAuthListenerInstance(GuestLoginAuthListener listener) {
        this.listener = listener;
    }

    public void executeGuestLoginAuth() {
        String message = prefs.contains("mid") ? "Guest account signed in." : "Guest account created.";
        long now = System.currentTimeMillis();
        if (prefs.getLong("expires", 0) < now) {
            prefs.edit().putString("mid", prefs.getString("mid", "g" + UUID.randomUUID().toString().replace("-", "")))
                    .putString("accessToken", UUID.randomUUID().toString())
                    .putString("refreshToken", UUID.randomUUID().toString())
                    .putLong("expires", now + TOKEN_LIFE_MILLIS).apply();
        }
        listener.onAuthAsyncComplete(0, message, new GuestAuth(prefs.getString("mid", null),
                prefs.getString("accessToken", null), prefs.getString("refreshToken", null), new Date(prefs.getLong("expires", 0))));
    }

    public boolean resetStoredData() {
        return prefs.edit().clear().commit();
    }
}
