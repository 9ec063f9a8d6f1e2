/*
 * Shows the detail screen for one campaign and lets the user enter it. onCreate reads the id and
 * type that createIntent put in the intent, and fetchData asks getCampaignDetail for that single
 * campaign through the SDK list call that matches its type. The first result is wrapped in
 * Campaign and drawn by displayData on the main thread. displayData chooses one of four status
 * layouts. In the open state its button confirms and then calls useCampaign, which registers the
 * entry, sets shared flags on success and calls fetchData again so the screen is redrawn from
 * fresh data. A progress overlay stays up while a request runs.
 */
package life.nafco.ui.tabs.campaign.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.campaign.NautilusCampaign
import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.campaign.NautilusCampaignSort
import com.seldedex.ma2.campaign.NautilusCampaignSortKeyName
import com.seldedex.ma2.campaign.NautilusCampaignSortType
import com.seldedex.ma2.campaign.NautilusCampaignType
import com.seldedex.ma2.campaign.NautilusGetCommonCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusGetFavoriteShopCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusGetPrivateCampaignListResponseListener
import com.seldedex.ma2.campaign.NautilusRegisterCampaignResponseListener
import com.seldedex.ma2.databinding.ActivityDetailCampaignBinding
import com.seldedex.ma2.view.browser.NautilusLinkMovementMethod
import com.squareup.picasso.Picasso
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.ma.manager.MemberAttributeManager
import life.nafco.model.Campaign
import life.nafco.ui.tabs.campaign.CampaignFragment
import life.nafco.utils.CampaignUtils
import life.nafco.utils.DialogManager
import life.nafco.utils.LinkMovementMethod
import life.nafco.utils.WebContentsUtil
import life.nafco.utils.setDebouncedOnClickListener

class DetailCampaignActivity : AppCompatActivity() {

    /**
     * Assigned first thing in onCreate; every other method reads it, so touching it before
     * onCreate throws because it is lateinit.
     */
    lateinit var binding: ActivityDetailCampaignBinding

    companion object {

        /**
         * These keys are private, so the extras are written only by createIntent and read only by
         * onCreate.
         */
        private const val EXTRA_KEY_CAMPAIGN_ID = "extra_key_campaign_id"
        private const val EXTRA_KEY_CAMPAIGN_TITLE = "extra_key_campaign_title"
        private const val EXTRA_KEY_CAMPAIGN_TYPE = "extra_key_campaign_type"
        private const val EXTRA_KEY_EXCHANGE_ID = "extra_key_campaign_exchange_id"
        /**
         * Kept in the companion, so it is shared by all instances and readable from outside the
         * activity. It is set to true after a successful registration and cleared on every
         * onResume.
         */
        var changeData: Boolean = false

        /**
         * Creates the intent that opens [DetailCampaignActivity].
         * @param campaignId id of the campaign
         * @param exchangeId exchange id passed along as an extra
         */
        fun createIntent(
            context: Context,
            campaignId: Int,
            campaignType: NautilusCampaignType,
            campaignTitle: String?,
            exchangeId: Int,
        ) =
            Intent(context, DetailCampaignActivity::class.java).apply {
                // A missing id later reads back as -1 in onCreate.
                putExtra(EXTRA_KEY_CAMPAIGN_ID, campaignId)
                putExtra(EXTRA_KEY_EXCHANGE_ID, exchangeId)
                // The cast selects the Serializable overload of putExtra; onCreate casts the value
                // back to NautilusCampaignType.
                putExtra(EXTRA_KEY_CAMPAIGN_TYPE, (campaignType as Serializable))
                putExtra(EXTRA_KEY_CAMPAIGN_TITLE, campaignTitle)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDetailCampaignBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolBar
        // The toolbar shows no title and no home or up icon; btnClose is the only way shown here
        // to leave the screen.
        toolbar.title = ""
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)

        binding.btnClose.setOnClickListener {
            finish()
        }

        // Both fall back to -1 if the extra is absent; a -1 campaign id is still sent to the fetch
        // as-is.
        val campaignId = intent.getIntExtra(EXTRA_KEY_CAMPAIGN_ID, -1)
        val exchangeId = intent.getIntExtra(EXTRA_KEY_EXCHANGE_ID, -1)
        // The cast targets a non-null type, so opening this screen without the type extra, that
        // is, without createIntent, throws here.
        val campaignType =
            intent.getSerializableExtra(EXTRA_KEY_CAMPAIGN_TYPE) as NautilusCampaignType
        val campaignTitle = intent.getStringExtra(EXTRA_KEY_CAMPAIGN_TITLE)

        // The stored attribute is written to txtCode once; displayData decides whether it is
        // visible, and only the entered state shows it.
        val value = MemberAttributeManager.getValue(this, "attribute_manage_code")
        binding.txtCode.text = value
        fetchData(campaignId, campaignType)

        // A null title is sent as an empty string, so the event always carries both fields.
        NautilusAnalytics.sendEvent(
            NafcoAnalyticsEvent.ShowCampaignDetail(
                campaignId.toString(),
                campaignTitle ?: ""
            )
        )
    }

