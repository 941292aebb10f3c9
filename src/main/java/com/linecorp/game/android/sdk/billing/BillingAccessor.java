/*
 * Calls the coin gateway over HTTP. Balance, charge and use each build a URL-encoded form from
 * name, value pairs, post it with the game token header, and wrap the parsed JSON answer in a
 * domain object. The charge item list is fetched by GET and returned as it arrives.
 */
package com.linecorp.game.android.sdk.billing;

import android.util.Log;

import com.linecorp.game.android.sdk.billing.domain.Balance;
import com.linecorp.game.android.sdk.billing.domain.Coin;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.util.http.HttpHelper;
import com.linecorp.game.android.sdk.util.http.domain.HttpResData;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The coin gateway. Server fields of Constants are read at each call. */
public class BillingAccessor {
    private static final String TAG = "BillingAccessor";
    /**
     * Shared with PurchaseSetting as the timeout passed to HttpHelper.send.
     */
    static final int TIMEOUT = 10000;

    public Balance getBalance(String gameToken, String coinType, String country) {
        // A Balance is built even from the empty object that post returns on failure.
        return new Balance(post(gameToken, "/coin/balance", Constants.keyCoinType, coinType, Constants.keyLocation, country));
    }

    public Coin charge(String gameToken, String pgid, String coinType, long amount, String country) {
        // The amount is sent as decimal text, so 500 becomes "500".
        return new Coin(post(gameToken, "/coin/charge", Constants.keyPgid, pgid, Constants.keyCoinType, coinType,
                Constants.keyPayamt, String.valueOf(amount), Constants.keyLocation, country));
    }

    public Coin use(String gameToken, String cpid, String coinType, String itemId, long amount, String country) {
        return new Coin(post(gameToken, "/coin/use", Constants.keyCpid, cpid, Constants.keyCoinType, coinType,
                Constants.keyItemid, itemId, Constants.keyUseamt, String.valueOf(amount), Constants.keyLocation, country));
    }

    public HttpResData getCoinChargeItemList(String gameToken) {
        // A GET with no body; the raw response goes back to the caller without parsing.
        return HttpHelper.send("GET", Constants.CoinListUrl, null, TIMEOUT, Constants.HTTP_LGAPP_GAME_TOKEN_KEY, gameToken);
    }

    /** Posts the form (name, value pairs); an empty object when there is no JSON answer. */
    private JSONObject post(String gameToken, String path, String... form) {
        try {
            StringBuilder body = new StringBuilder();
            // Names and values alternate: ("a", "1", "b", "x y") gives "a=1&b=x+y", with '&' only
            // between pairs.
            for (int i = 0; i < form.length; i += 2)
                body.append(i == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8"))
                        .append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            HttpResData res = HttpHelper.send("POST", Constants.BILLING_GW_ADDRESS + path, body.toString(), TIMEOUT,
                    Constants.HTTP_CONTENT_TYPE_KEY, Constants.HTTP_CONTENT_TYPE_BILLING_VALUE,
                    Constants.HTTP_LGAPP_GAME_TOKEN_KEY, gameToken);
            // A null response or a body that is not JSON both end in an empty object, so callers
            // never get null.
            if (res != null) {
                Log.d(TAG, "[post] " + path + " " + res.getResCode() + " " + res.getResBody());
                return new JSONObject(res.getResBody());
            }
        } catch (UnsupportedEncodingException | JSONException e) {
            Log.e(TAG, "[post] " + path + " " + e);
        }
        return new JSONObject();
    }
}
