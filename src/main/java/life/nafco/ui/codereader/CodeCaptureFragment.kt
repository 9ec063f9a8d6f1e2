/*
 * Runs a camera scan screen that hands its outcome back to the host activity. Camera permission is
 * requested once the view exists, and scanning starts only after it is granted. Each scan decodes
 * a single code: any format other than QR is returned to the caller as raw text and the activity
 * finishes. A QR code must hold a URL with an adj_creative query parameter, which is sent as a
 * coupon code to publish a prize coupon. On success the coupon is stored in a static field of the
 * home fragment, a GIF plays and a confirm button fades in; every error shows a dialog whose OK
 * button restarts scanning.
 */
package life.nafco.ui.codereader

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Vibrator
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import com.google.zxing.BarcodeFormat
import com.google.zxing.ResultPoint
import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import com.journeyapps.barcodescanner.CaptureManager
import com.journeyapps.barcodescanner.DecoratedBarcodeView
import com.journeyapps.barcodescanner.ViewfinderView
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.app.MainActivity
import com.seldedex.ma2.coupon.CouponApiError
import com.seldedex.ma2.coupon.CouponPublishTrigger
import com.seldedex.ma2.coupon.NautilusCoupon
import com.seldedex.ma2.coupon.PrizeCoupon
import com.seldedex.ma2.databinding.FragmentCodeCaptureBinding
import com.seldedex.ma2.tools.logging.Plank
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import life.nafco.NafcoAnalyticsEvent
import life.nafco.PreferencesManager
import life.nafco.R
import life.nafco.Util
import life.nafco.ui.coupon.CouponDetailUtil
import life.nafco.ui.tabs.home.NafcoHomeFragment

class CodeCaptureFragment : Fragment() {

    companion object {
        const val PERMISSION_CAMERA: String = android.Manifest.permission.CAMERA
        /**
         * Only compared in onRequestPermissionsResult to route the camera permission answer back
         * to this fragment.
         */
        const val REQUEST_CODE_CAMERA_PERMISSION: Int = 12345

        // IntentのExtraに含めるコード読み取り結果のキー
        const val CODE_READER_RESULT = "CODE_READER_RESULT"

        // IntentのExtraに含めるクーポンQRコード読み取り結果のキー
        const val QR_COUPON_RESULT = "QR_COUPON_RESULT"
    }

    /**
     * Assigned in onCreateView; every later lifecycle method and callback reads it.
     */
    private lateinit var binding: FragmentCodeCaptureBinding

    /**
     * Stays null until the camera permission is granted.
     */
    var capture: CaptureManager? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCodeCaptureBinding.inflate(layoutInflater, container, false)

        // Toolbarを配置する
        val activity = (activity as AppCompatActivity)
        val toolbar = binding.toolBar
        toolbar.title = getString(R.string.barcode_capture_title)
        toolbar.subtitle = getString(R.string.barcode_capture_sub_title)
        toolbar.setTitleTextColor(
            resources.getColor(
                R.color.nafco_main_text_color,
                activity.theme
            )
        )
        activity.setSupportActionBar(toolbar)
        // The !! relies on setSupportActionBar having just installed the toolbar as the action
        // bar.
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        activity.supportActionBar!!.setDisplayShowHomeEnabled(true)

