/*
 * Hosts TopFragment in the fragment container of the data-bound activity_top layout.
 */
package life.nafco.ui.tabs.top

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityTopBinding
import life.nafco.R

class TopActivity : AppCompatActivity() {

    private lateinit var binding: ActivityTopBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_top)
        // On recreation the fragment manager restores the existing fragment, so adding it only on
        // a fresh start avoids a duplicate.
        if (savedInstanceState == null) supportFragmentManager.beginTransaction().apply {
            replace(binding.fragmentTopContainer.id, TopFragment())
            commit()
        }
    }
}
