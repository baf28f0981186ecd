/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview;

public abstract class CameraListener {

    public void onCameraOpened(CameraOptions options) {
    }

    public void onCameraError(CameraException exception) {
    }

    public void onPictureTaken(PictureResult result) {
    }

    public void onVideoTaken(VideoResult result) {
    }
}
