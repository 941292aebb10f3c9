/*
 * Stand-in for the LINE SDK's result of a posted event.
 */
package jp.line.android.sdk.model;

public class PostEventResult {
    public String messageRequestId;
    public long timestamp;

    @Override
    public String toString() {
        return "PostEventResult{messageRequestId=" + messageRequestId + ", timestamp=" + timestamp + "}";
    }
}
