/*
 * Shows the member-card top screen as a RecyclerView list whose rows depend on whether an API
 * token is stored. With no token it shows only a registration row; with a token it shows card,
 * barcode, balance and menu rows. Member data lives in the MemberInfoManager singleton: the
 * fragment asks it to fetch, and on success calls notifyDataSetChanged so each row rebinds from
 * that shared state. If the fetch reports an expired token, the fragment logs in again with the
 * stored mail and password, saves the new token and forces a refetch. onViewCreated must create
 * the adapter before processMemberStatus, since the status handlers reach it through a nullable
 * field.
 */
package life.nafco.ui.tabs.top

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentTopCustomBinding
import com.seldedex.ma2.databinding.ItemTopInfoBinding
import com.seldedex.ma2.databinding.ItemTopMenuBinding
import com.seldedex.ma2.databinding.ItemTopPointBinding
import com.seldedex.ma2.databinding.ItemTopRegisterBinding
import com.xwray.groupie.Group
import com.xwray.groupie.GroupAdapter
import com.xwray.groupie.GroupieViewHolder
import com.xwray.groupie.kotlinandroidextensions.Item
import com.xwray.groupie.viewbinding.BindableItem
import life.nafco.MemberInfoManager
import life.nafco.NafcoAnalyticsEvent
import life.nafco.NafcoManager
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.LoginInteract
import life.nafco.api.response.LoginResponse
import rx.Subscription

class TopFragment : Fragment() {

    /**
     * Created in onViewCreated; the status handlers use safe calls on it, so they do nothing to
     * the list while it is null.
     */
    private var topAdapter: Adapter? = null
    private var isAuthenticated = false
    /**
     * Pending relogin request started by onTokenExpired, held so onDestroyView can cancel it.
     */
    private var login: Subscription? = null

    /**
     * Assigned in onCreateView; any read before that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentTopCustomBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentTopCustomBinding.inflate(inflater, container, false)

        val toolBar = binding.toolBar
        val toolbarLogo = binding.toolBarLogo

        // The cast throws if the host activity is not an AppCompatActivity, which
        // setSupportActionBar requires.
        val appCompatActivity = activity as AppCompatActivity
        appCompatActivity.apply {
            // show toolBarLogo
            toolBar.title = ""
            // The toolbar must become the support action bar first, because the up-button calls
            // below go through supportActionBar and are skipped while it is null.
            setSupportActionBar(binding.toolBar)
            toolbarLogo.setImageResource(R.drawable.toolbar_logo)
            // back button
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            // Enabling the up button gives the toolbar its navigation icon, so the tint below must
            // run after this point or the safe call finds no icon.
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
        // Tint the navigation icon with the main text color
        toolBar.navigationIcon?.setTint(
           ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
        setHasOptionsMenu(true)
        // Up navigation finishes the whole hosting activity instead of popping a fragment back
        // stack.
        binding.toolBar.setNavigationOnClickListener {
          appCompatActivity.finish()
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Util.transAuthView(requireActivity())
        // One-shot flag: the login screen opens once, and the flag is cleared so the next view
        // creation does not open it again.
        if (NafcoManager.transToLogin()) {
            Router.startLogin(requireActivity())
            NafcoManager.setTransToLogin(false)
        }
        topAdapter = Adapter()
        binding.contentView.also {
            it.adapter = topAdapter
            it.layoutManager = LinearLayoutManager(it.context)
        }
        // Pull-to-refresh always passes forceUpdate, so it refetches even while the cached member
        // info is still valid.
        binding.refreshView.setOnRefreshListener {
            startGetInfo(forceUpdate = true, fetchInfo = false)
        }
        // Starts from an empty list; the real rows are added by processMemberStatus, which needs
        // topAdapter assigned just above.
        topAdapter?.init()
        processMemberStatus()
    }

    override fun onDestroyView() {
        // Cancelling here stops a late relogin result from reaching callbacks that touch binding
        // or requireContext after the view is gone.
        login?.unsubscribe()
        login = null
        super.onDestroyView()
    }

    private fun processMemberStatus() {
        // An empty apiToken means no login; onLoginSuccess is where a token gets written.
        val preferencesManager = PreferencesManager(requireContext())
        // 未ログイン
        if (preferencesManager.apiToken.isEmpty()) {
            onUnauthenticated()
        } else {
            // 認証済み
            startGetInfo()
            // The rows are added even when startGetInfo returns early; PointItem then shows its
            // loading state until valid data is present.
            onAuthenticated()
        }
    }

    private fun onUnauthenticated() {
        // With no token there is nothing to refresh, so the pull gesture is turned off.
        binding.refreshView.isEnabled = false
        topAdapter?.unauthenticated()
    }

    private fun onAuthenticated() {
        isAuthenticated = true
        topAdapter?.authenticated()
    }

    private fun onLogout() {
        binding.refreshView.isEnabled = false
        topAdapter?.logout()
    }

    internal fun onLoginSuccess(response: LoginResponse) {
        // The token is stored and the fetch retried only when status is 1; a new token refetches
        // even while the cached info is valid.
        if (response.status == 1) {
            val preferencesManager = PreferencesManager(requireContext())
            preferencesManager.apiToken = response.token.orEmpty()
            startGetInfo(forceUpdate = true)
        } else {
            binding.refreshView.isRefreshing = false
        }
    }

    private fun onLoginFail(throwable: Throwable) {
        // The login error is reported through onAPIFail.
        onAPIFail(throwable)
    }

    /**
     * Returns early while the cached member info is still valid; only forceUpdate, which
     * pull-to-refresh and a successful relogin pass, bypasses the cache and always refetches.
     */
    private fun startGetInfo(forceUpdate: Boolean = false, fetchInfo: Boolean = true) {
        if (MemberInfoManager.instance().isValid() && !forceUpdate) {
            return
        }
        // The stored token is passed with three callbacks: success, general failure, and expired
        // token, the last of which starts the relogin in onTokenExpired.
        MemberInfoManager.instance()
            .processForTopActivity(
                requireContext(),
                PreferencesManager(requireContext()).apiToken,
                this::onAPISuccess,
                this::onAPIFail,
                ::onTokenExpired
            )
    }