    private fun fetchData(
        campaignId: Int,
        campaignType: NautilusCampaignType
    ) {
        // The overlay is hidden again in both listener callbacks below.
        binding.progressLayout.visibility = View.VISIBLE
        getCampaignDetail(
            campaignId,
            campaignType,
            object : FetchCampaignListener {
                override fun onSuccess(data: Campaign) {
                    // Views are only touched on the main dispatcher, so the result is posted there
                    // whatever thread the SDK callback came from; the overlay is hidden after
                    // drawing.
                    GlobalScope.launch(Dispatchers.Main) {
                        displayData(data)
                        binding.progressLayout.visibility = View.GONE
                    }
                }

                override fun onFailure() {
                    GlobalScope.launch(Dispatchers.Main) {
                        binding.progressLayout.visibility = View.GONE
                        // With nothing to show, closing the dialog also finishes the activity.
                        DialogManager.showErrorDialog(
                            this@DetailCampaignActivity, getString(R.string.no_internet)
                        ) {
                            finish()
                        }
                    }
                }
            }
        )
    }

    override fun onResume() {
        super.onResume()
        // The flag only stays true from a successful registration until the next resume.
        changeData = false
    }

    fun displayData(data: Campaign) {
        val campaignImageList = data.campaign.campaignImageList
        // When images exist, the last entry in the list is the one loaded into the image view.
        if (campaignImageList.isNullOrEmpty().not()) {
            // Show the last campaign image.
            Picasso.get().load(campaignImageList?.last()?.imagePath)
                .into(binding.image)
        } else {
            if (campaignImageList.isNullOrEmpty()) {
                // With no images, a placeholder background is set and both image views are given a
                // fixed height; see defaultImage.
                defaultImage()
            }
        }

        // Display data
        binding.txtTitle.text = data.campaign.campaignTitle
        binding.txtNotice.text = data.campaign.noticeText

        val campaignText = data.campaign.campaignText
        // With MULTILINE, ^ matches at the start of any line, and DOT_MATCHES_ALL lets .* cross
        // line breaks. So the text counts as HTML when some line begins with '<' and a '>' follows
        // anywhere later. For example "Note\n<b>x</b>" matches, but "Note <b>x</b>" does not,
        // because no line starts with '<'.
        val findingReg = Regex("^<.*>.*.*", setOf(RegexOption.MULTILINE, RegexOption.DOT_MATCHES_ALL))
        with(binding.txtDes) {
            if (findingReg.containsMatchIn(campaignText)) {
                setLinksClickable(true)
                text = HtmlCompat.fromHtml(campaignText, HtmlCompat.FROM_HTML_MODE_COMPACT)
                // LinkMovementMethod is a shared object, so each render replaces its click
                // listener; the last screen drawn receives the link clicks.
                movementMethod = LinkMovementMethod.apply {
                    onCouponTextLinkClickListener = object :
                        NautilusLinkMovementMethod.OnTextLinkClickListener {
                        override fun onLinkClicked(link: String?) {
                            // Null links are ignored; any other link is handed to WebContentsUtil
                            // to be opened outside this screen.
                            link?.let { WebContentsUtil.transWebBrowser(binding.txtDes.context, it) }
                        }
                    }
                }
            } else {
                // For plain text the movement method is also cleared, so links from an earlier
                // HTML render no longer respond.
                setLinksClickable(false)
                text = campaignText
                movementMethod = null
            }
        }

        // date
        binding.txtDateTime.text = CampaignUtils.formatValidLimit(
            this,
            data.campaign.useEndDatetime,
            data.campaign.publishEndDatetime,
            getString(R.string.campaign_list_valid_limit_format),
            ""
        )
        // header
        binding.viewHeader.visibility = when (binding.txtDateTime.text.isEmpty()) {
            // The header band is hidden whenever the formatted limit comes back as empty text.
            true -> View.GONE
            else -> View.VISIBLE
        }

        // bottom
        binding.txtDateTimeBottom.text = data.campaign.entryDatetime?.let {
            // If entryDatetime is null or getDate gives null, the chain yields null and the bottom
            // date text is cleared.
            data.getDate(it)
        }?.let {
            CampaignUtils.formatDateWithYYYYMMddHHmm(it)
        }

        // display
        if (data.isBeforeUse()) {
            // The checks run in this order, so a campaign matching several states takes the first
            // branch. Before-use, ended and entered all show the overlay and bottom status and
            // hide the entry button, with a different status image for each.
            binding.txtTitleStatus.text = "エントリー期間開始前"
            binding.detailOverlayUsed.visibility = View.VISIBLE
            binding.imageStatusUse.setImageResource(R.drawable.entry_3)
            binding.btnStatus.visibility = View.INVISIBLE
            binding.bottomStatus.visibility = View.VISIBLE
            binding.txtDateTimeBottom.visibility = View.GONE
            // The member code and entry time stay hidden until the campaign has been entered.
            binding.txtCode.visibility = View.GONE
            binding.txtStatus.visibility = View.GONE
            binding.viewImage.visibility = View.VISIBLE
        } else if (data.alreadyUsed()) {
            binding.txtTitleStatus.text = "エントリー期間終了"
            binding.btnStatus.setBackgroundResource(R.drawable.background_coupon_using)
            binding.imageStatusUse.setImageResource(R.drawable.entry_2)
            binding.btnStatus.visibility = View.INVISIBLE
            binding.bottomStatus.visibility = View.VISIBLE
            binding.detailOverlayUsed.visibility = View.VISIBLE
            binding.txtDateTimeBottom.visibility = View.GONE
            binding.txtCode.visibility = View.GONE
            binding.txtStatus.visibility = View.GONE
            binding.viewImage.visibility = View.VISIBLE
        } else if (data.isUsing()) {
            binding.txtTitleStatus.text = "エントリー済"
            binding.btnStatus.setBackgroundResource(R.drawable.background_coupon_using)
            binding.imageStatusUse.setImageResource(R.drawable.entry_1)
            binding.btnStatus.visibility = View.INVISIBLE
            binding.detailOverlayUsed.visibility = View.VISIBLE
            binding.bottomStatus.visibility = View.VISIBLE
            binding.viewImage.visibility = View.VISIBLE
            // Only the entered state shows the member code, the status text and the formatted
            // entry time.
            binding.txtCode.visibility = View.VISIBLE
            binding.txtStatus.visibility = View.VISIBLE
            binding.txtDateTimeBottom.visibility = View.VISIBLE

        } else {
            // The open state hides the overlay and bottom status and shows the entry button. Views
            // that other branches hid are not restored here.
            binding.detailOverlayUsed.visibility = View.INVISIBLE
            binding.btnStatus.visibility = View.VISIBLE
            binding.bottomStatus.visibility = View.INVISIBLE
            // An open campaign with no images hides the image area entirely, even though
            // defaultImage has already sized it.
            if (campaignImageList.isNullOrEmpty()) {
                binding.viewImage.visibility = View.GONE
            }
            // The click is debounced and goes through a confirmation dialog; useCampaign is called
            // only from the dialog's confirm callback.
            binding.btnStatus.setDebouncedOnClickListener {
                DialogManager.showUsedCampaignDialog(
                    this
                ) {
                    useCampaign(
                        data.campaign.campaignId,
                        data.campaign.campaignType,
                        data.campaign.campaignTitle
                    )
                }
            }
        }
    }

