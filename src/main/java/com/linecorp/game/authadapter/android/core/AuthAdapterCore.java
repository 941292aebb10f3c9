/*
 * Keeps one process-wide instance, bound to a context, app id, country and language, that stores
 * the current login in SharedPreferences and verifies it with the platform server. The setAuthInfo
 * overloads record a login. verify posts the mid and access token and, on status 0, saves the game
 * token the server returns. The getters read these values back with empty-string or zero defaults.
 * getInstance returns null until createInstance runs, and verify sends an empty mid and token
 * unless a login was stored first.
 */
package com.linecorp.game.authadapter.android.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import com.linecorp.game.authadapter.android.constant.AuthAdapterConstants;
import com.linecorp.game.authadapter.android.domain.AuthInfo;

import org.json.JSONObject;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

/**
 * Keeps the current login in SharedPreferences: state 1 = LINE, 2 = guest, 0 = none.
 */
public class AuthAdapterCore {
    private static final String TAG = "AuthAdapterCore";

    /**
     * Null until createInstance runs; each later createInstance replaces it, and any listener set
     * on the old instance stays with that old instance.
     */
    private static AuthAdapterCore instance;

    private final SharedPreferences prefs;
    private final String appId;
    private final String country;
    private final String lang;
    private AuthAdapterCoreListener coreListener;

    private AuthAdapterCore(Context context, String appId, String country, String lang) {
        // The preferences file is named after TAG, so every instance reads and writes the same
        // stored login.
        prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        this.appId = appId;
        this.country = country;
        this.lang = lang;
    }

    /** Replaces the instance with one bound to this context. */
    public static void createInstance(Context context, String appId, String country, String lang, String logLevel) {
        Log.d(TAG, "[createInstance] appId:" + appId + ", logLevel:" + logLevel);
        instance = new AuthAdapterCore(context, appId, country, lang);
    }

    public static AuthAdapterCore getInstance() {
        return instance;
    }

    public void setAuthAdapterCoreListener(AuthAdapterCoreListener listener) {
        coreListener = listener;
    }

    /**
     * Records a LINE login as state 1; the AuthInfo overload records a guest login as state 2.
     */
    public void setAuthInfo(String mid, String accessToken, String refreshToken, Date expire) {
        store(1, mid, accessToken, refreshToken, expire);
    }

    public void setAuthInfo(AuthInfo info) {
        store(2, info.getMid(), info.getAccessToken(), info.getRefreshToken(), info.getExpiresDate());
    }

    /**
     * Clears everything first, so a new login also drops the previous game token until verify runs
     * again. A null expire makes expire.getTime() throw before anything is saved.
     */
    private void store(int state, String mid, String accessToken, String refreshToken, Date expire) {
        prefs.edit().clear().putInt("state", state).putString("mid", mid).putString("accessToken", accessToken)
                .putString("refreshToken", refreshToken).putLong("expire", expire.getTime()).apply();
    }

    public int getAuthorizationState() {
        return prefs.getInt("state", 0);
    }

    public String getMID() {
        // Returns an empty string when no login is stored; getAccessToken and getGameToken behave
        // the same way.
        return prefs.getString("mid", "");
    }

    public String getAccessToken() {
        return prefs.getString("accessToken", "");
    }

    public String getGameToken() {
        return prefs.getString("gameToken", "");
    }

    /** True when the stored expiry has passed. */
    public boolean checkExpiresDate() {
        // With nothing stored, the expiry reads as 0, so having no login counts as expired.
        return prefs.getLong("expire", 0) < System.currentTimeMillis();
    }

    public void resetStoredAuthInfo() {
        prefs.edit().clear().apply();
    }

    /** The verify info for appId (JSON of appId, mid, accessToken) in Base64; empty with no login. */
    public String getEncryptVerifyInfo(String appId) {
        if (getAuthorizationState() == 0) {
            return "";
        }
        // The result is Base64 of the plain JSON text; NO_WRAP keeps it on one line, and getBytes
        // uses the platform's default charset.
        return Base64.encodeToString(verifyInfo(appId).getBytes(), Base64.NO_WRAP);
    }

