/*
 * Builds the badge flags, coupon categories and favorite shop list that the UI observes, from
 * service calls to the Nautilus objects. The campaign, coupon and content checks each send several
 * count requests and keep a running total and a reply counter in fields of this class. They
 * publish a badge flag only when the counter reaches the number of requests sent, and every reply,
 * successful or not, moves the counter. Coupon and content checks also hold a loading flag so that
 * overlapping calls are ignored until their round completes. All results go out through postValue,
 * so listeners may call back on any thread.
 */
package com.seldedex.ma2.app

import android.app.Application
import android.location.Location

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.seldedex.ma2.campaign.NautilusCampaign
import com.seldedex.ma2.campaign.NautilusCampaignApiError
import com.seldedex.ma2.campaign.NautilusGetCommonCampaignCountResponseListener
import com.seldedex.ma2.campaign.NautilusGetFavoriteShopCampaignCountResponseListener
import com.seldedex.ma2.campaign.NautilusGetPrivateCampaignCountResponseListener
import com.seldedex.ma2.content.ContentApiError
import com.seldedex.ma2.content.NautilusContent
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.shop.NautilusFavoriteShopSortOrder
import com.seldedex.ma2.shop.NautilusShop
import com.seldedex.ma2.shop.Shop
import com.seldedex.ma2.shop.ShopApiError
import com.seldedex.ma2.tools.logging.Plank

import kotlinx.coroutines.launch

import life.nafco.PreferencesManager

/**
 * Counters and loading flags are plain fields that only the listener callbacks below change. Each
 * badge is written once per round, when the round's last reply arrives.
 */
class MainViewModel(application: Application) : AndroidViewModel(application), DefaultLifecycleObserver {
    private val context = application

    /**
     * Sum of the counts from successful campaign replies in the current round. Failed replies add
     * nothing to it.
     */
    private var campaignCount: Int = 0
    /**
     * Number of campaign replies of any kind received in the current round. Three replies end the
     * round.
     */
    private var campaignRequestCount: Int = 0
    private val _showCampaignBadge = MutableLiveData<Boolean>()
    val showCampaignBadge: LiveData<Boolean> = _showCampaignBadge

    private var couponCount: Int = 0
    private var couponRequestCount: Int = 0
    /**
     * Set to true when a coupon round starts and set back to false on the fourth reply. While it
     * is true, checkCouponCount returns without doing anything.
     */
    private var isCouponCountLoading = false
    private val _showCouponBadge = MutableLiveData<Boolean>()
    val showCouponBadge: LiveData<Boolean> = _showCouponBadge

    private val _couponCategoryList = MutableLiveData<List<CouponCategory>>()
    val couponCategoryList: LiveData<List<CouponCategory>> = _couponCategoryList

    private val _favoriteShopList = MutableLiveData<List<Shop>>()
    val favoriteShopList: LiveData<List<Shop>> = _favoriteShopList

    private var contentCount: Int = 0
    private var contentRequestCount: Int = 0
    private var isContentCountLoading = false
    private val _showContentBadge = MutableLiveData<Boolean>()
    val showContentBadge: LiveData<Boolean> = _showContentBadge

    /**
     * Sends the common, private and favorite-shop campaign count requests with the same cutoff.
     * For example, replies of 2, a failure and 0 leave campaignCount at 2, so the third reply
     * posts true. This method has no loading flag, so every call resets both tallies at once.
     */
    fun checkCampaignCount() {
        campaignCount = 0
        campaignRequestCount = 0
        val preferencesManager = PreferencesManager(context)
        // The value from getLastDateShowCampaign is passed as the after argument to all three
        // requests below.
        val after = preferencesManager.getLastDateShowCampaign()

        viewModelScope.launch {
            NautilusCampaign.getCommonCampaignCount(after, object : NautilusGetCommonCampaignCountResponseListener {
                override fun onSuccess(count: Int) {
                    campaignCount += count
                    // The threshold of 3 matches the three requests in this method. Whichever
                    // reply arrives last posts whether the summed total is positive.
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                // An API error adds nothing to the total. It still counts as a reply so that the
                // round can finish.
                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                override fun onFailure(exception: Exception) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }
            })

            NautilusCampaign.getPrivateCampaignCount(after, object : NautilusGetPrivateCampaignCountResponseListener {
                override fun onSuccess(count: Int) {
                    campaignCount += count
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                override fun onFailure(exception: Exception) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }
            })

            NautilusCampaign.getFavoriteShopCampaignCount(after, object : NautilusGetFavoriteShopCampaignCountResponseListener {
                override fun onSuccess(count: Int) {
                    campaignCount += count
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                override fun onApiProcessFailure(error: NautilusCampaignApiError) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }

                override fun onFailure(exception: Exception) {
                    campaignRequestCount++
                    if (campaignRequestCount >= 3) {
                        _showCampaignBadge.postValue(campaignCount > 0)
                    }
                }
            })
        }
    }

    fun checkCouponCount() {
        // While a round is pending, a new call returns here so couponRequestCount and couponCount
        // are not reset before all four replies are in.
        if (isCouponCountLoading) return
        // The tallies are reset only after the guard above has passed, so a round that is still
        // running keeps its partial sums.
        couponRequestCount = 0
        couponCount = 0
        val preferencesManager = PreferencesManager(context)
        val after = preferencesManager.getLastDateShowCoupon()
        // The flag is raised before the requests go out, so a second call made before any reply
        // arrives is already blocked.
        isCouponCountLoading = true

        viewModelScope.launch {
            NautilusCoupon.getCommonCouponCount(after, couponCountListener)
            NautilusCoupon.getPrivateCouponCount(after, couponCountListener)
            NautilusCoupon.getFavoriteShopCouponCount(after, couponCountListener)
            // The prize request takes an extra null argument. Together with the three above, this
            // makes the four requests that the listener's threshold of 4 expects.
            NautilusCoupon.getPrizeCouponCount(after, null, couponCountListener)
        }
    }

