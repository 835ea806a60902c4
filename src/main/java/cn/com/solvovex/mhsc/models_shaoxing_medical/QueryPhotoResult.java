/*
 * One read-only string; Serializable lets the result travel whole between screens.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical;

import java.io.Serializable;

/**
 * 按身份证号查询到的照片，zpbase64 为照片的 Base64
 */
public class QueryPhotoResult implements Serializable {
    private String zpbase64;

    public String getZpbase64() {
        return zpbase64;
    }
}
