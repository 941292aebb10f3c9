/*
 * Wraps two push components. A PushClient bound to the context registers and unregisters the
 * device under a service name and reports its device id, and a PushAdapterCore, once initialized
 * with a server URL and timeout, sends the client's details to the push server. The device id that
 * getNPushDeviceId returns can be passed as deviceId to setClientInfoToPushServer.
 */
package com.linecorp.game.android.sdk.npush;

import android.content.Context;
import android.util.Log;

import com.linecorp.game.pushadapter.android.client.PushClient;
import com.linecorp.game.pushadapter.android.core.PushAdapterCore;
import com.linecorp.game.pushadapter.android.core.PushAdapterListener;

public class NPushConfigure {
    private static final String TAG = "NPushConfigure";

    private final PushClient pushClient;
    private final PushAdapterCore pushAdapterCore = new PushAdapterCore();

    public NPushConfigure(Context context, String logLevel) {
        Log.d(TAG, "[NPushConfigure] logLevel:" + logLevel);
        pushClient = new PushClient(context);
    }

    public void initPushAdapterCore(String serverUrl, int connectionTimeout) {
        pushAdapterCore.initialize(serverUrl, connectionTimeout);
    }

    /** null: the answers are only logged. */
    public void setPushAdapterListener(PushAdapterListener listener) {
        pushAdapterCore.setListener(listener);
    }

    public void registerNPushClient(String serviceName) {
        pushClient.register(serviceName);
    }

    public void unregisterNPushClient() {
        pushClient.unregister();
    }

    public String getNPushDeviceId() {
        return pushClient.getDeviceId();
    }

    /**
     * Passes all seven values to PushAdapterCore.register in this order, unchanged.
     */
    public void setClientInfoToPushServer(String txid, String appId, String mid, String deviceId, String pushType, String lang, String country) {
        pushAdapterCore.register(txid, appId, mid, deviceId, pushType, lang, country);
    }
}
