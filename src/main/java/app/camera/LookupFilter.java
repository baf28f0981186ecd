/*
 * Holds a colour lookup table bitmap for the camera preview, together with the fragment shader
 * that samples it. The shader reads each camera pixel and picks the two tiles nearest its blue
 * value. It reads red and green inside each tile, blends the two results by blue's fraction and
 * keeps the original alpha. copy gives every copy its own bitmap, so each can be released on its
 * own.
 */
package app.camera;

import android.graphics.Bitmap;

import com.otaliastudios.cameraview.filter.Filter;

/**
 * The preview's film look: each colour is looked up in a 512x512 table of 8x8 tiles of 64x64.
 */
public class LookupFilter implements Filter {

    /**
     * Blue 0.5 gives 31.5: tile 31 sits at column 7, row 3 and tile 32 at column 0, row 4, and the
     * two are mixed half and half. The half-texel offset and the 1/512 shrink keep each sample
     * inside its tile, so neighbouring tiles don't bleed in.
     */
    public static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "varying vec2 vTextureCoord;\n"
            + "uniform samplerExternalOES sTexture;\n"
            + "uniform sampler2D lookupTexture;\n"
            + "void main() {\n"
            + "    vec4 color = texture2D(sTexture, vTextureCoord);\n"
            + "    float blue = color.b * 63.0;\n"
            + "    vec2 quad1 = vec2(floor(blue) - floor(floor(blue) / 8.0) * 8.0, floor(floor(blue) / 8.0));\n"
            + "    vec2 quad2 = vec2(ceil(blue) - floor(ceil(blue) / 8.0) * 8.0, floor(ceil(blue) / 8.0));\n"
            + "    vec2 pos1 = quad1 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "    vec2 pos2 = quad2 * 0.125 + 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * color.rg;\n"
            + "    vec4 lookup = mix(texture2D(lookupTexture, pos1), texture2D(lookupTexture, pos2), fract(blue));\n"
            + "    gl_FragColor = vec4(lookup.rgb, color.a);\n"
            + "}\n";

    public Bitmap lookupBitmap;

    public void setLookupBitmap(Bitmap bitmap) {
        lookupBitmap = bitmap;
    }

    /**
     * Recycles the table and drops the reference; a second call does nothing, and the filter has
     * no table until setLookupBitmap is called again.
     */
    public void release() {
        if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
            lookupBitmap.recycle();
        }
        lookupBitmap = null;
    }

    @Override
    public String getFragmentShader() {
        return FRAGMENT_SHADER;
    }

    /**
     * The copy holds its own copy of the table, so releasing this filter leaves it intact.
     */
    @Override
    public Filter copy() {
        LookupFilter filter = new LookupFilter();
        if (lookupBitmap != null && !lookupBitmap.isRecycled()) {
            // A recycled or missing table gives a copy with no table at all.
            filter.setLookupBitmap(lookupBitmap.copy(lookupBitmap.getConfig(), false));
        }
        return filter;
    }
}
