/*
 * Wraps the billing library's store plugin. setGoogleBillingPluginListener stores the listener and
 * shop handler, every doPurchase hands both to the plugin, activity results go straight to the
 * plugin, and dispose releases it.
 */
package com.linecorp.game.android.sdk.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import jp.naver.common.android.billing.BillingListener;
import jp.naver.common.android.billing.BillingShopApiHandler;
import jp.naver.common.android.billing.PG;
import jp.naver.common.android.billing.PurchaseInfo;

/** Store purchases through the billing library's store plugin. */
public class GoogleBillingPlugin {
    private static final String TAG = "GoogleBillingPlugin";
    private BillingListener billingListener;
    private BillingShopApiHandler billingShopApiHandler;

    public GoogleBillingPlugin(Context context) {
        // The context is used only for its package name in the log.
        Log.d(TAG, "[GoogleBillingPlugin] store plugin of " + context.getPackageName() + ": " + PG.GOOGLE.getPlugin());
    }

    /**
     * Has to be called before doPurchase, or the purchase gets null handlers.
     */
    public void setGoogleBillingPluginListener(BillingListener billingListener, BillingShopApiHandler billingShopApiHandler) {
        this.billingListener = billingListener;
        this.billingShopApiHandler = billingShopApiHandler;
    }

    public void doPurchase(Activity activity, String mid, String pid, String price, String currency) {
        Log.d(TAG, "[doPurchase] pid:" + pid + ", price:" + price + " " + currency);
        // The purchase info carries user, product, price and currency exactly as given.
        PurchaseInfo info = new PurchaseInfo();
        info.userId = mid;
        info.productId = pid;
        info.price = price;
        info.currency = currency;
        PG.GOOGLE.getPlugin().purchase(activity, info, billingShopApiHandler, billingListener);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Whether the plugin handled the result is only logged.
        Log.d(TAG, "[onActivityResult] handled:" + PG.GOOGLE.getPlugin().handleActivityResult(requestCode, resultCode, data));
    }

    public void dispose() {
        PG.GOOGLE.getPlugin().dispose();
    }
}
