/*
 * Callbacks for the four coin gateway requests; charge and use also carry a return code and pay
 * sequence.
 */
package com.linecorp.game.android.sdk.billing;

import com.linecorp.game.android.sdk.billing.domain.Balance;
import com.linecorp.game.android.sdk.billing.domain.Coin;

public interface BillingAccessorListener {
    void onGetBalanceAsyncComplete(Balance result);

    void onSetChargeAsyncComplete(Long returnCode, String returnPaySeq, Coin coin);

    void onSetUseAsyncComplete(Long returnCode, String returnPaySeq, Coin coin);

    void onGetCoinChargeItemListComplete(Long returnCode, String result);
}
