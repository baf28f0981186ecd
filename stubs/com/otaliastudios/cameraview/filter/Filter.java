/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview.filter;

/**
 * A preview effect: its GL fragment shader, and a copy for another renderer.
 */
public interface Filter {
    String getFragmentShader();

    Filter copy();
}
