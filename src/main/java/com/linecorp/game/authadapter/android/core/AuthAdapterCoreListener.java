/*
 * Receives verify's status, message and game token on the main thread.
 */
package com.linecorp.game.authadapter.android.core;

public interface AuthAdapterCoreListener {
    void onAuthAdapterAsyncComplete(long state, String statusMessage, String gameToken);
}
