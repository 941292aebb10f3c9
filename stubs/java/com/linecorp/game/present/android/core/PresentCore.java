/*
 * Stand-in for the present library's core, with the present server in memory. A test or a run
 * defines the present kinds (definePresent); the server knows sender and receiver by the game
 * tokens that the platform stand-in's verify issued. A sent present waits in
 * the receiver's pending list (oldest first) until accepted. Send answers the new received
 * present id, accept the accepted present's presentId; extra is the txid. States: 0 ok,
 * 1 not initialized, 2 unknown game token, 3 unknown present. startIdx is 0-based. Answers are
 * synchronous.
 */
package com.linecorp.game.present.android.core;

import com.linecorp.game.present.android.domain.PendingCount;
import com.linecorp.game.present.android.domain.PendingList;
import com.linecorp.game.present.android.domain.PresentMeta;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import stubs.platform.PlatformServer;

public class PresentCore {
    private static final String[] MESSAGES = {"OK", "not initialized", "unknown game token", "unknown present"};

    private static final Map<String, Map<String, String>> presents = new LinkedHashMap<String, Map<String, String>>();
    private static final Map<String, List<PendingList.Item>> pending = new HashMap<String, List<PendingList.Item>>();
    private static int lastId;

    public static void definePresent(String presentId, Map<String, String> meta) {
        presents.put(presentId, meta);
    }

    public static void clear() {
        presents.clear();
        pending.clear();
    }

    private static List<PendingList.Item> pendingOf(String mid) {
        List<PendingList.Item> items = pending.get(mid);
        if (items == null) pending.put(mid, items = new ArrayList<PendingList.Item>());
        return items;
    }

    private boolean initialized;
    private PresentCoreListener listener;

    public void initialize(String serverUrl, int connectionTimeout) {
        initialized = true;
    }

    public void setListener(PresentCoreListener listener) {
        this.listener = listener;
    }

    private int check(String gameToken) {
        return !initialized ? 1 : PlatformServer.midOf(gameToken) != null ? 0 : 2;
    }

    public void sendPresent(String txid, String gameToken, String presentId, String toUserMid) {
        int state = check(gameToken);
        String receivedPresentId = null;
        if (state == 0 && !presents.containsKey(presentId)) state = 3;
        if (state == 0) {
            receivedPresentId = String.valueOf(++lastId);
            pendingOf(toUserMid).add(new PendingList.Item(receivedPresentId, presentId, PlatformServer.midOf(gameToken)));
        }
        listener.onSendPresentListener(state, MESSAGES[state], receivedPresentId, txid);
    }

    public void getPendingCount(String txid, String gameToken) {
        int state = check(gameToken);
        listener.onGetPendingCountListener(state, MESSAGES[state], state == 0 ? new PendingCount(pendingOf(PlatformServer.midOf(gameToken)).size()) : null);
    }

    /** An empty presentId asks for every present kind. */
    public void getPresentMetaData(String txid, String gameToken, String presentId) {
        int state = check(gameToken);
        List<PresentMeta<Map<String, String>>> list = null;
        if (state == 0) {
            list = new ArrayList<PresentMeta<Map<String, String>>>();
            for (Map.Entry<String, Map<String, String>> e : presents.entrySet())
                if (presentId.isEmpty() || presentId.equals(e.getKey())) list.add(new PresentMeta<Map<String, String>>(e.getKey(), e.getValue()));
        }
        listener.onGetPresentMetaData(state, MESSAGES[state], list);
    }

    public void getPendingList(String txid, String gameToken, int startIdx, int count) {
        int state = check(gameToken);
        PendingList list = null;
        if (state == 0) {
            List<PendingList.Item> all = pendingOf(PlatformServer.midOf(gameToken));
            list = new PendingList(new ArrayList<PendingList.Item>(all.subList(Math.min(startIdx, all.size()), Math.min(startIdx + count, all.size()))), all.size());
        }
        listener.onGetPendingList(state, MESSAGES[state], list);
    }

    public void acceptPresent(String txid, String gameToken, String receivedPresentId) {
        int state = check(gameToken);
        String presentId = null;
        if (state == 0) {
            state = 3;
            List<PendingList.Item> items = pendingOf(PlatformServer.midOf(gameToken));
            for (PendingList.Item item : items) if (item.getReceivedPresentId().equals(receivedPresentId)) {
                items.remove(item);
                presentId = item.getPresentId();
                state = 0;
                break;
            }
        }
        listener.onAcceptPresentListener(state, MESSAGES[state], presentId, txid);
    }
}
