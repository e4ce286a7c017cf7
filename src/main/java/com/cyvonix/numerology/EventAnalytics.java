package com.cyvonix.numerology;

import android.content.Context;

import com.flurry.android.FlurryAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's click events with Flurry: the category is the event name, and the action and
 * label are its parameters. The screens open and close the Flurry sessions themselves.
 */
public class EventAnalytics {

    public EventAnalytics(Context context) {
    }

    // Nothing shows what the two flags mean, so they change nothing.
    public void trackEvent(String category, String action, String label, boolean flag1, boolean flag2) {
        // A new map per event, so parameters never carry over from an earlier call.
        Map<String, String> params = new HashMap<String, String>();
        params.put("action", action);
        params.put("label", label);
        FlurryAgent.logEvent(category, params);
    }
}
