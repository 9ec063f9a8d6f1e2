/*
 * Hosts MailAddressConfirmFragment: it sets the layout through data binding and places a new
 * fragment in the container view.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityMailAddressConfirmBinding
import life.nafco.R

class MailAddressConfirmActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMailAddressConfirmBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_address_confirm)

        val fragment = MailAddressConfirmFragment()

        // Runs on every onCreate without checking savedInstanceState, so a restored fragment in
        // the container is replaced by a new instance.
        supportFragmentManager.beginTransaction().apply {
            this.replace(binding.fragmentMailAddressConfirmContainer.id, fragment)
            this.commit()
        }
    }

}
