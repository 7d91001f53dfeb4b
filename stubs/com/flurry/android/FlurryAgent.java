package com.flurry.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Flurry SDK: keeps the events it is given (readable in {@link #events}) and
 * starts a session when built.
 */
public class FlurryAgent {

    public static final List<String> events = new ArrayList<>();
    private static FlurryAgentListener listener;

    public static void onStartSession(Context context) {
        if (listener != null) {
            listener.onSessionStarted();
        }
    }

    public static void onEndSession(Context context) {
    }

    public static void logEvent(String eventId) {
        synchronized (events) {
            events.add(eventId);
        }
    }

    public static void logEvent(String eventId, Map<String, String> parameters) {
        synchronized (events) {
            events.add(eventId + parameters);
        }
    }

    public static class Builder {
        private FlurryAgentListener listener;

        /**
         * Logging is ignored here.
         */
        public Builder withLogEnabled(boolean enabled) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Unlike Flurry, the API key is ignored and the listener's session start fires at once.
         */
        public void build(Context context, String apiKey) {
            FlurryAgent.listener = listener;
            onStartSession(context);
        }
    }
}
