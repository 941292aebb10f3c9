/*
 * Stand-in for the LINE notice library's board document (also a notice).
 */
package jp.naver.common.android.notice.board.model;

public class DocumentContent {

    private final long seq;
    private final String title;
    private final String body;

    public DocumentContent(long seq, String title, String body) {
        this.seq = seq;
        this.title = title;
        this.body = body;
    }

    public long getSeq() {
        return seq;
    }

    public String getId() {
        return String.valueOf(seq);
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }
}
