/*
 * Login activity that sets its layout with data binding and then places a LoginFragment in the
 * layout's fragment container.
 */
package life.nafco.ui.tabs.login

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil

import com.seldedex.ma2.databinding.ActivityLoginBinding

import life.nafco.R

class LoginActivity : AppCompatActivity() {

    private lateinit var binding: ActivityLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login)

        // The binding must be set first, since the container id comes from it.
        with(supportFragmentManager.beginTransaction()) {
            replace(binding.fragmentLoginContainer.id, LoginFragment())
            commit()
        }
    }

}
