/*
 * Stand-in for the present library's count of presents waiting for the player.
 */
package com.linecorp.game.present.android.domain;

public class PendingCount {

    private final int count;

    public PendingCount(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
