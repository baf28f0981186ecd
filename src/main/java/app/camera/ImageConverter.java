package app.camera;

import android.media.Image;

import java.nio.ByteBuffer;

public class ImageConverter {

    /**
     * A YUV_420_888 image as NV21: all Y, then V and U interleaved, the planes' strides honoured.
     */
    public static byte[] imageToNv21(Image image) {
        int width = image.getWidth();
        int height = image.getHeight();
        Image.Plane[] planes = image.getPlanes();
        // Chroma takes two bytes per 2x2 block, so 640x480 needs 307200 + 153600 = 460800 bytes;
        // an odd width or height drops the last chroma column or row.
        byte[] nv21 = new byte[width * height + 2 * (width / 2) * (height / 2)];
        int offset = 0;

        ByteBuffer y = planes[0].getBuffer();
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                // Indexing by row and pixel stride skips row padding and any gap between samples
                // instead of copying it.
                nv21[offset++] = y.get(row * planes[0].getRowStride() + col * planes[0].getPixelStride());
            }
        }

        // U and V share their strides in YUV_420_888.
        ByteBuffer u = planes[1].getBuffer();
        ByteBuffer v = planes[2].getBuffer();
        for (int row = 0; row < height / 2; row++) {
            for (int col = 0; col < width / 2; col++) {
                int index = row * planes[1].getRowStride() + col * planes[1].getPixelStride();
                // NV21 puts V before U in each pair.
                nv21[offset++] = v.get(index);
                nv21[offset++] = u.get(index);
            }
        }
        return nv21;
    }
}
