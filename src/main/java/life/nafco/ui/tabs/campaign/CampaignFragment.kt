/*
 * Shows campaigns in a tabbed pager: the first tab lists all campaigns and each further tab
 * matches one category loaded from the campaign service. fetchCategoryCampaign refills
 * listCategoryList, which the pager adapter holds by reference, and then notifies the adapter so
 * the tabs follow the new categories. fetchCampaignEntry sends three campaign list requests, waits
 * for all of them on a latch, merges and sorts the results, stores them in the companion list and
 * hands them to whichever page the adapter reports as current. useCampaign registers a campaign
 * and, on success, fetches the entries again. Companion fields hold state shared across instances:
 * the server time, the last error flag, the entry list and whether the first load has finished.
 */
package life.nafco.ui.tabs.campaign

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.campaign.NautilusCampaign
import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusCampaignCategory
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.campaign.NautilusCampaignType
import com.seldedex.ma2.campaign.NautilusGetCampaignCategoryListResponseListener
import com.seldedex.ma2.campaign.NautilusGetCommonCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusGetFavoriteShopCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusGetPrivateCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusRegisterCampaignResponseListener
import com.seldedex.ma2.core.datetime.NautilusZonedDateTime
import com.seldedex.ma2.databinding.FragmentCustomNafacoCampaignBinding
import com.seldedex.ma2.server_time.NautilusServerTime

import java.util.concurrent.CountDownLatch

import kotlin.comparisons.compareByDescending
import kotlin.comparisons.thenByDescending

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.model.Campaign
import life.nafco.ui.tabs.campaign.detail.DetailCampaignActivity
import life.nafco.ui.tabs.home.NafcoHomeFragment
import life.nafco.utils.DialogManager

