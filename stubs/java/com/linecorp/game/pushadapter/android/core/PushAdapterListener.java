/*
 * Stand-in for the push adapter library's listener of the push server's answer.
 */
package com.linecorp.game.pushadapter.android.core;

public interface PushAdapterListener {

    void onPushRegisterAsyncComplete(long state, String statusMessage, String result);
}
