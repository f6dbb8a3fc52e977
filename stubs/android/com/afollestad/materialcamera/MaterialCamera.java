// Stands in for afollestad MaterialCamera (the library is refused by the registry): start() opens
// CameraCaptureActivity for the fragment's result, which takes a photo with the system camera
// (MediaStore.ACTION_IMAGE_CAPTURE) into saveDir and returns RESULT_OK with the photo's content URI
// as the result intent's data (read by the callers with getDataString()). A photo larger than
// maxAllowedFileSize is scaled down until it fits. Only still shots are taken, which is all the app
// asks for; allowRetry, autoSubmit and showPortraitWarning are left to the system camera's own
// screens.
package com.afollestad.materialcamera;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import java.io.File;

public class MaterialCamera {

    static final String EXTRA_SAVE_DIR = "materialcamera_save_dir";
    static final String EXTRA_MAX_FILE_SIZE = "materialcamera_max_file_size";
    static final String EXTRA_FRONT_FACING = "materialcamera_front_facing";

    private final Fragment fragment;
    private File saveDir;
    private long maxAllowedFileSize = -1;
    private boolean defaultToFrontFacing = false;
    private boolean allowRetry = true;
    private boolean autoSubmit = false;
    private boolean showPortraitWarning = true;
    private boolean stillShot = false;

    public MaterialCamera(Fragment fragment) {
        this.fragment = fragment;
    }

    public MaterialCamera allowRetry(boolean allowRetry) {
        this.allowRetry = allowRetry;
        return this;
    }

    public MaterialCamera autoSubmit(boolean autoSubmit) {
        this.autoSubmit = autoSubmit;
        return this;
    }

    /**
     * The folder the photo is saved in; without one, the app's cache folder.
     */
    public MaterialCamera saveDir(File saveDir) {
        this.saveDir = saveDir;
        return this;
    }

    public MaterialCamera showPortraitWarning(boolean showPortraitWarning) {
        this.showPortraitWarning = showPortraitWarning;
        return this;
    }

    public MaterialCamera defaultToFrontFacing(boolean frontFacing) {
        this.defaultToFrontFacing = frontFacing;
        return this;
    }

    public MaterialCamera stillShot() {
        this.stillShot = true;
        return this;
    }

    /**
     * The largest photo file in bytes; -1 (the default) for no limit.
     */
    public MaterialCamera maxAllowedFileSize(long size) {
        this.maxAllowedFileSize = size;
        return this;
    }

    public void start(int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), CameraCaptureActivity.class)
                .putExtra(EXTRA_MAX_FILE_SIZE, maxAllowedFileSize)
                .putExtra(EXTRA_FRONT_FACING, defaultToFrontFacing);
        if (saveDir != null) {
            intent.putExtra(EXTRA_SAVE_DIR, saveDir.getAbsolutePath());
        }
        fragment.startActivityForResult(intent, requestCode);
    }
}
