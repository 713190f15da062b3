/*
 * File helpers: reading a text file from assets into a string, and saving a bitmap as a JPEG under
 * an app "images" directory.
 */
package com.pelvovex.imberry.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /** 读取 assets 中的文本文件(UTF-8)，读取失败返回 null */
    public static String readAssetsText(Context context, String fileName) {
        InputStream in = null;
        try {
            in = context.getAssets().open(fileName);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Copies in 4096-byte chunks, then decodes the whole content as UTF-8 in one step, so
            // multi-byte characters split across chunks are not broken.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 把图片以 JPEG 保存到应用的图片目录
     * @param fileName 文件名
     * @param recycle 保存后是否回收 bitmap
     * @return 文件的绝对路径
     */
    public static String saveBitMapToFile(Context context, String fileName, Bitmap bitmap, boolean recycle) {
        // getExternalFilesDir returns null when external storage is not available; the internal
        // files directory is then used.
        File dir = context.getExternalFilesDir("images");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "images");
        }
        dir.mkdirs();
        // An existing file with the same name is overwritten.
        File file = new File(dir, fileName);
        if (bitmap != null) {
            FileOutputStream out = null;
            try {
                out = new FileOutputStream(file);
                // JPEG at quality 90; any alpha channel is dropped.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            // Recycling happens even if saving failed, so a caller that passes true must not use
            // the bitmap afterwards.
            if (recycle) {
                bitmap.recycle();
            }
        }
        // The path is returned even when bitmap is null or the write failed, so the file may not
        // exist.
        return file.getAbsolutePath();
    }
}
