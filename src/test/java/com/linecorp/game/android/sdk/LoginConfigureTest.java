/*
 * Tests LoginConfigure alone, without the full app. Each test gets a fresh activity, a LINE SDK
 * context and a LoginConfigure whose listener writes every callback into calls as pipe-joined
 * state, message, isLine, isLogin and info. The checks cover callback text, login states 0, 1 and
 * 2, the encrypted verify info, and game token verification against a stub platform server; await
 * lets answers from background work reach the main looper.
 */
package com.linecorp.game.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.linecorp.game.android.sdk.login.LoginConfigure;
import com.linecorp.game.authadapter.android.core.AuthAdapterCore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import jp.line.android.sdk.LineSdkContextManager;
import stubs.platform.PlatformServer;

@RunWith(RobolectricTestRunner.class)
public class LoginConfigureTest {
    private final List<String> calls = new ArrayList<>();
    private LoginConfigure login;
    private AuthAdapterCore core;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LineSdkContextManager.initialize(activity);
        login = new LoginConfigure(activity, LineSdkContextManager.getSdkContext(), "LOW",
                (state, message, isLine, isLogin, info) -> calls.add(state + "|" + message + "|" + isLine + "|" + isLogin + "|" + info));
        login.initializeLogin();
        core = login.getAuthAdapterCore();
    }

    /** Waits for a background answer posted to the main looper. */
    static void await(List<?> answers) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about five seconds in all, idling the main
        // looper each time so posted callbacks run. On timeout it returns silently, and the
        // caller's assertion then fails.
        for (int i = 0; answers.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void lineLoginAndLogout() throws Exception {
        login.lineLogin();
        String info = core.getEncryptVerifyInfo("LGMARBLE");
        assertEquals("0|Line Login Success. mid:" + core.getMID() + "|true|true|" + info, calls.get(0));
        // The verify info is Base64 of a JSON object holding the mid and the access token; flag 0
        // is Base64.DEFAULT.
        JSONObject decoded = new JSONObject(new String(Base64.decode(info, 0)));
        assertEquals(core.getMID(), decoded.getString("mid"));
        assertEquals(core.getAccessToken(), decoded.getString("accessToken"));
        assertEquals(1, login.getLoginState());
        // Calling login while already in LINE reports success again, with a message that omits the
        // mid.
        login.login();
        assertEquals("0|Line Login Success|true|true|" + info, calls.get(1));
        login.lineLogout();
        assertEquals("0|Line Logout success.|true|false|", calls.get(2));
        assertEquals(0, login.getLoginState());
    }

    @Test
    public void guestLoginLogoutAndSwitchToLine() {
        // With no one logged in, login alone makes no callback.
        login.login();
        assertTrue(calls.isEmpty());
        login.guestLogin();
        assertEquals("0|Guest Login Success. mid:" + core.getMID() + "|false|true|" + login.getEncryptedInfo(), calls.get(0));
        assertEquals(2, login.getLoginState());
        // Traced entries: 1 is the guest logout, 2 the guest login. lineLogin while a guest is in
        // first logs the guest out (3), then logs in to LINE (4). logout after that LINE login
        // adds no entry. Guest login (5) and logout (6) follow, and the last logout, with no one
        // in, adds nothing, so there are seven entries.
        login.guestLogout();
        login.guestLogin();
        login.lineLogin();
        login.logout();
        login.guestLogin();
        login.logout();
        login.logout();
        String guestOut = "0|Guest Logout success.|false|false|";
        assertEquals(guestOut, calls.get(1));
        assertTrue(calls.get(2).startsWith("0|Guest Login Success."));
        assertEquals(guestOut, calls.get(3));
        assertTrue(calls.get(4).startsWith("0|Line Login Success. mid:"));
        assertTrue(calls.get(5).startsWith("0|Guest Login Success."));
        assertEquals(guestOut, calls.get(6));
        assertEquals(7, calls.size());
        assertEquals(0, login.getLoginState());
    }

    @Test
    public void verifyGivesGameToken() throws Exception {
        PlatformServer server = PlatformServer.start();
        List<String> answers = new ArrayList<>();
        login.lineLogin();
        // Both the listener set on LoginConfigure and the one passed to verify receive the token,
        // verify's own listener first; the token ends with the mid.
        login.setAuthAdapterCoreListener((state, message, token) -> answers.add("set " + state + "|" + token));
        core.verify(server.getAddress() + "/", 5, (state, message, token) -> answers.add(state + "|" + token));
        await(answers);
        String token = core.getGameToken();
        assertTrue(token.endsWith(core.getMID()));
        assertEquals("[0|" + token + ", set 0|" + token + "]", answers.toString());
        // With the server stopped, verify answers 6000 with an empty token.
        server.stop();
        answers.clear();
        core.verify(server.getAddress() + "/", 5, (state, message, t) -> answers.add(state + "|" + t));
        await(answers);
        assertEquals("6000|", answers.get(0));
    }
}
