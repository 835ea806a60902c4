/*
 * Holds the photo text returned by a photo query; the value is only stored and returned here, not
 * decoded.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.bean;

/**
 * 社保卡照片查询结果：photo 为 Base64 编码的照片。
 */
public class PhotoBean {
    private String photo;

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }
}
