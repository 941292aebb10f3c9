/*
 * Stand-in for the LINE notice library's page of board documents, newest first. getNextSeq() is
 * the nextSeq that asks for the following page, 0 when this page is the last.
 */
package jp.naver.common.android.notice.board.model;

import java.util.List;

public class DocumentList {

    private final List<DocumentContent> documents;
    private final long nextSeq;

    public DocumentList(List<DocumentContent> documents, long nextSeq) {
        this.documents = documents;
        this.nextSeq = nextSeq;
    }

    public List<DocumentContent> getDocuments() {
        return documents;
    }

    public long getNextSeq() {
        return nextSeq;
    }
}
