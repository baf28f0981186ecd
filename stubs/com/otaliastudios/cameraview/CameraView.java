/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.controls.Grid;
import com.otaliastudios.cameraview.controls.Mode;
import com.otaliastudios.cameraview.filter.Filter;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Opens a pretend camera whose picture sizes are those of a common phone, held upright. The
 * picture size is the first one the SizeSelector keeps. Pictures come from the image file named
 * by the system property camera.standin.image, else a plain grey frame (see PictureResult).
 * Callbacks reach the listeners on the main thread, as the library's do.
 */
public class CameraView extends FrameLayout {

    public static final List<Size> SUPPORTED_SIZES = Arrays.asList(
            new Size(480, 640), new Size(720, 1280), new Size(1080, 1440), new Size(1080, 1920),
            new Size(1440, 1920), new Size(1536, 2048), new Size(2160, 2160), new Size(3000, 4000));

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final List<CameraListener> listeners = new ArrayList<>();
    public SizeSelector pictureSizeSelector;
    public Size pictureSize;
    public Facing facing = Facing.BACK;
    public Flash flash = Flash.OFF;
    public Grid grid = Grid.OFF;
    public int gridColor;
    public Mode mode = Mode.PICTURE;
    public boolean playSounds;
    public Filter filter;
    public boolean opened;
    public File videoFile;

    public CameraView(Context context) {
        super(context);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addCameraListener(CameraListener listener) {
        listeners.add(listener);
    }

    public void setPictureSize(SizeSelector selector) {
        pictureSizeSelector = selector;
    }

    /**
     * This opens at once with no permission check, whereas the library's open() starts the camera
     * only once the camera permission is granted.
     */
    public void open() {
        if (opened) {
            return;
        }
        opened = true;
        List<Size> sizes = new ArrayList<>(SUPPORTED_SIZES);
        if (pictureSizeSelector != null) {
            sizes = pictureSizeSelector.select(sizes);
        }
        pictureSize = sizes.isEmpty() ? SUPPORTED_SIZES.get(0) : sizes.get(0);
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onCameraOpened(new CameraOptions());
            }
        });
    }

    public void close() {
        opened = false;
    }

    public void destroy() {
        close();
        listeners.clear();
    }

    public boolean isOpened() {
        return opened;
    }

    public void setFacing(Facing facing) {
        this.facing = facing;
    }

    public Facing getFacing() {
        return facing;
    }

    public void setFlash(Flash flash) {
        this.flash = flash;
    }

    public void setGrid(Grid grid) {
        this.grid = grid;
    }

    public void setGridColor(int color) {
        gridColor = color;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setPlaySounds(boolean playSounds) {
        this.playSounds = playSounds;
    }

    /**
     * Kept, not rendered: there is no GL preview here.
     */
    public void setFilter(Filter filter) {
        this.filter = filter;
    }

    public void takePicture() {
        if (!opened || mode != Mode.PICTURE) {
            return;
        }
        PictureResult result = new PictureResult(pictureSize, facing);
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onPictureTaken(result);
            }
        });
    }

    public void takeVideoSnapshot(File file) {
        if (opened && mode == Mode.VIDEO) {
            videoFile = file;
        }
    }

    public boolean isTakingVideo() {
        return videoFile != null;
    }

    /**
     * Writes the recording's file and hands it on.
     */
    public void stopVideo() {
        File file = videoFile;
        videoFile = null;
        if (file == null) {
            return;
        }
        // This leaves an empty file, whereas the library records the preview into it.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.flush();
        } catch (Exception e) {
            handler.post(() -> {
                for (CameraListener listener : new ArrayList<>(listeners)) {
                    listener.onCameraError(new CameraException(e));
                }
            });
            return;
        }
        VideoResult result = new VideoResult(file);
        handler.post(() -> {
            for (CameraListener listener : new ArrayList<>(listeners)) {
                listener.onVideoTaken(result);
            }
        });
    }
}
