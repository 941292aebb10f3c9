/*
 * Checks the NeloLog wrapper and the Litmus checks in isolation on a Robolectric activity.
 * NeloLogConfigure output is read through the NeloLog log tag, one line per message. The numeric
 * level sets the line's Android priority, and the line is prefixed by a test or real project name,
 * the version, the user and the custom fields. LitmusConfigure reports through a Handler on the
 * main looper, and each result is recorded as what:arg1.
 */
package com.linecorp.game.android.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;
import com.linecorp.game.android.sdk.litmus.LitmusConfigure;
import com.linecorp.game.android.sdk.nelo.NeloLogConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NeloLitmusConfigureTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void neloLogLevelsUserAndFields() {
        NeloLogConfigure nelo = new NeloLogConfigure(activity);
        // When initialised with false, lines go to the test project with no user and no fields.
        assertTrue(nelo.initNeloLog(false));
        nelo.sendNeloLogWithLogLevel(0, "", "E", "m", "");
        assertTrue(nelo.initNeloLog(true));
        nelo.setNeloLogUserID("u1");
        nelo.setNeloLogCustomField("k", "v");
        // There are twelve sends, but only ten lines are expected for them: levels 0 to 4 map to
        // debug, info, warn, error and assert, each with and without " at loc", and level 5 writes
        // nothing.
        for (int level = 0; level < 6; level++) {
            nelo.sendNeloLogWithLogLevel(level, "", "E" + level, "m", "");
            nelo.sendNeloLogWithLogLevel(level, "", "E" + level, "m", "loc");
        }
        nelo.removeNeloLogCustomField("k");
        // A non-empty second argument is logged as a Stability field, taking the place of the
        // removed custom field.
        nelo.sendNeloLogWithLogLevel(1, "S", "E", "m", "");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("NeloLog");
        assertEquals(12, logs.size());
        assertEquals("LGMARBLE-Client-test 1.0.0 user: {} [E] m", logs.get(0).msg);
        int[] priorities = {Log.DEBUG, Log.INFO, Log.WARN, Log.ERROR, Log.ASSERT};
        for (int i = 0; i < 10; i++) {
            assertEquals(priorities[i / 2], logs.get(i + 1).type);
            assertEquals("LGMARBLE-Client-real 1.0.0 user:u1 {k=v} [E" + i / 2 + "] m" + (i % 2 == 1 ? " at loc" : ""), logs.get(i + 1).msg);
        }
        assertEquals("LGMARBLE-Client-real 1.0.0 user:u1 {Stability=S} [E] m", logs.get(11).msg);
    }

    @Test
    public void litmusInitRootingAndCheating() throws Exception {
        List<String> got = new ArrayList<>();
        LitmusConfigure litmus = new LitmusConfigure(activity, new Handler(Looper.getMainLooper(), m -> got.add(m.what + ":" + m.arg1)));
        // Init is asynchronous, so the test waits for its message, with arg1 2, before the detect
        // calls.
        litmus.asyncInitLitmus();
        LoginConfigureTest.await(got);
        litmus.detectRootingAsync();
        litmus.detectCheatingAsync();
        // Installing a package with this name turns the later cheating check from 0 to 1; idling
        // then runs the three posted results.
        PackageInfo tool = new PackageInfo();
        tool.packageName = "com.gameguardian";
        shadowOf(activity.getPackageManager()).installPackage(tool);
        litmus.detectCheatingAsync();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + Constants.INIT_LITMUS_MSG + ":2, " + Constants.LITMUS_ROOTING_MSG + ":0, "
                + Constants.LITMUS_CHEATING_MSG + ":0, " + Constants.LITMUS_CHEATING_MSG + ":1]", got.toString());
    }
}
