/*
 * Stand-in for the billing library's store settings.
 */
package jp.naver.common.android.billing.google;

public class GoogleConfig {
    public static int requestCodePurchase = 10001;
}
