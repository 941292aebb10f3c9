/*
 * Stand-in for the ranking library's score of one factor.
 */
package com.linecorp.game.ranking.android.domain;

public class Score {

    private final int factor;
    private final long score;

    public Score(int factor, long score) {
        this.factor = factor;
        this.score = score;
    }

    public int getFactor() {
        return factor;
    }

    public long getScore() {
        return score;
    }
}
