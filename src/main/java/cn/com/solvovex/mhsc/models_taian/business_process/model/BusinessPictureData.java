/*
 * Holds one picture item's photos together with the piid and bmiid that BusinessPictureModule
 * copies into every upload entry it builds when saving.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessPictureBean;

import java.util.List;

/**
 * 材料信息项：材料照片，以及上传照片时提交的人员 id 和业务材料 id
 */
public class BusinessPictureData extends ViewData {
    /**
     * piid is also stored under piidKey on save.
     */
    private String piid;
    private String bmiid;
    /** 详情中已有的照片；新办时为 null，由 BusinessPictureModule 建空列表 */
    public List<BusinessPictureBean> pictures;

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public String getBmiid() {
        return bmiid;
    }

    public void setBmiid(String bmiid) {
        this.bmiid = bmiid;
    }
}
