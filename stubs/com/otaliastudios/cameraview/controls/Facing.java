/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview.controls;

public enum Facing {
    BACK, FRONT
}