    /**
     * Registers the user for the campaign, shows the overlay, and reports the outcome either by an
     * error dialog or by refetching the detail.
     */
    fun useCampaign(
        campaignId: Int,
        campaignType: NautilusCampaignType,
        campaignTitle: String?
    ) {

        binding.progressLayout.visibility = View.VISIBLE
        // The second argument is passed as null; the id and type are the same ones the screen was
        // drawn from.
        NautilusCampaign.registerCampaign(
            campaignId,
            null,
            campaignType,
            object : NautilusRegisterCampaignResponseListener {
                override fun onApiProcessFailure(e: NautilusCampaignApiError) {
                    // Both failure paths hide the overlay and show the same registration error
                    // dialog. Unlike a failed fetch, the activity stays open so the user can
                    // retry.
                    runOnUiThread {
                        binding.progressLayout.visibility = View.GONE
                        System.out.println(e)
                        GlobalScope.launch(Dispatchers.Main) {
                            DialogManager.showErrorDialog(
                                this@DetailCampaignActivity,
                                getString(R.string.no_internet_register_campaign)
                            )
                        }
                    }
                }

                override fun onFailure(e: Exception) {
                    runOnUiThread {
                        binding.progressLayout.visibility = View.GONE
                        GlobalScope.launch(Dispatchers.Main) {
                            DialogManager.showErrorDialog(
                                this@DetailCampaignActivity,
                                getString(R.string.no_internet_register_campaign)
                            )
                        }
                    }
                }

                override fun onSuccess() {
                    runOnUiThread {
                        NautilusAnalytics.sendEvent(
                            NafcoAnalyticsEvent.DoneCampaign(
                                campaignId.toString(),
                                campaignTitle ?: ""
                            )
                        )
                        // These flags are set before the refetch, so code that reads them sees the
                        // change even if the refetch fails.
                        CampaignFragment.initAPIPageCampaign = true
                        changeData = true
                        // fetchData shows the overlay again and redraws from the server's new
                        // state, so no view is changed locally here.
                        fetchData(campaignId, campaignType)
                    }
                }

            })
    }