    /**
     * Inserts a comma every three digits from the right. Each insert lengthens the string by one,
     * so loc steps by 4 to move past the new comma. For 1234567, loc 3 gives "1234,567", loc 7
     * gives "1,234,567", and loc 11 is not below 9, so the loop stops. Values with three or fewer
     * digits come back unchanged.
     */
    private fun commaString(num: Int): String {
        var target: String = num.toString()
        // the bound is rechecked against the growing string on every pass
        var loc = 3
        while (loc < target.length) {
            val first = target.substring(0, target.length - loc)
            val tail = target.substring(target.length - loc)
            target = "$first,$tail"
            loc += 4
        }
        return target
    }

    internal fun onAPISuccess(member: MemberInfoManager) {
        val code = member.getKaiinNo(requireContext())
        if (code.isNotEmpty()) {
            Util.updateServerManageCodeIfNeeded(requireContext(), null)
        }
        binding.refreshView.isRefreshing = false
        // Rebinds every row so PointItem reads the freshly loaded MemberInfoManager state.
        binding.contentView.adapter?.notifyDataSetChanged()
    }

    internal fun onAPIFail(throwable: Throwable) {
        // Stops the refresh spinner and shows the error in a snackbar anchored to the activity's
        // content view.
        binding.refreshView.isRefreshing = false
        Snackbar.make(requireActivity().findViewById(android.R.id.content),
            getString(R.string.get_info_error), Snackbar.LENGTH_LONG)
            .show()
    }

    internal fun onTokenExpired() {
        val preference = PreferencesManager(requireContext())
        // The result goes to onLoginSuccess, which saves the new token and forces a refetch, or to
        // onLoginFail, which shows the error snackbar.
        login = LoginInteract.instance().process(requireContext(), preference.mail, preference.password)
            .subscribe({ onLoginSuccess(it) }, { onLoginFail(it) })
    }

    /**
     * Keeps its own row list; each method changes that list and passes it to update, which
     * replaces the shown groups with its contents. Only logout clears the list first, so calling
     * unauthenticated or authenticated again would append their rows a second time.
     */
    private inner class Adapter : GroupAdapter<GroupieViewHolder>() {
        private val list = mutableListOf<Group>()
        fun init() {
            update(list)
        }

        fun unauthenticated() {
            list.add(RegisterItem())
            update(list)
        }

        fun authenticated() {
            list.add(CardItem())
            list.add(InfoItem())
            list.add(PointItem())
            list.add(AppMenuItem())
            update(list)
        }

        fun logout() {
            list.clear()
            list.add(RegisterItem())
            update(list)
        }
    }

    /**
     * Static card layout; bind has nothing to set.
     */
    private inner class CardItem : Item() {
        override fun getLayout(): Int = R.layout.item_top_card
        override fun bind(viewHolder: com.xwray.groupie.kotlinandroidextensions.GroupieViewHolder, position: Int) {

        }
    }

    private inner class InfoItem: BindableItem<ItemTopInfoBinding>() {
        override fun getLayout(): Int = R.layout.item_top_info

        override fun bind(viewHolder: ItemTopInfoBinding, position: Int) {
            // The barcode number and image are read from preferences on every bind, not from
            // MemberInfoManager.
            viewHolder.cardNumberText.text = PreferencesManager(requireContext()).barcodeNumber
            val bitmap = PreferencesManager(requireContext()).barcodeBitmap
            viewHolder.barcodeImage.apply {
                setImageBitmap(bitmap)
                setOnClickListener {
                    Util.brightnessIncrease(requireActivity())
                }
            }
        }

        override fun initializeViewBinding(view: View): ItemTopInfoBinding {
            return ItemTopInfoBinding.bind(view)
        }
    }

