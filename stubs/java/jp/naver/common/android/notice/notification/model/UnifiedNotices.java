/*
 * Stand-in for the LINE notice library's notices, newest first.
 */
package jp.naver.common.android.notice.notification.model;

import java.util.List;

import jp.naver.common.android.notice.board.model.DocumentContent;

public class UnifiedNotices {

    private final List<DocumentContent> notices;

    public UnifiedNotices(List<DocumentContent> notices) {
        this.notices = notices;
    }

    public List<DocumentContent> getNotices() {
        return notices;
    }
}
