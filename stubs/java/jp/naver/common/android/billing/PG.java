/*
 * Stand-in for the billing library's payment gateways; only the store plugin is used.
 */
package jp.naver.common.android.billing;

import jp.naver.common.android.billing.google.BillingManagerGooglePlugin;

public enum PG {
    GOOGLE;

    public BillingManagerGooglePlugin getPlugin() {
        return BillingManagerGooglePlugin.INSTANCE;
    }
}
