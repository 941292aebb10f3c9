/*
 * Stand-in for the push client library: register issues a device id for the service (kept in
 * SharedPreferences across runs, the same until unregister drops it).
 */
package com.linecorp.game.pushadapter.android.client;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class PushClient {

    private final SharedPreferences prefs;

    public PushClient(Context context) {
        prefs = context.getSharedPreferences("push_client", Context.MODE_PRIVATE);
    }

    public void register(String serviceName) {
        if (getDeviceId() == null) prefs.edit().putString("deviceId", serviceName + "-" + UUID.randomUUID()).apply();
    }

    public void unregister() {
        prefs.edit().remove("deviceId").apply();
    }

    public String getDeviceId() {
        return prefs.getString("deviceId", null);
    }
}
