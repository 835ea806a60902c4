package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean;

/**
 * One picture of a material upload (setBmiSection): its number xh, the material bmiid, the name,
 * the Base64 content and the image type.
 */
public class UploadPictureBean {
    private String xh;
    private String bmiid;
    private String photoname;
    private String photostr;
    private String phototype;

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getBmiid() {
        return bmiid;
    }

    public void setBmiid(String bmiid) {
        this.bmiid = bmiid;
    }

    public String getPhotoname() {
        return photoname;
    }

    public void setPhotoname(String photoname) {
        this.photoname = photoname;
    }

    public String getPhotostr() {
        return photostr;
    }

    public void setPhotostr(String photostr) {
        this.photostr = photostr;
    }

    public String getPhototype() {
        return phototype;
    }

    public void setPhototype(String phototype) {
        this.phototype = phototype;
    }
}
