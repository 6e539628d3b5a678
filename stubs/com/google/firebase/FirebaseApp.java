// Stand-in for Firebase's FirebaseApp: the default app is the application context it was initialised with.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp initializeApp(Context context) {
        defaultApp = new FirebaseApp(context.getApplicationContext());
        return defaultApp;
    }

    /** Null until initializeApp has run. */
    public static synchronized FirebaseApp getInstance() {
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
