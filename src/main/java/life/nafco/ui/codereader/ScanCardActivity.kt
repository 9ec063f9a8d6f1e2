/*
 * Shows the card scanning screen by inflating its layout through data binding and putting a new
 * ScanCardFragment into the layout's container, which does all the scanning work.
 */
package life.nafco.ui.codereader

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.databinding.ActivityScanCardBinding
import life.nafco.R

class ScanCardActivity : AppCompatActivity() {
    private lateinit var binding: ActivityScanCardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_scan_card)

        // replace swaps out any fragment the manager restored into the container after recreation,
        // so only one scan fragment is shown.
        supportFragmentManager
            .beginTransaction()
            .replace(binding.fragmentScanCardContainer.id, ScanCardFragment())
            .commit()
    }
}
