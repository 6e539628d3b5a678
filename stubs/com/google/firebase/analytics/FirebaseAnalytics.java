// Stand-in for Firebase Analytics: logged events are kept in memory, in order, and sent nowhere.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    private final Context applicationContext;
    /** Each logged event: its name and a copy of its parameters. */
    public final List<Pair<String, Bundle>> events = Collections.synchronizedList(new ArrayList<Pair<String, Bundle>>());

    private FirebaseAnalytics(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (instance == null || instance.applicationContext != applicationContext) {
            instance = new FirebaseAnalytics(applicationContext);
        }
        return instance;
    }

    public void logEvent(String name, Bundle params) {
        events.add(Pair.create(name, params == null ? new Bundle() : new Bundle(params)));
    }
}