class CampaignFragment : Fragment() {
    private lateinit var binding: FragmentCustomNafacoCampaignBinding
     /**
      * Companion fields are shared by every instance of this fragment. mCampaignEntryList is
      * replaced with a new list on each fetch rather than cleared, so any code still holding an
      * older list keeps that list's contents.
      */
     companion object {
        /**
         * Set to true in onCreate and to false once fetchCampaignEntry has published its first
         * result.
         */
        var initAPIPageCampaign = true
        var mStatusErrorAPI = false
        /**
         * Read once when the companion is first loaded, then refreshed in onResume and at the
         * start of each category fetch.
         */
        var mCurrentServer : NautilusZonedDateTime? = NautilusServerTime.now()
        var mCampaignEntryList = arrayListOf<Campaign>()
        @JvmStatic
        fun newInstance(): CampaignFragment {
            return CampaignFragment()
        }
    }
    private lateinit var mPagerAdapter: CampaignListPagerAdapter
    private val TAG = CampaignFragment::class.qualifiedName
    /**
     * The adapter receives this same list object, so clear and addAll followed by
     * notifyDataSetChanged are enough to change the tabs. Category i belongs to tab i + 1, because
     * tab 0 is the all-campaigns tab.
     */
    private val listCategoryList: MutableList<NautilusCampaignCategory> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset on every creation, so the flag means that this instance has not yet published any
        // entries.
        initAPIPageCampaign = true
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding =
            FragmentCustomNafacoCampaignBinding.inflate(inflater, container, false)
        // The empty title keeps text off the toolbar. The cast on the next line throws a
        // ClassCastException if the host activity is not an AppCompatActivity.
        binding.toolBar.title = ""
        (activity as AppCompatActivity).setSupportActionBar(this.binding.toolBar)
        setHasOptionsMenu(true)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must exist before either fetch runs, because showLoading reads
        // mPagerAdapter, and a lateinit property that is read before it is set throws.
        mPagerAdapter =
            CampaignListPagerAdapter(childFragmentManager, listCategoryList)
        binding.viewpager.setBackgroundColor(requireActivity().getColor(R.color.colorPrimaryDark))
        binding.viewpager.adapter = mPagerAdapter
        // Pull to refresh reloads both categories and entries. The spinner stops only in
        // hideLoading, which runs when the entry fetch completes.
        binding.swipeRefresh.setOnRefreshListener {
            fetchCategoryCampaign()
            fetchCampaignEntry()

        }
        binding.tabs.tabMode = TabLayout.MODE_SCROLLABLE
        binding.tabs.tabGravity = TabLayout.GRAVITY_FILL
        binding.tabs.setupWithViewPager(binding.viewpager)
        binding.tabs.addOnTabSelectedListener((object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                if (tab.position==0) {
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.ShowCampaignListAll()
                    )
                } else if (listCategoryList.isNotEmpty() && listCategoryList.size>=tab.position) {
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.ShowCampaignListCategory(listCategoryList[tab.position-1].categoryName)
                    )
                }
                // The selected tab is shown in bold by setting the typeface on its TextView
                // children, and onTabUnselected sets it back to the default.
                setTabTypeface(tab, Typeface.DEFAULT_BOLD)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabTypeface(tab, Typeface.DEFAULT)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        }))
        // The two fetches run in parallel and write separate state, so their order does not
        // matter.
        fetchCampaignEntry()
        fetchCategoryCampaign()
    }

    override fun onResume() {
        super.onResume()
        mCurrentServer = NautilusServerTime.now()
        // A set flag triggers one refetch of the entries and is then cleared, so a single change
        // does not cause repeated reloads.
        if(DetailCampaignActivity.changeData){
            fetchCampaignEntry()
            DetailCampaignActivity.changeData = false
        }
    }

    private fun setTabTypeface(tab: TabLayout.Tab?, typeface: Typeface?) {
        if (tab == null || typeface == null) return
        // If the tab has no view, or its view is not a ViewGroup, the as? cast makes the method
        // return without doing anything.
        val tabGroup = tab.view as? ViewGroup ?: return
        for (i in 0 until tabGroup.childCount) {
            val tabGroupChild = tabGroup.getChildAt(i)
            if (tabGroupChild is TextView) {
                tabGroupChild.typeface = typeface
            }
        }
    }

    public fun fetchCategoryCampaign() {
        showLoading()
        mCurrentServer = NautilusServerTime.now()
        NautilusCampaign.getCampaignCategoryList(object :
            NautilusGetCampaignCategoryListResponseListener {
            // On either kind of failure the pager goes back to tab 0 and the categories are
            // emptied, which leaves only the all-campaigns tab. The work is posted through
            // runOnUiThread, and if the fragment is detached, activity is null and nothing runs.
            override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                activity?.runOnUiThread {
                    setScrollPosition(0)
                    listCategoryList.clear()
                    mPagerAdapter.notifyDataSetChanged()
                }
            }

            override fun onFailure(exception: Exception) {
                activity?.runOnUiThread {
                    setScrollPosition(0)
                    listCategoryList.clear()
                    mPagerAdapter.notifyDataSetChanged()
                }

            }

            // A null category list is handled as an empty one, so only the all-campaigns tab
            // remains.
            override fun onSuccess(categoryList: List<NautilusCampaignCategory>?) {
                activity?.runOnUiThread {
                    listCategoryList.clear()
                    categoryList?.let {
                        listCategoryList.addAll(categoryList)
                    }
                    mPagerAdapter.notifyDataSetChanged()
                    // A non-empty alias set by the home screen selects the matching category's tab
                    // at index + 1. For example, a match at index 2 opens tab 3. If more than one
                    // category matches, the last match wins. The alias is then cleared so that
                    // later refreshes do not jump to it again.
                    if(NafcoHomeFragment.tabSeeMoreCampaign.isNotEmpty()){
                        listCategoryList.forEachIndexed { index, category ->
                            if(category.alias == NafcoHomeFragment.tabSeeMoreCampaign){
                                setScrollPosition(index+1)
                            }
                        }
                        NafcoHomeFragment.tabSeeMoreCampaign = ""
                    }
                }

            }
        })
    }

    public fun fetchCampaignEntry() {
        showLoading()
        // All three callbacks capture this local, and any failure sets it to true. Nothing sets it
        // back to false during this fetch.
        var statusErrorAPI = false
        // A fresh list object replaces the old one before the requests start. Entries are added
        // only after the latch opens, and only to this fetch's own list, so it stays empty until
        // then and an earlier fetch that ends later doesn't add to it.
        val campaignEntryList = arrayListOf<Campaign>()
        mCampaignEntryList = campaignEntryList
        // Every callback counts down exactly once, whether the request succeeds or fails, so the
        // await further down returns once each request has answered once.
        val countDownLatch = CountDownLatch(3) // one count per campaign list request
        // Each request fills its own list, so the merged result keeps the fixed order common,
        // private, shop no matter which response arrives first.
        val dataCommon = arrayListOf<Campaign>()
        NautilusCampaign.getCommonCampaignList(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            object : NautilusGetCommonCampaignListResponseListener {
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                override fun onFailure(exception: Exception) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                // A null campaign list counts as a success with no entries.
                override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                    campaignList?.forEach {
                        dataCommon.add(Campaign(it))
                    }
                    countDownLatch.countDown()
                }

            })
        val dataPrivate = arrayListOf<Campaign>()
        NautilusCampaign.getPrivateCampaignList(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            object : NautilusGetPrivateCampaignListResponseListener {
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                override fun onFailure(exception: Exception) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                    campaignList?.forEach {
                        dataPrivate.add(Campaign(it))
                    }
                    countDownLatch.countDown()
                }

            })
        val dataShop = arrayListOf<Campaign>()
        NautilusCampaign.getFavoriteShopCampaignList(
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            object : NautilusGetFavoriteShopCampaignListResponseListener {
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                override fun onFailure(exception: Exception) {
                    statusErrorAPI = true
                    countDownLatch.countDown()
                }

                override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                    campaignList?.forEach {
                        dataShop.add(Campaign(it))
                    }
                    countDownLatch.countDown()
                }

            })

        // Runs off the main thread because await() blocks until all three campaign requests have
        // answered. The results are published only then, on the main thread, so the list is
        // filled once and in full order.
        GlobalScope.launch {
            countDownLatch.await()
            //put finished infos
            val listFinned = arrayListOf<Campaign>()
            listFinned.addAll(dataCommon)
            listFinned.addAll(dataPrivate)
            listFinned.addAll(dataShop)
            // Campaigns are sorted by sortNo, highest first, and ties are broken by comparing the
            // publish start date-time strings in descending order. For example, sortNo 5 comes
            // before sortNo 3. sortedWith is stable, so full ties keep the common, private, shop
            // order.
            val comparator = compareByDescending<Campaign> { it.campaign.sortNo }
                .thenByDescending { it.campaign.publishStartDatetime.getDateTimeString() }
            withContext(Dispatchers.Main) {
                campaignEntryList.addAll(listFinned.sortedWith(comparator))
                // These updates happen on the main thread, after the entries have been added to
                // the list.
                initAPIPageCampaign = false
                mStatusErrorAPI = statusErrorAPI
                updateTab(statusErrorAPI)
                hideLoading()
            }
        }

    }

    /**
     * Loading is shown before the request starts. On failure it is hidden and an error dialog
     * appears. On success the entries are fetched again, and that fetch hides the loading
     * indicator when it completes.
     */
    fun useCampaign(
        campaignId: Int,
        type: NautilusCampaignType,
        campaignTitle: String?
    ) {
        showLoading()
        NautilusCampaign.registerCampaign(campaignId, null, type,
            object : NautilusRegisterCampaignResponseListener {
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    activity?.runOnUiThread {
                        hideLoading()
                        println(error)
                        // The dialog requires the fragment to still be attached when it runs,
                        // because requireActivity and getString depend on that.
                        GlobalScope.launch(Dispatchers.Main) {
                            DialogManager.showErrorDialog(
                                requireActivity(),
                                getString(R.string.no_internet_register_campaign)
                            )
                        }
                    }
                }

                override fun onFailure(exception: Exception) {
                    activity?.runOnUiThread {
                        hideLoading()
                        GlobalScope.launch(Dispatchers.Main) {
                            DialogManager.showErrorDialog(
                                requireActivity(),
                                getString(R.string.no_internet_register_campaign)
                            )
                        }
                    }
                }

                override fun onSuccess() {
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.DoneCampaign(
                            campaignId.toString(),
                            campaignTitle ?: ""
                        )
                    )
                    fetchCampaignEntry()

                }
            }
        )
    }

    /**
     * Pushes the current companion list to the adapter's current page. Only
     * CampaignAllListFragment also receives the error flag, and any other page type gets nothing.
     * The work is launched in a new main-thread scope, so it runs after the main-thread work that
     * is currently in progress.
     */
    internal fun updateTab(error: Boolean = false) {
        CoroutineScope(Job() + Dispatchers.Main).launch {
            if (mPagerAdapter.fragment is CampaignAllListFragment) {
                (mPagerAdapter.fragment as CampaignAllListFragment).updateDataTab(
                    error,
                    mCampaignEntryList
                )
            }else if (mPagerAdapter.fragment is CampaignTabListFragment) {
                (mPagerAdapter.fragment as CampaignTabListFragment).updateDataTab(
                    mCampaignEntryList
                )
            }
        }
    }

    /**
     * Moves the tab indicator straight to the index, with offset 0 and without updating the
     * selected text, and then switches the pager page to match.
     */
    fun setScrollPosition(index: Int) {
        binding.tabs.setScrollPosition(index, 0f, false)
        binding.viewpager.currentItem = index
    }

    /**
     * Only the all-campaigns page has a loading indicator, so the other pages show nothing while
     * data loads.
     */
    private fun showLoading() {
        if (mPagerAdapter.fragment is CampaignAllListFragment) {
            (mPagerAdapter.fragment as CampaignAllListFragment).showLoading()
        }
    }

    internal fun hideLoading() {
        if (mPagerAdapter.fragment is CampaignAllListFragment) {
            (mPagerAdapter.fragment as CampaignAllListFragment).hideLoading()
        }
        // Also stops the pull-to-refresh spinner, which the refresh listener leaves running until
        // the entry fetch completes.
        binding.swipeRefresh.isRefreshing = false
    }

}
