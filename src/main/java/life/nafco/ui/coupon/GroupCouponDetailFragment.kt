/*
 * Shows one coupon's detail screen and lets the user use the coupon. onViewCreated hides the
 * optional views, wires the close, use and member-barcode taps, then calls setData. setData picks
 * one layout from the status CouponDetailUtil reports, then fills in the expiry date, member
 * barcode, coupon barcode, notes and image list. Using a coupon goes through a confirm dialog, an
 * analytics event and NautilusCoupon.useCoupon; success and timer expiry both ask the hosting
 * DetailActivity to refresh. The countdown Timer lives in a field so that a new layout call and
 * onDestroyView can cancel it.
 */
package life.nafco.ui.coupon

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponUseInfo
import com.seldedex.ma2.coupon.CouponUseType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.databinding.FragmentGroupCouponDetailBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Util

/**
 * A simple [Fragment] subclass.
 * Use the [GroupCouponDetailFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class GroupCouponDetailFragment private constructor(val coupon: Coupon) : Fragment() {

    /**
     * Set by setData from CouponDetailUtil. If it stays null, confirming the dialog only hides the
     * button and sends neither the analytics event nor the use request.
     */
    internal var couponUseInfo: CouponUseInfo? = null
    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var viewBinding: FragmentGroupCouponDetailBinding

    /**
     * Holds at most one countdown: couponExchangeCanUseLayout replaces it and onDestroyView
     * cancels and clears it.
     */
    private var timer: Timer? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the Fragment framework attaches the returned root
        // itself.
        viewBinding = FragmentGroupCouponDetailBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Everything optional starts hidden so that setData and the status layouts only switch on
        // what applies. setData makes this panel visible again.
        viewBinding.exchangePanelLayout.visibility = View.GONE

        // 券詳細画像の下の注意書き
        viewBinding.couponNotesLabel.visibility = View.GONE
        viewBinding.couponNotesTextLabel.visibility = View.GONE


        viewBinding.exchangeUsedLabel.visibility = View.GONE
        viewBinding.useLimitDateLabel.visibility = View.GONE
        viewBinding.useLimitLabel.visibility = View.GONE
        viewBinding.useCouponButton.visibility = View.GONE

        viewBinding.couponDetailOverlayLayout.visibility = View.GONE

        viewBinding.closeButtonLayout.closeButton.setOnClickListener {
            requireActivity().finish()
        }

        viewBinding.useCouponButton.setOnClickListener { view ->
            val detailActivity = activity as? DetailActivity ?: return@setOnClickListener
            // Disabled before the dialog opens so a second tap cannot stack dialogs. Cancel
            // re-enables it, and OK hides it until the use request finishes. A host that is not a
            // DetailActivity makes the tap do nothing.
            view.setEnabled(false)
            showUseCouponConfirmDialog({
                // OK
                viewBinding.useCouponButton.visibility = View.GONE
                // The event uses the coupon held in couponUseInfo, not the fragment's own coupon
                // field.
                couponUseInfo?.coupon?.let { coupon ->
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.TapCouponUseCouponDetail(
                            coupon.couponId.toString(),
                            coupon.couponTitle.toString(),
                            detailActivity.couponCategoryIds(coupon),
                            coupon.couponType.toString()
                        )
                    )
                }
                // The request only goes out when setData produced a CouponUseInfo.
                couponUseInfo?.let { couponUseInfo ->
                    useCoupon(couponUseInfo)
                }
            }, {
                // CANCEL
                viewBinding.useCouponButton.setEnabled(true)
            })
        }

        // 店舗メンバー番号の画像クリック
        viewBinding.memberBarcodeImage.setOnClickListener { view ->
            val activity = requireActivity()
            Util.brightnessIncrease(activity)
        }

        // Runs last, after the binding exists and the listeners are attached, because the layout
        // methods only adjust views that are already inflated.
        setData()
    }

    override fun onDestroyView() {
        // Stops the once-per-second task so it does not call refresh on the activity after the
        // view is gone.
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    private fun showUseCouponConfirmDialog(okHandler: () -> Unit, cancelHandler: () -> Unit) {
        val alert = AlertDialog.Builder(requireContext(), R.style.baseAlertDialogStyle)
        alert.setMessage(getString(R.string.coupon_use_coupon_confirm_dialog_message))
        // Back key and outside taps cannot dismiss the dialog, so one of the two handlers always
        // runs and the button's enabled state is always settled.
        alert.setCancelable(false) // BackKey制御

        alert.setNegativeButton(getString(R.string.coupon_use_coupon_confirm_dialog_cancel_button)
        ) { dialog, _ ->
            cancelHandler() // CANCEL
            dialog.dismiss()
        }

        alert.setPositiveButton(getString(R.string.coupon_use_coupon_confirm_dialog_ok_button)
        ) { dialog, _ ->
            okHandler() // OK
            dialog.dismiss()
        }

        alert.create().show()
    }

    internal fun useCoupon(couponUseInfo: CouponUseInfo) {
        // The two middle arguments are passed as null; the outcome arrives only through the
        // listener below.
        NautilusCoupon.useCoupon(
            // 交換券使用
            couponUseInfo,
            null,
            null,
            object : NautilusCoupon.UseCouponResponseListener {
                // The button was hidden by the OK handler; re-enabling it here does not show it
                // again.
                override fun onSuccess(result: Unit) {
                    (activity as? DetailActivity)?.refresh()
                    viewBinding.useCouponButton.setEnabled(true)
                }
                override fun onApiProcessFailure(
                    error: CouponApiError
                ) {
                    // Errors the API reports and thrown exceptions both go to couponUseError.
                    couponUseError()
                }
                override fun onFailure(
                    exception: Exception
                ) {
                    couponUseError()
                }
            }
        )
    }

    private fun setData() {
        // Computed on every setData call and read later by the use-button handler.
        couponUseInfo = CouponDetailUtil.couponUseInfo(coupon)

        viewBinding.exchangePanelLayout.visibility = View.VISIBLE

        val status = CouponDetailUtil.couponUseStatus(coupon)
        // In CAN_USE, a coupon that already has a use time gets the countdown, an EXCHANGE coupon
        // without one gets an enabled use button, and any other coupon gets
        // couponNoExchangeLayout, which hides the panel made visible just above.
        when (status) {
            UseStatus.PUBLISH -> {
                couponExchangePublishLayout()
            }
            UseStatus.CAN_USE -> {
                val couponUseDateTime = coupon.couponUseDateTime
                if (couponUseDateTime != null) {
                    couponExchangeCanUseLayout(coupon)
                }
                else if (coupon.useType == CouponUseType.EXCHANGE) {
                    couponExchangeCanUseLayout(coupon)
                }
                else {
                    couponNoExchangeLayout()
                }
            }
            UseStatus.USED -> {
                couponExchangeUsedLayout()
            }
            UseStatus.EXPIRE -> {
                couponExchangeExpireLayout()
            }
        }

        // 利用有効期限
        val endDateTime = coupon.useEndDateTime
        // Parses the server string with PATTERN, then reuses the same formatter with the localized
        // label pattern. A string that does not match PATTERN makes parse throw ParseException,
        // which is not caught here.
        if (endDateTime != null) {
            val locale = Locale.JAPAN
            val format = SimpleDateFormat(PATTERN, locale)
            val currentDate = format.parse(endDateTime.dateTimeString)
            format.applyPattern(
                getString(R.string.group_coupon_expiration_date_label_format))
            viewBinding.expirationDateLabel.text = format.format(currentDate)
            viewBinding.expirationDateLabel.visibility = View.VISIBLE
        }
        else {
            viewBinding.expirationDateLabel.visibility = View.GONE
        }

        // 店舗メンバー番号
        val barcodeNumber = PreferencesManager(requireContext()).barcodeNumber
        if (barcodeNumber.isNotEmpty()) {
            viewBinding.memberBarcodeText.text =
                CouponDetailUtil.formatCardNumberString(barcodeNumber)
            val barcodeBitmap = PreferencesManager(requireContext()).barcodeBitmap
            if (barcodeBitmap != null) {
                viewBinding.memberBarcodeImage.setImageBitmap(barcodeBitmap)
            }
        }
        viewBinding.memberBarcodeLayout.visibility =
            if (barcodeNumber.isNotEmpty()) View.VISIBLE else View.GONE

        // バーコード
        val barcodeText = coupon.barcodeText
        // Non-null text is rendered as an NW7 bitmap and loaded through Glide. A null bitmap
        // leaves the image view unchanged.
        if (barcodeText != null) {
            val barcodeBitmap = Util.createNW7BarcodeImage(barcodeText)
            if (barcodeBitmap != null) {
                Glide.with(requireContext())
                    .asBitmap()
                    .load(barcodeBitmap)
                    .into(viewBinding.couponBarcodeImage)
            }
        }
        // Visibility needs text that is both non-null and non-empty, so an empty string still
        // reaches createNW7BarcodeImage above but the section stays hidden.
        viewBinding.couponBarcodeLayout.visibility =
            if ((coupon.barcodeText != null) && (coupon.barcodeText!!.isNotEmpty())) {
                View.VISIBLE
            }
            else {
                View.GONE
            }

        // 注意書き
        val noticeText = coupon.noticeText
        // The text is assigned whenever it is non-null. The two visibility checks below show both
        // labels only when it is also non-empty.
        if (noticeText != null) {
            viewBinding.couponNotesTextLabel.text = noticeText
        }
        viewBinding.couponNotesLabel.visibility =
            if ((coupon.noticeText != null) && (coupon.noticeText!!.isNotEmpty())) {
                View.VISIBLE
            }
            else {
                View.GONE
            }
        viewBinding.couponNotesTextLabel.visibility =
            if ((coupon.noticeText != null) && (coupon.noticeText!!.isNotEmpty())) {
                View.VISIBLE
            }
            else {
                View.GONE
            }

        setCouponData()
    }

    private fun setCouponData() {

        // 券詳細画像
        val imageUrl = coupon.couponImages
        // The first URL is skipped. With three URLs the adapter receives elements 1 and 2. With
        // zero or one URL no adapter is set, yet the list is still made visible.
        if (imageUrl != null) {
            val layoutManager = LinearLayoutManager(activity)
            layoutManager.orientation = RecyclerView.VERTICAL
            viewBinding.couponRecyclerview.layoutManager = layoutManager
            viewBinding.couponRecyclerview.setHasFixedSize(true)
            if (imageUrl.size > 1) {
                val adapter = GroupCouponDetailAdapter(
                    imageUrl.subList(1, imageUrl.size))
                viewBinding.couponRecyclerview.adapter = adapter
            }
            viewBinding.couponRecyclerview.visibility = View.VISIBLE
        }
        else {
            viewBinding.couponRecyclerview.visibility = View.GONE
        }
    }

    /*
     * 配布前 レイアウト
     */
    private fun couponExchangePublishLayout() {
        // Before publication the button is visible but disabled, under the overlay image.
        viewBinding.couponDetailOverlay.setImageResource(
            R.drawable.ma_coupon_detail_overlay_before_publish)
        viewBinding.couponDetailOverlayLayout.visibility = View.VISIBLE

        viewBinding.useCouponButton.setEnabled(false)
        viewBinding.useCouponButton.text = getString(R.string.use_coupon_button_enable_title)
        viewBinding.useCouponButton.visibility = View.VISIBLE

        viewBinding.exchangeUsedLabel.visibility = View.GONE
    }

    /*
     * 使用可能 レイアウト
     */
    private fun couponExchangeCanUseLayout(coupon: Coupon) {
        val couponUseDateTime = coupon.couponUseDateTime
        if (couponUseDateTime != null) {
            // The limit shown is the use time plus 600 seconds, so a use time of 12:00:00 displays
            // as 12:10:00 in the label format.
            val format = SimpleDateFormat(PATTERN, Locale.JAPAN)
            val useDate = format.parse(couponUseDateTime.dateTimeString)
            val countdownCalendar = Calendar.getInstance()
            countdownCalendar.time = useDate
            countdownCalendar.add(Calendar.SECOND, 10 * 60) // 10分後の時間
            format.applyPattern(getString(R.string.use_limit_date_label_format))
            viewBinding.useLimitDateLabel.text = format.format(countdownCalendar.time)
            viewBinding.useLimitDateLabel.visibility = View.VISIBLE
            viewBinding.useLimitLabel.visibility = View.VISIBLE

            viewBinding.useCouponButton.visibility = View.GONE

            viewBinding.exchangeUsedLabel.visibility = View.GONE

            // Any earlier countdown is cancelled first so that repeated calls never leave two
            // tasks ticking.
            timer?.cancel()
            timer = Timer()
            // Runs on the Timer's own thread, first immediately and then every 1000 ms.
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // The remaining milliseconds minus 1 are split into whole minutes and leftover
                    // seconds. With 61,000 ms left this gives 1 minute and 0 seconds, so nothing
                    // fires. With 1,000 ms left it gives 0 minutes and 0 seconds, so the refresh
                    // fires.
                    val diffDate = (countdownCalendar.time.time -
                            CouponDetailUtil.currentDate().time) - 1
                    val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(diffDate)
                    val diffResultSeconds: Long =
                        TimeUnit.MILLISECONDS.toSeconds(diffDate - 60 * diffMinutes * 1000)
                    if (0L == diffMinutes && diffResultSeconds <= 0L) {
                        // タイムアップ
                        // 画面を更新
                        val activity = activity.let { it as? DetailActivity  }?: return
                        // This is TimerTask.cancel, which stops further runs of this task. If
                        // there is no DetailActivity host, the early return above leaves the task
                        // scheduled.
                        cancel()
                        activity.refresh()
                    }
                }
            }, 0, 1000)
        }
        else {
            // An EXCHANGE coupon that has not been used yet gets an enabled button, and no
            // countdown starts.
            viewBinding.useCouponButton.setEnabled(true)
            viewBinding.useCouponButton.text = getString(R.string.use_coupon_button_enable_title)
            viewBinding.useCouponButton.visibility = View.VISIBLE
        }
    }

    /*
     * 使用済み レイアウト
     */
    private fun couponExchangeUsedLayout() {
        // Used coupons hide the button and the countdown labels and show the used label over the
        // overlay.
        viewBinding.couponDetailOverlay.setImageResource(R.drawable.ma_coupon_detail_overlay_used)
        viewBinding.couponDetailOverlayLayout.visibility = View.VISIBLE

        viewBinding.useCouponButton.visibility = View.GONE

        viewBinding.exchangeUsedLabel.visibility = View.VISIBLE

        viewBinding.useLimitDateLabel.visibility = View.GONE
        viewBinding.useLimitLabel.visibility = View.GONE
    }

    /*
     * 期限切れ レイアウト
     */
    private fun couponExchangeExpireLayout() {
        viewBinding.couponDetailOverlay.setImageResource(R.drawable.ma_coupon_detail_overlay_expire)
        viewBinding.couponDetailOverlayLayout.visibility = View.VISIBLE

        // Expired coupons keep the button visible but disabled, with the same title text as the
        // other states.
        viewBinding.useCouponButton.setEnabled(false)
        viewBinding.useCouponButton.text = getString(R.string.use_coupon_button_enable_title)
        viewBinding.useCouponButton.visibility = View.VISIBLE

        viewBinding.useLimitDateLabel.visibility = View.GONE
        viewBinding.useLimitLabel.visibility = View.GONE
        viewBinding.exchangeUsedLabel.visibility = View.GONE
    }

    /*
     * 利用不可
     */
    private fun couponNoExchangeLayout() {
        // This also hides exchangePanelLayout, undoing the VISIBLE that setData set before
        // choosing this layout.
        viewBinding.couponDetailOverlayLayout.visibility = View.GONE
        viewBinding.exchangePanelLayout.visibility = View.GONE

        viewBinding.useCouponButton.visibility = View.GONE
        viewBinding.useLimitDateLabel.visibility = View.GONE
        viewBinding.useLimitLabel.visibility = View.GONE
        viewBinding.exchangeUsedLabel.visibility = View.GONE
    }

    private fun couponUseError() {
        // The button is shown and enabled again because the OK handler hid it before the request.
        // The host is then told of the error only if it is a DetailActivity.
        viewBinding.useCouponButton.setEnabled(true)
        viewBinding.useCouponButton.visibility = View.VISIBLE

        val detailActivity = activity as? DetailActivity ?: return
        detailActivity.couponUseError()
    }

    companion object {
        /**
         * An ISO-8601 timestamp with an offset such as +09:00 or Z, used to parse both the
         * coupon's end time and its use time.
         */
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param coupon クーポン情報
         * @return GroupCouponDetailFragment.
         */
        @JvmStatic fun newInstance(coupon: Coupon) =
            GroupCouponDetailFragment(coupon)
    }

}
