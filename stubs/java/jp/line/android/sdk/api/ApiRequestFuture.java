/*
 * Stand-in for the LINE SDK's finished request: status, response and, on failure, the cause.
 */
package jp.line.android.sdk.api;

public class ApiRequestFuture<T> {
    private final T responseObject;
    private final Throwable cause;

    ApiRequestFuture(T responseObject, Throwable cause) {
        this.responseObject = responseObject;
        this.cause = cause;
    }

    public FutureStatus getStatus() {
        return cause == null ? FutureStatus.SUCCESS : FutureStatus.FAILED;
    }

    public T getResponseObject() {
        return responseObject;
    }

    public Throwable getCause() {
        return cause;
    }
}
