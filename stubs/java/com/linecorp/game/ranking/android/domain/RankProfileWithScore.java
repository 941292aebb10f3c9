/*
 * Stand-in for the ranking library's ranked score joined with the player's profile.
 */
package com.linecorp.game.ranking.android.domain;

public class RankProfileWithScore extends ScoreWithId {

    private final String displayName;
    private final String pictureUrl;

    public RankProfileWithScore(ScoreWithId score, String displayName, String pictureUrl) {
        super(score.getFactor(), score.getId(), score.getScore(), score.getRank());
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }
}