    /**
     * Builds the JSON body shared by getEncryptVerifyInfo and verify; because the values sit in a
     * HashMap, the key order in the text is not fixed.
     */
    private String verifyInfo(String appId) {
        Map<String, String> info = new HashMap<String, String>();
        info.put("appId", appId);
        info.put("mid", getMID());
        info.put("accessToken", getAccessToken());
        return new JSONObject(info).toString();
    }

    /**
     * POSTs the verify info to the platform server on a background thread and answers listener
     * and the listener set by setAuthAdapterCoreListener on the main looper.
     */
    public void verify(final String url, final int timeoutSeconds, final AuthAdapterCoreListener listener) {
        // Built on the calling thread before the request starts, so a login stored after this call
        // is not included.
        final String body = verifyInfo(appId);
        new Thread(new Runnable() {
            @Override
            public void run() {
                long state;
                String message;
                String gameToken = "";
                try {
                    HttpURLConnection con = (HttpURLConnection) new URL(url + AuthAdapterConstants.apiPath.get("verify")).openConnection();
                    // timeoutSeconds is in seconds; for example, 10 gives 10000 ms for both
                    // connecting and reading.
                    con.setConnectTimeout(timeoutSeconds * 1000);
                    con.setReadTimeout(timeoutSeconds * 1000);
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    con.setRequestProperty(AuthAdapterConstants.HTTP_CONTENT_TYPE_KEY, AuthAdapterConstants.HTTP_CONTENT_TYPE_VALUE);
                    con.setRequestProperty(AuthAdapterConstants.HTTP_LGAPP_LANG_KEY, lang);
                    con.setRequestProperty(AuthAdapterConstants.HTTP_LGAPP_LOCATION_KEY, country);
                    // A fresh UUID tags each request.
                    con.setRequestProperty(AuthAdapterConstants.HTTP_LGAPP_REQUEST_ID_KEY, UUID.randomUUID().toString());
                    con.getOutputStream().write(body.getBytes("UTF-8"));
                    boolean ok = con.getResponseCode() == AuthAdapterConstants.HTTP_OK;
                    // Reads the whole stream as one token, because the delimiter \A matches only
                    // at the start of input. A non-OK status reads the error stream, whose JSON
                    // still supplies status and message.
                    JSONObject res = new JSONObject(new Scanner(ok ? con.getInputStream() : con.getErrorStream(), "UTF-8").useDelimiter("\\A").next());
                    state = res.getLong("status");
                    message = res.optString("message");
                    // Status 0 is success, and only then is gameToken required and saved; any
                    // other status answers with an empty token and leaves the stored one as it
                    // was.
                    if (state == 0) {
                        gameToken = res.getString("gameToken");
                        prefs.edit().putString("gameToken", gameToken).apply();
                    }
                } catch (Exception e) {
                    // I/O failures map to ERROR_NETWORK_UNREACHABLE. Anything else, such as a body
                    // without status or text that is not JSON, maps to ERROR_CLIENT_INTERNAL, with
                    // the exception text as the message.
                    state = e instanceof IOException ? AuthAdapterConstants.ERROR_NETWORK_UNREACHABLE : AuthAdapterConstants.ERROR_CLIENT_INTERNAL;
                    message = e.toString();
                }
                Log.d(TAG, "[verify] state:" + state + ", message:" + message);
                // Copied into finals so the Runnable posted to the main looper can capture them.
                final long s = state;
                final String m = message;
                final String t = gameToken;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Calls the listener passed in, then the one from
                        // setAuthAdapterCoreListener, skipping nulls. coreListener is read when
                        // the post runs, not when verify was called, and an object given as both
                        // is called twice.
                        for (AuthAdapterCoreListener l : new AuthAdapterCoreListener[] {listener, coreListener}) {
                            if (l != null) {
                                l.onAuthAdapterAsyncComplete(s, m, t);
                            }
                        }
                    }
                });
            }
        }).start();
    }
}
