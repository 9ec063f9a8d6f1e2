/*
 * Hosts MailAddressFragment: it sets the layout through data binding and places a new fragment in
 * the container view.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityMailAddressBinding
import life.nafco.R

class MailAddressActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMailAddressBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView(this, R.layout.activity_mail_address)

        val fragment = MailAddressFragment()

        // This runs on every onCreate, so after recreation a restored fragment is replaced by a
        // fresh one.
        supportFragmentManager.beginTransaction().apply {
            this.replace(binding.fragmentMailAddressContainer.id, fragment)
            this.commit()
        }
    }

}
