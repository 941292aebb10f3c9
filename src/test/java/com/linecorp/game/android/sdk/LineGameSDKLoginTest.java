/*
 * Drives login through the welcome and terms screens under Robolectric, and checks the SDK's
 * profile, friend and message calls. Every listener callback is stored as a short string in
 * answers, so one assertion checks the whole callback sequence. The first test plays the chain of
 * activities started for a result by hand: press builds the screen the previous activity started
 * and clicks a button found by its view tag, and answer hands that screen's result back to its
 * caller. The second test shows the calls answering -2 before login and succeeding after it.
 */
package com.linecorp.game.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.linecorp.LGMARBLE.RunningApp;
import com.linecorp.game.android.sdk.channelGW.ChannelGWConfigureListener;
import com.linecorp.game.android.sdk.login.activities.LineGameTermsActivity;
import com.linecorp.game.android.sdk.login.activities.WelcomeViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.line.android.sdk.model.Profile;
import jp.line.android.sdk.model.User;
import jp.line.android.sdk.model.Users;

@RunWith(RobolectricTestRunner.class)
public class LineGameSDKLoginTest extends RunningApp {
    /**
     * One entry per callback, so an assertion checks both order and count; JUnit makes a new
     * instance per test, so each test starts with an empty list.
     */
    private final List<String> answers = new ArrayList<String>();

    private void listen() {
        // Keeps only the state and which way the login went, for example "0 line" for a successful
        // LINE login; message, isLogin and info are dropped.
        sdk.setLineGameSDKLoginListener((state, message, isLine, isLogin, info) -> answers.add(state + (isLine ? " line" : " guest")));
    }

    /** Opens the screen that the activity started for a result, and presses the tagged button. */
    private Activity press(Activity from, String tag) {
        // Each press consumes exactly one pending start-for-result; if none is pending, started is
        // null and the next line throws.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        // Only two screens are expected here: anything that is not the welcome screen is built as
        // the terms screen.
        Class<? extends Activity> screen = started.intent.getComponent().getClassName().equals(WelcomeViewActivity.class.getName())
                ? WelcomeViewActivity.class : LineGameTermsActivity.class;
        // setup runs the lifecycle through resume, so the button views exist before they are
        // looked up by tag.
        Activity opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        opened.getWindow().getDecorView().findViewWithTag(tag).performClick();
        return opened;
    }

    private void answer(Activity to, Activity from) {
        // Delivers from's result code and data to the caller's onActivityResult, keyed by the
        // intent that started from; without this the caller never learns which button was pressed.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    @Test
    public void welcomeAndTermsScreensLogInTheChosenWay() {
        listen();
        sdk.login();
        // Choosing guest and then cancelling terms must leave the welcome screen open, and it must
        // produce no callback, since the final list holds only one entry.
        Activity welcome = press(app, "line.game.welcome.guest.connect.button");
        Activity terms = press(welcome, "auth.line.game.terms.button.cancel");
        answer(welcome, terms);
        assertFalse(welcome.isFinishing());
        welcome.getWindow().getDecorView().findViewWithTag("line.game.welcome.line.connect.button").performClick();
        // The terms screen learns through the isLine extra which way the user chose on the welcome
        // screen.
        terms = press(welcome, "auth.line.game.terms.button.allow");
        assertTrue(terms.getIntent().getBooleanExtra("isLine", false));
        answer(welcome, terms);
        // The listener fires only when the welcome screen's result reaches the app, giving the
        // single entry "0 line" and login state 1.
        answer(app, welcome);
        assertEquals(Arrays.asList("0 line"), answers);
        assertEquals(1, sdk.getLoginState());

        sdk.logout();
        // After logout, showTeram(false) opens the terms screen directly; allowing it logs in as
        // guest, with state 2 and the entry "0 guest".
        sdk.showTeram(false);
        answer(app, press(app, "auth.line.game.terms.button.allow"));
        assertEquals(2, sdk.getLoginState());
        // An OK result on request code 65537 with Agreement set to false adds the entry "-1 line".
        sdk.onActivityResult(65537, Activity.RESULT_OK, new Intent().putExtra("Agreement", false), false);
        assertEquals(Arrays.asList("0 line", "0 guest", "-1 line"), answers);
    }

    @Test
    public void profileFriendsAndMessagesFromTheLineApi() {
        // Only the profile and friend-list callbacks are overridden. A null profile is recorded as
        // "null", and friend mids are concatenated, so u2 and u3 give "u2u3" and no friends give
        // an empty string.
        sdk.setLineGameSDKChannelGWListener(new ChannelGWConfigureListener() {
            public void onGetMyProfileAsyncComplete(int status, String message, Profile profile) {
                answers.add(status + " " + (profile == null ? null : profile.mid));
            }

            public void onGetFriendsListAsyncComplete(int status, String message, Users friends) {
                StringBuilder mids = new StringBuilder();
                if (friends != null) for (User user : friends.users) mids.append(user.mid);
                answers.add(status + " " + mids);
            }
        });
        sdk.getMyProfile();
        sdk.getMyFriendsList();
        sdk.getSameChannelFriendsList();
        sdk.getFriendsProfileWithMid(Arrays.asList("u3"));
        // Before login, every call answers status -2 with no data.
        assertEquals(Arrays.asList("-2 null", "-2 ", "-2 ", "-2 "), answers);
        answers.clear();

        sdk.login(true);
        // Drops anything logging in added, so only the API answers below are compared.
        answers.clear();
        // The flag decides same-channel membership: both friends appear in the friends list
        // ("u2u3"), but only u2 appears in the same-channel list.
        lineApi().addFriend(new User("u2", "Bob", "", ""), true);
        lineApi().addFriend(new User("u3", "Carol", "", ""), false);
        sdk.getMyProfile();
        sdk.getMyFriendsList();
        sdk.getSameChannelFriendsList();
        sdk.getFriendsProfileWithMid(Arrays.asList("u3"));
        // Sends to known friends answer 0 with empty data, and sends to the unknown u9 answer -2;
        // only the two successful sends are posted as events.
        sdk.sendCPMessage(Arrays.asList("u2"));
        sdk.sendCPMessage(Arrays.asList("u3"), "hello", "tmpl_en", "JP");
        sdk.sendCPMessage(Arrays.asList("u9"));
        sdk.sendCPMessage(Arrays.asList("u9"), "hello", "tmpl_en", "JP");
        assertEquals(Arrays.asList("0 " + sdk.getAuthAdapterCore().getMID(), "0 u2u3", "0 u2", "0 u3", "0 ", "0 ", "-2 ", "-2 "), answers);

        // Events are kept in send order. The one-argument form uses the invite template, and the
        // four-argument form carries the given template, recipients and text, with no subtext.
        List<Map<String, Object>> events = lineApi().getPostedEvents();
        assertEquals(2, events.size());
        Map<?, ?> invite = (Map<?, ?>) events.get(0).get("content");
        assertEquals("gr_template_invite_en", invite.get("templateId"));
        assertEquals(Arrays.asList("u3"), events.get(1).get("toMids"));
        Map<?, ?> message = (Map<?, ?>) events.get(1).get("content");
        assertEquals("tmpl_en", message.get("templateId"));
        assertEquals("hello", ((Map<?, ?>) message.get("textParams")).get("text"));
        assertNull(((Map<?, ?>) message.get("textParams")).get("subtext"));
    }
}
