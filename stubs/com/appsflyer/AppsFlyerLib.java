// Stand-in for the AppsFlyer SDK (an attribution service that can't be had here), written from this project's calls.
package com.appsflyer;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/** Writes each event and its values to the log, tag AppsFlyer, in place of sending it. */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();

    public static AppsFlyerLib getInstance() {
        return INSTANCE;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        // The context argument goes unused here, unlike the real SDK, which uses it to send.
        Log.i("AppsFlyer", eventName + " " + eventValues);
    }
}
