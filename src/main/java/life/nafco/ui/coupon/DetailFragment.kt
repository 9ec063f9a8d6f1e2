/*
 * Shows one coupon's detail screen: it derives a CouponUseInfo from the coupon, picks one of five
 * panel layouts from CouponDetailUtil.couponUseStatus, and fills in images, barcodes, texts and
 * the expiry date. Three user actions go through NautilusCoupon: toggling the favorite, using the
 * coupon after a confirm dialog, and tapping links in the coupon's HTML text. Each request
 * disables its button until a callback re-enables it or hands the error to the host
 * DetailActivity. Results are shown by the activity's refresh() rather than patched here. A used
 * coupon gets a one-second Timer that asks for a refresh near its ten-minute use limit, and
 * onDestroyView stops that timer.
 */
package life.nafco.ui.coupon

import android.app.AlertDialog
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.core.datetime.DatetimeUtil
import com.seldedex.ma2.coupon.Coupon
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponLog
import com.seldedex.ma2.coupon.CouponLogType
import com.seldedex.ma2.coupon.CouponUseInfo
import com.seldedex.ma2.coupon.CouponUseType
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.NautilusCouponIdInfo
import com.seldedex.ma2.databinding.FragmentDetailBinding
import com.seldedex.ma2.view.browser.NautilusWebHelper
import com.seldedex.ma2.view.browser.URLBrowseType
import kotlinx.coroutines.launch
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Util
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.TimerTask
import java.util.concurrent.TimeUnit

/**
 * The coupon is given once through newInstance and is read by every layout and click handler; the
 * fragment never replaces it.
 */
class DetailFragment private constructor(val coupon: Coupon) : Fragment() {

    /**
     * Tracks the favorite state the icon currently shows. It is set from the coupon in setData and
     * flipped as soon as the button is tapped, before the server answers.
     */
    private var isFavorite: Boolean = false
    private lateinit var viewBinding: FragmentDetailBinding
    /**
     * At most one countdown runs at a time: couponExchangeCanUseLayout cancels any earlier timer
     * before starting a new one.
     */
    private var timer: Timer? = null
    /**
     * Stays null until setData runs. The use button, the favorite analytics and the link-tap log
     * all read it and skip their work while it or its coupon is null.
     */
    private var couponUseInfo: CouponUseInfo? = null

