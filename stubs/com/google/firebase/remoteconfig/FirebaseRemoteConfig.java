package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase Remote Config. There is no config server here: a fetch succeeds with
 * nothing new, so the values are the in-app defaults read from the XML resource given to
 * setDefaults (a defaultsMap of entry/key/value).
 */
public class FirebaseRemoteConfig {

    private static FirebaseRemoteConfig sInstance;

    private final Map<String, String> mDefaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    /**
     * Ignored here, where the real method applies settings such as developer mode.
     */
    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
    }

    public void setDefaults(int resourceId) {
        try (XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(resourceId)) {
            String tag = null;
            String key = null;
            String value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                } else if (event == XmlPullParser.TEXT && "key".equals(tag)) {
                    key = parser.getText().trim();
                } else if (event == XmlPullParser.TEXT && "value".equals(tag)) {
                    value = parser.getText().trim();
                } else if (event == XmlPullParser.END_TAG && "entry".equals(parser.getName())) {
                    mDefaults.put(key, value);
                    key = null;
                    value = null;
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Cannot read Remote Config defaults", e);
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        // Completes at once with the cache expiry unused, where the real fetch contacts the Remote
        // Config server.
        return Tasks.forResult(null);
    }

    /**
     * False: no fetched values are waiting to be activated.
     */
    public boolean activateFetched() {
        return false;
    }

    public String getString(String key) {
        String value = mDefaults.get(key);
        return value == null ? "" : value;
    }
}
