/*
 * Stand-in for the LINE SDK's social API: a replacement over an in-memory friend list that a test
 * or run fills with addFriend, answering synchronously. Without a signed-in token every call
 * fails, and a failed request carries no response. Posted events are recorded for getPostedEvents;
 * posting to a non-friend or to no one fails.
 */
package jp.line.android.sdk.api;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import jp.line.android.sdk.login.LineAuthManager;
import jp.line.android.sdk.model.AccessToken;
import jp.line.android.sdk.model.PostEventResult;
import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;

public class ApiClient {
    private final LineAuthManager authManager;
    private final List<User> friends = new ArrayList<User>();
    private final Set<String> sameChannel = new HashSet<String>();
    private final List<Map<String, Object>> postedEvents = new ArrayList<Map<String, Object>>();

    public ApiClient(LineAuthManager authManager) {
        this.authManager = authManager;
    }

    /** sameChannel: the friend plays this game too. */
    public void addFriend(User user, boolean sameChannel) {
        friends.add(user);
        if (sameChannel) {
            this.sameChannel.add(user.mid);
        }
    }

    /** Each posted event: toMids (List), channelId, eventType, content, push. */
    public List<Map<String, Object>> getPostedEvents() {
        return postedEvents;
    }

    /** The signed-in account's profile; its name is drawn from its mid. */
    public void getMyProfile(ApiRequestFutureListener<Profile> listener) {
        AccessToken token = authManager.getAccessToken();
        Profile profile = token == null ? null : new Profile(token.mid, "user-" + token.mid.substring(1, 7), "", "");
        answer(listener, profile, signedIn());
    }

    public void getFriends(String[] mids, ApiRequestFutureListener<Users> listener) {
        List<User> found = new ArrayList<User>();
        for (User user : friends) {
            if (Arrays.asList(mids).contains(user.mid)) {
                found.add(user);
            }
        }
        page(found, 1, mids.length, listener);
    }

    public void getFriends(int start, int display, ApiRequestFutureListener<Users> listener) {
        page(friends, start, display, listener);
    }

    public void getSameChannelFriend(int start, int display, ApiRequestFutureListener<Users> listener) {
        List<User> found = new ArrayList<User>();
        for (User user : friends) {
            if (sameChannel.contains(user.mid)) {
                found.add(user);
            }
        }
        page(found, start, display, listener);
    }

    public void postEvent(String[] toMids, int channelId, String eventType, Map<String, Object> content,
            Map<String, Object> push, ApiRequestFutureListener<PostEventResult> listener) {
        PostEventResult result = new PostEventResult();
        String error = signedIn();
        if (error == null && toMids.length == 0) {
            error = "no recipients";
        }
        Set<String> friendMids = new HashSet<String>();
        for (User user : friends) {
            friendMids.add(user.mid);
        }
        for (String mid : toMids) {
            if (error == null && !friendMids.contains(mid)) {
                error = "not a friend: " + mid;
            }
        }
        if (error == null) {
            Map<String, Object> event = new HashMap<String, Object>();
            event.put("toMids", Arrays.asList(toMids));
            event.put("channelId", channelId);
            event.put("eventType", eventType);
            event.put("content", content);
            event.put("push", push);
            postedEvents.add(event);
            result.messageRequestId = UUID.randomUUID().toString();
            result.timestamp = System.currentTimeMillis();
        }
        answer(listener, result, error);
    }

    /** Page of list from the 1-based start; empty when not signed in. */
    private void page(List<User> list, int start, int display, ApiRequestFutureListener<Users> listener) {
        Users users = new Users();
        String error = signedIn();
        if (error == null) {
            int from = Math.min(start - 1, list.size());
            users.users.addAll(list.subList(from, Math.min(from + display, list.size())));
            users.start = start;
            users.display = display;
            users.count = users.users.size();
            users.total = list.size();
        }
        answer(listener, users, error);
    }

    private String signedIn() {
        return authManager.getAccessToken() == null ? "not signed in" : null;
    }

    private static <T> void answer(ApiRequestFutureListener<T> listener, T response, String error) {
        listener.requestComplete(error == null ? new ApiRequestFuture<T>(response, null)
                : new ApiRequestFuture<T>(null, new IllegalStateException(error)));
    }
}
