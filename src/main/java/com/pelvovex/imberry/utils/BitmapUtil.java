/*
 * Image helpers for picking and preparing photos. A gallery URI can be resolved to a file, its
 * EXIF rotation read with getBitmapDegree and applied with rotateBitmapByDegree, while
 * getBitmapFormUri and computeSampleSize reduce the decode size by power-of-two sampling to limit
 * memory use.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片工具
 */
public class BitmapUtil {

    /** getBitmapFormUri 解码后的最长边不超过这个像素数 */
    private static final int MAX_SIDE = 1280;

    /** base64 字符串转成图片，无法解码时返回 null */
    public static Bitmap convertStringToBitmap(String base64) {
        try {
            // Base64.decode throws IllegalArgumentException on bad input, which the catch turns
            // into null; valid base64 that is not an image gives null from decodeByteArray.
            byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** 按 uri 读取图片，最长边缩小到 MAX_SIDE 以内 */
    public static Bitmap getBitmapFormUri(Context context, Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass reads only the image size into outWidth and outHeight, without allocating
        // pixels.
        options.inJustDecodeBounds = true;
        InputStream in = context.getContentResolver().openInputStream(uri);
        try {
            BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
        // Example: a 4000x3000 image gives side 4000; 4000/1 and 4000/2 exceed 1280, 4000/4 = 1000
        // does not, so sampleSize is 4 and the result is about 1000x750.
        int side = Math.max(options.outWidth, options.outHeight);
        int sampleSize = 1;
        while (side / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        in = context.getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            in.close();
        }
    }

    /** 图库返回的 uri 对应的文件：file 直接取路径，content 查媒体库的 DATA 列 */
    public static File getFileFromMediaUri(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        if ("content".equals(uri.getScheme())) {
            // Asks the media store for the file path column; providers that do not supply it lead
            // to null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    // An empty result or a NULL path also returns null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        return new File(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return null;
    }

    /** 读取图片 EXIF 中的旋转角度(0/90/180/270) */
    public static int getBitmapDegree(String path) {
        try {
            // A missing orientation tag counts as normal, so it yields 0.
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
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
            e.printStackTrace();
            return 0;
        }
    }

    /** 按角度旋转图片，角度为 0 或图片为 null 时原样返回 */
    public static Bitmap rotateBitmapByDegree(Bitmap bitmap, int degree) {
        if (bitmap == null || degree == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Returns a new rotated bitmap and leaves the original unrecycled; filter true smooths the
        // result.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * 解码图片的采样率(2的幂)：使解码后的像素数不超过 maxNumOfPixels、短边不小于 minSideLength；
     * 两个限制为 -1 时不起作用
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        // Example: 4000x3000, maxNumOfPixels 1000000, minSideLength -1. At 1, 12000000 pixels is
        // too many and it moves to 2; at 2, 3000000 is too many and it moves to 4; at 4, 1000x750
        // = 750000 fits, so it returns 4.
        int width = options.outWidth;
        int height = options.outHeight;
        int sampleSize = 1;
        while (true) {
            int next = sampleSize * 2;
            boolean pixelsTooMany = maxNumOfPixels != -1
                    && (long) (width / sampleSize) * (height / sampleSize) > maxNumOfPixels;
            boolean nextKeepsMinSide = minSideLength == -1
                    || Math.min(width, height) / next >= minSideLength;
            // Stops when the size fits, when the next step would cut the short side below
            // minSideLength, or when the next step exceeds the longest side; unknown sizes (-1)
            // stop at 1.
            if (!pixelsTooMany || !nextKeepsMinSide || next > Math.max(width, height)) {
                return sampleSize;
            }
            sampleSize = next;
        }
    }
}
