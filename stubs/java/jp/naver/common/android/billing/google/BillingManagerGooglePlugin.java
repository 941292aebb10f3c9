/*
 * Stand-in for the billing library's app store plugin. It knows no product and answers unpaid:
 * only a test's own call adds a product (addProduct) or marks it paid (setPaid). A purchase runs
 * the shop handler's reservation, then (paid only) confirms the order at its confirmUrl and keeps
 * the product as a remaining transaction until consumed. Purchases answer before they return.
 */
package jp.naver.common.android.billing.google;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import org.json.JSONObject;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jp.naver.common.android.billing.BillingListener;
import jp.naver.common.android.billing.BillingResult;
import jp.naver.common.android.billing.BillingShopApiHandler;
import jp.naver.common.android.billing.PurchaseInfo;
import jp.naver.common.android.billing.ReservationResult;
import jp.naver.common.android.billing.google.iab3.SkuDetailResult;
import jp.naver.common.android.billing.google.iab3.SkuDetails;

public class BillingManagerGooglePlugin {
    private static final String TAG = "BillingManagerGooglePlugin";
    public static final BillingManagerGooglePlugin INSTANCE = new BillingManagerGooglePlugin();

    private final Map<String, SkuDetails> products = new HashMap<String, SkuDetails>();
    private final Set<String> paid = new HashSet<String>();
    private final List<String> remain = new ArrayList<String>();

    public SkuDetailResult getSkuDetails(String sku) {
        return new SkuDetailResult(products.get(sku));
    }

    /**
     * Unlike Google Play in-app billing, where the purchase screen runs in its own activity and
     * the outcome comes back through onActivityResult, this stub starts no screen and never reads
     * the activity argument.
     */
    public void purchase(Activity activity, PurchaseInfo info, BillingShopApiHandler handler, BillingListener listener) {
        BillingResult r = new BillingResult();
        r.productId = info.productId;
        ReservationResult reservation = handler.reservePurchase(info);
        if (reservation == null || reservation.status != 0) {
            r.errorCode = 6;
            r.message = "reservation failed";
        } else if (!products.containsKey(info.productId)) {
            r.errorCode = 4;
            r.message = "unknown product";
        } else if (!paid.contains(info.productId)) {
            r.errorCode = 1;
            r.message = "unpaid";
        } else {
            try {
                HttpURLConnection con = (HttpURLConnection) new URL(reservation.confirmUrl).openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.getOutputStream().close();
                int code = con.getResponseCode();
                con.disconnect();
                if (code != 200) throw new Exception("confirm answered " + code);
                r.orderId = reservation.nhnOrderId;
                r.purchaseData = new JSONObject().put("orderId", r.orderId).put("productId", info.productId)
                        .put("userId", info.userId).put("price", info.price).put("currency", info.currency).toString();
                r.result = true;
                remain.add(info.productId);
            } catch (Exception e) {
                r.errorCode = 6;
                r.message = "confirm failed: " + e;
            }
        }
        Log.d(TAG, "[purchase] " + r);
        listener.onPurchaseResult(r);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "[handleActivityResult] requestCode:" + requestCode + ", resultCode:" + resultCode);
        return requestCode == GoogleConfig.requestCodePurchase;
    }

    public List<String> getRemainTransactions() {
        return new ArrayList<String>(remain);
    }

    public boolean consume(String sku) {
        return remain.remove(sku);
    }

    public void dispose() {
        Log.d(TAG, "[dispose]");
    }

    /** Test's own call: the store offers this product. */
    public void addProduct(String sku, long priceAmountMicros, String currency) {
        products.put(sku, new SkuDetails(sku, priceAmountMicros, currency));
    }

    /** Test's own call: purchases of this product are paid. */
    public void setPaid(String sku, boolean isPaid) {
        if (isPaid) paid.add(sku);
        else paid.remove(sku);
    }

    /** Forgets every product, payment and transaction (tests share one JVM). */
    public static void reset() {
        INSTANCE.products.clear();
        INSTANCE.paid.clear();
        INSTANCE.remain.clear();
    }
}
