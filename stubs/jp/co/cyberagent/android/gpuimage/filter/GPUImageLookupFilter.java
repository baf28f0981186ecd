/*
 * Stand-in for GPUImage (jp.co.cyberagent.android.gpuimage), a GL renderer that does not run
 * here: the called members, with the filter applied on the CPU.
 */
package jp.co.cyberagent.android.gpuimage.filter;

import android.graphics.Bitmap;

/**
 * Looks each colour up in the second image, a 512x512 table of 8x8 tiles of 64x64: blue picks
 * the tile (blending the two nearest), red and green the cell within it.
 */
public class GPUImageLookupFilter extends GPUImageTwoInputFilter {

    public static final int TABLE_SIZE = 512;

    @Override
    public Bitmap apply(Bitmap source) {
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        if (bitmap == null || bitmap.getWidth() < TABLE_SIZE || bitmap.getHeight() < TABLE_SIZE) {
            return result;
        }
        int[] table = new int[TABLE_SIZE * TABLE_SIZE];
        bitmap.getPixels(table, 0, TABLE_SIZE, 0, 0, TABLE_SIZE, TABLE_SIZE);
        int[] pixels = new int[width * height];
        result.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            float blue = (color & 0xFF) * 63f / 255f;
            int tile1 = (int) Math.floor(blue);
            int tile2 = (int) Math.ceil(blue);
            int x = Math.round(((color >> 16) & 0xFF) * 63f / 255f);
            int y = Math.round(((color >> 8) & 0xFF) * 63f / 255f);
            int c1 = table[((tile1 / 8) * 64 + y) * TABLE_SIZE + (tile1 % 8) * 64 + x];
            int c2 = table[((tile2 / 8) * 64 + y) * TABLE_SIZE + (tile2 % 8) * 64 + x];
            float f = blue - tile1;
            pixels[i] = (color & 0xFF000000)
                    | mix(c1 >> 16, c2 >> 16, f) << 16
                    | mix(c1 >> 8, c2 >> 8, f) << 8
                    | mix(c1, c2, f);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    public static int mix(int a, int b, float f) {
        return Math.round((a & 0xFF) * (1 - f) + (b & 0xFF) * f);
    }
}
