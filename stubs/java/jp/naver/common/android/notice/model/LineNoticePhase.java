/*
 * Stand-in for the LINE notice library's server phase.
 */
package jp.naver.common.android.notice.model;

public enum LineNoticePhase {
    REAL
}
