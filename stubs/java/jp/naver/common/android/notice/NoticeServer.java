/*
 * Stand-in for the LINE notice library's server: board documents per category (the notices are the
 * documents of Constants.CATEGORY_NOTICE) and the app info, which a test or a run publishes here.
 * Each document gets the next seq (its id is that number); lists are newest first. Answers are
 * synchronous.
 */
package jp.naver.common.android.notice;

import com.linecorp.game.android.sdk.constants.Constants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.naver.common.android.notice.appinfo.dto.AppInfoData;
import jp.naver.common.android.notice.board.model.DocumentContent;
import jp.naver.common.android.notice.board.model.DocumentList;

public class NoticeServer {

    private static final Map<String, List<DocumentContent>> boards = new HashMap<String, List<DocumentContent>>();
    private static AppInfoData appInfo;
    private static long lastSeq;

    public static DocumentContent publishDocument(String category, String title, String body) {
        DocumentContent doc = new DocumentContent(++lastSeq, title, body);
        board(category).add(0, doc);
        return doc;
    }

    public static void publishAppInfo(String version, String marketUrl) {
        appInfo = new AppInfoData(version, marketUrl);
    }

    public static void clear() {
        boards.clear();
        appInfo = null;
    }

    private static List<DocumentContent> board(String category) {
        List<DocumentContent> docs = boards.get(category);
        if (docs == null) boards.put(category, docs = new ArrayList<DocumentContent>());
        return docs;
    }

    /** The documents newer than sinceSeq. */
    public static List<DocumentContent> newer(String category, long sinceSeq) {
        List<DocumentContent> docs = new ArrayList<DocumentContent>();
        for (DocumentContent doc : board(category)) if (doc.getSeq() > sinceSeq) docs.add(doc);
        return docs;
    }

    /** A page of Constants.BOARD_LIST_SIZE documents older than nextSeq (0: from the newest). */
    public static DocumentList list(String category, long nextSeq) {
        List<DocumentContent> docs = new ArrayList<DocumentContent>();
        for (DocumentContent doc : board(category)) {
            if (docs.size() == Constants.BOARD_LIST_SIZE) return new DocumentList(docs, docs.get(docs.size() - 1).getSeq());
            if (nextSeq == 0 || doc.getSeq() < nextSeq) docs.add(doc);
        }
        return new DocumentList(docs, 0);
    }

    public static DocumentContent content(String category, String documentId) {
        for (DocumentContent doc : board(category)) if (doc.getId().equals(documentId)) return doc;
        return null;
    }

    public static AppInfoData appInfo() {
        return appInfo;
    }
}
