package cn.com.solvovex.mhsc.model_jinan.archiversquery.bean;

import java.io.Serializable;

/**
 * 档案查询结果。errorcode 为 "0" 时成功；出具存档证明时 msg 为 Base64 编码的 PDF。
 * Passed on to ArchiverQueryResultActivity under the "archiver" extra, so it is Serializable.
 */
public class ArchiverData implements Serializable {
    private String errorcode;
    private String errortext;
    private String personname;
    private String msg;

    public String getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(String errorcode) {
        this.errorcode = errorcode;
    }

    public String getErrortext() {
        return errortext;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }

    public String getPersonname() {
        return personname;
    }

    public void setPersonname(String personname) {
        this.personname = personname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
