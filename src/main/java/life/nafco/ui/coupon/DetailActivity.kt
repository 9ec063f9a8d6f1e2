/*
 * Shows the detail screen for one coupon. onCreate takes the coupon id and type from the intent
 * extras, wires the view model to the lifecycle and its coupon LiveData, and starts the category
 * fetch. Every onResume calls refresh, which queues a coupon fetch. Each coupon the view model
 * emits is logged as viewed, reported to analytics, and shown in a fragment chosen by its category
 * alias.
 */
package life.nafco.ui.coupon

import android.app.AlertDialog
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponLog
import com.seldedex.ma2.coupon.CouponLogType
import com.seldedex.ma2.coupon.CouponType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.view.CouponDetailNavParams
import com.seldedex.ma2.databinding.ActivityDetailBinding
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R

class DetailActivity : AppCompatActivity() {

    private lateinit var binding: ActivityDetailBinding
    private lateinit var detailViewModel: DetailViewModel

    /**
     * Stays 0, and the type stays COMMON, when the extras are missing or fail to parse.
     */
    private var detailCouponId: Int = 0
    private var detailCouponType: CouponType = CouponType.COMMON

    override fun onCreate(savedInstanceState: Bundle?) {
        // The detail fragments take their coupon in the constructor and are made anew from the
        // fetched coupon on every resume, so none is restored after a turn or a process restart.
        super.onCreate(null)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_detail)
        detailViewModel = ViewModelProvider(this).get(DetailViewModel::class.java)
        // runCatching turns any exception thrown by parse into null, so bad extras leave the
        // defaults in place instead of crashing the screen.
        val params = runCatching {
            intent.extras?.let { CouponDetailNavParams.parse(it) }
        }.getOrNull()
        if (params != null) {
            detailCouponId = params.couponId
            detailCouponType = params.couponType
        }
        lifecycle.addObserver(detailViewModel)
        detailViewModel.coupon.observe(this) { observeCoupon(it) }
        detailViewModel.fetchCouponCategory()

        // 画面最大輝度に
        val layout = window.attributes
        // 1f is the top of the 0 to 1 scale. Only assigning the attributes back to
        // window.attributes applies the change to the window.
        layout.screenBrightness = 1f
        window.attributes = layout
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    fun refresh() {
        // Posting to the progress bar's queue runs the fetch later on the main thread, after the
        // current message ends.
        binding.progressBar.post {
            detailViewModel.fetchCoupon(detailCouponId, detailCouponType)
        }
    }

    fun couponGetError() {

        AlertDialog.Builder(this, R.style.baseAlertDialogStyle).apply {
            setMessage(getString(R.string.coupon_detail_error_dialog_load_error_message))
            setPositiveButton("はい") { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    /**
     * Differs from couponGetError only in that back or an outside tap cannot dismiss it, so the
     * button must be pressed.
     */
    fun couponUseError() {
        AlertDialog.Builder(this, R.style.baseAlertDialogStyle).apply {
            setMessage(getString(R.string.coupon_detail_error_dialog_load_error_message))
            setCancelable(false)
            setPositiveButton("はい") { dialog, _ ->
                dialog.dismiss()
            }
        }.create().show()
    }

    private fun observeCoupon(coupon: Coupon) {
        // Deferred by a post, so the log, analytics and fragment swap run after the current
        // observer callback returns.
        binding.progressBar.post {
            NautilusCoupon.sendCouponLog(
                couponLogList = listOf(
                    CouponLog(
                        coupon,
                        DatetimeUtil.convertNautilusZonedDateTime(DatetimeUtil.now()),
                        CouponLogType.VIEW_COUPON
                    )
                ),
                listener = object : NautilusCoupon.SendCouponLogResponseListener {
                    // The log result is ignored. A failed send neither shows an error nor stops
                    // the detail from being shown.
                    override fun onSuccess(result: Unit) {}
                    override fun onApiProcessFailure(error: CouponApiError) {}
                    override fun onFailure(exception: Exception) {}
                }
            )
            // Called right after the log send starts, without waiting for it.
            goToDetail(coupon)
        }
    }

    private fun goToDetail(coupon: Coupon) {
        NautilusAnalytics.sendEvent(
            NafcoAnalyticsEvent.ShowCouponDetail(
                couponId = this.detailCouponId.toString(),
                couponTitle = coupon.couponTitle.orEmpty(),
                couponCategoryName = couponCategoryIds(coupon),
                couponType = this.detailCouponType.toString()
            )
        )

        val transaction = supportFragmentManager.beginTransaction()
        // A coupon whose category alias text contains "all_display" gets the group fragment. Any
        // other alias, including an empty one, gets the plain detail fragment.
        val fragment = if (couponCategoryAlias(coupon).contains("all_display")) {
            GroupCouponDetailFragment.newInstance(coupon)
        } else {
            DetailFragment.newInstance(coupon)
        }
        // replace swaps out the fragment from the previous resume instead of stacking a second
        // one.
        transaction.replace(binding.fragmentContainer.id, fragment)
        transaction.commit()
    }

    /**
     * Despite the name, returns the category name text that CouponDetailUtil builds from the view
     * model's category list and the coupon's category ids, with null ids treated as empty.
     */
    fun couponCategoryIds(coupon: Coupon): String {
        return CouponDetailUtil.getCouponCategoryName(
            detailViewModel.couponCategoryList,
            coupon.categoryIds.orEmpty()
        )
    }
    private fun couponCategoryAlias(coupon: Coupon): String {
        return CouponDetailUtil.getCouponCategoryAlias(
            detailViewModel.couponCategoryList,
            coupon.categoryIds.orEmpty()
        )
    }
}
