/*
 * Stand-in for the LINE SDK's sign-in result: SUCCESS with a token, FAILED without one.
 */
package jp.line.android.sdk.login;

import jp.line.android.sdk.model.AccessToken;

public class LineLoginFuture {
    public enum Progress { SUCCESS, CANCELED, FAILED }

    private final AccessToken accessToken;

    LineLoginFuture(AccessToken accessToken) {
        this.accessToken = accessToken;
    }

    /** The sign-in is already done, so the listener is answered at once. */
    public void addFutureListener(LineLoginFutureListener listener) {
        listener.loginComplete(this);
    }

    public Progress getProgress() {
        return accessToken == null ? Progress.FAILED : Progress.SUCCESS;
    }

    public Throwable getCause() {
        return accessToken == null ? new IllegalStateException("sign-in screen could not be shown") : null;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }
}
