// Part of the stand-in for theartofdev android-image-cropper (the library is refused by the
// registry): crops the source image to the largest centred rectangle of the asked aspect ratio
// (turned upright first when it carries an orientation tag), scales it to fit the asked size,
// writes it as a JPEG in the cache folder and finishes with RESULT_OK and its Uri, or with
// CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE and the error.
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The real cropper shows the image and lets the user move and resize the crop window. This
 * activity shows nothing and crops at once, so the crop is always the centred one. Crop shape,
 * guidelines and auto zoom set on the builder are never passed here.
 */
public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = getIntent();
        try {
            Uri source = intent.getParcelableExtra(CropImage.EXTRA_SOURCE);
            if (source == null) {
                throw new IOException("No image to crop");
            }
            Bitmap cropped = crop(source,
                    intent.getIntExtra(CropImage.EXTRA_ASPECT_X, 0), intent.getIntExtra(CropImage.EXTRA_ASPECT_Y, 0),
                    intent.getIntExtra(CropImage.EXTRA_REQUESTED_WIDTH, 0), intent.getIntExtra(CropImage.EXTRA_REQUESTED_HEIGHT, 0));
            File dir = new File(getCacheDir(), "cropped");
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            File out = new File(dir, "cropped_" + System.currentTimeMillis() + ".jpg");
            OutputStream stream = new FileOutputStream(out);
            try {
                cropped.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            } finally {
                stream.close();
            }
            setResult(RESULT_OK, new Intent().putExtra(CropImage.EXTRA_RESULT_URI, Uri.fromFile(out)));
        } catch (Exception e) {
            setResult(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new Intent().putExtra(CropImage.EXTRA_RESULT_ERROR, e));
        }
        finish();
    }

    private Bitmap crop(Uri source, int aspectX, int aspectY, int reqWidth, int reqHeight) throws IOException {
        // Reads the size first, so a large photo is decoded only as finely as the output needs.
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(source, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Cannot read the image " + source);
        }
        int degrees = rotationDegrees(source);
        boolean sideways = degrees == 90 || degrees == 270;
        int width = sideways ? bounds.outHeight : bounds.outWidth;
        int height = sideways ? bounds.outWidth : bounds.outHeight;
        int[] cropSize = cropSize(width, height, aspectX, aspectY);

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (reqWidth > 0 && reqHeight > 0
                && cropSize[0] / (options.inSampleSize * 2) >= reqWidth
                && cropSize[1] / (options.inSampleSize * 2) >= reqHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = decode(source, options);
        if (bitmap == null) {
            throw new IOException("Cannot decode the image " + source);
        }

        // Turns the image upright, cuts the centred crop and scales it in one step.
        int[] crop = cropSize(sideways ? bitmap.getHeight() : bitmap.getWidth(),
                sideways ? bitmap.getWidth() : bitmap.getHeight(), aspectX, aspectY);
        float scale = 1f;
        if (reqWidth > 0 && reqHeight > 0) {
            // This scale can exceed 1, so a small crop is enlarged. For example, a 500 x 500 crop
            // with a requested size of 1000 x 1000 gets a scale of min(1000 / 500, 1000 / 500) = 2
            // and comes out 1000 x 1000. The library's default resize option only shrinks an image
            // larger than the requested size.
            scale = Math.min((float) reqWidth / crop[0], (float) reqHeight / crop[1]);
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap upright = degrees == 0 ? bitmap
                : Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        int left = (upright.getWidth() - crop[0]) / 2;
        int top = (upright.getHeight() - crop[1]) / 2;
        Matrix scaling = new Matrix();
        scaling.postScale(scale, scale);
        return Bitmap.createBitmap(upright, left, top, crop[0], crop[1], scaling, true);
    }

    /**
     * The largest width and height with the aspect ratio that fit in width x height; the whole
     * size when no ratio is given.
     */
    private static int[] cropSize(int width, int height, int aspectX, int aspectY) {
        if (aspectX <= 0 || aspectY <= 0) {
            return new int[]{width, height};
        }
        if ((long) width * aspectY > (long) height * aspectX) {
            return new int[]{Math.max(1, (int) ((long) height * aspectX / aspectY)), height};
        }
        return new int[]{width, Math.max(1, (int) ((long) width * aspectY / aspectX))};
    }

    private Bitmap decode(Uri source, BitmapFactory.Options options) throws IOException {
        InputStream in = getContentResolver().openInputStream(source);
        if (in == null) {
            throw new IOException("Cannot open the image " + source);
        }
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    private int rotationDegrees(Uri source) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return 0;
        }
        try {
            InputStream in = getContentResolver().openInputStream(source);
            if (in == null) {
                return 0;
            }
            try {
                switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        return 90;
                    case ExifInterface.ORIENTATION_ROTATE_180:
                        return 180;
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return 270;
                    default:
                        return 0;
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
