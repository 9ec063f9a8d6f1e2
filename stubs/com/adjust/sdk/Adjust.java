// Stand-in for the Adjust SDK (com.adjust.sdk:adjust-android), which no registry here serves: the
// attribution service, a plain stand-in that sends nothing.
package com.adjust.sdk;

public final class Adjust {
    private Adjust() {
    }

    /** Starts the service with the config; there is no service here. */
    public static void onCreate(AdjustConfig config) {
    }

    /** An activity of the app came to the front. */
    public static void onResume() {
    }

    /** An activity of the app went to the back. */
    public static void onPause() {
    }
}
