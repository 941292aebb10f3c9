/*
 * Stand-in for the LINE notice library's result callback.
 */
package jp.naver.common.android.notice;

public interface LineNoticeCallback<T> {

    void onResult(boolean isSucceeded, T data);
}
