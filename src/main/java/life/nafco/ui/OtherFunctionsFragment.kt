/*
 * Shows the other-functions screen: a toolbar with an up button, a list of OtherFunctionsItem
 * rows, the app version and an underlined link to the open-source license list. The adapter
 * reports row taps as positions. onCellItemClicked matches each position against the enum
 * ordinals, sends an analytics event and opens the matching screen, the AR memo list or a web
 * page. Every time the fragment resumes, the view model checks for notifications. Its
 * showNotificationBadge result is pushed back into the adapter. Tapping the toolbar's home button
 * finishes the host activity.
 */
package life.nafco.ui

import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.appnavigation.NautilusOnboardingNavigation
import com.seldedex.ma2.apputil.AppSettings
import com.seldedex.ma2.databinding.FragmentOtherFunctionsBinding
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.measarnote.MeasARNoteSDK
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.WebUtil
import life.nafco.ui.adapter.OtherFunctionsAdapter

internal class OtherFunctionsFragment : Fragment() {

    private lateinit var binding: FragmentOtherFunctionsBinding
    private lateinit var viewModel: OtherFunctionsViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentOtherFunctionsBinding.inflate(inflater, container, false)
        // The view model is scoped to this fragment, so it survives configuration changes and is
        // cleared only when the fragment is finally destroyed.
        viewModel = ViewModelProvider(this).get(OtherFunctionsViewModel::class.java)

        (activity as AppCompatActivity).run {
            binding.toolBar.run {
                title = getString(R.string.other_functions_title)
                setTitleTextColor(resources.getColor(R.color.nafco_main_text_color, theme))
                setSupportActionBar(this)
                supportActionBar?.setDisplayHomeAsUpEnabled(true)
                supportActionBar?.setDisplayShowHomeEnabled(true)
                // Tints the up arrow to match the title colour. If no icon is set, the call is
                // skipped.
                navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
            }
        }
        // Without this, taps on the home (up) button never reach onOptionsItemSelected below.
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.otherFunctionsRecyclerview.run {
            layoutManager = LinearLayoutManager(context)
            setHasFixedSize(true)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL
                )
            )
            // The listener passes on only the tapped position, and onCellItemClicked turns it back
            // into an action.
            adapter = OtherFunctionsAdapter(requireContext()).apply {
                setOnItemClickListener(object : OtherFunctionsAdapter.OnItemClickListener {
                    override fun onItemClickListener(position: Int) {
                        onCellItemClicked(position)
                    }
                })
            }
        }

        binding.otherFunctionsAppVersion.text =
            getString(R.string.other_functions_app_version, AppSettings.getLatestAppVersion())
        binding.otherFunctionsOpenSourceLicense.run {
            // Assigning the flags replaces any other paint flags on this text view with underline
            // only.
            paintFlags = Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener {
                startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
            }
        }

        // Registers the view model to receive this fragment's lifecycle callbacks.
        lifecycle.addObserver(viewModel)

        viewModel.apply {
            // viewLifecycleOwner stops updates once the view is destroyed. The cast depends on the
            // adapter assigned above.
            showNotificationBadge.observe(viewLifecycleOwner,
                Observer<Boolean> {
                    (binding.otherFunctionsRecyclerview.adapter as OtherFunctionsAdapter).showNotificationBadge(it)
                })
        }
    }

    override fun onResume() {
        super.onResume()
        // This runs on every return to the screen, for example after the notification list closes.
        // The badge then reflects the date stored when that row was tapped.
        viewModel.checkNotificationCount()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The host activity is finished, but the call still falls through to super, so the
            // return value comes from the default handling.
            android.R.id.home -> {
                activity?.finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    // Adapter positions follow the declaration order of OtherFunctionsItem.
    private fun onCellItemClicked(position: Int) {
        // Example: position 3 is FAVORITE_STORES, the fourth enum entry. A position that matches
        // no ordinal does nothing.
        when (position) {
            OtherFunctionsItem.NOTIFICATION_HISTORY.ordinal -> {
                // The date is stored before navigating. checkNotificationCount later reads it and
                // passes it to the notification fetch.
                val preferencesManager = PreferencesManager(requireContext())
                preferencesManager.setLastDateShowNotification()
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapNotificationHistory())
                NautilusNavigation.navigate(CoreAppNavigation.NOTIFICATION_LIST.path)
            }

            OtherFunctionsItem.AR_SIZE_MEMO.ordinal -> {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapARSizeMemo())
                MeasARNoteSDK.startListActivity()
            }

            OtherFunctionsItem.TUTORIAL.ordinal -> {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapAppFeature())
                // navigateIntroduction can return null, and then no activity is started.
                NautilusOnboardingNavigation.navigateIntroduction()?.let {
                    startActivity(it)
                }
            }

            // This row opens its screen without sending an analytics event.
            OtherFunctionsItem.FAVORITE_STORES.ordinal -> {
                NautilusNavigation.navigate(CoreAppNavigation.FAVORITE_SHOP.path)
            }

            OtherFunctionsItem.QUESTIONS_INQUIRY.ordinal -> {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapFrequentlyAskedQuestionsAndInquiries())
                // Each web row passes its own redirect string resource to the same helper.
                WebUtil.openRedirectWebView(
                    requireActivity(),
                    getString(R.string.other_functions_questions_inquiry_redirect)
                )
            }

            OtherFunctionsItem.APP_TERMS_OF_SERVICE.ordinal -> {
                WebUtil.openRedirectWebView(
                    requireActivity(),
                    getString(R.string.other_functions_app_terms_of_service_redirect)
                )
            }

            OtherFunctionsItem.MEMBERS_TERMS.ordinal -> {
                WebUtil.openRedirectWebView(
                    requireActivity(),
                    getString(R.string.other_functions_members_terms_redirect)
                )
            }

            OtherFunctionsItem.ELECTRONIC_MONEY_TERMS.ordinal -> {
                WebUtil.openRedirectWebView(
                    requireActivity(),
                    getString(R.string.other_functions_electronic_money_redirect)
                )
            }

            OtherFunctionsItem.PRIVACY_POLICY.ordinal -> {
                WebUtil.openRedirectWebView(
                    requireActivity(),
                    getString(R.string.other_functions_privacy_policy_redirect)
                )
            }
        }
    }
}
