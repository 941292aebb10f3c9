/*
 * Forwards ranking requests to a single RankingCore, whose initialize binds the server URL, the
 * user's mid, the access token and the timeout; answers go to the listener set on that core. Apart
 * from these pass-through calls, it joins a sorted score list with display names and pictures
 * taken from the user's own profile and friends list, keeping the rank order.
 */
package com.linecorp.game.android.sdk.ranking;

import android.content.Context;
import android.util.Log;

import com.linecorp.game.ranking.android.core.RankingCore;
import com.linecorp.game.ranking.android.core.RankingCoreListener;
import com.linecorp.game.ranking.android.domain.RankProfileWithScore;
import com.linecorp.game.ranking.android.domain.ReqFactor;
import com.linecorp.game.ranking.android.domain.ReqScoreDataWithFactorType;
import com.linecorp.game.ranking.android.domain.ScoreWithId;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;

public class RankingConfigure {
    private static final String TAG = "RankingConfigure";

    private final RankingCore rankingCore = new RankingCore();

    public RankingConfigure(Context context, String logLevel) {
        Log.d(TAG, "[RankingConfigure] logLevel:" + logLevel);
    }

    public void initialize(String serverUrl, String mid, String accessToken, int connectionTimeout) {
        rankingCore.initialize(serverUrl, mid, accessToken, connectionTimeout);
    }

    public void setRankingCoreListener(RankingCoreListener listener) {
        rankingCore.setListener(listener);
    }

    public void setMyScore(String requestId, List<ReqScoreDataWithFactorType> scores, String gameToken) {
        rankingCore.setMyScore(requestId, scores, gameToken);
    }

    public void getMyScore(String requestId, List<ReqFactor> factors, String gameToken) {
        rankingCore.getMyScore(requestId, factors, gameToken);
    }

    public void getSortedScoresData(String requestId, boolean isPrev, int factor, int startIndex, int count, String gameToken) {
        rankingCore.getSortedScoresData(requestId, isPrev, factor, startIndex, count, gameToken);
    }

    public void getRankingMetaInfo(String requestId, String gameToken) {
        rankingCore.getRankingMetaInfo(requestId, gameToken);
    }

    /**
     * Clears the cached data for this one factor only; clearRankingCacheDataAll drops every
     * factor.
     */
    public void clearRankingCacheData(int factor) {
        rankingCore.clearCache(factor);
    }

    public void clearRankingCacheDataAll() {
        rankingCore.clearCacheAll();
    }

    /** Joins each score to my profile or a friend by mid, in the scores' order; unknown mids are skipped. */
    public List<RankProfileWithScore> convertToRankingDataWithSortedScoresData(Profile myProfile, List<User> friends, List<ScoreWithId> sortedScores) {
        // Maps each mid to {displayName, pictureUrl}. My profile goes in first, so a friend with
        // my mid replaces it, and a mid repeated among friends keeps the last entry.
        Map<String, String[]> known = new HashMap<String, String[]>();
        known.put(myProfile.mid, new String[] {myProfile.displayName, myProfile.pictureUrl});
        for (User friend : friends) known.put(friend.mid, new String[] {friend.displayName, friend.pictureUrl});
        List<RankProfileWithScore> list = new ArrayList<RankProfileWithScore>();
        // Walks the scores in their given order so the result keeps the ranking. For example,
        // scores for mids A, X and B, where X is neither me nor a friend, give two entries: A,
        // then B.
        for (ScoreWithId score : sortedScores) {
            String[] profile = known.get(score.getId());
            if (profile != null) list.add(new RankProfileWithScore(score, profile[0], profile[1]));
        }
        // Never null; the list is empty when no score matches.
        return list;
    }
}
