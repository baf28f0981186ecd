/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview.size;

import java.util.List;

/**
 * Keeps the sizes it accepts, best first.
 */
public interface SizeSelector {
    List<Size> select(List<Size> source);
}
