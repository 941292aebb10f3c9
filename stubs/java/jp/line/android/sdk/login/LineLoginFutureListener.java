/*
 * Stand-in for the LINE SDK's sign-in listener.
 */
package jp.line.android.sdk.login;

public interface LineLoginFutureListener {
    void loginComplete(LineLoginFuture future);
}
