/*
 * Stand-in for the LINE SDK's request listener.
 */
package jp.line.android.sdk.api;

public interface ApiRequestFutureListener<T> {
    void requestComplete(ApiRequestFuture<T> future);
}
