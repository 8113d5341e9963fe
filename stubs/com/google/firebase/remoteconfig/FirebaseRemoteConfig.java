// Stand-in for Firebase Remote Config. No server can be reached: setDefaults parses the app's
// defaults XML (<defaultsMap><entry><key/><value/></entry>...) and getLong/getString answer from
// it; fetchAndActivate completes at once with false (nothing new fetched).
// getInstance() takes no Context, so the resources are read through the app's
// BaseApplication.getInstance() (set in Application.onCreate, which runs before any activity, in
// Robolectric as on a device); the framework offers no public way to reach the Application here.
package com.google.firebase.remoteconfig;

import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.obdatro.photocollage.app.BaseApplication;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class FirebaseRemoteConfig {
    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new HashMap<>();

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        // The settings only govern fetching, and nothing is fetched.
    }

    public void setDefaults(int xmlResId) {
        XmlResourceParser parser = BaseApplication.getInstance().getResources().getXml(xmlResId);
        defaults.clear();
        try {
            String key = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("key".equals(parser.getName())) {
                    key = parser.nextText();
                } else if ("value".equals(parser.getName())) {
                    defaults.put(key, parser.nextText());
                }
            }
        } catch (XmlPullParserException | IOException e) {
            throw new IllegalArgumentException("Unreadable defaults resource " + xmlResId, e);
        } finally {
            parser.close();
        }
    }

    public long getLong(String key) {
        String value = defaults.get(key);
        return value == null ? 0L : Long.parseLong(value.trim());
    }

    public String getString(String key) {
        String value = defaults.get(key);
        return value == null ? "" : value;
    }

    public Task<Boolean> fetchAndActivate() {
        return Tasks.forResult(false);
    }
}
