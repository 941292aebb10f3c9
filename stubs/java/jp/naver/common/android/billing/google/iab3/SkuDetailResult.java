/*
 * Stand-in for the billing library's product query result.
 */
package jp.naver.common.android.billing.google.iab3;

import java.util.ArrayList;

public class SkuDetailResult {
    private final ArrayList<SkuDetails> skuDetailList = new ArrayList<SkuDetails>();

    /** Success when the store knows the product. */
    public SkuDetailResult(SkuDetails details) {
        if (details != null) skuDetailList.add(details);
    }

    public boolean isSuccess() {
        return !skuDetailList.isEmpty();
    }

    public ArrayList<SkuDetails> getSkuDetailList() {
        return skuDetailList;
    }
}