    companion object {
        /**
         * ISO-8601 with a zone offset. XXX accepts both "+09:00" and "Z", which matches the
         * date-time strings the server's dates are parsed from.
         */
        private const val PATTERN = "yyyy-MM-dd'T'HH:mm:ssXXX"

        @JvmStatic
        fun newInstance(coupon: Coupon): DetailFragment = DetailFragment(coupon)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentDetailBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {

            // Every state-dependent view starts hidden so that setData and the chosen layout
            // method reveal only what the coupon's status calls for.
            favoriteButton.visibility = View.GONE
            exchangePanelLayout.visibility = View.GONE
            couponNotesLabel.visibility = View.GONE
            couponNotesTextLabel.visibility = View.GONE
            exchangeUsedLabel.visibility = View.GONE
            useLimitDateLabel.visibility = View.GONE
            useLimitLabel.visibility = View.GONE
            useCouponButton.visibility = View.GONE

            closeButtonLayout.closeButton.setOnClickListener {
                requireActivity().finish()
            }

            // The tap does nothing unless the host is DetailActivity. Otherwise the button stays
            // disabled until a success or failure callback re-enables it, which blocks double
            // requests.
            favoriteButton.setOnClickListener {
                val activity = activity

                (activity as? DetailActivity)?.let { detailActivity ->
                    favoriteButton.isEnabled = false
                    val couponIds = listOf(coupon.couponId)

                    // The coupon id goes in the second list when the coupon is currently a
                    // favorite and in the first list otherwise. The icon is swapped and isFavorite
                    // flipped right away, without waiting for the response.
                    when (isFavorite) {
                        true -> {
                            couponUseInfo?.coupon?.also {
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCouponUseCouponDetail(it.couponId.toString(), it.couponTitle.toString(), detailActivity.couponCategoryIds(it), it.couponType.toString()))
                            }
                            favoriteButton.setImageResource(R.drawable.ma_coupon_favorite_list_cell_add_favorite_button)
                            NautilusCoupon.updateFavorite(
                                null,
                                listOf(NautilusCouponIdInfo(couponId = coupon.couponId, exchangeId = coupon.exchangeId)),
                                object : NautilusCoupon.UpdateFavoriteResponseListener {
                                    override fun onSuccess(result: Unit) {
                                        viewBinding.favoriteButton.isEnabled = true

                                        // Reloading goes through the activity, so the screen's
                                        // real favorite state comes from the server data, not from
                                        // the optimistic icon.
                                        detailActivity.refresh()
                                    }

                                    override fun onApiProcessFailure(error: CouponApiError) {
                                        // Both failure kinds are handled the same way: the button
                                        // is re-enabled and the activity reports the error.
                                        couponGetError()
                                    }

                                    override fun onFailure(e: Exception) {
                                        couponGetError()
                                    }
                                }
                            )
                            isFavorite = false
                        }
                        false -> {
                            couponUseInfo?.coupon?.also {
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCouponFavoriteAddCouponDetail(it.couponId.toString(), it.couponTitle.toString(), detailActivity.couponCategoryIds(it), it.couponType.toString()))
                            }
                            favoriteButton.setImageResource(R.drawable.ma_coupon_favorite_list_cell_remove_favorite_button)
                            NautilusCoupon.updateFavorite(
                                listOf(NautilusCouponIdInfo(couponId = coupon.couponId, exchangeId = coupon.exchangeId)),
                                null,
                                object : NautilusCoupon.UpdateFavoriteResponseListener {
                                    override fun onSuccess(result: Unit) {
                                        viewBinding.favoriteButton.isEnabled = true

                                        detailActivity.refresh()
                                    }

                                    override fun onApiProcessFailure(error: CouponApiError) {
                                        couponGetError()
                                    }

                                    override fun onFailure(e: Exception) {
                                        couponGetError()
                                    }
                                }
                            )
                            isFavorite = true
                        }
                    }
                }
            }

