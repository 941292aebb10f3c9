/*
 * Fetches notices and board documents from NoticeServer and either shows them in a list dialog or
 * hands them to the callback registered for that kind of request. Every list fetch passes through
 * fetch, which raises the per-category seq marker in the "lan" preferences, so later new-only
 * requests and new-article counts are measured from it. NoticeServer returns its results directly,
 * so each callback runs on the calling thread before the public method returns.
 */
package com.linecorp.game.android.sdk.lan;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;

import java.util.Collections;
import java.util.List;

import jp.naver.common.android.notice.LineNoticeCallback;
import jp.naver.common.android.notice.NoticeServer;
import jp.naver.common.android.notice.appinfo.dto.AppInfoData;
import jp.naver.common.android.notice.board.model.BoardNewCount;
import jp.naver.common.android.notice.board.model.DocumentContent;
import jp.naver.common.android.notice.board.model.DocumentList;
import jp.naver.common.android.notice.model.LineNoticePhase;
import jp.naver.common.android.notice.notification.model.UnifiedNotices;

/**
 * Notices (the documents of Constants.CATEGORY_NOTICE), boards and app info. The device keeps the
 * newest seq it has fetched per category: it gives the new-article count and the new-only
 * notices; deleteLANInfo forgets it. A null callback only logs.
 */
public class LanConfigure {
    private static final String TAG = "LanConfigure";

    private final Context context;
    private final SharedPreferences fetched;
    private LineNoticeCallback<UnifiedNotices> noticeCallback;
    private LineNoticeCallback<DocumentList> boardListCallback;
    private LineNoticeCallback<DocumentContent> boardContentCallback;
    private LineNoticeCallback<BoardNewCount> boardNewCountCallback;
    private LineNoticeCallback<AppInfoData> appInfoDataCallback;

    public LanConfigure(Context context) {
        this.context = context;
        fetched = context.getSharedPreferences("lan", Context.MODE_PRIVATE);
    }

    public void setLanPhase(LineNoticePhase phase) {
        Log.d(TAG, "[setLanPhase] " + phase);
        // Writes a static field, so the phase applies to every LanConfigure and to anything else
        // that reads Constants.lineNoticePhase, not just to this instance.
        Constants.lineNoticePhase = phase;
    }

    /**
     * Replaces all five callbacks at once; a null for one of them silences that kind of answer
     * except for the log line in answer.
     */
    public void setLineNoticeCallback(LineNoticeCallback<UnifiedNotices> noticeCallback, LineNoticeCallback<DocumentList> boardListCallback,
            LineNoticeCallback<DocumentContent> boardContentCallback, LineNoticeCallback<BoardNewCount> boardNewCountCallback, LineNoticeCallback<AppInfoData> appInfoDataCallback) {
        this.noticeCallback = noticeCallback;
        this.boardListCallback = boardListCallback;
        this.boardContentCallback = boardContentCallback;
        this.boardNewCountCallback = boardNewCountCallback;
        this.appInfoDataCallback = appInfoDataCallback;
    }

    public void showNotice(boolean newOnly) {
        showLAN(newOnly, false);
    }

    /** isPageType shows each notice with its body, else the titles only. */
    public void showLAN(boolean newOnly, boolean isPageType) {
        show(Constants.CATEGORY_NOTICE, notices(newOnly), isPageType);
    }

    /**
     * Shows every document of the category, asking for those newer than seq 0, as titles only, and
     * still moves the category's marker up to the newest one fetched.
     */
    public void showBoardLAN(String category) {
        show(category, fetch(category, NoticeServer.newer(category, 0)), false);
    }

    /**
     * Shows a single document with its body under the given title and leaves the category marker
     * alone; a document the server cannot find means no dialog at all.
     */
    public void showBoardLAN(String category, String termsId, String title) {
        DocumentContent doc = NoticeServer.content(category, termsId);
        show(title, doc == null ? Collections.<DocumentContent>emptyList() : Collections.singletonList(doc), true);
    }

