/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;

import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.size.Size;

/**
 * A picture of the camera's picture size: the image file named by the system property
 * camera.standin.image, centre-cropped and scaled to that size, else a plain grey frame.
 */
public class PictureResult {

    public final Size size;
    public final Facing facing;

    public PictureResult(Size size, Facing facing) {
        this.size = size;
        this.facing = facing;
    }

    /**
     * Made off the main thread and handed on it, as the library decodes its pictures.
     */
    public void toBitmap(BitmapCallback callback) {
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            Bitmap bitmap = capture();
            handler.post(() -> callback.onBitmapReady(bitmap));
        }).start();
    }

    public Bitmap capture() {
        Bitmap frame = Bitmap.createBitmap(size.getWidth(), size.getHeight(), Bitmap.Config.ARGB_8888);
        String path = System.getProperty("camera.standin.image");
        Bitmap scene = path == null ? null : BitmapFactory.decodeFile(path);
        if (scene == null) {
            frame.eraseColor(Color.GRAY);
            return frame;
        }
        float scale = Math.max(frame.getWidth() * 1f / scene.getWidth(), frame.getHeight() * 1f / scene.getHeight());
        int w = Math.round(frame.getWidth() / scale);
        int h = Math.round(frame.getHeight() / scale);
        int x = (scene.getWidth() - w) / 2;
        int y = (scene.getHeight() - h) / 2;
        new Canvas(frame).drawBitmap(scene, new Rect(x, y, x + w, y + h), new Rect(0, 0, frame.getWidth(), frame.getHeight()), null);
        scene.recycle();
        return frame;
    }
}
