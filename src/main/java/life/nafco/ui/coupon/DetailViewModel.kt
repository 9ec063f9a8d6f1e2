/*
 * Looks up one coupon by id and type by querying four coupon sources at once and publishing the
 * first match through LiveData, and separately loads coupon categories into a plain list.
 * fetchCoupon starts the four requests, and each listener fills its own list, then counts down a
 * shared latch on success or on either kind of failure. A coroutine on the IO dispatcher waits for
 * the latch, merges the lists and posts the match. Category data sits in a public ArrayList with
 * no change notification, so readers must check it after fetchCouponCategory's callback has run.
 */
package life.nafco.ui.coupon

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponCategory
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponIdInfo
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DetailViewModel(app: Application) : AndroidViewModel(app), DefaultLifecycleObserver {

    /**
     * Only written through postValue from the IO coroutine in fetchCoupon, and it stays unset or
     * keeps its old coupon when no match is found.
     */
    private val _coupon = MutableLiveData<Coupon>()
    val coupon: LiveData<Coupon> = _coupon

    /**
     * Filled by fetchCouponCategory, which appends and never clears, so each successful call adds
     * the full result again.
     */
    val couponCategoryList = ArrayList<CouponCategory>()

    fun fetchCoupon(couponId: Int, couponType: CouponType) {
        val couponIdList = arrayListOf(couponId)
        // One count per source request below, and each listener counts down once whatever the
        // outcome, so the latch reaches zero after all four have answered.
        val count = 4
        val countDownLatch = CountDownLatch(count)

        // Each result list is captured by its listener and read only after the latch has reached
        // zero.
        val commonCouponList = ArrayList<Coupon>().apply {
            NautilusCoupon.getCommonCouponList(null, null, null, couponIdList,
                    null, null, null, null,
                    object : NautilusCoupon.CouponListResponseListener {
                        override fun onSuccess(result: List<Coupon>) {
                            addAll(result)
                            countDownLatch.countDown()
                        }

                        override fun onApiProcessFailure(error: CouponApiError) {
                            countDownLatch.countDown()
                        }

                        override fun onFailure(exception: Exception) {
                            countDownLatch.countDown()
                        }

                    })
        }
        val privateCouponList = ArrayList<Coupon>().apply {
            NautilusCoupon.getPrivateCouponList(null, null, null, couponIdList,
                null, null, null, null,
                object : NautilusCoupon.CouponListResponseListener {
                    override fun onSuccess(result: List<Coupon>) {
                        addAll(result)
                        countDownLatch.countDown()
                    }

                    override fun onApiProcessFailure(error: CouponApiError) {
                        countDownLatch.countDown()
                    }

                    override fun onFailure(exception: Exception) {
                        countDownLatch.countDown()
                    }

                })
        }
        val prizeCouponList = ArrayList<Coupon>().apply {
            // The prize source takes the id wrapped in NautilusCouponIdInfo with a null second
            // field, instead of the plain id list used by the other three requests.
            NautilusCoupon.getPrizeCouponList(null, null, null, null,
                    null, null, null,
                    mutableListOf(NautilusCouponIdInfo(couponId, null)),
                    object : NautilusCoupon.CouponListResponseListener {
                        override fun onSuccess(result: List<Coupon>) {
                            addAll(result)
                            countDownLatch.countDown()
                        }

                        override fun onApiProcessFailure(error: CouponApiError) {
                            countDownLatch.countDown()
                        }

                        override fun onFailure(exception: Exception) {
                            countDownLatch.countDown()
                        }

                    })
        }
        val shopCouponList = ArrayList<Coupon>().apply {
            NautilusCoupon.getFavoriteShopCouponList(null, null, null, couponIdList,
                    null, null, null, null,
                    object : NautilusCoupon.CouponListResponseListener {
                        override fun onSuccess(result: List<Coupon>) {
                            addAll(result)
                            countDownLatch.countDown()
                        }

                        override fun onApiProcessFailure(error: CouponApiError) {
                            countDownLatch.countDown()
                        }

                        override fun onFailure(exception: Exception) {
                            countDownLatch.countDown()
                        }

                    })
        }

        // The await blocks, so it runs on the IO dispatcher to keep the main thread free while the
        // requests finish.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                countDownLatch.await()

                // The merge order is common, private, prize, shop, which decides which coupon wins
                // below when several sources return a match.
                val couponList = ArrayList<Coupon>()
                couponList.apply {
                    addAll(commonCouponList)
                    addAll(privateCouponList)
                    addAll(prizeCouponList)
                    addAll(shopCouponList)
                }

                // Both id and type must match, so a coupon with the right id but a different type
                // is skipped even if it comes first.
                val coupon = couponList.firstOrNull { it.couponId == couponId && it.couponType == couponType }
                coupon?.apply {
                    // postValue is used rather than setValue because this runs on an IO thread.
                    _coupon.postValue(this)
                }
            }
        }
    }

    /**
     * Failures are ignored, which leaves the list as it was.
     */
    fun fetchCouponCategory() {
        NautilusCoupon.getCouponCategoryList(object : NautilusCoupon.CategoryListResponseListener {
            override fun onSuccess(result: List<CouponCategory>) {
                couponCategoryList.addAll(result)
            }

            override fun onApiProcessFailure(error: CouponApiError) {
            }

            override fun onFailure(exception: Exception) {
            }

        })
    }
}
