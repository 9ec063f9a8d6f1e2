/*
 * Builds and runs the home tab, which holds a toolbar with product search and barcode scanning, a
 * member barcode or login prompt, a payment-app shortcut, a favorite-shop strip, ad slots and
 * horizontally scrolling sections of banners, coupons, notices, store content and campaigns. Login
 * state is read from the stored API token into isAuthenticated. That flag decides which sections
 * are built, which menu is inflated and whether member info is refreshed. Multi-source sections
 * start two or three list requests, count a CountDownLatch down once per request outcome, and hand
 * the latch and result lists to a helper; setup methods then rebuild each section on the main
 * thread from its field. Swipe-to-refresh and logout re-run the same fetch path, and a QR code
 * from the camera app publishes a prize coupon that is kept in the companion object until its
 * detail screen is opened.
 */
package life.nafco.ui.tabs.home

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.analytics.NautilusBasicAnalyticsEvent
import com.seldedex.ma2.app.MAApplication
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.app.MainViewModel
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.BannerApiError
import com.seldedex.ma2.banner.BannerCategory
import com.seldedex.ma2.banner.NautilusBanner
import com.seldedex.ma2.campaign.NautilusCampaign
import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusCampaignCategory
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.campaign.NautilusGetCampaignCategoryListResponseListener
import com.seldedex.ma2.content.Content
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.ContentCategory
import com.seldedex.ma2.content.ContentSortKey
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.coupon.CouponPublishTrigger
import com.seldedex.ma2.coupon.CouponSortKey
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.PrizeCoupon
import com.seldedex.ma2.coupon.view.CouponDetailActivity
import com.seldedex.ma2.custom.ad.ArutanaAdManager
import com.seldedex.ma2.databinding.CustomNafcoHomeBinding
import com.seldedex.ma2.navigation.CoreAppNavigation
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.tools.logging.Plank
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import life.nafco.DialogUtil
import life.nafco.MemberInfoManager
import life.nafco.NafcoAnalyticsEvent
import life.nafco.NafcoManager
import life.nafco.NafcoUserAttributeUtil
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Router
import life.nafco.Util
import life.nafco.WebUtil
import life.nafco.api.LoginInteract
import life.nafco.api.response.LoginResponse
import life.nafco.ma.manager.MemberAttributeManager
import life.nafco.ui.PaymentAppType
import life.nafco.ui.PaymentBottomSheetFragment
import life.nafco.ui.ShopHorizonListAdapter
import life.nafco.ui.adapter.CouponAdapter
import life.nafco.ui.adapter.NoticeContentAdapter
import life.nafco.ui.adapter.OnlineStoreContentAdapter
import life.nafco.ui.adapter.TwoOneStyleContentAdapter
import life.nafco.ui.codereader.CodeCaptureActivity
import life.nafco.ui.coupon.CouponDetailUtil
import life.nafco.ui.tabs.top.TopActivity
import life.nafco.utils.setDebouncedOnClickListener
import permissions.dispatcher.PermissionUtils

class NafcoHomeFragment : Fragment() {

    /**
     * Shared with the host activity through activityViewModels, so the favorite shop list observed
     * here is the activity-scoped one that onResume asks to reload.
     */
    val viewModel: MainViewModel by activityViewModels()

    /**
     * Tag used by Log.e when the re-login fails.
     */
    private val TAG = NafcoHomeFragment::class.qualifiedName

    /**
     * Mirrors whether a stored API token exists. processLoginStatus sets it and logout clears it.
     * It must be set before initLoginArea, updateHomeItems and the top-page analytics event run,
     * because all three branch on it.
     */
    private var isAuthenticated: Boolean = false

    internal lateinit var binding: CustomNafcoHomeBinding

    /**
     * Section data read by the setup methods and, being internal, by the helper classes in this
     * package that receive the fragment. couponList and pickupContentList are replaced with new
     * lists at the start of each fetch.
     */
    internal var couponList = ArrayList<Coupon>()
    internal var pickupContentList = ArrayList<Content>()
    /**
     * Unlike the lists above, these two are only cleared in place and never reassigned. That lets
     * fetchCategoryContent tell which section it is filling by comparing the passed list with
     * onlineStoreContentList by identity.
     */
    private var onlineStoreContentList = ArrayList<Content>()
    private var twoOneStyleContentList = ArrayList<Content>()
    internal var campaignEntryList = ArrayList<NautilusCampaignInfo>()

    private lateinit var shopAdapter: ShopHorizonListAdapter

    /**
     * Reset to false each time the view is created.
     */
    internal var isScrolledCoupon = false

    /**
     * Created in onCreate so it exists before onViewCreated sets its user ID, hooks the
     * interstitial and shows the banner.
     */
    internal lateinit var arutanaAdManager: ArutanaAdManager

    companion object {

        @JvmStatic
        fun newInstance() =
                NafcoHomeFragment()

        /**
         * Column count that setGridDynamicHeight assumes when turning an item count into rows.
         */
        private const val PRODUCT_NUM_COL = 3

        /**
         * Held in the companion object, so it outlives this fragment instance. publishPrizeCoupon
         * stores the first published prize coupon here. transitToCouponDetail reads it later, when
         * the confirm button is tapped or the scanner reports a QR coupon.
         */
        var qrCodeCoupon: PrizeCoupon? = null

        /**
         * Set to "recommend" just before the campaign More button switches the bottom navigation.
         * It stays on the companion object until another writer changes it.
         */
        var tabSeeMoreCampaign = ""
    }

