/*
 * Shows the password entry screen: the layout is set through data binding, then a new
 * PasswordFragment is placed in its container, where all of the screen's behaviour lives.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityPasswordBinding
import life.nafco.R

class PasswordActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPasswordBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil経由でlayoutファイルを割り当てる
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password)
        // FragmentTransactionにroot以下のFragmentを結び付ける
        supportFragmentManager.beginTransaction().apply {
            // replace removes whatever the container already holds, so after recreation the
            // restored fragment gives way to a fresh one.
            replace(
                binding.fragmentPasswordContainer.id,
                PasswordFragment()
            )
            commit()
        }
    }
}
