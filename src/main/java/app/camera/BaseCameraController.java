package app.camera;

import android.app.Activity;
import android.hardware.camera2.CameraCharacteristics;

/**
 * A camera that delivers its preview frames as NV21 to a callback.
 */
public abstract class BaseCameraController {

    public Activity activity;

    /**
     * The lens in use, a CameraCharacteristics.LENS_FACING_ value.
     */
    public int mode = CameraCharacteristics.LENS_FACING_BACK;

    public FrameCallback callback;

    public interface FrameCallback {
        /**
         * nv21 is width * height luma bytes, then interleaved V and U at half the width and half
         * the height.
         */
        void onFrame(byte[] nv21, int width, int height);
    }

    public abstract void setPreviewSize(int width, int height);

    public abstract int getSensorOrientation();

    public abstract boolean isRunning();

    public abstract void start();

    public abstract void stop();
}
