/*
 * Shows the terms screen by class name, so this module needs no compile-time reference to the
 * fragment. The fragment factory creates it and it fills the whole content view.
 */
package com.seldedex.ma2.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 利用規約画面。life.nafco の TermsOfUseFragment を表示する（"has_card" などの extra は Fragment が読む）。
 * イントロダクション中は Fragment が結果をセットしてこの画面を閉じる。
 */
class TermsOfUseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, and adding another
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, TERMS_OF_USE_FRAGMENT)
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, fragment)
                .commit()
        }
    }

    companion object {
        /**
         * instantiate throws if this class is not on the classpath.
         */
        private const val TERMS_OF_USE_FRAGMENT = "life.nafco.ui.TermsOfUseFragment"
    }
}
