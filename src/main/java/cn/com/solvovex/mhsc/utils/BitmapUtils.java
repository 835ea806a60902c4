/*
 * Turns Bitmaps into bytes and text for storage and upload: scaling, writing to a file, shrinking
 * JPEG data under a size limit, and Base64 encoding. Every in-memory encoder goes through toBytes,
 * which compresses into a byte buffer.
 */
package cn.com.solvovex.mhsc.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：缩放、压缩、保存到文件、转成 Base64 文本（上传照片用）。
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /** 缩放到指定宽高 */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        // The final true turns on bilinear filtering, which gives smoother results when shrinking.
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 把图片按格式写入 path（覆盖），上级目录不存在时创建；失败返回 false
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            // The mkdirs result is not checked. If the directory still cannot be made, the
            // FileOutputStream below throws and false is returned.
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, and try-with-resources closes the stream
        // even when compress throws.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG the quality argument is ignored, since that format is lossless.
            bitmap.compress(format, 100, out);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 把 JPEG 数据重新压缩，质量逐级降低，直到不超过 maxKb KB（质量降到 1 为止）
     */
    public static byte[] compress(byte[] jpeg, int maxKb) {
        // The limit is maxKb * 1024 bytes. Input at or under it is returned as the same array,
        // without decoding.
        if (jpeg.length <= maxKb * 1024) {
            return jpeg;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        byte[] data = jpeg;
        // Tries quality 90, 80, ... down to 10 and stops at the first result within the limit. For
        // example, maxKb 200 gives a limit of 204800 bytes. If quality 10 still exceeds it, that
        // quality-10 output is returned.
        for (int quality = 90; quality > 0 && data.length > maxKb * 1024; quality -= 10) {
            data = toBytes(bitmap, Bitmap.CompressFormat.JPEG, quality);
        }
        return data;
    }

    /** PNG 图片的 Base64 文本（不换行） */
    public static String toBase64(Bitmap bitmap) {
        // NO_WRAP leaves out the line breaks that Base64 otherwise inserts every 76 characters.
        return Base64.encodeToString(toBytes(bitmap, Bitmap.CompressFormat.PNG, 100), Base64.NO_WRAP);
    }

    /** JPEG（质量 100）图片的 Base64 文本（不换行） */
    public static String bitmapToBase64(Bitmap bitmap) {
        return Base64.encodeToString(toBytes(bitmap, Bitmap.CompressFormat.JPEG, 100), Base64.NO_WRAP);
    }

    public static String bitmapToString(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }

    public static String encode(Bitmap bitmap) {
        return bitmapToBase64(bitmap);
    }

    /**
     * Encodes into a growable in-memory buffer and returns a copy of its contents.
     */
    private static byte[] toBytes(Bitmap bitmap, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(format, quality, out);
        return out.toByteArray();
    }
}
