/*
 * Stand-in for the guest sign-in library's auth info.
 */
package com.linecorp.game.guestlogin.android.domain;

import java.util.Date;

public class GuestAuth {
    private final String mid;
    private final String accessToken;
    private final String refreshToken;
    private final Date expiresDate;

    public GuestAuth(String mid, String accessToken, String refreshToken, Date expiresDate) {
        this.mid = mid;
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresDate = expiresDate;
    }

    public String getMid() {
        return mid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public Date getExpiresDate() {
        return expiresDate;
    }
}
