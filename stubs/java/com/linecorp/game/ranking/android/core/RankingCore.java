/*
 * Stand-in for the ranking library's core, with the ranking server in memory: a score per factor
 * and mid, ranked higher first (equal scores share a rank, ties listed by mid). startNewPeriod()
 * turns the current scores into the previous period's (isPrev). The client caches the sorted
 * list per factor until its own setMyScore or clearCache. Requests need initialize with a mid and
 * a non-empty game token: states 0 ok, 1 not initialized, 2 no game token. startIndex is 0-based.
 * Answers are synchronous.
 */
package com.linecorp.game.ranking.android.core;

import android.util.Log;

import com.linecorp.game.ranking.android.domain.RankingMetaInfo;
import com.linecorp.game.ranking.android.domain.ReqFactor;
import com.linecorp.game.ranking.android.domain.ReqScoreDataWithFactorType;
import com.linecorp.game.ranking.android.domain.Score;
import com.linecorp.game.ranking.android.domain.ScoreWithId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class RankingCore {
    private static final String TAG = "RankingCore";
    private static final String[] MESSAGES = {"OK", "not initialized", "no game token"};

    private static final Map<Integer, Map<String, Long>> current = new TreeMap<Integer, Map<String, Long>>();
    private static final Map<Integer, Map<String, Long>> previous = new TreeMap<Integer, Map<String, Long>>();

    public static void putScore(int factor, String mid, long score) {
        Map<String, Long> scores = current.get(factor);
        if (scores == null) current.put(factor, scores = new TreeMap<String, Long>());
        scores.put(mid, score);
    }

    public static void startNewPeriod() {
        previous.clear();
        previous.putAll(current);
        current.clear();
    }

    public static void clear() {
        current.clear();
        previous.clear();
    }

    private final Map<Integer, List<ScoreWithId>> cache = new HashMap<Integer, List<ScoreWithId>>();
    private String mid;
    private RankingCoreListener listener;

    public void initialize(String serverUrl, String mid, String accessToken, int connectionTimeout) {
        Log.d(TAG, "[initialize] serverUrl:" + serverUrl + ", mid:" + mid);
        this.mid = mid;
    }

    public void setListener(RankingCoreListener listener) {
        this.listener = listener;
    }

    private int check(String gameToken) {
        return mid == null ? 1 : gameToken == null || gameToken.isEmpty() ? 2 : 0;
    }

    public void setMyScore(String requestId, List<ReqScoreDataWithFactorType> scores, String gameToken) {
        int state = check(gameToken);
        if (state == 0) for (ReqScoreDataWithFactorType score : scores) {
            putScore(score.getFactor(), mid, score.getScore());
            cache.remove(score.getFactor());
        }
        listener.onSetMyScoreListener(state, MESSAGES[state]);
    }

    public void getMyScore(String requestId, List<ReqFactor> factors, String gameToken) {
        int state = check(gameToken);
        List<Score> list = null;
        if (state == 0) {
            list = new ArrayList<Score>();
            for (ReqFactor factor : factors) {
                Map<String, Long> scores = current.get(factor.getFactor());
                if (scores != null && scores.containsKey(mid)) list.add(new Score(factor.getFactor(), scores.get(mid)));
            }
        }
        listener.onGetMyScoreListener(state, MESSAGES[state], list);
    }

    public void getSortedScoresData(String requestId, boolean isPrev, int factor, int startIndex, int count, String gameToken) {
        int state = check(gameToken);
        if (state != 0) {
            listener.onGetSortedScoresData(state, MESSAGES[state], null, 0, 0);
            return;
        }
        List<ScoreWithId> all = isPrev ? sorted(previous, factor) : cache.get(factor);
        if (all == null) cache.put(factor, all = sorted(current, factor));
        List<ScoreWithId> page = new ArrayList<ScoreWithId>(all.subList(Math.min(startIndex, all.size()), Math.min(startIndex + count, all.size())));
        listener.onGetSortedScoresData(0, MESSAGES[0], page, page.size(), all.size());
    }

    private static List<ScoreWithId> sorted(Map<Integer, Map<String, Long>> period, int factor) {
        List<Map.Entry<String, Long>> entries = new ArrayList<Map.Entry<String, Long>>();
        if (period.containsKey(factor)) entries.addAll(period.get(factor).entrySet());
        Collections.sort(entries, (a, b) -> b.getValue().compareTo(a.getValue()));
        List<ScoreWithId> list = new ArrayList<ScoreWithId>();
        for (int i = 0; i < entries.size(); i++) {
            long score = entries.get(i).getValue();
            int rank = i > 0 && score == list.get(i - 1).getScore() ? list.get(i - 1).getRank() : i + 1;
            list.add(new ScoreWithId(factor, entries.get(i).getKey(), score, rank));
        }
        return list;
    }

    public void getRankingMetaInfo(String requestId, String gameToken) {
        int state = check(gameToken);
        List<RankingMetaInfo> list = null;
        if (state == 0) {
            list = new ArrayList<RankingMetaInfo>();
            for (Map.Entry<Integer, Map<String, Long>> e : current.entrySet()) list.add(new RankingMetaInfo(e.getKey(), e.getValue().size()));
        }
        listener.onGetRankingMetaInfo(state, MESSAGES[state], list);
    }

    public void clearCache(int factor) {
        cache.remove(factor);
    }

    public void clearCacheAll() {
        cache.clear();
    }
}
