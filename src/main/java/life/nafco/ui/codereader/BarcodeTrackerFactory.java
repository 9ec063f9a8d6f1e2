package life.nafco.ui.codereader;

import com.google.android.gms.vision.MultiProcessor;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * 検出されたバーコードごとに、オーバーレイにグラフィックを描くトラッカーを作る。
 */
class BarcodeTrackerFactory implements MultiProcessor.Factory<Barcode> {

    private final GraphicOverlay<BarcodeGraphic> mOverlay;
    private final BarcodeGraphicTracker.OnBarcodeDetectListener mListener;

    @SuppressWarnings("unchecked")
    BarcodeTrackerFactory(final GraphicOverlay overlay, final BarcodeGraphicTracker.OnBarcodeDetectListener listener) {
        mOverlay = overlay;
        mListener = listener;
    }

    @Override
    public Tracker<Barcode> create(final Barcode barcode) {
        return new BarcodeGraphicTracker(mOverlay, new BarcodeGraphic(mOverlay), mListener);
    }
}
