/*
 * Exercises the SDK's ranking, notice board, push and present services against stub servers under
 * Robolectric. Each listener stores a compact value in answers. The assertions read that list
 * straight after the calls, so each answer must already have arrived when its call returns.
 * RankingCore, NoticeServer and PresentCore hold static data, so each test clears them before
 * seeding other users' scores, documents or presents through their static helpers.
 */
package com.linecorp.game.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.linecorp.LGMARBLE.RunningApp;
import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.present.android.core.PresentCore;
import com.linecorp.game.present.android.core.PresentCoreListener;
import com.linecorp.game.present.android.domain.PendingCount;
import com.linecorp.game.present.android.domain.PendingList;
import com.linecorp.game.present.android.domain.PresentMeta;
import com.linecorp.game.pushadapter.android.core.PushAdapterCore;
import com.linecorp.game.ranking.android.core.RankingCore;
import com.linecorp.game.ranking.android.core.RankingCoreListener;
import com.linecorp.game.ranking.android.domain.RankProfileWithScore;
import com.linecorp.game.ranking.android.domain.RankingMetaInfo;
import com.linecorp.game.ranking.android.domain.ReqFactor;
import com.linecorp.game.ranking.android.domain.ReqScoreDataWithFactorType;
import com.linecorp.game.ranking.android.domain.Score;
import com.linecorp.game.ranking.android.domain.ScoreWithId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.naver.common.android.notice.NoticeServer;
import jp.naver.common.android.notice.appinfo.dto.AppInfoData;
import jp.naver.common.android.notice.board.model.BoardNewCount;
import jp.naver.common.android.notice.board.model.DocumentContent;
import jp.naver.common.android.notice.board.model.DocumentList;
import jp.naver.common.android.notice.notification.model.UnifiedNotices;

@RunWith(RobolectricTestRunner.class)
public class LineGameSDKServicesTest extends RunningApp {
    /**
     * Holds strings, longs and integers together, which is why the expected lists are built with
     * Arrays.<Object>asList.
     */
    private final List<Object> answers = new ArrayList<Object>();
    /**
     * The last page passed to onGetSortedScoresData; it is used to check ids and as input to the
     * profile mapping.
     */
    private List<ScoreWithId> sorted;

    @Test
    public void rankingScoresSortedPagedMappedAndCached() throws Exception {
        // The static scores are cleared before login, so entries from earlier tests cannot leak
        // into the totals.
        RankingCore.clear();
        loginAndVerify();
        String me = sdk.getAuthAdapterCore().getMID();
        sdk.setLineGameSDKRankingListener(new RankingCoreListener() {
            public void onGetMyScoreListener(long state, String message, List<Score> list) {
                answers.add(state + ":" + list.get(0).getScore());
            }

            public void onSetMyScoreListener(long state, String message) {
                answers.add(state);
            }

            public void onGetSortedScoresData(long state, String message, List<ScoreWithId> data, int listSize, int totalSize) {
                sorted = data;
                answers.add(listSize + "/" + totalSize);
            }

            public void onGetRankingMetaInfo(long state, String message, List<RankingMetaInfo> info) {
                answers.add(info.get(0).getFactor() + ":" + info.get(0).getTotalSize());
            }
        });
        sdk.initRankingCore(server.getAddress(), 10);
        // The seeded scores of 500 and 100, plus my 300 on factor 0, make three entries;
        // setMyScore answers state 0L.
        RankingCore.putScore(0, "u2", 500);
        RankingCore.putScore(0, "u3", 100);
        sdk.setMyScore("r1", Arrays.asList(new ReqScoreDataWithFactorType(0, 300)));
        sdk.getMyScore("r2", Arrays.asList(new ReqFactor(0)));
        // With 2 as the last argument, two of the three scores come back, highest first: u2 at
        // 500, then me at 300, reported as "2/3".
        sdk.getSortedScoresData("r3", false, 0, 0, 2);
        // Meta info is recorded as factor:total, here "0:3", covering all three seeded scores.
        sdk.getRankingMetaInfo("r4");
        assertEquals(Arrays.<Object>asList(0L, "0:300", "2/3", "0:3"), answers);
        assertEquals(Arrays.asList("u2", me), Arrays.asList(sorted.get(0).getId(), sorted.get(1).getId()));

        // Ids in sorted order are matched to names from my profile and the friend list; u3 is not
        // in sorted, so it needs no user entry.
        List<RankProfileWithScore> mapped = sdk.convertSortedScoreToProfileWithScore(new Profile(me, "Me", "", ""),
                Arrays.asList(new User("u2", "Bob", "", "")), sorted);
        assertEquals("Bob", mapped.get(0).getDisplayName());
        assertEquals("Me", mapped.get(1).getDisplayName());

        // Raising u3 to 900 does not change the top result for the same query, even under a new
        // request id, until clearRankingCacheAll runs; after that, u3 leads.
        RankingCore.putScore(0, "u3", 900);
        sdk.getSortedScoresData("r5", false, 0, 0, 1);
        assertEquals("u2", sorted.get(0).getId());
        sdk.clearRankingCacheAll();
        sdk.getSortedScoresData("r6", false, 0, 0, 1);
        assertEquals("u3", sorted.get(0).getId());
    }

