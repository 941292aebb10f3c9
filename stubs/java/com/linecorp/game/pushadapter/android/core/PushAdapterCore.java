/*
 * Stand-in for the push adapter library's core, with the push server in memory: it registers a
 * device id with "appId,mid,pushType,lang,country", which registration(deviceId) reads back and
 * the listener gets as its result. States: 0 ok, 1 not initialized, 2 no device id. Answers are
 * synchronous; with no listener they are only logged.
 */
package com.linecorp.game.pushadapter.android.core;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PushAdapterCore {
    private static final String TAG = "PushAdapterCore";
    private static final String[] MESSAGES = {"OK", "not initialized", "no device id"};

    private static final Map<String, String> registrations = new HashMap<String, String>();

    public static String registration(String deviceId) {
        return registrations.get(deviceId);
    }

    private boolean initialized;
    private PushAdapterListener listener;

    public void initialize(String serverUrl, int connectionTimeout) {
        initialized = true;
    }

    public void setListener(PushAdapterListener listener) {
        this.listener = listener;
    }

    public void register(String txid, String appId, String mid, String deviceId, String pushType, String lang, String country) {
        int state = !initialized ? 1 : deviceId == null ? 2 : 0;
        String result = null;
        if (state == 0) registrations.put(deviceId, result = appId + "," + mid + "," + pushType + "," + lang + "," + country);
        Log.d(TAG, "[register] txid:" + txid + ", state:" + state + ", result:" + result);
        if (listener != null) listener.onPushRegisterAsyncComplete(state, MESSAGES[state], result);
    }
}
