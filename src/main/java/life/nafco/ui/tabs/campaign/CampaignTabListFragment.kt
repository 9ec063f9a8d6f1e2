/*
 * Shows one category's campaigns in a RecyclerView. newInstance stores alias, categoryId and
 * categoryName in the arguments bundle, and onCreate reads them back into fields. updateDataTab
 * replaces the recycler's adapter with a new CampaignItemAdapter for the given list. It must run
 * only after onCreateView has inflated the view and while an activity is attached, since binding
 * is lateinit and requireActivity throws otherwise.
 */
package life.nafco.ui.tabs.campaign

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.seldedex.ma2.campaign.NautilusCampaignInfo
import com.seldedex.ma2.databinding.FragmentCampaignTabBinding
import life.nafco.model.Campaign

class CampaignTabListFragment : Fragment() {
    private var categoryId: Int? = null
    private var alias: String? = null
    private var categoryName: String? = null
    private lateinit var mAdapter: CampaignItemAdapter
    private lateinit var binding: FragmentCampaignTabBinding
    private val campaignEntryList = arrayListOf<NautilusCampaignInfo>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, as from the no-argument newInstance, all three fields stay
        // null; with a bundle that lacks the categoryId key, getInt returns 0.
        categoryId = arguments?.getInt("categoryId")
        alias = arguments?.getString("alias")
        categoryName = arguments?.getString("categoryName")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentCampaignTabBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    fun updateDataTab(campaignEntryList: ArrayList<Campaign>) {
        // Each call builds a new adapter instead of updating the old one. The listener's callbacks
        // are empty, so taps on rows in this fragment have no effect.
        mAdapter = CampaignItemAdapter(requireActivity(), campaignEntryList, object : IOClickCampaignButtonListener {
            override fun onUseButtonClick(data: Campaign) {
            }

            override fun onDetailButtonClick(data: Campaign) {
            }

            override fun onCancelButtonButtonClick(data: Campaign) {
            }
        })
        binding.recycler.adapter = mAdapter
    }


    companion object {
        /**
         * Creates the fragment with no arguments bundle, which leaves the category fields null.
         */
        fun newInstance(): CampaignTabListFragment {
            return CampaignTabListFragment()
        }

        fun newInstance(
            alias: String,
            categoryId: Int,
            categoryName: String,
        ): CampaignTabListFragment {
            val fragment = CampaignTabListFragment()
            val args = Bundle()
            args.putString("alias", alias)
            args.putInt("categoryId", categoryId)
            args.putString("categoryName", categoryName)
            fragment.arguments = args
            return fragment
        }
    }
}
