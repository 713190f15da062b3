package com.pelvovex.imberry.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Turns the answer of the camera (request code 1) or the gallery (request code 2) into a picture
 * and its base64 JPEG, and hands both to the callback with the target ImageView. Other request
 * codes are ignored.
 */
public class PictureSelectUtil {
    private static final int REQUEST_CAMERA = 1;
    private static final int REQUEST_GALLERY = 2;
    /** Longest side of the picture handed on, in pixels. */
    private static final int MAX_SIDE = 640;

    /**
     * Where the camera is asked to write its photo (MediaStore.EXTRA_OUTPUT).
     */
    public static File tempFile = new File(Environment.getExternalStorageDirectory(), "imberry_photo.jpg");

    private final Activity activity;
    private final ResultCallBack callBack;
    private final ImageView imageView;

    public PictureSelectUtil(Activity activity, ResultCallBack callBack, ImageView imageView) {
        this.activity = activity;
        this.callBack = callBack;
        this.imageView = imageView;
    }

    /**
     * Camera: the "data" bitmap of the answer, else the photo written to tempFile. Gallery: the
     * picture at the answer's content Uri. Nothing happens when no picture can be read.
     */
    public void dealWithResult(int requestCode, Intent data) {
        Bitmap photo = null;
        if (requestCode == REQUEST_CAMERA) {
            if (data != null && data.getParcelableExtra("data") instanceof Bitmap) {
                photo = data.getParcelableExtra("data");
            } else if (tempFile.exists()) {
                photo = decodeUri(Uri.fromFile(tempFile));
            }
        } else if (requestCode == REQUEST_GALLERY) {
            if (data != null && data.getData() != null) {
                photo = decodeUri(data.getData());
            }
        } else {
            return;
        }
        if (photo == null) {
            return;
        }
        callBack.getResult(photo, toBase64(photo), imageView);
    }

    private Bitmap decodeUri(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = activity.getContentResolver().openInputStream(uri);
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            in = activity.getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The picture as a JPEG, base64 without line breaks.
     */
    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    public interface ResultCallBack {
        void getResult(Bitmap photo, String photoBase64, ImageView iv);
    }
}
