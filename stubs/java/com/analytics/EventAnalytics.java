// Stand-in for the app's analytics service client EventAnalytics (the service can't be had):
// each event is written as one android.util.Log line, tag "EventAnalytics".
package com.analytics;

import android.content.Context;
import android.util.Log;

public class EventAnalytics {

    public static final String TAG = "EventAnalytics";

    public EventAnalytics(Context context) {
    }

    /** Logs category + "/" + action + "/" + label. */
    public void trackEvent(String category, String action, String label, boolean nonInteraction,
                           boolean flag) {
        Log.i(TAG, category + "/" + action + "/" + label);
    }
}