    private inner class PointItem: BindableItem<ItemTopPointBinding>() {
        override fun getLayout(): Int = R.layout.item_top_point

        override fun bind(viewHolder: ItemTopPointBinding, position: Int) {
            val member = MemberInfoManager.instance()
            // Valid cached data shows both balances at 22sp. Otherwise both values show a loading
            // string at 18sp, with dashes for every date.
            if (member.isValid()) {
                val moneyInfo = member.moneyResponse
                // A missing money response shows as 0, which commaString returns unchanged as "0".
                val money = moneyInfo?.let{ it.money } ?: 0
                viewHolder.textMoney.text = commaString(money)
                viewHolder.textMoney.textSize = 22.0F
                // 有効期限
                if (member.moneyResponse?.expirationDate != null) {
                    viewHolder.textMoneyExpiration.text = Util.toDateFormatString(member.moneyResponse?.expirationDate)
                } else {
                    viewHolder.textMoneyExpiration.text = "-"
                }
                // 最終更新日
                if (member.moneyResponse?.lastUpdatedDate != null) {
                    viewHolder.textMoneyLastUpdate.text = Util.toDateFormatString(member.moneyResponse?.lastUpdatedDate)
                } else {
                    viewHolder.textMoneyLastUpdate.text = "-"
                }
                val pointInfo = member.pointResponse
                val point = pointInfo?.let { it.points } ?: 0
                viewHolder.textPoint.text = commaString(point)
                viewHolder.textPoint.textSize = 22.0F
                // 有効期限
                if (member.pointResponse?.expirationDate != null) {
                    viewHolder.textPointExpiration.text = Util.toDateFormatString(member.pointResponse?.expirationDate)
                } else {
                    viewHolder.textPointExpiration.text = "-"
                }
                // 最終更新日
                if (member.pointResponse?.lastUpdatedDate != null) {
                    viewHolder.textPointLastUpdate.text = Util.toDateFormatString(member.pointResponse?.lastUpdatedDate)
                } else {
                    viewHolder.textPointLastUpdate.text = "-"
                }

                // This runs on every bind with valid data, so each notifyDataSetChanged sends the
                // screen event and user properties again.
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.ShowMemberShipCertificateScreen())
                NautilusAnalytics.setUserProperty("ポイント残高", point)
                NautilusAnalytics.setUserProperty("電子マネー残高", money)
                NautilusAnalytics.setUserProperty("ポイント有効期限", Util.toDateFormatString(member.pointResponse?.expirationDate))
                NautilusAnalytics.setUserProperty("マネー有効期限", Util.toDateFormatString(member.moneyResponse?.expirationDate))
                NautilusAnalytics.sendUserProperty()
            } else {
                viewHolder.textMoney.text = getString(R.string.top_data_loading)
                viewHolder.textMoney.textSize = 18.0F
                viewHolder.textMoneyExpiration.text = "-"
                viewHolder.textMoneyLastUpdate.text = "-"
                viewHolder.textPoint.text = getString(R.string.top_data_loading)
                viewHolder.textPoint.textSize = 18.0F
                viewHolder.textPointExpiration.text = "-"
                viewHolder.textPointLastUpdate.text = "-"
            }
        }

        override fun initializeViewBinding(view: View): ItemTopPointBinding {
            return ItemTopPointBinding.bind(view)
        }
    }

    private inner class RegisterItem: BindableItem<ItemTopRegisterBinding>() {
        override fun getLayout(): Int = R.layout.item_top_register

        override fun bind(viewHolder: ItemTopRegisterBinding, position: Int) {
            // Each button sends its analytics event before starting the next screen.
            viewHolder.buttonLogin.setOnClickListener {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapLogin())
                Router.startLogin(requireActivity())
            }
            viewHolder.registerCardButton.setOnClickListener {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapRegisterNadepoCard())
                Router.startTermsOfUse(requireActivity(), true)
            }
            viewHolder.registerAccountButton.setOnClickListener {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapNewRegistrationFromThisApp())
                Router.startPrecautions(requireActivity())
            }
        }

        override fun initializeViewBinding(view: View): ItemTopRegisterBinding {
            return ItemTopRegisterBinding.bind(view)
        }
    }

    private inner class AppMenuItem: BindableItem<ItemTopMenuBinding>() {
        override fun getLayout(): Int {
            return R.layout.item_top_menu
        }

        override fun bind(viewHolder: ItemTopMenuBinding, position: Int) {
            viewHolder.buttonCoupon.apply {
                setOnClickListener() {
                    NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCouponFromMemberCardScreen())
                    Router.startCoupon(requireActivity())
                }
            }
            viewHolder.buttonShop.apply {
                setOnClickListener() {
                    NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapStoreSearchFromMemberCardScreen())
                    Router.startShopSearch(requireActivity())
                }
            }
            viewHolder.buttonFaq.apply {
                setOnClickListener() {
                    NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapWhatIsNadepoCardFromMemberCardScreen())
                    // Opens a fixed card information page in a browser tab.
                    val nadepoUrl = "http://www.store.example/card/index.html?from_app"
                    WebUtil.openTab(requireContext(), nadepoUrl)
                }
            }
        }

        override fun initializeViewBinding(view: View): ItemTopMenuBinding {
            return ItemTopMenuBinding.bind(view)
        }
    }
}
