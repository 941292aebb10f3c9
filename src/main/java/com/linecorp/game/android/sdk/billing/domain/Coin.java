/*
 * Holds the result of a charge or use request parsed from its JSON answer: the return code, the
 * pay sequence and the two balances after the request, all fixed at construction.
 */
package com.linecorp.game.android.sdk.billing.domain;

import org.json.JSONObject;

public class Coin {
    /** Return code of a request that got no answer. */
    public static final String RTN_FAIL = "9999";

    private final String rtncd, rtnpayseq;
    private final long chrg1bal, chrg2bal;

    public Coin(JSONObject json) {
        // Only rtncd has a non-empty default. With the key missing, for example an empty
        // JSONObject, it reads RTN_FAIL, while rtnpayseq becomes an empty string and both balances
        // become zero.
        rtncd = json.optString("rtncd", RTN_FAIL);
        rtnpayseq = json.optString("rtnpayseq");
        chrg1bal = json.optLong("chrg1bal");
        chrg2bal = json.optLong("chrg2bal");
    }

    public String getRtncd() {
        return rtncd;
    }

    public String getRtnpayseq() {
        return rtnpayseq;
    }

    public long getChrg1bal() {
        return chrg1bal;
    }

    public long getChrg2bal() {
        return chrg2bal;
    }
}
