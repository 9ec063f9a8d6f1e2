/*
 * Shows the code publication screen: it inflates its data-binding layout and puts a new
 * AuthCodePublicationFragment into that layout's container.
 */
package life.nafco.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.seldedex.ma2.databinding.ActivityAuthCodePublicationBinding

import life.nafco.R

class AuthCodePublicationActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthCodePublicationBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this, R.layout.activity_auth_code_publication
        )
        // This runs on every onCreate with no check of savedInstanceState, so a fresh fragment
        // replaces any restored one.
        supportFragmentManager.beginTransaction().run {
            replace(
                binding.fragmentAuthCodePublicationContainer.id,
                AuthCodePublicationFragment()
            )
            commit()
        }

    }
}
