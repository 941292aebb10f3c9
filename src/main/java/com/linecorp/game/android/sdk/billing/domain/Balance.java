package com.linecorp.game.android.sdk.billing.domain;

import org.json.JSONObject;

public class Balance {
    private final String rtncd;
    private final long totamt, chrg1amt, chrg2amt;

    /** A reply without "rtncd" (no answer) gives Coin.RTN_FAIL. */
    public Balance(JSONObject json) {
        rtncd = json.optString("rtncd", Coin.RTN_FAIL);
        totamt = json.optLong("TOTAMT");
        chrg1amt = json.optLong("CHRG1AMT");
        chrg2amt = json.optLong("CHRG2AMT");
    }

    public String getRtncd() {
        return rtncd;
    }

    public long getTOTAMT() {
        return totamt;
    }

    public long getCHRG1AMT() {
        return chrg1amt;
    }

    public long getCHRG2AMT() {
        return chrg2amt;
    }
}
