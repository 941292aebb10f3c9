/*
 * Stand-in for the ranking library's request of one factor.
 */
package com.linecorp.game.ranking.android.domain;

public class ReqFactor {

    private final int factor;

    public ReqFactor(int factor) {
        this.factor = factor;
    }

    public int getFactor() {
        return factor;
    }
}
