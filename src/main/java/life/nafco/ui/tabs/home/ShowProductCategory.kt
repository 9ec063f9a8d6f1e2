/*
 * Shows or hides the product category grid for a list of banners, filling it through
 * ProductCategoryAdapter and opening a banner's web link in a tab when tapped.
 */
package life.nafco.ui.tabs.home

import android.view.View

import com.seldedex.ma2.banner.Banner

import life.nafco.WebUtil
import life.nafco.ui.adapter.ProductCategoryAdapter

fun NafcoHomeFragment.showProductCategory(result: List<Banner>) {
    val productCategory = binding.productCategory

    // An empty list hides the whole section without touching the grid.
    if (result.isEmpty()) {
        binding.productCategoryLayout.visibility = View.GONE
    }
    else {
        binding.productCategoryLayout.visibility = View.VISIBLE

        productCategory.setExpansion(true)
        productCategory.setAdapter(ProductCategoryAdapter(requireContext(), result))
        setGridDynamicHeight(productCategory)

        productCategory.setOnItemClickListener { _, _, position, _ ->
            result[position].webLink?.linkUrl?.let {
                WebUtil.openTab(requireContext(), it)
            }
        }
    }
}