    /**
     * One listener object serves all four coupon requests, so replies are counted, not told apart.
     * For example, replies of 0, 3, a failure and 1 give a total of 4, and the fourth reply clears
     * the loading flag and posts true.
     */
    private val couponCountListener = object : NautilusCoupon.CouponCountResponseListener {
        override fun onSuccess(result: Int) {
            couponRequestCount++
            couponCount += result
            if (couponRequestCount >= 4) {
                // The flag is cleared before the badge is posted, so an observer that reacts by
                // calling checkCouponCount can start a new round.
                isCouponCountLoading = false
                _showCouponBadge.postValue(couponCount > 0)
            }
        }

        override fun onApiProcessFailure(error: CouponApiError) {
            couponRequestCount++
            if (couponRequestCount >= 4) {
                isCouponCountLoading = false
                _showCouponBadge.postValue(couponCount > 0)
            }
        }

        override fun onFailure(exception: Exception) {
            couponRequestCount++
            if (couponRequestCount >= 4) {
                isCouponCountLoading = false
                _showCouponBadge.postValue(couponCount > 0)
            }
        }
    }

    /**
     * Follows the coupon pattern but with three content requests, a threshold of 3, and the cutoff
     * from getLastDateShowContent.
     */
    fun checkContentCount() {
        if (isContentCountLoading) return
        contentCount = 0
        contentRequestCount = 0
        val preferencesManager = PreferencesManager(context)
        val after = preferencesManager.getLastDateShowContent()
        isContentCountLoading = true

        viewModelScope.launch {
            NautilusContent.getCommonContentCount(after, contentCountListener)
            NautilusContent.getPrivateContentCount(after, contentCountListener)
            NautilusContent.getFavoriteShopContentCount(after, contentCountListener)
        }
    }

    /**
     * Shared by all three content requests. For example, replies of 0, 0 and a failure give a
     * total of 0, so the third reply clears the flag and posts false.
     */
    private val contentCountListener = object : NautilusContent.ContentCountResponseListener {
        override fun onSuccess(result: Int) {
            contentRequestCount++
            contentCount += result
            if (contentRequestCount >= 3) {
                isContentCountLoading = false
                _showContentBadge.postValue(contentCount > 0)
            }
        }

        override fun onApiProcessFailure(error: ContentApiError) {
            contentRequestCount++
            if (contentRequestCount >= 3) {
                isContentCountLoading = false
                _showContentBadge.postValue(contentCount > 0)
            }
        }

        override fun onFailure(exception: Exception) {
            contentRequestCount++
            if (contentRequestCount >= 3) {
                isContentCountLoading = false
                _showContentBadge.postValue(contentCount > 0)
            }
        }
    }

    /**
     * Only a successful reply is posted. On an API error or exception, couponCategoryList keeps
     * its previous value, or stays unset if it never had one.
     */
    fun fetchCouponCategory() {
        NautilusCoupon.getCouponCategoryList(object : NautilusCoupon.CategoryListResponseListener {
            override fun onSuccess(result: List<CouponCategory>) {
                _couponCategoryList.postValue(result)
            }

            override fun onApiProcessFailure(error: CouponApiError) {
            }

            override fun onFailure(exception: Exception) {
            }
        })
    }

    /**
     * Passes the fixed arguments 0, 3 and 50_000 along with the location, and null for every other
     * option. The caller's listener gets the result directly, and this view model stores nothing.
     */
    fun getShopList(location: Location, listener: NautilusShop.ShopListResponseListener) {
        NautilusShop.searchShop(
            0, 3,
            location,
            null,
            50_000,
            null,
            null,
            null,
            null,
            null,
            null,
            listener
        )
    }

    /**
     * Sends the single shop id with a null second argument. Errors and exceptions are only logged,
     * and nothing observable changes.
     */
    fun updateFavorite(shop: Shop) {
        NautilusShop.updateFavorite(
            listOf(shop.shopId),
            null,
            object : NautilusShop.UpdateFavoriteResponseListener {
                override fun onSuccess(result: Unit) {
                    // Reloads the favorites so that favoriteShopList reflects the shop just added.
                    // The preference flag is set after this reload is requested.
                    getFavoriteList()
                    PreferencesManager(context).registeredFavorite = true
                }

                override fun onApiProcessFailure(error: ShopApiError) {
                    Plank.d("UpdateFavorite error: $error")
                }

                override fun onFailure(exception: Exception) {
                    Plank.d("UpdateFavorite exception: $exception")
                }
            })
    }

    fun getFavoriteList() {
        // Requests favorite shops with the arguments 0 and 5 in ascending order. Any result
        // replaces the whole list.
        NautilusShop.getFavoriteShopList(0, 5, NautilusFavoriteShopSortOrder.ASCENDING,
            object : NautilusShop.ShopListResponseListener {
                override fun onSuccess(result: List<Shop>) {
                    // The new list is posted only when there is no current value or when it
                    // differs by equality from the current one, so observers are not notified for
                    // an unchanged list. value does not yet show a postValue that is still
                    // pending.
                    val currentList = _favoriteShopList.value
                    if (currentList == null || currentList != result)
                        _favoriteShopList.postValue(result)
                }

                override fun onApiProcessFailure(error: ShopApiError) {
                    Plank.d("ShopListResponse error: $error")
                }

                override fun onFailure(exception: Exception) {
                    Plank.d("ShopListResponse exception: $exception")
                }
            })
    }
}
