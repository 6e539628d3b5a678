// Stand-in for Firebase Performance's URL connection wrapper: measures nothing and returns the connection given.
package com.google.firebase.perf.network;

public final class FirebasePerfUrlConnection {
    public static Object instrument(Object connection) {
        return connection;
    }
}
