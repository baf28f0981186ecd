/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a GL renderer that does not run
 * here: the called members, with the filter applied on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * A filter that reads a second image beside the one it filters.
 */
public abstract class GPUImageTwoInputFilter {

    public Bitmap bitmap;

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public abstract Bitmap apply(Bitmap source);
}
