/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a GL renderer that does not run
 * here: the called members, with the filter applied on the CPU.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter;

public class GPUImage {

    public Bitmap image;
    public GPUImageTwoInputFilter filter;

    public GPUImage(Context context) {
    }

    public void setImage(Bitmap bitmap) {
        image = bitmap;
    }

    public void setFilter(GPUImageTwoInputFilter filter) {
        this.filter = filter;
    }

    /**
     * A new bitmap: the image with the filter applied; the image itself is left as it was.
     */
    public Bitmap getBitmapWithFilterApplied() {
        return filter == null ? image.copy(Bitmap.Config.ARGB_8888, true) : filter.apply(image);
    }

    public void deleteImage() {
        image = null;
    }
}
