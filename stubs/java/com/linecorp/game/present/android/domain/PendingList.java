/*
 * Stand-in for the present library's page of presents waiting for the player, with the total
 * number waiting.
 */
package com.linecorp.game.present.android.domain;

import java.util.List;

public class PendingList {

    private final List<Item> items;
    private final int totalCount;

    public PendingList(List<Item> items, int totalCount) {
        this.items = items;
        this.totalCount = totalCount;
    }

    public List<Item> getItems() {
        return items;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public static class Item {

        private final String receivedPresentId;
        private final String presentId;
        private final String fromMid;

        public Item(String receivedPresentId, String presentId, String fromMid) {
            this.receivedPresentId = receivedPresentId;
            this.presentId = presentId;
            this.fromMid = fromMid;
        }

        public String getReceivedPresentId() {
            return receivedPresentId;
        }

        public String getPresentId() {
            return presentId;
        }

        public String getFromMid() {
            return fromMid;
        }
    }
}
