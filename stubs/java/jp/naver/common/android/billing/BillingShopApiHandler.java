/*
 * Stand-in for the billing library's shop server hook: reserves an order before a purchase.
 */
package jp.naver.common.android.billing;

public interface BillingShopApiHandler {
    ReservationResult reservePurchase(PurchaseInfo info);
}
