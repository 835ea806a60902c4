/*
 * Two read-only strings; Serializable lets a comparison result travel whole in an Intent or
 * Bundle.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical;

import java.io.Serializable;

/**
 * 人脸比对结果：bdjg 为 "0" 表示比对通过，sfzhm 为比对到的身份证号
 */
public class FaceData implements Serializable {
    private String bdjg;
    private String sfzhm;

    public String getBdjg() {
        return bdjg;
    }

    public String getSfzhm() {
        return sfzhm;
    }
}
