/*
 * Stand-in for the ranking library's meta info of one factor: how many players are ranked in it.
 */
package com.linecorp.game.ranking.android.domain;

public class RankingMetaInfo {

    private final int factor;
    private final int totalSize;

    public RankingMetaInfo(int factor, int totalSize) {
        this.factor = factor;
        this.totalSize = totalSize;
    }

    public int getFactor() {
        return factor;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
