/*
 * Hosts the confirmation step of a password change: after binding its layout, it puts a new
 * PasswordConfirmFragment into the container, and that fragment reads both passwords from this
 * activity's intent.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityPasswordConfirmBinding
import life.nafco.R

class PasswordConfirmActivity : AppCompatActivity() {
    private lateinit var binding: ActivityPasswordConfirmBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_password_confirm)
        // FragmentTransactionにroot以下のFragmentを結び付ける
        supportFragmentManager.beginTransaction().apply {
            replace(
                binding.fragmentPasswordConfirmContainer.id,
                PasswordConfirmFragment()
            )
            // commit only schedules the transaction; the fragment is attached later, when the main
            // thread runs pending transactions.
            commit()
        }
    }
}
