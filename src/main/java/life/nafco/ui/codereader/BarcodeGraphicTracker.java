/*
 * Links one barcode tracked by the vision detector to a single BarcodeGraphic. On first sighting
 * it sets the graphic's id, adds the graphic to the overlay and passes displayValue to the
 * listener. Updates hand the new Barcode to the graphic. Both a temporary miss and the end of
 * tracking remove the graphic.
 */
package life.nafco.ui.codereader;

import android.util.Log;

import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Tracker;
import com.google.android.gms.vision.barcode.Barcode;

/**
 * 検出されたバーコードの新たな表示、更新、及び消滅を追跡するように
 * カメラのオーバーレイに個別のバーコードグラフィックを追加する。
 */
class BarcodeGraphicTracker extends Tracker<Barcode> {

    public interface OnBarcodeDetectListener {
        void onDetectBarcode(String value);
    }

    private final GraphicOverlay<BarcodeGraphic> mOverlay;
    private final BarcodeGraphic mGraphic;
    private final OnBarcodeDetectListener mListener;

    BarcodeGraphicTracker(final GraphicOverlay<BarcodeGraphic> overlay, final BarcodeGraphic graphic, final OnBarcodeDetectListener listener) {
        mOverlay = overlay;
        mGraphic = graphic;
        mListener = listener;
    }

    /**
     * 新しいアイテムが検出されたことをリスナーに通知する
     */
    @Override
    public void onNewItem(final int id, final Barcode item) {
        Log.e("BarcodeGraphicTracker", "BarcodeGraphicTracker#onNewItem");
        this.mGraphic.setId(id);
        // updateItem is not called here, so the added graphic draws nothing until the first
        // onUpdate gives it a Barcode.
        this.mOverlay.add(this.mGraphic);
        // onUpdate never calls the listener, so this tracked barcode is reported only on its first
        // sighting.
        this.mListener.onDetectBarcode(item.displayValue);
    }

    /**
     * バーコードが移動又は更新された場合、表示を更新します
     */
    @Override
    public void onUpdate(final Detector.Detections<Barcode> detectionResults, final Barcode barcode) {
        Log.d("BarcodeGraphicTracker", "BarcodeGraphicTracker#onUpdate");
        this.mGraphic.updateItem(barcode);
    }

    /**
     * アイテムが一時的に見えなくなります。
     */
    @Override
    public void onMissing(final Detector.Detections<Barcode> detectionResults) {
        Log.d("BarcodeGraphicTracker", "BarcodeGraphicTracker#onMissing");
        this.mOverlay.remove(this.mGraphic);
    }

    /**
     * アイテムが完全に見えなくなります。
     */
    @Override
    public void onDone() {
        Log.d("BarcodeGraphicTracker", "BarcodeGraphicTracker#onDone");
        this.mOverlay.remove(this.mGraphic);
    }
}
