/*
 * Reads the file at the given path through FileUtil and returns its contents as Base64 text for
 * the Weex bridge.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import android.content.Context;

import cn.com.solvovex.weex_support.interfaces.IFileHandler;
import cn.com.solvovex.weex_support.utils.FileUtil;

import java.io.File;

public class FileHandler implements IFileHandler {

    private Context context;

    public FileHandler(Context context) {
        this.context = context;
    }

    @Override
    public String readAsBase64(String path) {
        return FileUtil.file2Base64(new File(path));
    }
}