        // The navigation icon appears once home-as-up is enabled above, so the tint must come
        // after; ?. skips it if there is no icon.
        toolbar.navigationIcon?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))

        // Without this, onOptionsItemSelected does not receive the home (up) button click.
        setHasOptionsMenu(true)

        //クーポン確認画面へ
        binding.btnConfirmCoupon.setOnClickListener {
            // The button is only made visible after a coupon was published. The coupon itself
            // reaches the home screen through NafcoHomeFragment.qrCodeCoupon; this intent carries
            // only the true flag.
            val result = Intent()
            result.putExtra(QR_COUPON_RESULT, true)
            requireActivity().setResult(Activity.RESULT_OK, result)
            requireActivity().finish()
        }

        // "QR->クーポン"の説明文
        binding.closeDescriptionBtn.setOnClickListener{
            // The choice is saved only when the card is closed with the box checked, which hides
            // the card on every later visit via the check below.
            if(binding.descriptionCheckBox.isChecked)
                PreferencesManager(requireContext()).setCheckCameraDescription()
            binding.descriptionCardView.visibility = View.GONE
        }
        binding.descriptionCardView.visibility =
            if (PreferencesManager(requireContext()).getCheckCameraDescription())
                View.GONE
            else
                View.VISIBLE

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation; scanning starts from the permission callback, not here.
        requestPermissions(arrayOf(PERMISSION_CAMERA), REQUEST_CODE_CAMERA_PERMISSION)
    }

    override fun onResume() {
        super.onResume()
        // resume and pause tie the camera preview to the fragment's visible lifecycle.
        binding.scanCodeView.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.scanCodeView.pause()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // Finishing without setting a result leaves the caller with the activity's default
                // result.
                requireActivity().finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * decodeSingle delivers exactly one result and then stops, so each rescan (as from the error
     * dialog) must call this again; resume comes first because the callback pauses the view.
     */
    private fun initBarcodeScan() {
        binding.scanCodeView.resume()
        binding.scanCodeView.decodeSingle(object : BarcodeCallback {
            override fun barcodeResult(result: BarcodeResult?) {
                Plank.d("barcodeResult: $result")
                if (result == null) {
                    val errorMessage = getString(R.string.code_capture_error)
                    showQRCodeScanErrorDialog(errorMessage)
                    return
                }

                // The preview is paused so no further frames are processed while the coupon
                // request runs or the activity finishes.
                binding.scanCodeView.pause()
                val v = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                v.vibrate(300)

                // Only QR codes take the coupon path; any other format, such as a product barcode,
                // skips it.
                if (result.barcodeFormat == BarcodeFormat.QR_CODE) {
                    val urlString = result.text

                    publishPrizeCoupon(urlString)

                } else {
                    // QRコード以外のフォーマットの場合はそのまま結果を画面に返す
                    val resultCode = Intent()
                    resultCode.putExtra(CODE_READER_RESULT, result.text)
                    requireActivity().setResult(Activity.RESULT_OK, resultCode)
                    requireActivity().finish()
                }
            }

            override fun possibleResultPoints(resultPoints: MutableList<ResultPoint>?) {}
        })
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty array means the request was interrupted, so nothing is started.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (grantResults.isEmpty()) {
            return
        }
        when (requestCode) {
            REQUEST_CODE_CAMERA_PERMISSION -> {
                /*
                  許可された場合、grantResultsには[PackageManager.PERMISSION_GRANTED]が、
                  拒否された場合、[PackageManager.PERMISSION_DENIED]が入る
                */
                if (grantResults.size == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // disable laser
                    disableRedLaser(binding.scanCodeView as DecoratedBarcodeView)
                    capture = CaptureManager(activity, binding.scanCodeView)
                    initBarcodeScan()

                } else {
                    Plank.d("PERMISSION_DENIED")
                }
            }
        }
    }

    // スキャンエリア内にある赤いレーザーを消す
    private fun disableRedLaser(decoratedBarcodeView: DecoratedBarcodeView) {
        try {
            val cls: Class<*> = ViewfinderView::class.java
            // Reflection on the library's static final SCANNER_ALPHA array: the laser is drawn with
            // the alpha values in that array, so zeroing them makes it invisible. The field is
            // static, so every ViewfinderView in the process is affected. If the field is renamed,
            // the lookup throws and the exception is rethrown.
            val scannerAlphaField = cls.getDeclaredField("SCANNER_ALPHA").also {
                it.isAccessible = true
            }
            (scannerAlphaField.get(decoratedBarcodeView.viewFinder) as IntArray).fill(0)
        } catch (e: Throwable) {
            throw e
        }

    }

    //QRコードスキャンエラーダイアログ
    private fun showQRCodeScanErrorDialog(errorMessage: String) {
        // Confirming the dialog restarts scanning, which is the only way back to a live scan after
        // an error.
        val message = Util.formatErrorMessage(errorMessage)
        AlertDialog.Builder(requireContext())
            .setMessage(message)
            .setPositiveButton(R.string.positive_button_text) { dialog, _ ->
                dialog.dismiss()
                initBarcodeScan()
            }.show()
    }

    private fun publishPrizeCoupon(urlString: String) {
        // Only the first URL found in the scanned text is used.
        val urls = Util.extractURLs(urlString)
        if (urls.isEmpty()) {
            val errorMessage = getString(R.string.code_capture_coupon_empty)
            showQRCodeScanErrorDialog(errorMessage)
            return
        }

        val uri = Uri.parse(urls[0])
        // For a URL whose query contains adj_creative=ABC, couponCode becomes ABC; without the
        // parameter it is null.
        val couponCode = uri.getQueryParameter("adj_creative")
        if (couponCode == null) {
            val errorMessage = getString(R.string.code_capture_coupon_empty)
            showQRCodeScanErrorDialog(errorMessage)
            return
        }

        // The listener may be called after the fragment is detached, so each callback checks
        // isAdded before getString or requireContext, which would throw.
        NautilusCoupon.publishPrizeCoupon(
            CouponPublishTrigger.CouponPublishTriggerCouponCode(couponCode),
            object : NautilusCoupon.PublishCouponResponseListener {

                override fun onSuccess(coupons: List<PrizeCoupon>) {
                    if (!isAdded) return

                    // An empty list gets the same message as a QR code without a coupon code; when
                    // there are several coupons, only the first is used.
                    if (coupons.isEmpty()) {
                        val errorMessage = getString(R.string.code_capture_coupon_empty)
                        showQRCodeScanErrorDialog(errorMessage)
                        return
                    }
                    val coupon = coupons[0]
                    // Static handoff that the home screen reads after the confirm button closes
                    // this activity.
                    NafcoHomeFragment.qrCodeCoupon = coupon

                    // ログ送信
                    val category = CouponDetailUtil.getCouponCategoryName(MainActivity.couponCategoryList, coupon.categoryIds ?: emptyList())
                    NautilusAnalytics.sendEvent(
                        NafcoAnalyticsEvent.IssueQrCouponInScan(
                            coupon = coupon,
                            couponCategoryName = category,
                            uri = uri
                        )
                    )

                    // GIFアニメーション
                    showGifImage()
                    // lifecycleScope cancels the coroutine when the fragment is destroyed, so the
                    // delayed reveal never touches a dead binding. The button appears at 1.5 s and
                    // reaches full opacity at 2.5 s.
                    lifecycleScope.launch {
                        delay(1500)
                        binding.btnConfirmCoupon.visibility = View.VISIBLE
                        binding.btnConfirmCoupon.animate().alpha(1.0f).setDuration(1000).start()
                    }
                }

                // Exceptions and API errors share one message, and both let the user rescan from
                // the dialog.
                override fun onFailure(e: Exception) {
                    if (!isAdded) return
                    val errorMessage = getString(R.string.code_capture_coupon_error)
                    showQRCodeScanErrorDialog(errorMessage)
                }

                override fun onApiProcessFailure(couponApiError: CouponApiError) {
                    if (!isAdded) return
                    val errorMessage = getString(R.string.code_capture_coupon_error)
                    showQRCodeScanErrorDialog(errorMessage)
                }
            }
        )
    }

    private fun showGifImage() {
        val gifListener = object : RequestListener<GifDrawable> {
            override fun onResourceReady(
                resource: GifDrawable,
                model: Any,
                target: Target<GifDrawable>?,
                dataSource: DataSource,
                isFirstResource: Boolean
            ): Boolean {
                // A loop count of 1 plays the animation once; returning false lets Glide still put
                // the drawable into the view.
                resource.setLoopCount(1)
                return false
            }

            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<GifDrawable>,
                isFirstResource: Boolean
            ): Boolean {
                // Returning false leaves failure handling to Glide's default path.
                return false
            }

        }

        // with(this) ties the load to this fragment's lifecycle. RESOURCE caches the decoded
        // result on disk, and the override fixes the decode size at 750 by 1624 pixels.
        Glide
            .with(this)
            .asGif()
            .load(R.raw.coupon)
            .transition(DrawableTransitionOptions.withCrossFade())
            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
            .apply(RequestOptions.overrideOf(750, 1624))
            .listener(gifListener)
            .into(binding.gifImageView)
    }
}
