/*
 * Routes the home screen's banner categories to the fragment: each known alias is looked up in the
 * result and passed to its setup method. The flyer category starts a second request for its
 * banners, whose result sets the flyer layout's visibility on the main thread before the flyer
 * section is set up. API process errors show the fragment's failure message, while plain failures
 * are ignored.
 */
package life.nafco.ui.tabs.home

import android.view.View
import com.seldedex.ma2.banner.Banner
import com.seldedex.ma2.banner.BannerApiError
import com.seldedex.ma2.banner.BannerCategory
import com.seldedex.ma2.banner.NautilusBanner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class NafcoHomeBannerCategoryListener(
  private val fragment: NafcoHomeFragment
) : NautilusBanner.CategoryListResponseListener {
  override fun onFailure(exception: Exception) {
    // no-op
  }

  override fun onApiProcessFailure(error: BannerApiError) {
    fragment.showApiFailureMessage()
  }

  override fun onSuccess(result: MutableList<BannerCategory>) {
    result.let {
      // Only the first category with each alias is used; a missing alias leaves that section
      // untouched.
      it.find {category -> category.alias == "slide_banner"}?.let { category ->
        fragment.setupMainBanner(category)
      }
      // A flyer category without an id sends no banner request, so the flyer layout keeps its
      // current visibility.
      it.find {category -> category.alias == "flyer_banner"}?.let { category ->
        category.categoryId?.let { categoryId ->
          NautilusBanner.getBannerList(
            categoryId,
            object : NautilusBanner.BannerListResponseListener {
              override fun onFailure(exception: Exception) {}

              override fun onApiProcessFailure(error: BannerApiError) {
                fragment.showApiFailureMessage()
              }

              override fun onSuccess(result: MutableList<Banner>) {
                // The visibility change is queued on the main dispatcher, and setupNewFlyer is
                // called without waiting for it.
                CoroutineScope(Job() + Dispatchers.Main).launch {
                  if (result.isEmpty()) {
                    fragment.binding.newFlyerLayout.visibility = View.GONE
                  } else {
                    fragment.binding.newFlyerLayout.visibility = View.VISIBLE
                  }
                }
                fragment.setupNewFlyer(category)
              }
            }
          )
        }
      }
      it.find {category -> category.alias == "service_banner"}?.let { category ->
        fragment.setupService(category)
      }
      it.find {category -> category.alias == "item_category_banner"}?.let { category ->
        fragment.setupProductCategory(category)
      }
    }
  }
}
