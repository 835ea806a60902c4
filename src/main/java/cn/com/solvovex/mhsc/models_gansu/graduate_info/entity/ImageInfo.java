/*
 * Describes one picture to upload and builds its request parameters, reading the image file into
 * Base64 only when toHashMap is called.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import java.io.File;
import java.util.HashMap;

import cn.com.solvovex.weex_support.utils.FileUtil;

/**
 * 待上传的一张毕业生材料图片：材料类型 cllx（3601 身份证、3602 报到证、3603 毕业证、3604 资格证书、
 * 3605 学位证、3606 其他）、报到流水号 bdlsh、本地图片路径 path、经办机构 jbjgid。
 */
public class ImageInfo {
    private String cllx;
    private String bdlsh;
    private String path;
    private String jbjgid;

    public ImageInfo(String cllx, String bdlsh, String path, String jbjgid) {
        this.cllx = cllx;
        this.bdlsh = bdlsh;
        this.path = path;
        this.jbjgid = jbjgid;
    }

    /** 上传请求的参数，图片以 Base64 放在 zp 中 */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> map = new HashMap<>();
        // Null arguments go in as null values and are not skipped.
        map.put("cllx", cllx);
        map.put("bdlsh", bdlsh);
        map.put("jbjgid", jbjgid);
        // The file is read when this runs, not in the constructor, so it must still be at path
        // then, and each call reads and encodes it again.
        map.put("zp", FileUtil.file2Base64(new File(path)));
        return map;
    }
}
