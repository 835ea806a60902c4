/*
 * Reads a whole file into memory and returns its bytes as one Base64 string, giving null for a
 * null file or any IOException.
 */
package cn.com.solvovex.weex_support.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 把文件内容编码为 Base64 文本（不换行）；没有文件（null，如未选附件）或读取失败返回 null
     */
    public static String file2Base64(File file) {
        if (file == null) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Reads until end of stream (-1), so every byte is collected before encoding.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
