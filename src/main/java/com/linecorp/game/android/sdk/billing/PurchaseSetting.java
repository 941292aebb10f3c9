/*
 * Reserves a purchase on the shop server. It builds a JSON body from the product, price and
 * currency of PurchaseInfo plus fixed store, CP and purchase-type fields, posts it with the game
 * token, and turns a 200 reply into an Order.
 */
package com.linecorp.game.android.sdk.billing;

import android.util.Log;

import com.linecorp.game.android.sdk.billing.domain.Order;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.util.http.HttpHelper;
import com.linecorp.game.android.sdk.util.http.domain.HttpResData;

import org.json.JSONException;
import org.json.JSONObject;

import jp.naver.common.android.billing.PurchaseInfo;

public class PurchaseSetting {
    private static final String TAG = "PurchaseSetting";

    /** Reserves an order on the shop server; null on any failure. */
    public static Order reservePurchase(String gameToken, String url, PurchaseInfo info) {
        try {
            String body = new JSONObject().put(Constants.INAPP_PRODUCT_ID_KEY, info.productId)
                    .put(Constants.INAPP_PRICE_KEY, info.price).put(Constants.INAPP_CURRENCY_KEY, info.currency)
                    .put(Constants.INAPP_APP_STORE_CODE_KEY, Constants.INAPP_APP_STORE_CODE_VALUE)
                    .put(Constants.INAPP_CPID_KEY, Constants.CpID)
                    .put(Constants.INAPP_PURCHASE_TYPE_KEY, Constants.INAPP_PURCHASE_TYPE_VALUE_PURCHASE).toString();
            // Sent as JSON with the JSON content type, unlike the form body that BillingAccessor
            // posts.
            HttpResData res = HttpHelper.send("POST", url, body, BillingAccessor.TIMEOUT,
                    Constants.HTTP_CONTENT_TYPE_KEY, Constants.HTTP_CONTENT_TYPE_VALUE,
                    Constants.HTTP_LGAPP_GAME_TOKEN_KEY, gameToken);
            if (res != null) {
                Log.d(TAG, "[reservePurchase] " + res.getResCode() + " " + res.getResBody());
                // Only a 200 reply gives an Order. Any other code, a null response or a body that
                // is not JSON returns null, and LGMARBLE's shop handler then returns null as well.
                if (res.getResCode() == 200)
                    return new Order(new JSONObject(res.getResBody()));
            }
        } catch (JSONException e) {
            Log.e(TAG, "[reservePurchase] " + e);
        }
        return null;
    }
}
