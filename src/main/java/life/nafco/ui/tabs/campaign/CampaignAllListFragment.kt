/*
 * Shows one tab of campaigns, optionally narrowed to one category, in a RecyclerView whose rows
 * open a detail screen or start a use confirmation. The parent CampaignFragment loads the data: on
 * resume this fragment reads the list and error flag that CampaignFragment exposes at class level,
 * and the parent can also push data through updateDataTab. Use confirmations and reload taps reach
 * the parent only when it is a CampaignFragment. Arguments are read in onCreate and the adapter is
 * built in onViewCreated, so updateDataTab works only once the view exists.
 */
package life.nafco.ui.tabs.campaign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seldedex.ma2.databinding.FragmentCampaignTabBinding
import life.nafco.model.Campaign
import life.nafco.ui.tabs.campaign.detail.DetailCampaignActivity
import life.nafco.utils.DialogManager

class CampaignAllListFragment : Fragment() {
    private lateinit var binding: FragmentCampaignTabBinding
    private lateinit var mAdapter: CampaignItemAdapter
    /**
     * This is the list handed to the adapter. updateDataTab clears and refills it in place rather
     * than reassigning it, so the adapter keeps the same reference.
     */
    private var mCampaignEntryList: ArrayList<Campaign> = ArrayList()
    private var alias: String? = null
    /**
     * Stays null only when the fragment has no arguments, as with the plain newInstance. When
     * arguments exist, getInt yields 0 for a missing key, so filtering still applies.
     */
    private var categoryId: Int? = null
    private var categoryName: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            categoryId = arguments?.getInt("categoryId")
            alias = arguments?.getString("alias")
            categoryName = arguments?.getString("categoryName")
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentCampaignTabBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Detail opens DetailCampaignActivity with exchangeId -1. Use shows a confirmation dialog
        // whose callback asks the parent to use the campaign. Cancel does nothing.
        mAdapter = CampaignItemAdapter(requireActivity(), mCampaignEntryList, object : IOClickCampaignButtonListener {
            override fun onDetailButtonClick(data: Campaign) {
                startActivity(DetailCampaignActivity.createIntent(requireActivity(), campaignId = data.campaign.campaignId,
                    campaignType = data.campaign.campaignType,
                    campaignTitle = data.campaign.campaignTitle, exchangeId = -1))
            }

            override fun onUseButtonClick(data: Campaign) {
                (DialogManager.showUsedCampaignDialog(requireActivity()) {
                    if (parentFragment != null && parentFragment is CampaignFragment) {
                        (parentFragment as CampaignFragment)
                            .useCampaign(
                                campaignId = data.campaign.campaignId,
                                type = data.campaign.campaignType,
                                campaignTitle = data.campaign.campaignTitle
                            )
                    }
                })
            }

            override fun onCancelButtonButtonClick(data: Campaign) {
            }

        })
        binding.recycler.adapter = mAdapter

        // Reload asks the parent to fetch both the categories and the entries. Without a
        // CampaignFragment parent, the tap has no effect.
        binding.reloadButton.setOnClickListener {
            if (parentFragment != null && parentFragment is CampaignFragment) {
                (parentFragment as CampaignFragment).fetchCategoryCampaign()
                (parentFragment as CampaignFragment).fetchCampaignEntry()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skips the refresh while the parent's initAPIPageCampaign flag is set. Otherwise it
        // repopulates from the parent's list each time the tab resumes.
        if (!CampaignFragment.initAPIPageCampaign) {
            updateDataTab(campaignEntryList = CampaignFragment.mCampaignEntryList)
        }
    }

    override fun onPause() {
        super.onPause()
    }


    /**
     * Posted through runOnUiThread so the spinner can be toggled from any thread. requireActivity
     * throws if the fragment is detached.
     */
    fun showLoading() {
        requireActivity().runOnUiThread {
            binding.progressLayout.visibility = View.VISIBLE
        }
    }

    fun hideLoading() {
        requireActivity().runOnUiThread {
            binding.progressLayout.visibility = View.GONE
        }
    }

    /**
     * The parent's error flag takes precedence over any data passed in: it hides the list and
     * shows the failure text with a reload button. statusResponse is not read.
     */
    fun updateDataTab(statusResponse: Boolean = false, campaignEntryList: ArrayList<Campaign>) {
        showLoading()
        binding.recycler.visibility = View.VISIBLE
        if (CampaignFragment.mStatusErrorAPI) {
            binding.listEmptyView.visibility = View.VISIBLE
            binding.emptyTitle.text = "キャンペーンの取得に失敗しました。\n 電波の良いところで再取得してください。"
            binding.reloadButton.visibility = View.VISIBLE
            binding.recycler.visibility = View.GONE
            hideLoading()
        } else {
            binding.listEmptyView.visibility = View.GONE
            binding.recycler.visibility = View.VISIBLE
            mCampaignEntryList.clear()

            // Only keep campaigns belonging to this tab's category, if one is set
            if(categoryId != null){
                mCampaignEntryList.addAll(campaignEntryList.filter {
                    it.campaign.categoryIdList?.contains(this.categoryId) ?: false
                })
                System.out.println(mCampaignEntryList)
            }else{
                mCampaignEntryList.addAll(campaignEntryList)
                System.out.println(mCampaignEntryList)
            }
            mAdapter.notifyDataSetChanged()
            // An empty result, whether from no data or from the category filter, shows the
            // no-campaign text with the reload button hidden.
            if (mCampaignEntryList.isEmpty()) {
                binding.listEmptyView.visibility = View.VISIBLE
                binding.emptyTitle.text = "現在行っているキャンペーンはありません"
                binding.reloadButton.visibility = View.GONE
                binding.recycler.visibility = View.GONE
            } else {
                binding.listEmptyView.visibility = View.GONE
                binding.recycler.visibility = View.VISIBLE
            }
            hideLoading()
        }
    }

    companion object {
        fun newInstance(): CampaignAllListFragment {
            return CampaignAllListFragment()
        }

        /**
         * Values are stored under the same keys that onCreate reads back.
         */
        fun newInstance(alias: String, categoryId: Int, categoryName: String): CampaignAllListFragment {
            val args = Bundle()
            args.putString("alias", alias)
            args.putInt("categoryId", categoryId)
            args.putString("categoryName", categoryName)

            val fragment = CampaignAllListFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