    /**
     * Fetches one campaign by calling the SDK list method for its type with a one-id filter. Each
     * listener reduces to onSuccess with the first item, or onFailure for an empty or null list,
     * an API error or an exception.
     */
    private fun getCampaignDetail(
        couponId: Int,
        campaignType: NautilusCampaignType,
        listener: FetchCampaignListener
    ) {

        // The SDK list calls take a list of ids, so the single id is wrapped in a one-element
        // list.
        val couponIdList = arrayListOf(couponId)
        // Any type other than COMMON, PRIVATE or FAVORITE_SHOP reaches the empty else branch, so
        // no request is made and neither listener callback fires.
        when (campaignType) {
            NautilusCampaignType.COMMON -> {
                NautilusCampaign.getCommonCampaignList(
                    couponIdList,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NautilusCampaignSort(
                        NautilusCampaignSortKeyName.RELEASE_DATETIME,
                        NautilusCampaignSortType.DESC
                    ),
                    object : NautilusGetCommonCampaignListResponseListener {
                        override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                            // An empty result is treated like an error, which ends in fetchData's
                            // error dialog and then closes the screen.
                            if (!campaignList.isNullOrEmpty()) {
                                val campaign = Campaign(campaignList.first())
                                listener.onSuccess(campaign)
                            } else {
                                listener.onFailure()
                            }
                        }

                        override fun onApiProcessFailure(e: NautilusCampaignApiError) {
                            listener.onFailure()
                        }

                        override fun onFailure(ex: Exception) {
                            listener.onFailure()

                        }
                    })
            }
            // Same filter, sort and result handling as COMMON; only the SDK call and listener type
            // differ.
            NautilusCampaignType.PRIVATE -> {
                NautilusCampaign.getPrivateCampaignList(
                    couponIdList,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NautilusCampaignSort(
                        NautilusCampaignSortKeyName.RELEASE_DATETIME,
                        NautilusCampaignSortType.DESC
                    ),
                    object : NautilusGetPrivateCampaignListResponseListener {
                        override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                            if (!campaignList.isNullOrEmpty()) {
                                val campaign = Campaign(campaignList.first())
                                listener.onSuccess(campaign)
                            } else {
                                listener.onFailure()
                            }
                        }

                        override fun onApiProcessFailure(e: NautilusCampaignApiError) {
                            listener.onFailure()
                        }

                        override fun onFailure(ex: Exception) {
                            listener.onFailure()
                        }
                    })
            }
            // Same handling again, through the favorite-shop list call.
            NautilusCampaignType.FAVORITE_SHOP -> {
                NautilusCampaign.getFavoriteShopCampaignList(
                    couponIdList,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    NautilusCampaignSort(
                        NautilusCampaignSortKeyName.RELEASE_DATETIME,
                        NautilusCampaignSortType.DESC
                    ),
                    object : NautilusGetFavoriteShopCampaignListResponseListener {
                        override fun onSuccess(campaignList: List<NautilusCampaignInfo>?) {
                            if (!campaignList.isNullOrEmpty()) {
                                val campaign = Campaign(campaignList.first())
                                listener.onSuccess(campaign)
                            } else {
                                listener.onFailure()
                            }
                        }

                        override fun onApiProcessFailure(e: NautilusCampaignApiError) {
                            listener.onFailure()
                        }

                        override fun onFailure(ex: Exception) {
                            listener.onFailure()
                        }
                    })
            }
            else -> {}
        }

    }

    private fun defaultImage() {
        binding.image.setBackgroundResource(R.drawable.ma_contents_list_cell_no_image)
        // Converts 281 dp to pixels and rounds by adding 0.5 before truncating. At density 1.5,
        // 281 × 1.5 = 421.5, plus 0.5 gives 422 px; at density 2.0 it gives 562 px.
        val px = (((281) * this.resources.displayMetrics.density) + 0.5f).toInt()
        // Both the container and the image get the same height so the placeholder fills the area;
        // the height is changed on the existing layout params.
        binding.viewImage.layoutParams.height = px
        binding.image.layoutParams.height = px

    }

}
