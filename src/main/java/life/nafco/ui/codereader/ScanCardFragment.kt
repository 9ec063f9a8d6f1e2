/*
 * Runs the camera barcode scanner for member cards. In onViewCreated it builds a BarcodeDetector
 * limited to BarcodeUtil's formats, with a tracker per barcode that draws on the graphic overlay.
 * When a number is decoded, the tracker opens the card info input screen with that number. The
 * camera source built there is started in onResume, stopped in onPause and released in onDestroy,
 * so onViewCreated must run before onResume for a preview to start. The toolbar becomes the
 * activity's action bar, and its up button finishes the host activity.
 */
package life.nafco.ui.codereader

import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.barcode.BarcodeDetector
import com.google.android.material.snackbar.Snackbar
import com.seldedex.ma2.analytics.NautilusAnalytics
import com.seldedex.ma2.databinding.FragmentScanCardBinding
import life.nafco.BarcodeUtil
import life.nafco.NafcoAnalyticsEvent
import life.nafco.R
import life.nafco.Router

class ScanCardFragment : Fragment() {
    private var cameraSource: CameraSource? = null

    private lateinit var binding: FragmentScanCardBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentScanCardBinding.inflate(inflater, container, false)
        // The cast throws if the host is not an AppCompatActivity, which setSupportActionBar below
        // requires.
        val activity = activity as AppCompatActivity

        // Toolbar設定
        binding.toolBar.run {
            title = getString(R.string.scan_card_title)
            setTitleTextColor(this@ScanCardFragment.resources.getColor(R.color.nafco_main_text_color, activity.theme))
            activity.setSupportActionBar(this)
            activity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            activity.supportActionBar?.setDisplayShowHomeEnabled(true)
            val drawable = this.navigationIcon
            // The navigation icon is tinted separately because setTitleTextColor only colours the
            // title text.
            drawable?.setTint(ContextCompat.getColor(requireContext(), R.color.nafco_main_text_color))
        }

        // Without this the fragment is not asked to handle menu items, so the up button would
        // never reach onOptionsItemSelected.
        setHasOptionsMenu(true)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val barcodeDetector = BarcodeDetector.Builder(requireContext()).apply {
            setBarcodeFormats(BarcodeUtil.formatType.code)
        }.build()

        val barcodeTrackerFactory = BarcodeTrackerFactory(binding.itemScanCard.graphicOverlay) { cardNo ->
            // 読み取りに成功したとき
            Router.startCardInfoInputView(requireActivity(), cardNo)
        }

        // MultiProcessor asks the factory for a new tracker for each barcode the detector finds,
        // so several cards in view are tracked at once.
        barcodeDetector.setProcessor(MultiProcessor.Builder(barcodeTrackerFactory).build())

        if (!barcodeDetector.isOperational) {
            val lowStorageFilter = IntentFilter(Intent.ACTION_DEVICE_STORAGE_LOW)
            // With a null receiver, registerReceiver only returns the current sticky low-storage
            // broadcast, or null if there is none. The snackbar is therefore shown only when the
            // detector is not operational and storage is also low.
            if (requireActivity().registerReceiver(null, lowStorageFilter) != null) {
                val con = requireActivity().findViewById<View>(android.R.id.content)
                Snackbar.make(con, "Low Storage", Snackbar.LENGTH_LONG).show()
            }
        }

        // The source is only built here. Frames reach the detector after startCameraSource hands
        // the source to the preview.
        cameraSource = CameraSource.Builder(requireContext(), barcodeDetector)
            .setFacing(CameraSource.CAMERA_FACING_BACK)
            .setRequestedFps(15.0f)
            .setAutoFocusEnabled(true)
            .build()

        binding.inputDirectButton.setOnClickListener {
            NautilusAnalytics.sendEvent(NafcoAnalyticsEvent.TapEnterTheMemberNumberDirectly())
            // Opens the same input screen as a successful scan, but passes an empty number instead
            // of a decoded one.
            Router.startCardInfoInputView(requireActivity(), "")
        }
    }

    override fun onResume() {
        super.onResume()

        startCameraSource()
    }

    override fun onPause() {
        super.onPause()
        binding.itemScanCard.preview?.stop()
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.itemScanCard.preview?.release()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The call still falls through to super, so the item is not reported as consumed here.
            android.R.id.home -> activity?.finish()
        }
        return super.onOptionsItemSelected(item)
    }

    @Throws(SecurityException::class)
    private fun startCameraSource() {
        // If Play services are unavailable, a resolution dialog is shown, but the method still
        // goes on to try starting the camera.
        val code = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(requireContext())
        if (code != ConnectionResult.SUCCESS) {
            val dlg = GoogleApiAvailability.getInstance().getErrorDialog(this, code, RC_HANDLE_GMS)
            dlg?.show()
        }

        // cameraSource is null if onViewCreated has not run yet or an earlier start failed, and
        // then no preview is started.
        if (cameraSource != null) {
            try {
                binding.itemScanCard.preview.start(cameraSource, binding.itemScanCard.graphicOverlay)
            } catch (e: SecurityException) {
                // After a SecurityException the source is released and dropped, so later onResume
                // calls skip starting the camera.
                cameraSource?.release()
                cameraSource = null
            }
        }
    }

    companion object {
        /**
         * The request code passed to getErrorDialog for the Play services resolution dialog.
         */
        const val RC_HANDLE_GMS = 9001
    }
}
