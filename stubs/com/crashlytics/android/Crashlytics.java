// Stand-in for Fabric Crashlytics: log lines, exceptions and the user are recorded in memory and sent nowhere.
package com.crashlytics.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Crashlytics {
    public static final List<String> logs = Collections.synchronizedList(new ArrayList<String>());
    public static final List<Throwable> exceptions = Collections.synchronizedList(new ArrayList<Throwable>());
    public static volatile String userIdentifier;
    public static volatile String userName;

    public static void log(String message) {
        logs.add(message);
    }

    public static void logException(Throwable throwable) {
        exceptions.add(throwable);
    }

    public static void setUserIdentifier(String identifier) {
        userIdentifier = identifier;
    }

    public static void setUserName(String name) {
        userName = name;
    }
}
