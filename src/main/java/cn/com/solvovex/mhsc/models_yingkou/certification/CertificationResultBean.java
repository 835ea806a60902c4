/*
 * Read-only holder for the single tsxx string of the upload result.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification;

/**
 * 营口资格认证照片上传结果，tsxx 为提示信息
 */
public class CertificationResultBean {
    private String tsxx;

    public String getTsxx() {
        return tsxx;
    }
}
