/*
 * Keeps the app's files under one root directory: external app storage when it is available,
 * otherwise internal storage. Named subdirectories are created on demand. Byte arrays and Base64
 * text are written through saveBytes, which reports success as a boolean. openFile hands a file to
 * another app through a FileProvider content URI. Every method is static except openFile, which is
 * reached through the single instance.
 */
package cn.com.solvovex.mhsc.utils.file;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.com.solvovex.mhsc.BaseApplication;

/**
 * 文件工具：应用的文件目录（分享、保存、按名字分的子目录）、写入字节、删除文件、用其他应用打开文件。
 */
public class FileUtils {

    /**
     * The instance exists only to reach openFile, the one non-static method.
     */
    private static final FileUtils INSTANCE = new FileUtils();

    private FileUtils() {
    }

    public static FileUtils getInstance() {
        return INSTANCE;
    }

    /** 应用文件的根目录：外部文件目录，不可用时用内部 files 目录 */
    private static File baseDir() {
        // getExternalFilesDir returns null when external storage is unavailable, which is what
        // triggers the internal fallback.
        File base = BaseApplication.getInstance().getExternalFilesDir(null);
        return base != null ? base : BaseApplication.getInstance().getFilesDir();
    }

    /** 根目录下名为 name 的子目录，不存在时创建 */
    public static String getDirPath(String name) {
        File dir = new File(baseDir(), name);
        // The result of mkdirs is not checked; if creation fails, the path is still returned and a
        // later write reports false.
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** 保存文件（如要分享的 PDF）的目录 */
    public static String getSaveDir() {
        return getDirPath("save");
    }

    /** 把 data 写到 dirName 子目录下的 fileName；失败返回 false */
    public static boolean saveToFile(byte[] data, String dirName, String fileName) {
        // For example, saveToFile(data, "img", "a.png") writes <root>/img/a.png.
        return saveBytes(data, getDirPath(dirName) + File.separator + fileName);
    }

    public static boolean saveImage(byte[] data, String dirName, String fileName) {
        return saveToFile(data, dirName, fileName);
    }

    /**
     * 把 Base64 文本解码后写到保存目录下的 fileName，返回该文件；写入失败返回 null
     */
    public static File saveToFile(Context context, String base64, String fileName) {
        File file = new File(getSaveDir(), fileName);
        // Base64.decode throws IllegalArgumentException on malformed input, and that exception is
        // not caught here.
        return saveBytes(Base64.decode(base64, Base64.DEFAULT), file.getAbsolutePath()) ? file : null;
    }

    /**
     * 用能查看该类型文件的应用打开文件（按扩展名定类型），没有这样的应用时不做任何事
     */
    public void openFile(Context context, File file) {
        if (file == null) {
            return;
        }
        String name = file.getName();
        String extension = name.contains(".") ? name.substring(name.lastIndexOf('.') + 1).toLowerCase() : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        // The authority must match the FileProvider declared in the manifest, and getUriForFile
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type != null ? type : "*/*");
        // The read grant lets the receiving app open the content URI. NEW_TASK allows starting the
        // activity from a non-activity context.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** 分享文件所在目录（应用外部文件目录下的 share，不可用时用内部 files 目录），不存在时创建 */
    public static String getShareDir() {
        return getDirPath("share");
    }

    /** 把 data 写入 path（覆盖），上级目录不存在时创建；失败返回 false */
    public static boolean saveBytes(byte[] data, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // FileOutputStream truncates an existing file, and try-with-resources closes the stream on
        // both success and failure.
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean writeBytes(byte[] data, String path) {
        return saveBytes(data, path);
    }

    /** 删除文件，不存在时不做任何事 */
    public static boolean deleteFile(String path) {
        File file = new File(path);
        // A missing file returns false without any delete attempt; otherwise the result of delete
        // is returned.
        return file.exists() && file.delete();
    }
}
