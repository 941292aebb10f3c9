/*
 * Callback that ends an asynchronous login with its state, message, LINE and login flags, and
 * encryptedInfo.
 */
package com.linecorp.game.android.sdk.login;

public interface LoginConfigureListener {
    void onLoginAsyncComplete(int state, String statusMessage, boolean isLine, boolean isLogin, String encryptedInfo);
}
