/*
 * Drives the SDK's billing calls against the local platform server. The first test makes a coin
 * round of balance, charge, use and item list through a BillingAccessorListener that turns each
 * answer into a short string; the second checks an in-app purchase flow through log lines. Each
 * coin call goes through next, which waits for the first answer and returns it.
 */
package com.linecorp.game.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.LGMARBLE.RunningApp;
import com.linecorp.game.android.sdk.billing.BillingAccessorListener;
import com.linecorp.game.android.sdk.billing.domain.Balance;
import com.linecorp.game.android.sdk.billing.domain.Coin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.naver.common.android.billing.google.BillingManagerGooglePlugin;
import jp.naver.common.android.billing.google.GoogleConfig;

@RunWith(RobolectricTestRunner.class)
public class LineGameSDKBillingTest extends RunningApp {
    /**
     * Filled by accessor on the main looper; next clears it before each call so answers never mix.
     */
    private final List<String> answers = new ArrayList<String>();

    private final BillingAccessorListener accessor = new BillingAccessorListener() {
        public void onGetBalanceAsyncComplete(Balance result) {
            answers.add("balance " + result.getTOTAMT());
        }

        public void onSetChargeAsyncComplete(Long returnCode, String returnPaySeq, Coin coin) {
            answers.add("charge " + returnCode + " " + coin.getChrg1bal());
        }

        public void onSetUseAsyncComplete(Long returnCode, String returnPaySeq, Coin coin) {
            answers.add("use " + returnCode + " " + coin.getChrg1bal());
        }

        public void onGetCoinChargeItemListComplete(Long returnCode, String result) {
            answers.add(returnCode + " " + result);
        }
    };

    private String next(Runnable call) throws InterruptedException {
        answers.clear();
        call.run();
        await(answers);
        // Throws IndexOutOfBoundsException when await gave up without an answer, which fails the
        // test.
        return answers.get(0);
    }

    @Test
    public void coinsAgainstTheGateway() throws Exception {
        loginAndVerify();
        sdk.getCoinBalance();
        // With no accessor set, the call is only logged.
        assertTrue(logged("[getCoinBalance] BillingAccessorListener is null!"));
        sdk.setLineGameSDKBillingListener(null, null, accessor);
        assertEquals("balance 0", next(sdk::getCoinBalance));
        // Charging is refused with 2001 until server.allowCharge(true). After that the balance
        // reads 100, the first use brings it to 0, and the second use answers 2002.
        assertEquals("charge 2001 0", next(sdk::chargeCoin));
        server.allowCharge(true);
        assertEquals("charge 0 100", next(sdk::chargeCoin));
        assertEquals("use 0 0", next(sdk::useCoin));
        assertEquals("use 2002 0", next(sdk::useCoin));
        server.addCoinItem("ruby17", 17, "170");
        // The item list answer is return code 200 followed by the JSON text, which must contain
        // the item just added.
        assertTrue(next(sdk::getCoinChargeItemList).matches("200 \\[.*\"itemId\":\"ruby17\".*"));
    }

    @Test
    public void inappPurchaseReservesThenAnswersUnpaidUnlessPaid() throws Exception {
        // Resets the plugin's products and paid flags so state from earlier tests cannot carry
        // into this one.
        BillingManagerGooglePlugin.reset();
        loginAndVerify();
        sdk.setLineGameSDKBillingListener(null, null, null);
        BillingManagerGooglePlugin.INSTANCE.addProduct("ruby17", 1990000, "USD");
        // While unpaid, the reservation succeeds with status 0 but the purchase then fails.
        sdk.inappPurchase(app, "ruby17", "1.99", "USD");
        assertTrue(logged("[default]reservePurchase : result=ReservationResult[status=0"));
        assertTrue(logged("[default]Purchase Fail"));
        BillingManagerGooglePlugin.INSTANCE.setPaid("ruby17", true);
        sdk.inappPurchase(app, "ruby17", "1.99", "USD");
        assertTrue(logged("[default]Purchase Success"));

        // Feeds the purchase request code back through onActivityResult and expects the SDK to log
        // it as handled.
        sdk.onActivityResult(GoogleConfig.requestCodePurchase, Activity.RESULT_OK, new Intent(), false);
        assertTrue(logged("[onActivityResult] handled:true"));
        sdk.dispose();
        assertTrue(logged("[dispose]"));
    }
}
