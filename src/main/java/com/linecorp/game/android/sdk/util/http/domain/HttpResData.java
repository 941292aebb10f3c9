/*
 * Immutable pair of an HTTP status code and a response body, in the form HttpHelper returns them.
 */
package com.linecorp.game.android.sdk.util.http.domain;

public class HttpResData {
    private final int resCode;
    private final String resBody;

    public HttpResData(int resCode, String resBody) {
        this.resCode = resCode;
        this.resBody = resBody;
    }

    public int getResCode() {
        return resCode;
    }

    public String getResBody() {
        return resBody;
    }
}
