/*
 * Mutable holder for a guest login's mid, tokens and expiry. It is filled through setters and read
 * by AuthAdapterCore.setAuthInfo, which stores all four; expiresDate must be set before that call,
 * because its time is read there.
 */
package com.linecorp.game.authadapter.android.domain;

import java.util.Date;

public class AuthInfo {
    private String mid;
    private String accessToken;
    private String refreshToken;
    private Date expiresDate;

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public Date getExpiresDate() {
        return expiresDate;
    }

    public void setExpiresDate(Date expiresDate) {
        this.expiresDate = expiresDate;
    }
}
