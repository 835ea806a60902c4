/*
 * Collects registration form values through setters and turns them into request parameters with
 * toHashMap. Each setter only stores its argument, so the map reflects whatever was set last.
 * Fields never set still go into the map, as null values, rather than being left out.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.entity;

import java.util.HashMap;

/**
 * 注册信息：与获取 piid 时相同的 piid，加上表单的姓名、身份证号、手机号、验证码、登录名和密码。
 */
public class RegisterVO {
    private String piid;
    private String xm;
    private String sfzhm;
    private String sjhm;
    private String yzm;
    private String logonname;
    private String password;

    public String getPiid() {
        return piid;
    }

    public void setPiid(String piid) {
        this.piid = piid;
    }

    public String getXm() {
        return xm;
    }

    public void setXm(String xm) {
        this.xm = xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public void setSfzhm(String sfzhm) {
        this.sfzhm = sfzhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public void setSjhm(String sjhm) {
        this.sjhm = sjhm;
    }

    public String getYzm() {
        return yzm;
    }

    public void setYzm(String yzm) {
        this.yzm = yzm;
    }

    public String getLogonname() {
        return logonname;
    }

    public void setLogonname(String logonname) {
        this.logonname = logonname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * The request fields, named as the fields above.
     */
    public HashMap<String, String> toHashMap() {
        // A new map is built on each call, so later edits to it don't reach this object. All seven
        // keys are always present: if only xm was set, the map still has seven entries, six of
        // them null.
        HashMap<String, String> map = new HashMap<>();
        map.put("piid", piid);
        map.put("xm", xm);
        map.put("sfzhm", sfzhm);
        map.put("sjhm", sjhm);
        map.put("yzm", yzm);
        map.put("logonname", logonname);
        map.put("password", password);
        return map;
    }

}