    /**
     * Callback passed to Util.updateServerManageCodeIfNeeded. onAPISuccess uses it to hold back
     * the coupon fetch until that update reports done.
     */
    interface UpdateServerManageCodeListener {
        fun doneUpdateServerManageCode()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arutanaAdManager =
            ArutanaAdManager(requireActivity(), lifecycle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = CustomNafcoHomeBinding.inflate(inflater, container, false)
        binding.toolBar.title = ""

        (activity as AppCompatActivity).setSupportActionBar(binding.toolBar)

        // Without this, the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Util.transAuthView(requireActivity())

        // One-shot flag: when it is set, the login screen is started and the flag is cleared, so
        // the next view creation does not start login again.
        if(NafcoManager.transToLogin()) {
            Router.startLogin(requireActivity())
            NafcoManager.setTransToLogin(false)
        }

        isScrolledCoupon = false

        // Order matters here. processLoginStatus reads the token into isAuthenticated before
        // initLoginArea chooses between the barcode and login containers. The search and barcode
        // listeners do not depend on the flag.
        initSearchViewArea()
        initBarcodeSearch()
        processLoginStatus()
        initLoginArea()
        initTransitions()

        // A pull reloads member info and every home section. The spinner is stopped on the paths
        // of requestInfo and the member-info callbacks, not here.
        binding.homeSwipeRefresh.setOnRefreshListener {
            onSwipeRefresh()
        }

        // Opening the notice list hides the badge that showTabBadgetContent shows and records in
        // preferences when the list was shown.
        binding.btnContent.setDebouncedOnClickListener {
            binding.contentNotice.visibility = View.INVISIBLE
            PreferencesManager(requireContext()).setLastDateShowContent()
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapNoticeTab())
            NautilusNavigation.navigate(CoreAppNavigation.CONTENT_LIST.path)
        }

        // Adds the favorite-store notice screen over the home container with a back-stack entry,
        // so Back removes it and returns here.
        binding.btnFavoriteContent.setDebouncedOnClickListener {
            parentFragmentManager.beginTransaction().add(
                R.id.home_main_content_view,
                FavoriteNoticeFragment(),
                "notice_tag"
            ).addToBackStack("notice_stack").commit()
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapFavoriteStoreRegistration())
        }

