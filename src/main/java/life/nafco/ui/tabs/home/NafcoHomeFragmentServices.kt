/*
 * Shows banners in the home screen's service grid, hiding the section when empty and opening an
 * item's web link on tap.
 */
package life.nafco.ui.tabs.home

import android.view.View

import com.seldedex.ma2.banner.Banner

import life.nafco.WebUtil
import life.nafco.ui.adapter.ServiceAdapter

internal fun NafcoHomeFragment.showServices(result: List<Banner>) {
    val listView = binding.service

    if (result.isEmpty()) {
        binding.serviceLayout.visibility = View.GONE
        return
    }

    binding.serviceLayout.visibility = View.VISIBLE
    listView.setExpansion (true)
    listView.adapter = ServiceAdapter(requireContext(), result)
    setGridDynamicHeight(listView)
    // Items without a link URL ignore taps.
    listView.setOnItemClickListener { _, _, position, _ ->
        result[position].webLink?.linkUrl?.let {
            WebUtil.openTab(requireContext(), it)
        }
    }
}