    @Test
    public void lanNoticesBoardsAppInfoAndDialogs() {
        // Seeds one notice, 21 help documents and app info version 1.2.0.
        NoticeServer.clear();
        NoticeServer.publishDocument(Constants.CATEGORY_NOTICE, "Maintenance", "at noon");
        for (int i = 0; i < 21; i++) NoticeServer.publishDocument(Constants.CATEGORY_HELP, "help " + i, "body " + i);
        NoticeServer.publishAppInfo("1.2.0", "market://details");
        // The callbacks, in order, handle notices, board list, document, new-article count and app
        // info; each appends one value, so the indexes into answers follow the call order below.
        sdk.setLineGameSDKLanCallback((ok, notices) -> answers.add(notices.getNotices().get(0).getTitle()),
                (ok, list) -> answers.add(list), (ok, doc) -> answers.add(doc.getBody()),
                (ok, count) -> answers.add(count.getCount()), (ok, info) -> answers.add(info.getVersion()));
        sdk.getNotice();
        sdk.getBoardList(Constants.CATEGORY_HELP, 0);
        // The 21 documents come back as a first page of 20, newest first ("help 20"), and a second
        // page fetched from getNextSeq holding the one left, "help 0".
        DocumentList first = (DocumentList) answers.get(1);
        assertEquals(20, first.getDocuments().size());
        assertEquals("help 20", first.getDocuments().get(0).getTitle());
        sdk.getBoardList(Constants.CATEGORY_HELP, first.getNextSeq());
        assertEquals("help 0", ((DocumentList) answers.get(2)).getDocuments().get(0).getTitle());
        // The second document of the first page is "help 19", so its body is "body 19".
        sdk.getBoardContent(Constants.CATEGORY_HELP, first.getDocuments().get(1).getId());
        sdk.getBoardNewArticleCount(Constants.CATEGORY_HELP);
        sdk.getAppInfoData();
        assertEquals(Arrays.<Object>asList("Maintenance", "body 19", 0, "1.2.0"), Arrays.asList(answers.get(0), answers.get(3), answers.get(4), answers.get(5)));
        // After deleteLANInfo, the same new-article query reports 21 instead of 0.
        sdk.deleteLANInfo();
        sdk.getBoardNewArticleCount(Constants.CATEGORY_HELP);
        assertEquals(21, answers.get(6));

        sdk.showNotice();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Dismissing the first dialog matters: if showBoard showed nothing, the latest dialog
        // would still be this dismissed one, and the next check would fail.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        sdk.showBoard(Constants.CATEGORY_HELP);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
    }

    @Test
    public void pushRegistersDeviceWithDefaultListener() {
        // The client is registered first so a device id exists. registerPushAdapter with no
        // listener set reports through the default listener, which the log check finds. The
        // registration record is comma-separated and starts with app id, user and gcm.
        sdk.initPushAdapterCore(server.getAddress(), 10);
        sdk.registerNPushClient(Constants.NPUSH_APPID);
        String deviceId = sdk.getNPushClientDeviceId();
        sdk.registerPushAdapter("tx1", Constants.NPUSH_APPID, "u1");
        assertTrue(logged("[default][onPushRegisterAsyncComplete] state:0"));
        assertTrue(PushAdapterCore.registration(deviceId).startsWith(Constants.NPUSH_APPID + ",u1,gcm,"));
        // Unregistering clears the device id.
        sdk.unregisterNPushClient();
        assertNull(sdk.getNPushClientDeviceId());
    }

    @Test
    public void presentsWaitUntilAccepted() throws Exception {
        PresentCore.clear();
        // Two logins give two users; the sender's token and mid are captured before the second
        // login replaces them.
        loginAndVerify(true);
        String t1 = sdk.getAuthAdapterCore().getGameToken(), u1 = sdk.getAuthAdapterCore().getMID();
        loginAndVerify(false);
        String t2 = sdk.getAuthAdapterCore().getGameToken(), u2 = sdk.getAuthAdapterCore().getMID();
        // Present metadata comes from this definition, so getPresentMetaData reports the count
        // "5".
        PresentCore.definePresent("heart", Collections.singletonMap("count", "5"));
        sdk.initPresentCore(server.getAddress(), 10);
        sdk.setLineGameSDKPresentListener(new PresentCoreListener() {
            public void onGetPendingCountListener(long state, String message, PendingCount count) {
                answers.add(count.getCount());
            }

            public void onGetPresentMetaData(long state, String message, List<PresentMeta<Map<String, String>>> meta) {
                answers.add(meta.get(0).getMeta().get("count"));
            }

            public void onGetPendingList(long state, String message, PendingList list) {
                answers.add(list.getItems().get(0).getFromMid());
            }

            public void onAcceptPresentListener(long state, String message, String data, String extra) {
                answers.add(state + ":" + data);
            }

            public void onSendPresentListener(long state, String message, String data, String extra) {
                answers.add(data);
            }
        });
        // The data returned to onSendPresentListener is what acceptPresent later takes.
        sdk.sendPresent("tx1", t1, "heart", u2);
        String received = (String) answers.get(0);
        sdk.getPendingCount("tx2", t2);
        sdk.getPendingList("tx3", t2, 0, 10);
        sdk.getPresentMetaData("tx4", t2, "heart");
        sdk.acceptPresent("tx5", t2, received);
        sdk.getPendingCount("tx6", t2);
        // The receiver sees one pending present from u1 with count "5". Accepting answers
        // "0:heart", and the pending count then drops to 0.
        assertEquals(Arrays.<Object>asList(received, 1, u1, "5", "0:heart", 0), answers);
        assertNotNull(received);
    }
}
