// Part of the stand-in for afollestad MaterialCamera (the library is refused by the registry):
// asks the system camera for a photo (MediaStore.ACTION_IMAGE_CAPTURE) written to a new file in the
// save folder, shared through the app's FileProvider (authority: package name + ".fileprovider"),
// scales it down while it is larger than the allowed size, and finishes with RESULT_OK and the
// file's content URI as the result's data. Cancelled, failed or with no camera app: RESULT_CANCELED.
// When the app declares the CAMERA permission, it is asked for first, as Android then requires.
package com.afollestad.materialcamera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Unlike MaterialCamera, which draws its own camera preview and capture controls, this stub shows
 * no camera screen of its own and hands the capture to whatever system camera app answers
 * MediaStore.ACTION_IMAGE_CAPTURE, so a device or test without such an app always ends with
 * RESULT_CANCELED.
 */
public class CameraCaptureActivity extends Activity {

    private static final String TAG = "CameraCapture";
    private static final int REQUEST_IMAGE_CAPTURE = 1;
    private static final int REQUEST_CAMERA_PERMISSION = 2;
    private static final String STATE_FILE = "capture_file";

    private File photoFile;
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString(STATE_FILE) != null) {
            photoFile = new File(savedInstanceState.getString(STATE_FILE));
            photoUri = contentUri(photoFile);
            return;
        }
        try {
            String dirPath = getIntent().getStringExtra(MaterialCamera.EXTRA_SAVE_DIR);
            File dir = dirPath != null ? new File(dirPath) : getCacheDir();
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
            photoUri = contentUri(photoFile);
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "No file for the photo", e);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        Intent capture = captureIntent();
        if (capture.resolveActivity(getPackageManager()) == null) {
            Log.e(TAG, "No camera app");
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // An app that declares the CAMERA permission may only ask for a photo once it is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && declaresCameraPermission()
                && checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        startActivityForResult(capture, REQUEST_IMAGE_CAPTURE);
    }

    private boolean declaresCameraPermission() {
        try {
            String[] requested = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
            return requested != null && Arrays.asList(requested).contains(Manifest.permission.CAMERA);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startActivityForResult(captureIntent(), REQUEST_IMAGE_CAPTURE);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private Intent captureIntent() {
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, photoUri)
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (getIntent().getBooleanExtra(MaterialCamera.EXTRA_FRONT_FACING, false)) {
            capture.putExtra("android.intent.extras.CAMERA_FACING", 1);
        }
        return capture;
    }

    private Uri contentUri(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoFile != null) {
            outState.putString(STATE_FILE, photoFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_IMAGE_CAPTURE) {
            return;
        }
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            try {
                fitSize(photoFile, getIntent().getLongExtra(MaterialCamera.EXTRA_MAX_FILE_SIZE, -1));
                // The data is a FileProvider content URI, which callers can read only through a
                // ContentResolver; taking its path as a file path does not give the photo's
                // location on disk.
                setResult(RESULT_OK, new Intent().setData(photoUri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            } catch (IOException e) {
                Log.e(TAG, "Cannot fit the photo to its size limit", e);
                setResult(RESULT_CANCELED);
            }
        } else {
            photoFile.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Rewrites the photo at half its width and height, upright, until the file is no larger than
     * maxSize bytes. A negative maxSize is no limit.
     */
    static void fitSize(File file, long maxSize) throws IOException {
        if (maxSize < 0 || file.length() <= maxSize) {
            return;
        }
        int degrees = rotationDegrees(file);
        for (int pass = 0; pass < 6; pass++) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
            if (bitmap == null) {
                throw new IOException("Cannot decode " + file);
            }
            if (degrees != 0) {
                // The rewritten file has no orientation tag, so the pixels are turned upright.
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                bitmap.recycle();
                bitmap = rotated;
                degrees = 0;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            if (file.length() <= maxSize) {
                return;
            }
        }
        throw new IOException("The photo stays larger than " + maxSize + " bytes");
    }

    private static int rotationDegrees(File file) {
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
