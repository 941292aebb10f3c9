/*
 * Stand-in for the billing library's purchase request.
 */
package jp.naver.common.android.billing;

public class PurchaseInfo {
    public String userId;
    public String productId;
    public String price;
    public String currency;
}
