// Stand-in for the Nautilus SDK (com.seldedex.ma2.apputil), which no registry serves: how this run of the app
// started, and whether the onboarding is on screen.
package com.seldedex.ma2.apputil

enum class AppRunningState {
    /** First start after installation. */
    INITIAL_LAUNCH,

    /** First start after the app's version changed. */
    VERSION_UP,

    /** Any other start. */
    USUAL,

    /** The onboarding (terms of use) is on screen. */
    INTRODUCTION_SHOWING,
}
