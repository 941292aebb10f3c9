/*
 * Sends one HTTP request with HttpURLConnection and returns the status code and the whole response
 * body decoded as UTF-8. Error statuses come back as data, not as failures; only an IOException
 * gives null.
 */
package com.linecorp.game.android.sdk.util.http;

import android.util.Log;

import com.linecorp.game.android.sdk.util.http.domain.HttpResData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpHelper {
    private static final String TAG = "HttpHelper";

    /** headers: name, value pairs. Null when the server cannot be reached. */
    public static HttpResData send(String method, String url, String body, int timeoutMillis, String... headers) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
            con.setRequestMethod(method);
            // The same timeout bounds both connecting and reading.
            con.setConnectTimeout(timeoutMillis);
            con.setReadTimeout(timeoutMillis);
            // Reads headers two at a time, name then value; for example, ("Accept", "text/plain")
            // sets one header.
            for (int i = 0; i < headers.length; i += 2)
                con.setRequestProperty(headers[i], headers[i + 1]);
            // Only a non-null body turns on output, so a call without a body sends none.
            if (body != null) {
                con.setDoOutput(true);
                OutputStream out = con.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = con.getResponseCode();
            // Statuses from 400 up carry their body on the error stream; when that stream is null,
            // the body is empty.
            InputStream in = code < 400 ? con.getInputStream() : con.getErrorStream();
            ByteArrayOutputStream res = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[4096];
                // Reads in 4096-byte chunks until read stops returning bytes.
                for (int n; (n = in.read(buf)) > 0; ) res.write(buf, 0, n);
                in.close();
            }
            con.disconnect();
            Log.d(TAG, "[send] " + method + " " + url + " -> " + code);
            return new HttpResData(code, res.toString("UTF-8"));
        } catch (IOException e) {
            Log.e(TAG, "[send] " + method + " " + url + " failed: " + e);
            return null;
        }
    }
}
