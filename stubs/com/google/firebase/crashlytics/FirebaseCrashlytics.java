// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry here
// serves: the crash reporting service, a plain stand-in that reports nothing.
package com.google.firebase.crashlytics;

import androidx.annotation.NonNull;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private FirebaseCrashlytics() {
    }

    @NonNull
    public static FirebaseCrashlytics getInstance() {
        // Needs no initialized FirebaseApp here, unlike the library's getInstance.
        return INSTANCE;
    }

    /** Turns collection on or off; with no service here nothing is collected either way. */
    public void setCrashlyticsCollectionEnabled(boolean enabled) {
    }
}
