/*
 * Forwards present requests to a single PresentCore created with this object. initialize sets its
 * server URL and timeout, setPresentCoreListener chooses where the answers go, and the five
 * request methods pass their txid, gameToken and other arguments through unchanged.
 */
package com.linecorp.game.android.sdk.present;

import android.content.Context;
import android.util.Log;

import com.linecorp.game.present.android.core.PresentCore;
import com.linecorp.game.present.android.core.PresentCoreListener;

public class PresentConfigure {
    private static final String TAG = "PresentConfigure";

    private final PresentCore presentCore = new PresentCore();

    public PresentConfigure(Context context, String logLevel) {
        Log.d(TAG, "[PresentConfigure] logLevel:" + logLevel);
    }

    public void initialize(String serverUrl, int connectionTimeout) {
        presentCore.initialize(serverUrl, connectionTimeout);
    }

    public void setPresentCoreListener(PresentCoreListener listener) {
        presentCore.setListener(listener);
    }

    /**
     * The answer arrives through the listener rather than as a return value; the same holds for
     * every request method here.
     */
    public void sendPresent(String txid, String gameToken, String presentId, String toUserMid) {
        presentCore.sendPresent(txid, gameToken, presentId, toUserMid);
    }

    public void getPendingCount(String txid, String gameToken) {
        presentCore.getPendingCount(txid, gameToken);
    }

    public void getPresentMetaData(String txid, String gameToken, String presentId) {
        presentCore.getPresentMetaData(txid, gameToken, presentId);
    }

    /**
     * startIdx and count select a window of the pending list and reach the core exactly as given,
     * with no range check here.
     */
    public void getPendingList(String txid, String gameToken, int startIdx, int count) {
        presentCore.getPendingList(txid, gameToken, startIdx, count);
    }

    public void acceptPresent(String txid, String gameToken, String receivedPresentId) {
        presentCore.acceptPresent(txid, gameToken, receivedPresentId);
    }
}
