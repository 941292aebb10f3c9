/*
 * Runs the app's activity under Robolectric and prints three sections to standard output: the view
 * tree from the window's decor view down, every log line that ShadowLog captured, and every call
 * recorded in ShadowJNIGateway.calls. Nothing is asserted, so the run passes unless startup
 * throws.
 */
package com.linecorp.LGMARBLE;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.gateway.ShadowJNIGateway;

/**
 * The README's start command, not a test: builds LGMARBLE through create/start/resume under
 * Robolectric and prints what it shows, what it logged and the native calls it made.
 */
@RunWith(RobolectricTestRunner.class)
public class LGMARBLEStart {

    @Test
    public void start() {
        // visible() attaches the window, so isShown in the printout reflects the real hierarchy.
        LGMARBLE activity = Robolectric.buildActivity(LGMARBLE.class).create().start().resume().visible().get();
        System.out.println("== LGMARBLE shows");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== LGMARBLE logged");
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println(item.tag + ": " + item.msg);
        }
        System.out.println("== LGMARBLE called the native layer");
        for (Object call : ShadowJNIGateway.calls) {
            System.out.println(call);
        }
    }

    /**
     * Walks the tree depth-first, adding two spaces of indent per level. TextViews add their text
     * in quotes and views that are not shown get " (hidden)"; for example, a child TextView with
     * text Go prints as two spaces, TextView and "Go".
     */
    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + (view.isShown() ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
