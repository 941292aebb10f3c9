/*
 * Stand-in for the billing library's purchase result.
 */
package jp.naver.common.android.billing;

public class BillingResult {
    public boolean result;
    public String productId;
    public String orderId;
    /** The purchase as JSON, on success. */
    public String purchaseData;
    public int errorCode;
    public String message;

    @Override
    public String toString() {
        return "BillingResult[result=" + result + ", productId=" + productId + ", orderId=" + orderId
                + ", purchaseData=" + purchaseData + ", errorCode=" + errorCode + ", message=" + message + "]";
    }
}
