/*
 * Outlines one detected barcode's bounding box in 4-pixel blue strokes on a GraphicOverlay.
 * updateItem stores the latest Barcode and requests a redraw. draw then maps the box corners into
 * overlay coordinates and strokes the rectangle, and it draws nothing until a barcode has been
 * set.
 */
package life.nafco.ui.codereader;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.barcode.Barcode;

/**
 * オーバーレイ上にバーコードの位置を描画するグラフィック。
 */
public class BarcodeGraphic extends GraphicOverlay.Graphic {

    private int mId;

    private final Paint mRectPaint;

    /**
     * The field is volatile so that a Barcode written in updateItem is visible to draw when the
     * two run on different threads.
     */
    private volatile Barcode mBarcode;

    BarcodeGraphic(final GraphicOverlay overlay) {
        super(overlay);

        this.mRectPaint = new Paint();
        this.mRectPaint.setColor(Color.BLUE);
        this.mRectPaint.setStyle(Paint.Style.STROKE);
        this.mRectPaint.setStrokeWidth(4.0f);
    }

    public int getId() {
        return this.mId;
    }

    public void setId(final int id) {
        this.mId = id;
    }

    public Barcode getBarcode() {
        return this.mBarcode;
    }

    /**
     * バーコードの更新・画面の再描画を行う。
     *
     * @param barcode バーコードデータ
     */
    void updateItem(final Barcode barcode) {
        this.mBarcode = barcode;
        postInvalidate();
    }

    /**
     * バーコードの境界矩形をオーバーレイの座標に変換して描画します。
     */
    @Override
    public void draw(final Canvas canvas) {
        // The field is read once into a local, so the null check and the drawing use the same
        // reference even if updateItem replaces it in between.
        final Barcode barcode = mBarcode;
        if (barcode == null) return;

        final RectF rect = new RectF(barcode.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, this.mRectPaint);
    }
}
