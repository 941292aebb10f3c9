/*
 * Wraps a shared guest-login core object for the game SDK. Both constructors create the core's
 * single instance with a fixed project id, the alpha auth address, the SDK timeout and the given
 * log level, then keep the instance from getInstance(). A listener is attached either at
 * construction or later through the setter. login() starts guest authentication through that core,
 * and logout() clears the core's stored data.
 */
package com.linecorp.game.android.sdk.login.guest;

import android.content.Context;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.authadapter.android.domain.AuthInfo;
import com.linecorp.game.guestlogin.android.core.GuestLoginAuthListener;
import com.linecorp.game.guestlogin.android.core.GuestLoginCore;
import com.linecorp.game.guestlogin.android.domain.GuestAuth;

public class GuestConfigure
{
    public static final String TAG = GuestConfigure.class.getName();
    /**
     * Set in both constructors right after createInstance; the setter checks it for null, while
     * login and logout use it directly.
     */
    private GuestLoginCore guestLoginCore;

    /**
     * Same setup as the two-argument constructor, plus registering the listener before any login()
     * call can be made.
     */
    public GuestConfigure(final Context mContext, final String logLevel, final GuestLoginAuthListener mAuthListener)
    {
        GuestLoginCore.createInstance(mContext, "LGMARBLE", Constants.AUTH_ALPHA_ADDRESS, Constants.guestSdkTimeOut, logLevel);
        this.guestLoginCore = GuestLoginCore.getInstance();

        this.guestLoginCore.setGuestLoginAuthListenerInstance(mAuthListener);
    }

    /**
     * Leaves the listener to be attached later through setGuestLoginAuthListener.
     */
    public GuestConfigure(final Context context, final String logLevel)
    {
        GuestLoginCore.createInstance(context, "LGMARBLE", Constants.AUTH_ALPHA_ADDRESS, Constants.guestSdkTimeOut, logLevel);
        this.guestLoginCore = GuestLoginCore.getInstance();
    }

    public void setGuestLoginAuthListener(final GuestLoginAuthListener mAuthListener)
    {
        if (guestLoginCore != null)
        {
            guestLoginCore.setGuestLoginAuthListenerInstance(mAuthListener);
        }
    }

    /**
     * Copies mid, both tokens and the expiry field by field into a new AuthInfo; guestAuth must not be
     * null.
     */
    public static AuthInfo parseLineAuthInfo(final GuestAuth guestAuth)
    {
        final AuthInfo retInfo = new AuthInfo();
        retInfo.setMid(guestAuth.getMid());
        retInfo.setAccessToken(guestAuth.getAccessToken());
        retInfo.setRefreshToken(guestAuth.getRefreshToken());
        retInfo.setExpiresDate(guestAuth.getExpiresDate());

        return retInfo;
    }

    /**
     * Starts guest authentication and returns nothing, so the outcome does not come back through
     * this method; the log lines only mark entry and exit.
     */
    public void login()
    {
        Log.d(TAG, "[login] start");

        guestLoginCore.executeGuestLoginAuth();

        Log.d(TAG, "[login] end");
    }

    /**
     * Passes on the core's resetStoredData result unchanged, so true or false here is exactly what
     * the core reported.
     */
    public boolean logout()
    {
        Log.d(TAG, "[logout] start");

        boolean ret = guestLoginCore.resetStoredData();

        Log.d(TAG, "[logout] end");

        return ret;
    }
}
