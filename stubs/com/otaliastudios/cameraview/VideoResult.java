/*
 * Stand-in for the CameraView library (com.otaliastudios.cameraview), whose camera device and GL
 * preview do not exist here: only the members the app calls.
 */
package com.otaliastudios.cameraview;

import java.io.File;

public class VideoResult {

    public final File file;

    public VideoResult(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
