package com.galdavo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** The tests' view of the stand-in server (stubs/server), over HTTP like the app's. */
public final class StandIn {
    private StandIn() {}

    /** Seeds the stand-in's state again from its data file. */
    public static void reset() {
        get("reset");
    }

    /** Makes the app's calls to that path fail until the next reset: answer the HTTP code, or 0: no answer. */
    public static void fail(String path, int code) {
        get("fail?path=" + path + (code == 0 ? "" : "&code=" + code));
    }

    public static JSONObject state() {
        try {
            return new JSONObject(get("state"));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** What the stand-in received: "sms" or "mail". */
    public static JSONArray received(String what) {
        try {
            return new JSONArray(get(what));
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static String get(String what) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://localhost/standin/" + what).openConnection();
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
