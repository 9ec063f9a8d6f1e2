/*
 * onCreate sets things up in a fixed order: the navigation host, then a graph that starts at the
 * route registered under "top", then the five tabs and their selection handler, then the view
 * model's observers. onResume asks the view model to recount the three badges each time the screen
 * comes back. The companion holds process-wide state that other screens read and write without an
 * instance of this activity.
 */
package com.seldedex.ma2.app

import android.net.Uri
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavGraphBuilder
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.seldedex.ma2.R
import com.seldedex.ma2.appnavigation.NautilusNavigation
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.navigation.CoreAppNavigation
import life.nafco.PreferencesManager
import life.nafco.Router
import life.nafco.ui.tabs.home.NafcoHomeFragment

/**
 * The main screen: the bottom navigation switches between the fragment routes the application registers
 * (home, campaigns, online store) and opens the coupon list and the shop search. It keeps the coupon
 * categories and the coupon link from the camera app for the screens that read them, and shows the badges
 * of what is new since each list was last shown; opening a list marks it shown.
 */
class MainActivity : AppCompatActivity() {
    private val viewModel: MainViewModel by viewModels()
    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // After recreation this reuses the host that the fragment manager restored. Only when
        // there is none is a new host added, with commitNow so that its navController is ready on
        // the next line.
        val navHost = supportFragmentManager.findFragmentById(R.id.home_main_content_view) as NavHostFragment?
            ?: NavHostFragment().also {
                supportFragmentManager.beginTransaction()
                    .replace(R.id.home_main_content_view, it)
                    .setPrimaryNavigationFragment(it)
                    .commitNow()
            }
        val navController = navHost.navController
        val provider = navController.navigatorProvider
        // This first pass only looks up the destination id registered for TOP. getValue throws if
        // no route named "top" was registered.
        val top = NautilusNavigation.addFragmentDestinations(NavGraphBuilder(provider, 0, 0)).getValue(TOP)
        // The destinations are added a second time because the start id must already be known when
        // this builder is created.
        navController.graph = NavGraphBuilder(provider, 0, top).apply { NautilusNavigation.addFragmentDestinations(this) }.build()

        navigation = findViewById(R.id.home_navigation)
        // Each tab constant is both the item id and the order, so the tabs run from online store
        // (1) to campaign (5).
        TABS.forEach { (id, label) -> navigation.menu.add(0, id, id, label) }
        // Home is selected before the listener is attached, so this selection navigates nowhere.
        navigation.selectedItemId = HOME_TAB
        navigation.setOnItemSelectedListener { item ->
            when (item.itemId) {
                // Shop and coupon open other screens and return false, so the bar keeps the
                // previous tab highlighted.
                SHOP_TAB -> Router.startShopSearch(this).let { false }
                COUPON_TAB -> {
                    // The coupon list is marked shown first. Its badge is recounted in onResume
                    // when the user comes back.
                    PreferencesManager(this).setLastDateShowCoupon()
                    Router.startCoupon(this).let { false }
                }
                CAMPAIGN_TAB -> {
                    // Campaign stays inside this screen, so no onResume follows. The count is
                    // rechecked at once so that its badge can hide.
                    PreferencesManager(this).setLastDateShowCampaign()
                    viewModel.checkCampaignCount()
                    NautilusNavigation.navigate(TAB_ROUTES.getValue(item.itemId))
                }
                else -> NautilusNavigation.navigate(TAB_ROUTES.getValue(item.itemId))
            }
        }

        // Each list is copied into the companion so that screens without the view model can read
        // it through getCouponCategoryList.
        viewModel.couponCategoryList.observe(this) { couponCategoryList = it }
        viewModel.showCouponBadge.observe(this) { navigation.getOrCreateBadge(COUPON_TAB).isVisible = it }
        viewModel.showCampaignBadge.observe(this) { navigation.getOrCreateBadge(CAMPAIGN_TAB).isVisible = it }
        // Only a true value reaches the home fragment, and only when it is the primary navigation
        // fragment. A false value never hides that badge here.
        viewModel.showContentBadge.observe(this) { show ->
            if (show) {
                (navHost.childFragmentManager.primaryNavigationFragment as? NafcoHomeFragment)?.showTabBadgetContent()
            }
        }
        // The categories are fetched once per creation. The badge counts are fetched in onResume
        // instead.
        viewModel.fetchCouponCategory()
    }

    /**
     * This also runs right after onCreate, so the badges are first counted here and are recounted
     * after every return from another screen.
     */
    override fun onResume() {
        super.onResume()
        viewModel.checkCampaignCount()
        viewModel.checkCouponCount()
        viewModel.checkContentCount()
    }

    /**
     * Lets hosted screens switch tabs. Setting the id runs the selection listener just as a tap
     * would.
     */
    fun activeBottomNavigation(id: Int) {
        navigation.selectedItemId = id
    }

    companion object {
        private const val TOP = "top"
        /**
         * These values serve as menu item ids, as order and as keys of TAB_ROUTES, so they must
         * stay distinct.
         */
        private const val ONLINE_STORE_TAB = 1
        private const val HOME_TAB = 2
        private const val SHOP_TAB = 3
        private const val COUPON_TAB = 4
        private const val CAMPAIGN_TAB = 5
        private val TABS = listOf(
            ONLINE_STORE_TAB to "オンラインストア",
            HOME_TAB to "ホーム",
            SHOP_TAB to "店舗",
            COUPON_TAB to "クーポン",
            CAMPAIGN_TAB to "キャンペーン",
        )
        /**
         * Shop and coupon have no entry because they start other activities instead of navigating.
         */
        private val TAB_ROUTES = mapOf(
            ONLINE_STORE_TAB to "ecselect",
            HOME_TAB to TOP,
            CAMPAIGN_TAB to CoreAppNavigation.CAMPAIGN_LIST.path,
        )

        /**
         * It is static, so it outlives this activity and Java reads it as a field. It stays empty
         * until the first category fetch arrives.
         */
        @JvmField
        var couponCategoryList: List<CouponCategory> = emptyList()

        fun getCouponCategoryList(): List<CouponCategory> = couponCategoryList

        /**
         * SplashActivity sets this from a camera-app link. It keeps its value until it is
         * replaced, and null clears it.
         */
        private var couponUriFromCameraApp: Uri? = null

        fun getCouponUriFromCameraApp(): Uri? = couponUriFromCameraApp

        fun setCouponUriFromCameraApp(uri: Uri?) {
            couponUriFromCameraApp = uri
        }
    }
}