            // The button is disabled for the whole confirm dialog. Cancel re-enables it. OK hides
            // it and starts the use request, whose failure path shows it again.
            useCouponButton.setOnClickListener {
                val activity = activity
                (activity as? DetailActivity)?.let { detailActivity ->
                    useCouponButton.isEnabled = false

                    showUseCouponConfirmDialog(
                        {
                            viewBinding.useCouponButton.visibility = View.GONE
                            couponUseInfo?.coupon?.also { coupon ->
                                NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapCouponUseCouponDetail(coupon.couponId.toString(), coupon.couponTitle.toString(), detailActivity.couponCategoryIds(coupon), coupon.couponType.toString()))
                            }
                            // When couponUseInfo is null, no request is sent after confirming.
                            couponUseInfo?.let { couponUseInfo -> useCoupon(couponUseInfo) }
                        },
                        {
                            viewBinding.useCouponButton.isEnabled = true
                        }
                    )
                }
            }

            setData()
        }
    }

    /**
     * Cancelling here stops the countdown task from calling refresh after the view and binding are
     * gone.
     */
    override fun onDestroyView() {
        timer?.cancel()
        timer = null
        super.onDestroyView()
    }

    private fun showUseCouponConfirmDialog(okHandler: () -> Unit, cancelHandler: () -> Unit) {
        AlertDialog.Builder(requireContext(), R.style.baseAlertDialogStyle).apply {
            setMessage(R.string.coupon_use_coupon_confirm_dialog_message)
            // Not cancelable, so the dialog can only close through one of the two buttons. Each
            // button therefore runs exactly one handler, and the use button is never left disabled
            // by a back press.
            setCancelable(false)
            setNegativeButton(R.string.coupon_use_coupon_confirm_dialog_cancel_button) { dialog, _ ->
                cancelHandler()
                dialog?.dismiss()
            }
            setPositiveButton(R.string.coupon_use_coupon_confirm_dialog_ok_button) { dialog, _ ->
                okHandler()
                dialog?.dismiss()
            }
        }.show()
    }

    /**
     * Passes null for both optional arguments. On success the activity reloads the coupon, and the
     * new status picks the layout.
     */
    private fun useCoupon(couponUseInfo: CouponUseInfo) {
        NautilusCoupon.useCoupon(couponUseInfo, null, null, object : NautilusCoupon.UseCouponResponseListener {
            override fun onSuccess(result: Unit) {
                (activity as? DetailActivity)?.refresh()
                viewBinding.useCouponButton.isEnabled = true
            }

            override fun onApiProcessFailure(error: CouponApiError) {
                couponUseError()
            }

            override fun onFailure(e: Exception) {
                couponUseError()
            }
        })
    }

    /**
     * couponUseInfo is computed before anything else because the click handlers set up in
     * onViewCreated read it.
     */
    private fun setData() {
        couponUseInfo = CouponDetailUtil.couponUseInfo(coupon)

        loadCouponImage(coupon)

        viewBinding.apply {
            exchangePanelLayout.visibility = View.VISIBLE

            // Choosing a layout: for example, CAN_USE with a recorded use time shows the
            // ten-minute countdown. CAN_USE with no use time shows the use button only for
            // EXCHANGE coupons, and other use types get the disabled message button. Statuses
            // outside these four leave the panel untouched.
            when (CouponDetailUtil.couponUseStatus(coupon)) {
                UseStatus.PUBLISH -> {
                    couponExchangePublishLayout()
                }
                UseStatus.CAN_USE -> {

                    coupon.couponUseDateTime?.let {
                        couponExchangeCanUseLayout(coupon)
                    } ?: run {
                        when (coupon.useType) {
                            CouponUseType.EXCHANGE -> {
                                couponExchangeCanUseLayout(coupon)
                            }
                            else -> {
                                couponNoExchangeLayout()
                            }
                        }
                    }
                }
                UseStatus.USED -> {
                    couponExchangeUsedLayout()
                }
                UseStatus.EXPIRE -> {
                    couponExchangeExpireLayout()
                }
                else -> {
                }
            }

            // The expiry string is parsed with PATTERN and then re-formatted with a pattern taken
            // from resources. A string that does not match PATTERN makes parse throw
            // ParseException.
            coupon.useEndDateTime?.let { useEndDateTime ->
                val instance = SimpleDateFormat(PATTERN, Locale.JAPAN)
                val date = instance.parse(useEndDateTime.dateTimeString)

                instance.applyPattern(getString(R.string.expiration_date_label_format))
                expirationDateLabel.text = instance.format(date)
            }

            // Comparing against true means a null result counts as not favorited.
            isFavorite = true == coupon.isFavorited()
            if (isFavorite) {
                favoriteButton.setImageResource(R.drawable.ma_coupon_favorite_list_cell_remove_favorite_button)
            } else {
                favoriteButton.setImageResource(R.drawable.ma_coupon_favorite_list_cell_add_favorite_button)
            }
            favoriteButton.visibility = View.VISIBLE

            // The member barcode block is shown only when a barcode number is stored. The bitmap
            // is optional, so the number can appear without an image.
            val barcodeNumber = PreferencesManager(requireContext()).barcodeNumber
            if (barcodeNumber.isNotEmpty()) {
                memberBarcodeText.text =
                    CouponDetailUtil.formatCardNumberString(barcodeNumber)
                val barcodeBitmap = PreferencesManager(requireContext()).barcodeBitmap
                barcodeBitmap?.let { bitmap ->
                    memberBarcodeImage.setImageBitmap(bitmap)
                }
                memberBarcodeLayout.visibility = View.VISIBLE
            } else {
                memberBarcodeLayout.visibility = View.GONE
            }
            val barcodeText = coupon.barcodeText
            if (barcodeText != null) {
                // The coupon's own barcode is drawn as NW7. If image creation returns null, the
                // image view stays empty, but the layout is still shown for any non-empty text.
                val bitmap = Util.createNW7BarcodeImage(barcodeText)
                bitmap?.also { b ->
                    Glide.with(requireContext()).asBitmap().load(b).into(couponBarcodeImage)
                }
            }
            couponBarcodeLayout.visibility = if (coupon.barcodeText.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The divider appears only when at least one of the two barcode blocks is visible.
            // This is why it is computed after both visibilities are set.
            divider.visibility = if (memberBarcodeLayout.visibility == View.VISIBLE || couponBarcodeLayout.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            coupon.couponTitle?.let {
                couponTitleLabel.text = it
            } ?: run {
                couponTitleLabel.visibility = View.GONE
            }
            // Coupon text is treated as HTML so its links become tappable; a missing text hides
            // the label.
            coupon.couponText?.let {
                setTextViewHTML(couponHtmlTextLabel, it)
            } ?: run {
                couponHtmlTextLabel.visibility = View.GONE
            }
            coupon.noticeText?.let {
                couponNotesTextLabel.text = it
            }
            // Both the notes heading and the notes body follow the same rule: an empty notice
            // string hides them just as null does.
            couponNotesLabel.visibility = if (coupon.noticeText?.isNotEmpty() == true) View.VISIBLE else View.GONE
            couponNotesTextLabel.visibility = if (coupon.noticeText?.isNotEmpty() == true) View.VISIBLE else View.GONE
        }
    }

    /**
     * Replaces one URLSpan with a ClickableSpan that covers the same range and has the same flags.
     * The original span is then removed, so a tap reaches only the replacement.
     */
    private fun makeLinkClickable(strBuilder: SpannableStringBuilder, linkSpan: URLSpan) {
        val start = strBuilder.getSpanStart(linkSpan)
        val end = strBuilder.getSpanEnd(linkSpan)
        val flags = strBuilder.getSpanFlags(linkSpan)
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                (activity as? DetailActivity)?.let { detailActivity ->
                    linkSpan?.also { span ->
                        couponUseInfo?.coupon?.also { coupon ->
                            NautilusAnalytics.sendEvent(
                                NafcoAnalyticsEvent.TapCouponWebCouponDetail(
                                    couponId = coupon.couponId.toString(),
                                    couponTitle = coupon.couponTitle.toString(),
                                    couponCategoryName = detailActivity.couponCategoryIds(coupon),
                                    couponType = coupon.couponType.toString(),
                                    url = span.url
                                )
                            )
                            // Records a TAP_COUPON_URL entry stamped with the current time. Every
                            // callback is empty, so the result of sending the log is ignored and
                            // never blocks opening the link.
                            val log = listOf(
                                CouponLog(
                                    coupon = coupon,
                                    dateTime = DatetimeUtil.convertNautilusZonedDateTime(DatetimeUtil.now()),
                                    type = CouponLogType.TAP_COUPON_URL
                                )
                            )
                            NautilusCoupon.sendCouponLog(log, object : NautilusCoupon.SendCouponLogResponseListener {
                                override fun onSuccess(result: Unit) {
                                }

                                override fun onApiProcessFailure(error: CouponApiError) {
                                }

                                override fun onFailure(e: Exception) {
                                }
                            })
                        }
                        // The link opens in a Chrome Custom Tab even when no coupon is available
                        // for analytics and logging.
                        Uri.parse(span.url)?.also {
                            NautilusWebHelper.launchUrl(requireContext(), it, URLBrowseType.CHROME_CUSTOM_TABS)
                        }
                    }
                }
            }
        }
        strBuilder.setSpan(clickable, start, end, flags)
        strBuilder.removeSpan(linkSpan)
    }

    /**
     * Html.fromHtml turns anchors into URLSpans. getSpans returns an array copy, so replacing
     * spans inside the loop is allowed. Without LinkMovementMethod, taps would not reach the spans
     * at all.
     */
    private fun setTextViewHTML(text: TextView, html: String) {
        val sequence: CharSequence = Html.fromHtml(html)
        val strBuilder = SpannableStringBuilder(sequence)
        val urls = strBuilder.getSpans(0, sequence.length, URLSpan::class.java)
        for (span in urls) {
            makeLinkClickable(strBuilder, span)
        }
        text.text = strBuilder
        text.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Only the first image is used. An empty or missing list, or a first image without a URL,
     * shows the no-image placeholder.
     */
    private fun loadCouponImage(coupon: Coupon) {
        if (coupon.couponImages.isNullOrEmpty()) {
            couponImageLoadError()
        } else {
            coupon.couponImages?.get(0)?.imageUrl?.let {
                // submit() loads without a target, so the image reaches the view only through this
                // listener.
                Glide.with(this)
                    .load(it)
                    .listener(object : RequestListener<Drawable> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Drawable>,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Launching in lifecycleScope runs the view update on the main
                            // dispatcher and only while the fragment's lifecycle is not destroyed.
                            // Returning false leaves Glide's default handling in place.
                            lifecycleScope.launch {
                                couponImageLoadError()
                            }
                            return false
                        }

                        override fun onResourceReady(
                            resource: Drawable,
                            model: Any,
                            target: Target<Drawable>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            lifecycleScope.launch {
                                setCouponImage(resource)
                            }
                            return false
                        }
                    })
                    .submit()
            } ?: run {
                couponImageLoadError()
            }
        }
    }

    private fun couponImageLoadError() {
        viewBinding.couponImage.apply {
            setImageResource(R.drawable.ma_coupon_list_cell_no_image)
        }
    }

    private fun setCouponImage(drawable: Drawable) {
        viewBinding.couponImage.apply {
            setImageDrawable(drawable)
        }
    }

    /**
     * Before publication the image is darkened with an overlay, and the use button is shown but
     * disabled.
     */
    private fun couponExchangePublishLayout() {
        viewBinding.apply {
            couponImage.apply {
                foreground = ContextCompat.getDrawable(requireContext(), R.drawable.shape_black_shade)
            }
            couponDetailOverlay.apply {
                setImageResource(R.drawable.ma_coupon_detail_overlay_before_publish)
                visibility = View.VISIBLE
            }
            useCouponButton.apply {
                isEnabled = false
                text = getString(R.string.use_coupon_button_enable_title)
                visibility = View.VISIBLE
            }
            exchangeUsedLabel.visibility = View.GONE
        }
    }

    /**
     * With a recorded use time, the use limit is that time plus 600 seconds. For example, a use at
     * 10:00:00 shows a limit of 10:10:00. Without one, the enabled use button is shown instead.
     */
    private fun couponExchangeCanUseLayout(coupon: Coupon) {
        coupon.couponUseDateTime?.let {
            val instance = SimpleDateFormat(PATTERN, Locale.JAPAN)
            val date = instance.parse(it.dateTimeString)

            val calendar = Calendar.getInstance()
            calendar.time = date
            calendar.add(Calendar.SECOND, 600)

            instance.applyPattern(getString(R.string.use_limit_date_label_format))
            viewBinding.useLimitDateLabel.text = instance.format(calendar.time)
            viewBinding.useLimitDateLabel.visibility = View.VISIBLE
            viewBinding.useLimitLabel.visibility = View.VISIBLE

            viewBinding.useCouponButton.visibility = View.GONE
            viewBinding.exchangeUsedLabel.visibility = View.GONE

            timer?.cancel()
            timer = Timer()
            timer?.scheduleAtFixedRate(object : TimerTask() {
                override fun run() {
                    // Remaining time minus 1 ms; the toMinutes and toSeconds conversions truncate
                    // toward zero. For example, with 499 ms left, minutes is 0 and seconds is 0,
                    // so refresh runs. With 1999 ms left, seconds is 1 and nothing happens. More
                    // than a minute past the limit, minutes is -1, so the check is false again.
                    val currentMinusUseLimit = calendar.time.time - CouponDetailUtil.currentDate().time - 1
                    val minutes = TimeUnit.MILLISECONDS.toMinutes(currentMinusUseLimit)
                    // The seconds part excludes the whole minutes, so it ranges from -59 to 59.
                    val seconds = TimeUnit.MILLISECONDS.toSeconds(currentMinusUseLimit - minutes * 60 * 1000)
                    if ((0L == minutes) && seconds <= 0L) {
                        (activity as? DetailActivity)?.refresh()
                    }
                }
            }, 0, 1000)
        } ?: run {
            viewBinding.apply {
                useCouponButton.isEnabled = true
                useCouponButton.text = getString(R.string.use_coupon_button_enable_title)
                useCouponButton.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A used coupon shows the used overlay and label and hides the use button and the countdown
     * labels.
     */
    private fun couponExchangeUsedLayout() {
        viewBinding.apply {
            couponImage.apply {
                foreground = ContextCompat.getDrawable(requireContext(), R.drawable.shape_black_shade)
            }
            couponDetailOverlay.apply {
                setImageResource(R.drawable.ma_coupon_detail_overlay_used)
                visibility = View.VISIBLE
            }
            useCouponButton.visibility = View.GONE
            exchangeUsedLabel.visibility = View.VISIBLE
            useLimitDateLabel.visibility = View.GONE
            useLimitLabel.visibility = View.GONE
        }
    }

    /**
     * An expired coupon keeps the use button visible but disabled, under the expired overlay.
     */
    private fun couponExchangeExpireLayout() {
        viewBinding.apply {
            couponImage.apply {
                foreground = ContextCompat.getDrawable(requireContext(), R.drawable.shape_black_shade)
            }
            couponDetailOverlay.apply {
                setImageResource(R.drawable.ma_coupon_detail_overlay_expire)
                visibility = View.VISIBLE
            }
            useCouponButton.apply {
                isEnabled = false
                text = getString(R.string.use_coupon_button_enable_title)
                visibility = View.VISIBLE
            }
            useLimitDateLabel.visibility = View.GONE
            useLimitLabel.visibility = View.GONE
            exchangeUsedLabel.visibility = View.GONE
        }
    }

    /**
     * Coupons that are not exchanged on screen get no shade or overlay. The disabled button shows
     * a message string instead of the use title.
     */
    private fun couponNoExchangeLayout() {
        viewBinding.apply {
            couponImage.apply {
                foreground = null
            }
            couponDetailOverlay.visibility = View.GONE
            useCouponButton.apply {
                isEnabled = false
                text = getString(R.string.fragment_coupon_detail_coupon_message_text_label)
                visibility = View.VISIBLE
            }
            useLimitDateLabel.visibility = View.GONE
            useLimitLabel.visibility = View.GONE
            exchangeUsedLabel.visibility = View.GONE
        }
    }

    /**
     * Re-enables the favorite button so the user can retry, and lets the host activity report the
     * failure.
     */
    private fun couponGetError() {
        viewBinding.favoriteButton.isEnabled = true

        val detailActivity = activity as? DetailActivity
        detailActivity?.couponGetError()
    }

    /**
     * The button is shown again because the confirm handler hid it before the request was sent.
     */
    private fun couponUseError() {
        viewBinding.useCouponButton.isEnabled = true
        viewBinding.useCouponButton.visibility = View.VISIBLE

        val detailActivity = activity as? DetailActivity
        detailActivity?.couponUseError()
    }
}
