/*
 * Callbacks for the two asynchronous lookups, each reporting a status code and message together
 * with the profile or friends list it fetched.
 */
package com.linecorp.game.android.sdk.channelGW;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.Users;

public interface ChannelGWConfigureListener {

    void onGetMyProfileAsyncComplete(int status, String statusMessage, Profile myProfile);

    void onGetFriendsListAsyncComplete(int status, String statusMessage, Users friendsList);
}
