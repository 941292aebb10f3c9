/*
 * Base for tests that need the app running. Before each test it starts a local PlatformServer,
 * points Constants at it, clears the recorded native calls and sets up the LGMARBLE activity;
 * after each test it stops the server. Helpers log in and wait for the verify answer, pump the
 * main looper while waiting for background answers, and search the captured logs.
 */
package com.linecorp.LGMARBLE;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.linecorp.game.android.sdk.LineGameSDK;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import jp.line.android.sdk.LineSdkContextManager;
import jp.line.android.sdk.api.ApiClient;
import stubs.gateway.ShadowJNIGateway;
import stubs.platform.PlatformServer;

/** A running LGMARBLE, with Constants' servers pointed at the platform stand-in. */
public abstract class RunningApp {
    protected PlatformServer server;
    protected LGMARBLE app;
    protected LineGameSDK sdk;

    @Before
    public void startApp() throws Exception {
        server = PlatformServer.start();
        server.pointConstantsHere();
        // Cleared before the activity starts, so each test sees only its own native calls.
        ShadowJNIGateway.calls.clear();
        // setup() runs the activity through its start-up lifecycle, so the SDK taken from
        // getLineManager is ready to use.
        app = Robolectric.buildActivity(LGMARBLE.class).setup().get();
        sdk = app.getLineManager();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static ApiClient lineApi() {
        return LineSdkContextManager.getSdkContext().getApiClient();
    }

    /** Logs in with LINE and verifies the login, so the game token is set. */
    protected void loginAndVerify() throws InterruptedException {
        loginAndVerify(true);
    }

    protected void loginAndVerify(boolean isLine) throws InterruptedException {
        sdk.login(isLine);
        List<String> tokens = new ArrayList<String>();
        // A trailing slash is added to the server address before verify appends its API path; the
        // listener records the token whatever the status is.
        sdk.loginVerify(server.getAddress() + "/", 10, (state, message, gameToken) -> tokens.add(gameToken));
        await(tokens);
    }

    /** Waits, bounded, for background answers posted to the main looper. */
    protected static void await(List<?> answers) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about 5 seconds in total, and each round idles the main
        // looper so answers posted there run. On timeout it returns quietly, leaving the list
        // empty for the caller to notice.
        for (int i = 0; answers.isEmpty() && i < 500; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected static boolean logged(String text) {
        // Substring match over every line logged so far, not only the recent ones.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
