/*
 * Stand-in for the Litmus security library: checks for real, looking for an su binary in the
 * usual system paths (rooting) and for installed packages of known memory editors and cheat
 * tools (cheating), and posts the result to the handler with arg1 1 when found. Before its init
 * the cheat check finds nothing.
 */
package com.linecorp.mobilesec.litmus;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.util.Log;

import com.linecorp.game.android.sdk.constants.Constants;

import java.io.File;

public class LitmusLine {
    private static final String TAG = "LitmusLine";

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/system/sbin/su", "/sbin/su",
            "/su/bin/su", "/vendor/bin/su", "/data/local/bin/su", "/data/local/xbin/su"};
    private static final String[] CHEAT_TOOLS = {"com.cih.gamecih", "com.cih.gamecih2", "org.sbtools.gamehack",
            "cn.mc.sq", "com.gameguardian", "catch_.me_.if_.you_.can_", "idv.aqua.bulldog", "com.xxAssistant"};

    private PackageManager packageManager;

    /** 2 = success: keeps the package manager the cheat check reads. */
    public int LitmusInit(Context context) {
        packageManager = context.getPackageManager();
        return 2;
    }

    public static void setLogOpt(long option) {
        Log.d(TAG, "[setLogOpt] " + option);
    }

    public static void setFuncLogOpt(long option) {
        Log.d(TAG, "[setFuncLogOpt] " + option);
    }

    public void CheckRoot(Handler handler) {
        boolean found = false;
        for (String path : SU_PATHS) {
            found |= new File(path).exists();
        }
        handler.obtainMessage(Constants.LITMUS_ROOTING_MSG, found ? 1 : 0, 0).sendToTarget();
    }

    public void CheckGameCheat(Handler handler) {
        boolean found = false;
        for (String name : packageManager == null ? new String[0] : CHEAT_TOOLS) {
            try {
                packageManager.getPackageInfo(name, 0);
                found = true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed
            }
        }
        handler.obtainMessage(Constants.LITMUS_CHEATING_MSG, found ? 1 : 0, 0).sendToTarget();
    }
}
