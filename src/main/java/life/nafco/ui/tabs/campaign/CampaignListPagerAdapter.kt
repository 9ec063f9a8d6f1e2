/*
 * Supplies the campaign tab pager with one leading all-campaigns page plus one page per category,
 * each a CampaignAllListFragment. It also remembers whichever page the pager last made primary in
 * fragment.
 */
package life.nafco.ui.tabs.campaign

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.seldedex.ma2.campaign.NautilusCampaignCategory

class CampaignListPagerAdapter(fragmentManager: FragmentManager, private val categoryList: List<NautilusCampaignCategory>) :
    FragmentStatePagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
    var fragment: Fragment? = null
        private set

    // タブの数を返す
    override fun getCount(): Int {
        // The extra page is the all tab at position 0, so three categories give four pages.
        return categoryList.size + 1
    }

    // 各タブのFragmentを返す
    override fun getItem(position: Int): Fragment {
        val fragment: Fragment
        if (position == 0) {
            fragment =
                CampaignAllListFragment.newInstance()
        } else {
            // Position n maps to categoryList[n - 1] because of the leading page; position 2 reads
            // categoryList[1].
            fragment = CampaignAllListFragment.newInstance(
                categoryList[position - 1].alias,
                categoryList[position - 1].categoryId,
                categoryList[position - 1].categoryName
            )
        }
        return fragment
    }

    // 各タブのタイトルを取得
    override fun getPageTitle(position: Int): CharSequence? {
        if (position == 0) return "すべて"
        return categoryList[position - 1].categoryName
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, item: Any) {
        super.setPrimaryItem(container, position, item)
        // Null until the pager first sets a primary page; afterwards it holds the page currently
        // shown.
        fragment = item as Fragment
    }
}
