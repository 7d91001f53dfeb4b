package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Facebook App Events: keeps each event it is given (readable in {@link #events}),
 * as name{key=value, ...}; it logs nothing before the SDK is initialised.
 */
public class AppEventsLogger {

    public static final List<String> events = new ArrayList<>();

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName, Bundle parameters) {
        if (!FacebookSdk.isInitialized()) {
            return;
        }
        StringBuilder line = new StringBuilder(eventName).append('{');
        for (String key : new java.util.TreeSet<>(parameters.keySet())) {
            line.append(line.charAt(line.length() - 1) == '{' ? "" : ", ").append(key).append('=').append(parameters.get(key));
        }
        synchronized (events) {
            events.add(line.append('}').toString());
        }
    }
}
