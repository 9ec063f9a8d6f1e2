/*
 * Shows two buttons, each opening a store web page in a Chrome Custom Tab through
 * NautilusWebHelper, with the URL taken from a string resource. The binding is inflated in
 * onCreateView, and the listeners are attached in onViewCreated once the views exist.
 */
package life.nafco.ui

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seldedex.ma2.databinding.FragmentOnlineStoreBinding
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import life.nafco.R

class OnlineStoreFragment : Fragment() {

    private lateinit var binding: FragmentOnlineStoreBinding

    companion object {
        /**
         * JvmStatic lets Java call OnlineStoreFragment.newInstance() directly; the instance is
         * created with no arguments.
         */
        @JvmStatic
        fun newInstance(): OnlineStoreFragment {
            return OnlineStoreFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnlineStoreBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ナフコショッピングへボタン
        binding.nafcoOnlineStoreButton.setOnClickListener {
            // The URL string is read and parsed at click time, so each tap resolves it from the
            // current resources.
            NautilusWebHelper.launchUrl(
                requireContext(),
                Uri.parse(getString(R.string.ec_select_nafco_url)),
                URLBrowseType.CHROME_CUSTOM_TABS
            )
        }

        // 2×1スタイルのお買い物へボタン
        binding.twoOneStyleButton.setOnClickListener {
            NautilusWebHelper.launchUrl(
                requireContext(),
                Uri.parse(getString(R.string.ec_select_two_one_style_url)),
                URLBrowseType.CHROME_CUSTOM_TABS
            )
        }
    }
}
