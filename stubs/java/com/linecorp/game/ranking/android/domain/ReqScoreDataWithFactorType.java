/*
 * Stand-in for the ranking library's request to set a score of one factor.
 */
package com.linecorp.game.ranking.android.domain;

public class ReqScoreDataWithFactorType extends Score {

    public ReqScoreDataWithFactorType(int factor, long score) {
        super(factor, score);
    }
}
