/*
 * Stand-in for the cocos2d-x engine's activity. The engine (its GL view and native game) is not
 * rebuilt: the GL thread is the UI thread here, and terminating the process only kills this pid.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Process;

public class Cocos2dxActivity extends Activity {

    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void terminateProcess() {
        Process.killProcess(Process.myPid());
    }
}
