/*
 * Stand-in for the LINE notice library's count of board documents the device has not fetched yet.
 */
package jp.naver.common.android.notice.board.model;

public class BoardNewCount {

    private final int count;

    public BoardNewCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
