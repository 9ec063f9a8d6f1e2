/*
 * Hosts a single WebViewFragment in a data-bound layout, but only once the Nautilus config reports
 * ready; otherwise it hands control back to the application and sets no layout.
 */
package life.nafco.ui.tabs.campaign.detail.web

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import com.seldedex.ma2.config.NautilusConfig
import com.seldedex.ma2.core.NautilusApplicationInterface
import com.seldedex.ma2.databinding.ActivityNaWebViewBinding
import com.seldedex.ma2.view.NautilusView
import life.nafco.R

class WebViewActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNaWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the config is not ready, setup stops here; if the application implements the
        // restart interface it is asked to restart this activity, otherwise nothing further
        // happens.
        if (!NautilusConfig.isReady()) {
            (application as? NautilusApplicationInterface)?.onActivityForceRestart(this)
            return
        }

        window.statusBarColor = NautilusView.color.statusBar
        binding = DataBindingUtil.setContentView(this, R.layout.activity_na_web_view)

        // The fragment reads its title, URL and POST settings from this activity's intent, so
        // those extras must be on the launching intent.
        supportFragmentManager.beginTransaction().replace(binding.fragmentWebViewContainer.id, WebViewFragment()).commit()
    }
}
