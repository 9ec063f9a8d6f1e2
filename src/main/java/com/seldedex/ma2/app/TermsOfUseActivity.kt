package com.seldedex.ma2.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import life.nafco.ui.TermsOfUseFragment

/**
 * 利用規約画面。TermsOfUseFragment を表示し、"has_card" などの extra はそのまま Fragment が読む。
 */
class TermsOfUseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, TermsOfUseFragment())
                .commit()
        }
    }
}
