/*
 * Reads the three balance amounts from a JSON answer once and keeps them immutable, so a Balance
 * never changes after it is built; any key the JSON lacks reads as zero.
 */
package com.linecorp.game.android.sdk.billing.domain;

import org.json.JSONObject;

public class Balance {
    private final long totamt, chrg1amt, chrg2amt;

    /** A failed request (no JSON answer) gives zero amounts. */
    public Balance(JSONObject json) {
        totamt = json.optLong("TOTAMT");
        chrg1amt = json.optLong("CHRG1AMT");
        chrg2amt = json.optLong("CHRG2AMT");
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
