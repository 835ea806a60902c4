/*
 * Serializable holder for one chosen picture file; SimplePictureView creates one for each path the
 * picker returns.
 */
package cn.com.solvovex.weex_support.entity;

import java.io.File;
import java.io.Serializable;

/**
 * 选中的一张图片：本地文件 file。
 */
public class PictureBean implements Serializable {
    private File file;

    public PictureBean(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }
}
