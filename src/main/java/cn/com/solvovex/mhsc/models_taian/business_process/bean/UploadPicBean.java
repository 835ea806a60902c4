/*
 * Immutable upload request for one photo. Every value is set once through the constructor and read
 * back through the getters.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.bean;

/**
 * 提交业务前要逐张上传的材料照片：photostr 为 Base64 编码的 JPEG，xh 为照片在该材料中的序号（从 1 开始）
 */
public class UploadPicBean {
    private String piid;
    private String bmiid;
    private String photostr;
    private String photoname;
    /**
     * Counts within one material only: its first photo is 1 and its second is 2. The count starts
     * again at 1 for a photo that belongs to a different bmiid.
     */
    private int xh;

    public UploadPicBean(String piid, String bmiid, String photostr, String photoname, int xh) {
        this.piid = piid;
        this.bmiid = bmiid;
        this.photostr = photostr;
        this.photoname = photoname;
        this.xh = xh;
    }

    public String getPiid() {
        return piid;
    }

    public String getBmiid() {
        return bmiid;
    }

    public String getPhotostr() {
        return photostr;
    }

    public String getPhotoname() {
        return photoname;
    }

    public int getXh() {
        return xh;
    }
}
