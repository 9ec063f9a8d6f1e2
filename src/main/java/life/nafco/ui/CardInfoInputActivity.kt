/*
 * Hosts the card-info input screen: the layout is inflated with data binding, and a new
 * CardInfoInputFragment is placed in its container.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import com.seldedex.ma2.databinding.ActivityCardInfoInputBinding
import life.nafco.R

class CardInfoInputActivity : AppCompatActivity() {

    // ビューバインディング
    private lateinit var binding: ActivityCardInfoInputBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_card_info_input)
        val fragment = CardInfoInputFragment()
        val fManager: FragmentManager = supportFragmentManager
        // Replace, not add, so on each onCreate, recreation included, the container holds only the
        // new fragment.
        fManager.beginTransaction().replace(binding.fragmentCardInfoInputContainer.id, fragment).commit()
    }
}
