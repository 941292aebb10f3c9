/*
 * Stand-in for the ranking library's ranked score of a player (id: the player's mid).
 */
package com.linecorp.game.ranking.android.domain;

public class ScoreWithId extends Score {

    private final String id;
    private final int rank;

    public ScoreWithId(int factor, String id, long score, int rank) {
        super(factor, score);
        this.id = id;
        this.rank = rank;
    }

    public String getId() {
        return id;
    }

    public int getRank() {
        return rank;
    }
}
