/*
 * Hosts the precautions screen: it inflates a data-binding layout and places a PrecautionsFragment
 * into its container, which owns all of the UI.
 */
package life.nafco.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.CustomActivityPrecautionsBinding

import life.nafco.R

class PrecautionsActivity : AppCompatActivity() {
    private lateinit var binding: CustomActivityPrecautionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.custom_activity_precautions)

        val fragmentTransaction = supportFragmentManager.beginTransaction()
        // This runs on every onCreate, including recreation, so replace swaps out any restored
        // fragment in the container instead of stacking a second one.
        fragmentTransaction.replace(binding.fragmentPrecautionsContainer.id, PrecautionsFragment())
        fragmentTransaction.commit()
    }
}
