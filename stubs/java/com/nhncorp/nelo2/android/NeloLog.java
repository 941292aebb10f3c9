/*
 * Stand-in for the Nelo2 log client: writes each log, with the project, user id and custom fields,
 * to android.util.Log under the tag "NeloLog" (fatal at ASSERT priority). init starts a new
 * session without user id or custom fields.
 */
package com.nhncorp.nelo2.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public class NeloLog {
    private static final String TAG = "NeloLog";

    private static String project = "";
    private static String userId = "";
    private static final Map<String, String> custom = new TreeMap<String, String>();

    /** False when the collector address or the project is missing. */
    public static boolean init(Context context, String host, int port, String projectName, String appVersion) {
        project = projectName + " " + appVersion;
        userId = "";
        custom.clear();
        return !host.isEmpty() && port > 0 && port < 65536 && !projectName.isEmpty();
    }

    public static void setUserID(String userID) {
        userId = userID;
    }

    public static void putCustomMessage(String key, String value) {
        custom.put(key, value);
    }

    public static void removeCustomMessage(String key) {
        custom.remove(key);
    }

    public static void debug(String errorCode, String message) {
        debug(errorCode, message, "");
    }

    public static void debug(String errorCode, String message, String location) {
        log(Log.DEBUG, errorCode, message, location);
    }

    public static void info(String errorCode, String message) {
        info(errorCode, message, "");
    }

    public static void info(String errorCode, String message, String location) {
        log(Log.INFO, errorCode, message, location);
    }

    public static void warn(String errorCode, String message) {
        warn(errorCode, message, "");
    }

    public static void warn(String errorCode, String message, String location) {
        log(Log.WARN, errorCode, message, location);
    }

    public static void error(String errorCode, String message) {
        error(errorCode, message, "");
    }

    public static void error(String errorCode, String message, String location) {
        log(Log.ERROR, errorCode, message, location);
    }

    public static void fatal(String errorCode, String message) {
        fatal(errorCode, message, "");
    }

    public static void fatal(String errorCode, String message, String location) {
        log(Log.ASSERT, errorCode, message, location);
    }

    /**
     * Each log reaches only logcat on this device. The Nelo2 client itself sends its logs to the
     * collector at the host and port given to init. This stub checks those values in init but
     * never contacts the collector.
     */
    private static void log(int priority, String errorCode, String message, String location) {
        Log.println(priority, TAG, project + " user:" + userId + " " + custom + " [" + errorCode + "] " + message
                + (location.isEmpty() ? "" : " at " + location));
    }
}
