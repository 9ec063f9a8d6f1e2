/*
 * Shows a CameraSource preview on a child SurfaceView and passes matching dimensions to an
 * optional GraphicOverlay. The camera starts only once two things are true: a start has been
 * requested and the surface exists. Whichever of start, surfaceCreated or onLayout comes last
 * triggers startIfReady, which clears the request so that later layouts do not restart the camera.
 * onLayout scales the children to cover the whole view and centres the overflow, and release also
 * drops the held source.
 */
package life.nafco.ui.codereader;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.google.android.gms.common.images.Size;
import com.google.android.gms.vision.CameraSource;

import java.io.IOException;

/**
 * CameraSourceからのライブプレビューを表示します。提供される場合はGraphicOverlayを
 * オーバーレイし、カメラプレビューのスクリーン座標フレーム内にオーバーレイグラフィックスを
 * 正しく配置します。
 */
public class CameraSourcePreview extends ViewGroup {

    private GraphicOverlay mOverlay;
    private final SurfaceView mSurfaceView;
    private boolean mStartRequested;
    private boolean mSurfaceAvailable;
    private CameraSource mCameraSource;

    public CameraSourcePreview(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.mStartRequested = false;
        this.mSurfaceAvailable = false;

        this.mSurfaceView = new SurfaceView(context);
        this.mSurfaceView.getHolder().addCallback(new SurfaceCallback());
        this.addView(this.mSurfaceView);
    }

    /**
     * When null is passed, the currently held source is stopped, the field is then set to null,
     * and no start is requested.
     */
    private void start(final CameraSource cameraSource) throws IOException, SecurityException {
        if (cameraSource == null) {
            this.stop();
        }

        this.mCameraSource = cameraSource;

        if (this.mCameraSource != null) {
            this.mStartRequested = true;
            this.startIfReady();
        }
    }

    public void start(final CameraSource cameraSource, final GraphicOverlay overlay) throws IOException, SecurityException {
        this.mOverlay = overlay;
        this.start(cameraSource);
    }

    public void stop() {
        if (this.mCameraSource != null) this.mCameraSource.stop();
    }

    public void release() {
        if (this.mCameraSource != null) {
            this.mCameraSource.release();
            this.mCameraSource = null;
        }
    }

    private void startIfReady() throws IOException, SecurityException {
        if (this.mStartRequested && this.mSurfaceAvailable) {
            // Calling this method before the surface exists would fail, so the code waits for
            // mSurfaceAvailable.
            this.mCameraSource.start(this.mSurfaceView.getHolder());

            if (this.mOverlay != null) {
                final Size size = this.mCameraSource.getPreviewSize();
                // min and max make the overlay width the shorter side in portrait and the longer
                // side in landscape, whatever order getPreviewSize reports. For example, 1280x720
                // in portrait gives 720 by 1280.
                final int min = Math.min(size.getWidth(), size.getHeight());
                final int max = Math.max(size.getWidth(), size.getHeight());

                if (this.isPortraitMode())
                    this.mOverlay.setCameraInfo(min, max, this.mCameraSource.getCameraFacing());
                else
                    this.mOverlay.setCameraInfo(max, min, this.mCameraSource.getCameraFacing());

                this.mOverlay.clear();
            }
            // The flag is cleared only after a successful start. If start throws, the flag stays
            // set and the next surfaceCreated or onLayout tries again.
            this.mStartRequested = false;
        }
    }

    private class SurfaceCallback implements SurfaceHolder.Callback {
        @Override
        public void surfaceCreated(final SurfaceHolder surface) {
            CameraSourcePreview.this.mSurfaceAvailable = true;
            try {
                CameraSourcePreview.this.startIfReady();
            } catch (final SecurityException e) {
                Log.e("CameraSourcePreview", "Do not have permission to start the camera " + e);
            } catch (final IOException e) {
                Log.e("CameraSourcePreview", "Could not start camera source. " + e);
            }

        }

        @Override
        public void surfaceDestroyed(final SurfaceHolder surface) {
            // Only the flag changes here and the camera is not stopped. A later surfaceCreated
            // starts it again only if a start is still pending.
            CameraSourcePreview.this.mSurfaceAvailable = false;
        }

        @Override
        public void surfaceChanged(final SurfaceHolder holder, final int format, final int width, final int height) {
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        // 320x240 is used until a source reports a preview size.
        int width = 320;
        int height = 240;
        if (this.mCameraSource != null) {
            final Size size = this.mCameraSource.getPreviewSize();
            if (size != null) {
                width = size.getWidth();
                height = size.getHeight();
            }
        }

        if (!this.isPortraitMode()) {
            final int tmp = width;
            //noinspection SuspiciousNameCombination
            width = height;
            height = tmp;
        }

        final int layoutWidth = right - left;
        final int layoutHeight = bottom - top;

        int childWidth = layoutWidth;
        int childHeight = layoutHeight;
        int offsetX = 0;
        int offsetY = 0;

        // 領域全体を覆うようにプレビューを拡大し、はみ出した分は中央寄せで切り取る
        final float widthRatio = (float) layoutWidth / (float) height;
        final float heightRatio = (float) layoutHeight / (float) width;
        // The larger ratio is used so the child covers the view and overflows on the other axis.
        // In the example the else branch runs: childWidth becomes (int)(720*1.5625) = 1125 and
        // offsetX becomes 22.
        if (widthRatio > heightRatio) {
            childHeight = (int) ((float) width * widthRatio);
            offsetY = (childHeight - layoutHeight) / 2;
        } else {
            childWidth = (int) ((float) height * heightRatio);
            offsetX = (childWidth - layoutWidth) / 2;
        }

        for (int i = 0; i < this.getChildCount(); ++i) {
            // Shifting by the negative offsets splits the overflow across both edges, so in the
            // example each child spans x -22 to 1103 and keeps the preview centred.
            this.getChildAt(i).layout(-offsetX, -offsetY, childWidth - offsetX, childHeight - offsetY);
        }

        try {
            // Layout may be the last of the three triggers, so a start is tried here as well.
            // Failures are logged because onLayout cannot throw checked exceptions.
            this.startIfReady();
        } catch (final SecurityException e) {
            Log.e("CameraSourcePreview", "Do not have permission to start the camera " + e);
        } catch (final IOException e) {
            Log.e("CameraSourcePreview", "Could not start camera source. " + e);
        }
    }

    /**
     * 画面が縦向きかどうかを返す。
     */
    private boolean isPortraitMode() {
        return Configuration.ORIENTATION_PORTRAIT == getResources().getConfiguration().orientation;
    }
}
