// Stand-in for the Nautilus SDK's onboarding screen (com.seldedex.ma2.appnavigation), which no registry serves:
// starts the app's terms of use for a result while the running state reads INTRODUCTION_SHOWING; once they are
// accepted (now or on an earlier run) it opens the app's main screen, or, when opened again from the menu, just
// closes.
package com.seldedex.ma2.appnavigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.seldedex.ma2.apputil.AppSettings

class NautilusOnboardingActivity : Activity() {
    private val replay: Boolean
        get() = intent.getBooleanExtra(EXTRA_REPLAY, false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) return
        if (replay || !prefs().getBoolean(KEY_TERMS_ACCEPTED, false)) {
            AppSettings.introductionShowing = true
            startActivityForResult(Intent().setClassName(this, TERMS_OF_USE_ACTIVITY), REQUEST_TERMS_OF_USE)
        } else {
            openMain()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_TERMS_OF_USE) return
        AppSettings.introductionShowing = false
        if (resultCode == RESULT_OK) prefs().edit().putBoolean(KEY_TERMS_ACCEPTED, true).apply()
        if (resultCode == RESULT_OK && !replay) openMain() else finish()
    }

    private fun openMain() {
        startActivity(
            Intent().setClassName(this, MAIN_ACTIVITY).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK),
        )
        finish()
    }

    private fun prefs() = getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    companion object {
        const val TERMS_OF_USE_ACTIVITY = "com.seldedex.ma2.app.TermsOfUseActivity"
        const val MAIN_ACTIVITY = "com.seldedex.ma2.app.MainActivity"
        private const val EXTRA_REPLAY = "nautilus_onboarding_replay"
        private const val REQUEST_TERMS_OF_USE = 0x4E41
        private const val PREFS = "nautilus_onboarding"
        private const val KEY_TERMS_ACCEPTED = "terms_accepted"

        internal fun createIntent(context: Context, replay: Boolean): Intent =
            Intent(context, NautilusOnboardingActivity::class.java).putExtra(EXTRA_REPLAY, replay)
    }
}
