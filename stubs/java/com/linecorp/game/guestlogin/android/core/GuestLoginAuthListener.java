/*
 * Stand-in for the guest sign-in library's listener.
 */
package com.linecorp.game.guestlogin.android.core;

import com.linecorp.game.guestlogin.android.domain.GuestAuth;

public interface GuestLoginAuthListener {
    void onAuthAsyncComplete(int state, String statusMessage, GuestAuth authInfo);
}