        // Records "recommend" in the companion, then calls MainActivity.activeBottomNavigation
        // with 5. The cast requires the host activity to be a MainActivity.
        binding.campaignEntryButtonMore.setDebouncedOnClickListener {
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCampaignMoreFromTop())
            tabSeeMoreCampaign = "recommend"
            (activity as MainActivity).activeBottomNavigation(5)
        }

        // Dismisses the coupon animation shown by showGifImage and opens the coupon held in
        // qrCodeCoupon.
        binding.btnConfirmCoupon.setOnClickListener {
            binding.gifImageView.visibility = View.GONE
            binding.btnConfirmCoupon.visibility = View.GONE
            transitToCouponDetail()
        }

        initPaymentBottomSheet()

        // Runs after processLoginStatus, so the campaign section is fetched only for a logged-in
        // user.
        updateHomeItems()

        // The label sent depends on the state read by processLoginStatus: a logged-in label when a
        // token exists, a not-logged-in label otherwise.
        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.ShowTopPage(if (isAuthenticated) "ログイン済み" else "未ログイン"))

        // The member's manage code attribute serves as the user ID for both analytics and the ad
        // manager.
        NautilusAnalytics.setUserId(MemberAttributeManager.getValue(context, "attribute_manage_code"))
        NautilusAnalytics.sendUserProperty()

        arutanaAdManager.setUserId(MemberAttributeManager.getValue(context, "attribute_manage_code"))
        val app = activity?.applicationContext as MAApplication
        // Shows an interstitial only for a pending in-app message equal to the event name of the
        // basic ShowTopPage event; other messages are ignored. Observing with viewLifecycleOwner
        // stops delivery once the view is destroyed.
        app.undisplayedInAppMessage.observe(viewLifecycleOwner, { message ->
            if (message == NautilusBasicAnalyticsEvent.ShowTopPage().eventName) {
                val interstitialCallback =
                    ShowVideoAction(this)
                arutanaAdManager.showInterstitial(interstitialCallback)
            }
        })
        arutanaAdManager.showBanner(binding.arutanaAdContainer)

        // Shop strip callbacks: the search button switches the bottom navigation through
        // MainActivity, a web link opens in a tab, and a shop card navigates by a scheme built
        // from the shop ID.
        shopAdapter = ShopHorizonListAdapter(object:
            ShopHorizonListAdapter.OnButtonClickListener {
            override fun onSearchShopButtonClick() {
                (activity as MainActivity).activeBottomNavigation(3)
            }

            override fun onShopDetailWebLinkButtonClick(url: String) {
                WebUtil.openTab(requireActivity(), url)
            }

            override fun onShopDetailButtonClick(shop: Shop) {
                // For a shop with ID 12 the scheme is shop_detail:12.
                val urlScheme = "shop_detail:${shop.shopId}"
                NautilusNavigation.navigate(urlScheme)
            }

        })
        // Horizontal and filled from the start. Item animations are off, so list swaps do not
        // animate.
        val layoutManager = LinearLayoutManager(binding.favoriteShopList.context,LinearLayoutManager.HORIZONTAL,false)
        layoutManager.stackFromEnd = false
        binding.favoriteShopList.apply {
            this.layoutManager = layoutManager
            itemAnimator = null
            adapter = shopAdapter
        }
        // Submits only when the new list differs from the adapter's current one, and scrolls back
        // to the first shop once the submit is applied. A null or empty list hides the shop strip
        // and shows the registration button; any other list does the reverse.
        viewModel.favoriteShopList.observe(viewLifecycleOwner, {
            val currentList = shopAdapter.currentList
            if (currentList != it) {
                shopAdapter.submitList(it, Runnable {
                    binding.favoriteShopList.scrollToPosition(0)
                })
            }
            binding.btnFavoriteContent.visibility = if (it.isNullOrEmpty().not()) View.GONE else View.VISIBLE
            binding.favoriteShopContent.visibility = if (it.isNullOrEmpty().not()) View.VISIBLE else View.GONE
        })

    }

    override fun onResume() {
        super.onResume()
        // Moves focus off the search field each time the screen returns, so the search view does
        // not come back focused.
        binding.searchView.clearFocus()
        binding.rootView.requestFocus()

        // Runs the attribute upload off the main thread, in a scope not tied to this fragment.
        CoroutineScope(Dispatchers.IO).launch {
            NafcoUserAttributeUtil.mightSendUserAttribute(requireContext())
        }

        // A coupon link handed over by MainActivity is taken only once. The stored URI is cleared
        // before publishing, so a later resume does not publish it again.
        MainActivity.getCouponUriFromCameraApp()?.let {
            MainActivity.setCouponUriFromCameraApp(null)
            publishPrizeCoupon(it)
        }

        // Reloads the activity-scoped favorite shops. The observer set in onViewCreated redraws
        // the strip.
        viewModel.getFavoriteList()
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        // The menu resource is chosen from isAuthenticated as it stands when the menu is built.
        if(isAuthenticated) {
            inflater.inflate(R.menu.custom_nafco_menu_top, menu)
        } else {
            inflater.inflate(R.menu.custom_nafco_menu_info, menu)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_info -> {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapOtherMenu())
                Router.startSetting(requireActivity())
            }
            R.id.action_settings -> {
                // The settings item acts only while logged in. In every case the superclass result
                // is returned.
                if (isAuthenticated) {
                    NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapGear())
                    Router.startMemberSetting(requireActivity())
                }
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the notice badge on the content button; the btnContent listener hides it again.
     */
    fun showTabBadgetContent() {
        binding.contentNotice.visibility = View.VISIBLE
    }

    private fun onSwipeRefresh() {
        requestInfo()
        updateHomeItems()
    }

    private fun initPaymentBottomSheet() {
        binding.btnPaymentAppNoSelected.setOnClickListener {
            showPaymentBottomSheet()
        }

        binding.btnChangePaymentApp.setOnClickListener {
            showPaymentBottomSheet()
        }

        binding.btnPaymentApp.setOnClickListener {
            openPaymentApp()
        }

        // The key is the same string used as the tag in showPaymentBottomSheet. Whenever a result
        // is set under that key, the buttons are redrawn from the stored choice. The direct call
        // below sets the initial state.
        setFragmentResultListener("PaymentBottomSheetFragment") { _, _ ->
            updatePaymentAppButton()
        }

        updatePaymentAppButton()
    }

    private fun showPaymentBottomSheet(){
        val paymentBottomSheet = PaymentBottomSheetFragment()
        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapPaymentApp())
        paymentBottomSheet.show(parentFragmentManager, "PaymentBottomSheetFragment")
    }

    /**
     * Exactly one of the two controls is visible. When a payment app is stored, its icon and title
     * are shown; when none is stored, the not-selected button is shown.
     */
    private fun updatePaymentAppButton() {
        val paymentApp = PreferencesManager(requireContext()).paymentApp
        if (paymentApp != null) {
            binding.ivPaymentApp.setImageResource(paymentApp.iconId)
            binding.tvPaymentApp.text = getString(paymentApp.titleId)
        }
        binding.llPaymentApp.isVisible = paymentApp != null
        binding.btnPaymentAppNoSelected.isVisible = paymentApp == null
    }

    /**
     * Banners and content are fetched for everyone. The campaign section is fetched only when
     * logged in; otherwise it is hidden, which also hides a section left over from an earlier
     * login.
     */
    private fun updateHomeItems() {
        fetchBannerCategory()
        fetchContentCategory()
        if (isAuthenticated) {
            fetchCampaignEntry()
        } else {
            binding.campaignEntryLayout.visibility = View.GONE
        }
    }

    private fun processLoginStatus() {
        // An empty stored API token means logged out. Any non-empty token counts as logged in,
        // without being checked with the server.
        when(PreferencesManager(requireContext()).apiToken.isEmpty()) {
            true -> {
                this.isAuthenticated = false
            }
            else -> {
                this.isAuthenticated = true
            }
        }
    }

    private fun initSearchViewArea() {

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // The raw query is placed into the product search URL and opened in the in-app web
            // view. Returning false leaves the SearchView's own submit handling in place.
            override fun onQueryTextSubmit(query: String?): Boolean {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.ProductSearchExecution(query ?: ""))

                val url = "https://nafco-online.com/products/list.php?utm_source=app_search&utm_medium=refferal&mode=search&name=${query}"
                val uri = Uri.parse(url)
                NautilusWebHelper.launchUrl(requireActivity(), uri, URLBrowseType.WEB_VIEW)
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                // When the field is emptied, focus moves to the root view, the same reset onResume
                // performs.
                if (newText == "") {
                    binding.searchView.clearFocus()
                    binding.rootView.requestFocus()
                }
                return false
            }
        })

    }

    private fun initBarcodeSearch() {
        binding.searchBarcode.setOnClickListener {
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapBarcodeReadingIcon())
            transitToCameraScreen()
        }
    }

    /**
     * Registered as a property initializer, so it exists before the fragment starts, as the
     * Activity Result API requires. A barcode string wins over the QR coupon flag: a barcode opens
     * a product search for that code, and without one a true flag opens the stored prize coupon. A
     * canceled result does nothing.
     */
    private val startForResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            result: ActivityResult? ->
        if (result?.resultCode == Activity.RESULT_OK) {
            val barcodeResult = result.data?.getStringExtra("CODE_READER_RESULT")
            val isQRCouponTransit = result.data?.getBooleanExtra("QR_COUPON_RESULT", false)
            if (barcodeResult != null) {
                val url = "https://nafco-online.com/products/list.php?utm_source=app_search&utm_medium=refferal&mode=search&name=$barcodeResult"
                WebUtil.openTab(requireContext(), url)
            } else if (isQRCouponTransit == true) {
                transitToCouponDetail()
            }
        }
    }

    /**
     * Only a granted camera permission opens the scanner; a denial leaves the screen unchanged.
     */
    private val requestPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val intent = Intent(requireActivity(), CodeCaptureActivity::class.java)
            startForResult.launch(intent)
        }
    }

    /**
     * When logged in, the cached barcode is shown at once and requestInfo then refreshes member
     * data; the coupon fetch happens in its callbacks. When logged out, the login prompt is shown
     * and recommended coupons are fetched directly. Both buttons open TopActivity.
     */
    private fun initLoginArea() {
        if(isAuthenticated) {
            binding.containerBarcode.visibility = View.VISIBLE
            binding.containerLogin.visibility = View.GONE

            binding.checkPointButton.setOnClickListener {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapSeePoints())
                startActivity(Intent(requireActivity(), TopActivity::class.java))
            }

            updateBarcode()

            requestInfo()
        } else {
            binding.containerBarcode.visibility = View.GONE
            binding.containerLogin.visibility = View.VISIBLE

            binding.loginRegister.setOnClickListener {
                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapLoginMemberRegistration())
                startActivity(Intent(requireActivity(), TopActivity::class.java))
            }

            fetchCouponCategory()
        }
    }

    private fun initTransitions() {
        binding.couponButtonMore.setOnClickListener {
           NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapToSeeMore("クーポン"))
            val bottomNavigation = activity?.findViewById<BottomNavigationView>(R.id.home_navigation)
            // Selects bottom navigation item ID 4 on the activity's navigation view. Nothing
            // happens if that view is not found.
            bottomNavigation?.selectedItemId = 4
        }
    }

    private fun transitToCameraScreen() {
        // With camera permission the scanner opens at once. Otherwise the permission request opens
        // it, but only after a grant.
        if (PermissionUtils.hasSelfPermissions(requireContext(), Manifest.permission.CAMERA)) {
            val intent = Intent(requireActivity(), CodeCaptureActivity::class.java)
            startForResult.launch(intent)
        } else {
            requestPermission.launch(Manifest.permission.CAMERA)
        }
    }

    private fun transitToCouponDetail() {
        // Needs both a stored qrCodeCoupon and its couponType. If either is null, no screen opens.
        qrCodeCoupon?.let { coupon ->
            coupon.couponType?.let {
                startActivity(
                    CouponDetailActivity.createIntent(
                        requireContext(),
                        couponId = coupon.couponId,
                        couponType = it,
                        exchangeId = coupon.exchangeId
                    )
                )
            }
        }
    }

    private fun fetchBannerCategory() {
        // Started in a fresh Main-thread scope with its own Job, so it is not cancelled when the
        // view goes away.
        CoroutineScope(Job() + Dispatchers.Main).launch {
            NautilusBanner.getBannerCategoryList(NafcoHomeBannerCategoryListener(this@NafcoHomeFragment))
        }
    }

    internal fun setupMainBanner(mainCategory: BannerCategory) {
        // Old carousel views are removed first, so a refresh replaces the carousel instead of
        // adding a second one.
        binding.mainBanner.removeAllViewsInLayout()

        CoroutineScope(Job() + Dispatchers.Main).launch {
            addMainBannerCarousel(binding.mainBanner, mainCategory)
        }
    }

    internal fun setupNewFlyer(category: BannerCategory) {
        binding.newFlyerBanner.removeAllViewsInLayout()

        CoroutineScope(Job() + Dispatchers.Main).launch {
            addNewFlyerCarousel(binding.newFlyerBanner, category)
        }
    }

    internal fun setupService(category: BannerCategory) {
        // A null categoryId skips the request. API errors show the snackbar, and a successful
        // banner list is drawn on the main thread.
        category.categoryId?.let {
            NautilusBanner.getBannerList(it.toInt(), object : NautilusBanner.BannerListResponseListener {
                override fun onApiProcessFailure(error: BannerApiError) {
                    showApiFailureMessage()
                }

                override fun onSuccess(banners: List<Banner>) {
                    CoroutineScope(Job() + Dispatchers.Main).launch {
                        showServices(banners)
                    }
                }

                override fun onFailure(t: Exception) {
                }
            })
        }
    }

    internal fun setupProductCategory(category: BannerCategory) {
        category.categoryId?.let {
            NautilusBanner.getBannerList(it.toInt(), object : NautilusBanner.BannerListResponseListener {
                override fun onApiProcessFailure(error: BannerApiError) {
                    showApiFailureMessage()
                }

                override fun onSuccess(banners: List<Banner>) {
                    CoroutineScope(Job() + Dispatchers.Main).launch {
                        showProductCategory(banners)
                    }
                }

                override fun onFailure(t: Exception) {
                }
            })
        }
    }

    /**
     * Sizes a grid so that all of its rows show: the first item is measured and its height is
     * multiplied by the row count. Up to PRODUCT_NUM_COL items give one row; 7 items give 7 / 3 +
     * 1 = 3 rows. With no adapter or no items, the height is left unchanged.
     */
    internal fun setGridDynamicHeight(grid: GridView) {
        // グリッドに設定されたアダプタを取得
        val gridAdapter = grid.adapter ?: return

        // 表示する項目数を取得
        val items = gridAdapter.count
        if (items <= 0) {
            return
        }

        val view: View = gridAdapter.getView(0, null, grid)
        // Measure specs of 0 mean UNSPECIFIED with size 0, so the item reports its natural height.
        // Every row is assumed to match that height.
        view.measure(0, 0)
        val itemHeight = view.measuredHeight

        var rows = 1
        if (items > PRODUCT_NUM_COL)
            rows = items / PRODUCT_NUM_COL + 1

        val height = itemHeight * rows

        val lp = grid.layoutParams
        lp.height = height
        grid.layoutParams = lp
    }

    private fun fetchCouponCategory() {
        NautilusCoupon.getCouponCategoryList(object : NautilusCoupon.CategoryListResponseListener {
            override fun onApiProcessFailure(error: CouponApiError) {
                showApiFailureMessage()
            }

            override fun onSuccess(categoryList: List<CouponCategory>) {
                // Only the category with alias recommend_coupons is used. Without it, the coupon
                // section is left as it is.
                val recommendCouponCategory = categoryList.firstOrNull { it.alias == "recommend_coupons" } ?: return

                fetchRecommendCoupons(recommendCouponCategory)
            }

            override fun onFailure(t: Exception) {
            }
        })
    }

    private fun fetchRecommendCoupons(recommendCouponCategory: CouponCategory) {
        // A new list is assigned for this round's results before the three requests start.
        couponList = ArrayList()

        // Counts the three requests below. Each listener counts down once whatever the outcome, so
        // the count reaches zero only after the common, private and prize coupon requests have all
        // answered, even when some fail.
        var listCountDownLatch = CountDownLatch(3)

        // All three requests filter by the recommend category and sort by sort number, highest
        // first.
        val couponSortKeys = listOf(
            CouponSortKey(
                CouponSortKey.KeyName.SORT_NUMBER,
                CouponSortKey.Order.DESCENDING
            )
        )

        var commonCoupons = ArrayList<Coupon>()
        NautilusCoupon.getCommonCouponList(
            null,
            null,
            null,
            null,
            listOf(recommendCouponCategory.categoryId),
            null,
            couponSortKeys,
            null,
            object : NautilusCoupon.CouponListResponseListener {
                override fun onApiProcessFailure(error: CouponApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(common: List<Coupon>) {
                    commonCoupons.addAll(common)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        var privateCoupons = ArrayList<Coupon>()
        NautilusCoupon.getPrivateCouponList(
            null,
            null,
            null,
            null,
            listOf(recommendCouponCategory.categoryId),
            null,
            couponSortKeys,
            null,
            object : NautilusCoupon.CouponListResponseListener {
                override fun onApiProcessFailure(error: CouponApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(private: List<Coupon>) {
                    privateCoupons.addAll(private)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        var prizeCoupons = ArrayList<Coupon>()
        NautilusCoupon.getPrizeCouponList(
            null,
            null,
            null,
            listOf(recommendCouponCategory.categoryId),
            null,
            couponSortKeys,
            null,
            null,
            object : NautilusCoupon.CouponListResponseListener {
                override fun onApiProcessFailure(error: CouponApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(couponList: List<Coupon>) {
                    prizeCoupons.addAll(couponList)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        // The wait moves off the calling thread into GlobalScope. FetchRecommendCouponsAction
        // receives the latch and the three result lists.
        GlobalScope.launch {
            FetchRecommendCouponsAction(listCountDownLatch, this@NafcoHomeFragment, commonCoupons, privateCoupons, prizeCoupons).run()
        }
    }

    /**
     * Rebuilds the coupon section on the main thread from couponList. An empty list hides it;
     * otherwise the horizontal list gets a new adapter, click handler and scroll listener on each
     * call.
     */
    internal fun setupRecommendCoupon() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            if (couponList.isEmpty()) {
                binding.couponLayout.visibility = View.GONE
            } else {
                binding.couponLayout.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.couponRecyclerview.layoutManager = layoutManager
                binding.couponRecyclerview.setHasFixedSize(true)

                val adapter = CouponAdapter(couponList)
                adapter.setOnCouponItemClickListener(RecommendCouponClickListener(this@NafcoHomeFragment))

                binding.couponRecyclerview.addOnScrollListener(CouponScrollListener(this@NafcoHomeFragment))
                binding.couponRecyclerview.adapter = adapter
            }
        }
    }

    private fun isNullOrZero(value: Int?): Boolean {
        return value != null && value == 0 || value == null
    }

    private val couponComparator = Comparator<Coupon> { onlyOne, another ->
        when {
            isNullOrZero(onlyOne.sortNumber) && isNullOrZero(another.sortNumber) -> 0
            isNullOrZero(onlyOne.sortNumber) && !isNullOrZero(another.sortNumber) -> 1
            !isNullOrZero(onlyOne.sortNumber) && isNullOrZero(another.sortNumber) -> -1
            else -> another.sortNumber!!.compareTo(onlyOne.sortNumber!!)
        }
    }

    private fun fetchContentCategory() {
        NautilusContent.getContentCategoryList(object : NautilusContent.CategoryListResponseListener {
            override fun onApiProcessFailure(error: ContentApiError) {
                showApiFailureMessage()
            }

            // Each alias that is found starts its own fetch, and a missing alias leaves that
            // section untouched. News fills pickupContentList; the store and campaign aliases fill
            // the two in-place lists.
            override fun onSuccess(categoryList: List<ContentCategory>) {
                categoryList.firstOrNull { it.alias == "nafco_news" }?.let {
                    fetchPickupContents(it)
                }
                categoryList.firstOrNull { it.alias == "nafco_online_store" }?.let {
                    fetchCategoryContent(it, onlineStoreContentList)
                }
                categoryList.firstOrNull { it.alias == "nafco_campaign" }?.let {
                    fetchCategoryContent(it, twoOneStyleContentList)
                }
            }

            override fun onFailure(t: Exception) {
            }
        })

        // Favorites are requested right away, whether or not the category list succeeds.
        fetchFavoriteContents()
    }

    private fun fetchPickupContents(noticeCategory: ContentCategory) {
        pickupContentList = ArrayList()

        // Two requests, common and private content, for the news category. Each listener counts
        // down once on success, API failure or failure.
        val listCountDownLatch = CountDownLatch(2)

        // Sorts by sort number ascending, then by newest publish start first. The campaign and
        // category fetches use the same pair.
        val sortKeys = listOf(
            ContentSortKey(
                ContentSortKey.KeyName.SORT_NUMBER,
                ContentSortKey.Order.ASCENDING
            ),
            ContentSortKey(
                ContentSortKey.KeyName.PUBLISH_START_DATE_TIME,
                ContentSortKey.Order.DESCENDING
            )
        )

        var commonContent = ArrayList<Content>()
        NautilusContent.getCommonContentList(
            null,
            null,
            null,
            null,
            listOf(noticeCategory.categoryId),
            null,
            sortKeys,
            null,
            object : NautilusContent.ContentListResponseListener {
                override fun onApiProcessFailure(error: ContentApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(common: List<Content>) {
                    commonContent.addAll(common)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        val privateContent = ArrayList<Content>()
        NautilusContent.getPrivateContentList(
            null,
            null,
            null,
            null,
            listOf(noticeCategory.categoryId),
            null,
            sortKeys,
            null,
            object : NautilusContent.ContentListResponseListener {
                override fun onApiProcessFailure(error: ContentApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(result: List<Content>) {
                    privateContent.addAll(result)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        // FetchPickupContentsAction gets the latch and both result lists on the default dispatcher
        // through GlobalScope.
        GlobalScope.launch {
            FetchPickupContentsAction(listCountDownLatch, this@NafcoHomeFragment, commonContent, privateContent).run()
        }
    }

    /**
     * Same pattern as the coupon section: an empty list hides the notice layout; otherwise a fresh
     * horizontal adapter with a click handler is set.
     */
    internal fun setupNoticeContent() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            if (pickupContentList.isEmpty()) {
                binding.noticeContentLayout.visibility = View.GONE
            } else {
                binding.noticeContentLayout.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.noticeContentRecyclerview.layoutManager = layoutManager

                val adapter = NoticeContentAdapter(pickupContentList)
                adapter.setOnNoticeItemClickListener(NoticeItemClickListener(this@NafcoHomeFragment))

                binding.noticeContentRecyclerview.adapter = adapter
            }
        }
    }

    /**
     * Campaign categories are read first. The one with alias recommend supplies the category ID
     * for the three campaign list requests.
     */
    private fun fetchCampaignEntry() {
        campaignEntryList = ArrayList()

        val sortKeys = listOf(
            ContentSortKey(
                ContentSortKey.KeyName.SORT_NUMBER,
                ContentSortKey.Order.ASCENDING
            ),
            ContentSortKey(
                ContentSortKey.KeyName.PUBLISH_START_DATE_TIME,
                ContentSortKey.Order.DESCENDING
            )
        )

        // Created before the category request, so all three listeners share it. Each listener is
        // given the fragment, the latch and its own result list.
        val listCountDownLatch = CountDownLatch(3)

        NautilusCampaign.getCampaignCategoryList(object : NautilusGetCampaignCategoryListResponseListener {
            override fun onSuccess(categoryList: List<NautilusCampaignCategory>?) {
                println(categoryList)
                val recommendCategory = categoryList?.firstOrNull { it.alias == "recommend" }

                // Without a recommend category, the list is emptied and setupCampaignEntry hides
                // the section. No campaign request is started and the latch goes unused.
                if(recommendCategory == null) {
                    campaignEntryList.clear()
                    setupCampaignEntry()
                    return
                }

                val categoryIds = arrayListOf(recommendCategory.categoryId)

                var commonCampaigns = ArrayList<NautilusCampaignInfo>()
                NautilusCampaign.getCommonCampaignList(
                    null,
                    null,
                    null,
                    categoryIds,
                    null,
                    null,
                    null,
                    null,
                    NafcoHomeCommonCampaignListener(this@NafcoHomeFragment, listCountDownLatch, commonCampaigns)
                )

                var privateCampaigns = ArrayList<NautilusCampaignInfo>()
                NautilusCampaign.getPrivateCampaignList(
                    null,
                    null,
                    null,
                    categoryIds,
                    null,
                    null,
                    null,
                    null,
                    NafcoHomePrivateCampaignListener(this@NafcoHomeFragment, listCountDownLatch, privateCampaigns)
                )

                val favoriteShopCampaigns = ArrayList<NautilusCampaignInfo>()
                NautilusCampaign.getFavoriteShopCampaignList(
                    null,
                    null,
                    null,
                    categoryIds,
                    null,
                    null,
                    null,
                    null,
                    NafcoHomeFavoriteShopCampaignListener(this@NafcoHomeFragment, listCountDownLatch, favoriteShopCampaigns)
                )

                // awaitCampaignEntries receives the latch and the three lists on the default
                // dispatcher through GlobalScope.
                GlobalScope.launch {
                    awaitCampaignEntries(listCountDownLatch, commonCampaigns, privateCampaigns, favoriteShopCampaigns)
                }
            }

            override fun onApiProcessFailure(error: NautilusCampaignApiError) {

            }

            override fun onFailure(t: Exception) {
            }
        })

    }

    /**
     * An empty campaignEntryList hides the campaign layout; otherwise a new horizontal adapter is
     * built from it.
     */
    internal fun setupCampaignEntry() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            if (campaignEntryList.isEmpty()) {
                binding.campaignEntryLayout.visibility = View.GONE
            } else {
                binding.campaignEntryLayout.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.campaignEntryRecyclerview.layoutManager = layoutManager

                val adapter = CampaignEntryAdapter(campaignEntryList)
                adapter.setOnCampaignItemClickListener(CampaignEntryClickListener(this@NafcoHomeFragment))

                binding.campaignEntryRecyclerview.adapter = adapter
            }
        }
    }

    /**
     * Fills either onlineStoreContentList or twoOneStyleContentList for one category. The list is
     * cleared first, and the matching section's current adapter, if any, is told to refresh. The
     * identity check picks the online store view for that list and the two-one-style view for any
     * other list.
     */
    private fun fetchCategoryContent(
        category: ContentCategory,
        contentList: ArrayList<Content>
    ) {
        contentList.clear()
        if (contentList === onlineStoreContentList) {
            binding.onlineStoreContentRecyclerview.adapter?.notifyDataSetChanged()
        } else {
            binding.twoOneStyleContentRecyclerview.adapter?.notifyDataSetChanged()
        }

        // Two requests, each counted down once on success, API failure or failure.
        var listCountDownLatch = CountDownLatch(2)

        val sortKeys = listOf(
            ContentSortKey(
                ContentSortKey.KeyName.SORT_NUMBER,
                ContentSortKey.Order.ASCENDING
            ),
            ContentSortKey(
                ContentSortKey.KeyName.PUBLISH_START_DATE_TIME,
                ContentSortKey.Order.DESCENDING
            )
        )

        val commonContent = ArrayList<Content>()
        NautilusContent.getCommonContentList(
            null,
            null,
            null,
            null,
            listOf(category.categoryId),
            null,
            sortKeys,
            null,
            object : NautilusContent.ContentListResponseListener {
                override fun onApiProcessFailure(error: ContentApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(common: List<Content>) {
                    commonContent.addAll(common)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        val privateContent = ArrayList<Content>()
        NautilusContent.getPrivateContentList(
            null,
            null,
            null,
            null,
            listOf(category.categoryId),
            null,
            sortKeys,
            null,
            object : NautilusContent.ContentListResponseListener {
                override fun onApiProcessFailure(error: ContentApiError) {
                    showApiFailureMessage()
                    listCountDownLatch.countDown()
                }

                override fun onSuccess(result: List<Content>) {
                    privateContent.addAll(result)
                    listCountDownLatch.countDown()
                }

                override fun onFailure(t: Exception) {
                    listCountDownLatch.countDown()
                }
            }
        )

        // Unlike the other sections, this wait runs in lifecycleScope, so it is cancelled when the
        // fragment is destroyed. awaitCategoryContent receives the target list, both result lists
        // and the category.
        lifecycleScope.launch {
            awaitCategoryContent(listCountDownLatch, contentList, commonContent, privateContent, category)
        }
    }

    /**
     * An empty list hides the online store section; otherwise a new horizontal adapter with its
     * click handler is set.
     */
    internal fun setupOnlineStoreContent() {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            if (onlineStoreContentList.isEmpty()) {
                binding.onlineStoreContentLayout.visibility = View.GONE
            } else {
                binding.onlineStoreContentLayout.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.onlineStoreContentRecyclerview.layoutManager = layoutManager

                val adapter = OnlineStoreContentAdapter(onlineStoreContentList)
                adapter.setOnOnlineStoreItemClickListener(OnlineStoreItemClickListener(this@NafcoHomeFragment))
                binding.onlineStoreContentRecyclerview.adapter = adapter
            }
        }
    }

    /**
     * Runs in lifecycleScope instead of a detached scope, so the work is dropped once the
     * fragment's lifecycle is destroyed.
     */
    internal fun setupTwoOneStyleContent() {
        lifecycleScope.launch {
            if (twoOneStyleContentList.isEmpty()) {
                binding.twoOneStyleContentLayout.visibility = View.GONE
            } else {
                binding.twoOneStyleContentLayout.visibility = View.VISIBLE

                val layoutManager = LinearLayoutManager(activity)
                layoutManager.orientation = LinearLayoutManager.HORIZONTAL
                binding.twoOneStyleContentRecyclerview.layoutManager = layoutManager

                val adapter = TwoOneStyleContentAdapter(twoOneStyleContentList)
                adapter.setOnTwoOneStyleItemClickListener(TwoOneStyleItemClickHandler(this@NafcoHomeFragment))
                binding.twoOneStyleContentRecyclerview.adapter = adapter
            }
        }
    }

    /**
     * A single request whose result goes straight to SetupFavoriteContentAction on the main
     * thread.
     */
    private fun fetchFavoriteContents() {
        NautilusContent.getFavoriteContentList(object : NautilusContent.ContentListResponseListener {
            override fun onApiProcessFailure(error: ContentApiError) {
                showApiFailureMessage()
            }

            override fun onSuccess(contentList: List<Content>) {
                setupFavoriteContent(contentList)
            }

            override fun onFailure(t: Exception) {
            }
        })
    }

    private fun setupFavoriteContent(contentList: List<Content>) {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            SetupFavoriteContentAction(contentList, this@NafcoHomeFragment).run()
        }
    }

    /**
     * Draws the member card from preferences, so it shows the last cached number and bitmap until
     * onAPISuccess stores fresh ones. Tapping the barcode asks Util to raise the screen
     * brightness.
     */
    private fun updateBarcode() {
        binding.cardNumberText.text = PreferencesManager(requireContext()).barcodeNumber
        val barcodeBitmap = PreferencesManager(requireContext()).barcodeBitmap
        binding.barcodeImage.setImageBitmap(barcodeBitmap)

        binding.barcodeImage.setOnClickListener {
            Util.brightnessIncrease(requireActivity())
        }
    }

    /**
     * When logged out, this stops the refresh spinner and loads only coupons. When logged in, it
     * asks MemberInfoManager to load member info with the stored token. The three handler objects
     * wrap this fragment for the success, failure and expired-token outcomes.
     */
    private fun requestInfo() {
        if (!isAuthenticated) {
            binding.homeSwipeRefresh.isRefreshing = false
            fetchCouponCategory()
            return
        }
        MemberInfoManager.instance().processForTopActivity(requireContext(),
                PreferencesManager(requireContext()).apiToken,
                ApiSuccessHandler(this),
                ApiFailHandler(this),
                TokenExpiredHandler(this)
        )
    }

    // MemberInfoManagerのonSuccessで呼ばれるメソッド
    internal fun onAPISuccess(info: MemberInfoManager) {
        // The member number becomes a barcode image. That image and the display number are cached
        // in preferences before updateBarcode redraws from the cache.
        val kaiinNo = info.getKaiinNo(requireContext())
        val matrix = Util.createBarcodeImage(kaiinNo)
        PreferencesManager(requireContext()).barcodeBitmap = matrix
        PreferencesManager(requireContext()).barcodeNumber = info.getBarcodeKaiinNo(requireContext())
        updateBarcode()
        // With a member number, the coupon fetch waits for the manage code update to call back.
        // With an empty number, it starts at once.
        if(kaiinNo.isNotEmpty()) {
            Util.updateServerManageCodeIfNeeded(requireContext(), object : UpdateServerManageCodeListener {
                override fun doneUpdateServerManageCode() {
                    fetchCouponCategory()
                }
            })
        } else {
            fetchCouponCategory()
        }

        // The spinner stops here, before the coupon fetch started above has finished.
        binding.homeSwipeRefresh.isRefreshing = false
    }

    // MemberInfoManagerのonTokenExpiredで呼ばれるメソッド
    internal fun onTokenExpired() {
        // Logs in again with the stored mail and password. A success is handled by
        // LoginSuccessHandler and an error by onLoginFail.
        LoginInteract.instance().process(requireContext(),
            PreferencesManager(requireContext()).mail,
            PreferencesManager(requireContext()).password
        ).subscribe(LoginSuccessHandler(this)) { throwable -> onLoginFail(throwable) }
    }

    // MemberInfoManagerのonFailで呼ばれるメソッド
    internal fun onAPIFail(throwable: Throwable) {
        // A member info failure still loads the coupon section, as the logged-out path does.
        binding.homeSwipeRefresh.isRefreshing = false
        fetchCouponCategory()
    }

    private fun onLoginFail(throwable: Throwable) {
        Log.e(TAG, "ログインAPI失敗")
        // Any login error shows the auth error dialog, and its OK button logs the user out.
        DialogUtil().showOKDialog(requireActivity(), getString(R.string.auth_error)) {_, which ->
            logout()
        }
        binding.homeSwipeRefresh.isRefreshing = false
    }

    internal fun onLoginSuccess(loginResponse: LoginResponse) {
        // Status 1 stores the new token. A null token is stored as an empty string, which
        // processLoginStatus reads as logged out.
        if (loginResponse.status == 1) {
            PreferencesManager(requireContext()).apiToken = loginResponse.token.orEmpty()
        }

        // A non-empty errorMessage leads to the auth error dialog and logout.
        if (!loginResponse.errorMessage.isNullOrEmpty()) {
            DialogUtil().showOKDialog(requireActivity(), getString(R.string.auth_error)) {_, which ->
                logout()
            }
            binding.homeSwipeRefresh.isRefreshing = false

            return
        }

        // With no error message, member info is requested again with whatever token is now stored.
        requestInfo()
    }

    /**
     * Ends the session through Util.logout, then re-runs the same setup sequence as onViewCreated,
     * so the screen is rebuilt for the logged-out state. processLoginStatus rereads the token
     * after Util.logout.
     */
    private fun logout() {
        isAuthenticated = false

        Util.logout(requireContext())

        Util.transAuthView(requireActivity())

        if(NafcoManager.transToLogin()) {
            Router.startLogin(requireActivity())
            NafcoManager.setTransToLogin(false)
        }

        initSearchViewArea()
        initBarcodeSearch()
        processLoginStatus()
        initLoginArea()
        initTransitions()

        updateHomeItems()
    }

    internal fun showApiFailureMessage() {
        // A short snackbar on the activity's content view, shown by the section fetches on API
        // errors.
        Snackbar.make(
            requireActivity().findViewById<View>(android.R.id.content),
            getString(R.string.home_api_failure_message),
            Snackbar.LENGTH_SHORT
        ).show()
    }

    private fun openPaymentApp() {
        val paymentApp = PreferencesManager(requireContext()).paymentApp
        // No stored payment app means nothing happens. For AU_PAY, the package from resources is
        // looked up: with a launch intent, the type's own deep link is used; otherwise a separate
        // deep link from resources is used. Every other type opens its own deep link.
        paymentApp?.let {
            when (paymentApp) {
                PaymentAppType.AU_PAY -> {
                    val auPackage = getString(R.string.payment_au_pay_package)
                    val intent = requireContext().packageManager.getLaunchIntentForPackage(auPackage)
                    if (intent != null) {
                        val deepLink = getString(paymentApp.deeplinkId)
                        openDeepLink(deepLink)
                    } else {
                        val deepLink = getString(R.string.payment_au_pay_deeplink_without_install)
                        openDeepLink(deepLink)
                    }
                }
                else -> {
                    val deepLink = getString(paymentApp.deeplinkId)
                    openDeepLink(deepLink)
                }
            }
        }
    }

    private fun openDeepLink(deepLink: String) {
        // startActivity throws ActivityNotFoundException when no installed app handles the link.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        startActivity(intent)
    }

    private fun publishPrizeCoupon(uri: Uri) {
        // The code sent to the server is the adj_creative query parameter. A link without it sends
        // an empty code.
        val adjCreative = uri.getQueryParameter("adj_creative") ?: ""
        Plank.d("publishPrizeCoupon: $adjCreative")
        NautilusCoupon.publishPrizeCoupon(
            CouponPublishTrigger.CouponPublishTriggerCouponCode(adjCreative),
            object : NautilusCoupon.PublishCouponResponseListener {
                // API and network failures show the same error dialog, whose OK button reopens the
                // scanner.
                override fun onApiProcessFailure(error: CouponApiError) {
                    val errorMessage = getString(R.string.home_code_capture_coupon_error)

                    showQRCodeScanErrorDialog(errorMessage)
                }

                override fun onFailure(t: Exception) {
                    val errorMessage = getString(R.string.home_code_capture_coupon_error)

                    showQRCodeScanErrorDialog(errorMessage)
                }

                override fun onSuccess(couponList: List<PrizeCoupon>) {

                    // An empty result means no coupon was issued, so a different message is shown
                    // and nothing is stored.
                    if (couponList.isEmpty()) {
                        val errorMessage = getString(R.string.home_code_capture_coupon_empty)
                        showQRCodeScanErrorDialog(errorMessage)
                        return
                    } else {
                        // 発行したクーポンを取得
                        val publishedCoupon = couponList[0]
                        // Only the first coupon is kept, in the companion field that
                        // transitToCouponDetail reads. Its category name comes from the category
                        // list MainActivity holds, with null category IDs treated as an empty
                        // list.
                        qrCodeCoupon = publishedCoupon
                        val couponCategoryList = MainActivity.getCouponCategoryList()
                        val couponCategoryName = CouponDetailUtil.getCouponCategoryName(couponCategoryList, publishedCoupon.categoryIds ?: listOf())
                        NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.IssueQrCouponInTop(publishedCoupon, couponCategoryName, uri))
                        showGifImage()

                        // PublishPrizeCouponAction runs in lifecycleScope, so it is dropped if the
                        // fragment is destroyed first.
                        lifecycleScope.launch {
                            PublishPrizeCouponAction(this@NafcoHomeFragment).run()
                        }
                    }
                }
            }
        )
    }

    /**
     * Makes the overlay visible before loading; btnConfirmCoupon hides it again. Glide loads the
     * raw GIF resource with a cross-fade, keeps the decoded resource in the disk cache, forces a
     * fixed pixel size and reports load events to GifImageRequestListener.
     */
    private fun showGifImage() {
        with(binding.gifImageView) {
            visibility = View.VISIBLE
        }

        Glide.with(this).asGif()
            .load(R.raw.coupon)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
            .apply(RequestOptions.overrideOf(750, 1624))
            .listener(GifImageRequestListener())
            .into(binding.gifImageView)
    }

    private fun showQRCodeScanErrorDialog(errorMessage: String) {
        // The message passes through Util.formatErrorMessage. OK dismisses the dialog and calls
        // transitToCameraScreen, which checks camera permission again.
        val message = Util.formatErrorMessage(errorMessage)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.positive_button_text) { dialog, _ ->
                dialog.dismiss()
                transitToCameraScreen()
            }
            .show()
    }
}
