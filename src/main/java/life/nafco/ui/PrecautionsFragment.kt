/*
 * Shows a precautions screen that offers two routes into the terms of use: one for holding a card
 * on the device and one for not holding one. The second route's button stays disabled until the
 * user ticks a checkbox. The view is built in onCreateView, where the toolbar also becomes the
 * activity's action bar with an up button and an info menu. Listeners are then wired in
 * onViewCreated. Each tap sends an analytics event before navigating.
 */
package life.nafco.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentPrecautionsBinding

import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.Router

class PrecautionsFragment : Fragment() {

    private lateinit var binding: FragmentPrecautionsBinding
    /**
     * Stays null until onViewCreated assigns it, and updateButtonStatus does nothing while it is
     * null.
     */
    private var registerAccountButton: Button? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentPrecautionsBinding.inflate(inflater, container, false)

        // The cast assumes the host is an AppCompatActivity, as PrecautionsActivity is; any other
        // host throws ClassCastException.
        val appCompatActivity = activity as AppCompatActivity
        val toolbar = binding.toolBar
        // toolbar のタイトルを空のテキストに設定する
        toolbar.title = ""
        appCompatActivity.setSupportActionBar(toolbar)

        binding.toolBarLogo.setImageResource(R.drawable.toolbar_logo)

        appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        appCompatActivity.supportActionBar?.setDisplayShowHomeEnabled(true)

        // This is read after home-as-up is enabled, since that is what gives the toolbar its up
        // icon; the ?. covers the case where no icon is set.
        val drawable = toolbar.navigationIcon
        // 戻るボタンのアイコンの色を変更する
        drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))

        // Without this, onCreateOptionsMenu and onOptionsItemSelected below are not called for
        // this fragment.
        this.setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1.「端末に初めてカードを保有させる場合」を押下した場合
        binding.registerCardButton.setOnClickListener {
            // [タップログ]送信
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapHoldACard())
            // The true flag marks the card-holding route, and the false flag on the other button
            // marks the no-card route.
            Router.startTermsOfUse(requireActivity(), true)
        }

        // チェックボックスの状態に応じて registerAccountButton の押下可否を切り替える
        val registrationCheckbox = binding.registrationCheckbox
        registrationCheckbox.setOnClickListener {
            // A click listener reads isChecked after the toggle, so the button follows the new
            // state.
            updateButtonStatus(registrationCheckbox.isChecked)
        }

        registerAccountButton = binding.registerAccountButton

        // 2.「端末にカードを持たせない場合（NFC非対応）」を押下した場合
        registerAccountButton?.setOnClickListener {
            // [タップログ]送信
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapDoNotHaveACard())
            Router.startTermsOfUse(requireActivity(), false)
        }

        // Syncs the button with the checkbox once at start: an unchecked box gives a disabled
        // button at alpha 0.5.
        updateButtonStatus(registrationCheckbox.isChecked)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.custom_nafco_menu_info, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up finishes the host activity. Both branches fall through to super, whose result is
            // returned.
            android.R.id.home -> activity?.finish()
            R.id.action_info -> {
                // [タップログ]送信
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapOtherMenu())
                Router.startSetting(requireActivity())
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun updateButtonStatus(isEnabled: Boolean) {
        registerAccountButton?.isEnabled = isEnabled
        val alpha = if (isEnabled) 1f else 0.5f
        registerAccountButton?.alpha = alpha
    }
}
