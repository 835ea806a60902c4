package cn.com.solvovex.mhsc.models_jining.bean;

/**
 * 证明打印应答：证明文件的 base64 内容，经 EventBus 交给查看页面。
 */
public class RetirementPension {

    /** 证明文件（PDF）的 base64 内容 */
    private String filebase64;

    public String getFilebase64() {
        return filebase64;
    }
}