    /**
     * Always reports success, even for an empty list; with newOnly false every notice is returned,
     * but the marker is still raised.
     */
    public void getLAN(boolean newOnly) {
        answer(noticeCallback, true, new UnifiedNotices(notices(newOnly)));
    }

    /**
     * Gives the page to the callback as it came back and lets its first document raise the marker
     * through fetch; nextSeq goes to the server unchanged for paging.
     */
    public void getBoardList(String category, long nextSeq) {
        DocumentList page = NoticeServer.list(category, nextSeq);
        fetch(category, page.getDocuments());
        answer(boardListCallback, true, page);
    }

    /**
     * A document that cannot be found answers false with null data.
     */
    public void getBoardContent(String category, String documentId) {
        DocumentContent doc = NoticeServer.content(category, documentId);
        answer(boardContentCallback, doc != null, doc);
    }

    /**
     * Counts documents newer than the stored marker without changing it, so repeated calls give
     * the same count until a list is fetched; a category with no marker counts from seq 0, that
     * is, everything.
     */
    public void getBoardNewArticleCount(String category) {
        answer(boardNewCountCallback, true, new BoardNewCount(NoticeServer.newer(category, fetched.getLong(category, 0)).size()));
    }

    /**
     * Success means NoticeServer.appInfo returned something; on failure the callback gets null
     * data.
     */
    public void getAppInfo(String cacheInterval) {
        AppInfoData info = NoticeServer.appInfo();
        answer(appInfoDataCallback, info != null, info);
    }

    /**
     * Clears every category's marker, so the next new-only notice request and new-article count
     * start again from seq 0.
     */
    public void deleteLANInfo() {
        Log.d(TAG, "[deleteLANInfo]");
        fetched.edit().clear().apply();
    }

    /**
     * Example: with a stored marker of 12, newOnly true asks for notices newer than 12, while
     * newOnly false asks for those newer than 0, so all of them; either way fetch then records the
     * newest seq.
     */
    private List<DocumentContent> notices(boolean newOnly) {
        String category = Constants.CATEGORY_NOTICE;
        return fetch(category, NoticeServer.newer(category, newOnly ? fetched.getLong(category, 0) : 0));
    }

    /**
     * Takes the first document as the newest and stores its seq only when it is above the stored
     * one, so the marker never goes down. For example, with 9 stored, a first seq of 7 keeps 9 and
     * a first seq of 14 stores 14. An empty list changes nothing, and docs is returned unchanged
     * so callers can chain.
     */
    private List<DocumentContent> fetch(String category, List<DocumentContent> docs) {
        if (!docs.isEmpty() && docs.get(0).getSeq() > fetched.getLong(category, 0))
            fetched.edit().putLong(category, docs.get(0).getSeq()).apply();
        return docs;
    }

    /**
     * Logs every answer, including those that have no callback to receive them.
     */
    private <T> void answer(LineNoticeCallback<T> callback, boolean isSucceeded, T data) {
        Log.d(TAG, "[answer] isSucceeded:" + isSucceeded + ", callback:" + callback);
        if (callback != null) callback.onResult(isSucceeded, data);
    }

    private void show(String title, List<DocumentContent> docs, boolean withBody) {
        Log.d(TAG, "[show] " + title + ": " + docs.size() + " items");
        // An empty list only logs and returns, so an empty dialog is never shown.
        if (docs.isEmpty()) return;
        String[] items = new String[docs.size()];
        for (int i = 0; i < items.length; i++)
            items[i] = withBody ? docs.get(i).getTitle() + "\n" + docs.get(i).getBody() : docs.get(i).getTitle();
        // The items get no click listener; the dialog's only button is OK.
        new AlertDialog.Builder(context).setTitle(title).setItems(items, null).setPositiveButton(android.R.string.ok, null).show();
    }
}
