/*
 * Shows the auth code input screen by setting a data-bound layout and placing a new
 * AuthCodeInputFragment in its container.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityAuthCodeInputBinding
import life.nafco.R

class AuthCodeInputActivity : AppCompatActivity() {
    private lateinit var binding: ActivityAuthCodeInputBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_auth_code_input)
        val fragmentManager = supportFragmentManager
        val fragmentTransaction = fragmentManager.beginTransaction()
        val fragment = AuthCodeInputFragment()
        // replace removes any fragment already in the container, including one restored after
        // recreation, so a fresh instance appears each time onCreate runs.
        fragmentTransaction.replace(binding.fragmentAuthCodeInputContainer.id, fragment)
        fragmentTransaction.commit()
    }
}
