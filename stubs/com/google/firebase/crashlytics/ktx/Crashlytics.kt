// Stand-in for Firebase Crashlytics KTX (com.google.firebase:firebase-crashlytics-ktx), which no
// registry here serves: the Firebase.crashlytics accessor of the crash reporting service.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
