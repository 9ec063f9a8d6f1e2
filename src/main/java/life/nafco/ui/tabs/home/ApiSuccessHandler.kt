/*
 * Function object that hands the MemberInfoManager from a successful API call to the fragment's
 * onAPISuccess.
 */
package life.nafco.ui.tabs.home

import life.nafco.MemberInfoManager

internal class ApiSuccessHandler(
    private val fragment: NafcoHomeFragment
): (MemberInfoManager) -> Unit {
    override fun invoke(p1: MemberInfoManager) {
        fragment.onAPISuccess(p1)
    }
}
