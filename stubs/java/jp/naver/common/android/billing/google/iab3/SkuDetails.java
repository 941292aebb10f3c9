/*
 * Stand-in for the billing library's store product details.
 */
package jp.naver.common.android.billing.google.iab3;

import java.util.Locale;

public class SkuDetails {
    private final String sku, currency;
    private final long priceAmountMicros;

    public SkuDetails(String sku, long priceAmountMicros, String currency) {
        this.sku = sku;
        this.priceAmountMicros = priceAmountMicros;
        this.currency = currency;
    }

    public String getSku() {
        return sku;
    }

    /** e.g. "1.99 USD" */
    public String getPrice() {
        return String.format(Locale.US, "%.2f %s", priceAmountMicros / 1e6, currency);
    }

    public String getPriceCurrencyCode() {
        return currency;
    }

    public long getPriceAmountMicros() {
        return priceAmountMicros;
    }
}
