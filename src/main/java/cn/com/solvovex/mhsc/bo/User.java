/*
 * Holder for a logged-in user's id, username, name, id-card number and phone number. It has
 * getters but no setters or value-taking constructor, so the fields stay null unless they are
 * filled from outside the class.
 */
package cn.com.solvovex.mhsc.bo;

/**
 * 登录用户的基本信息，由应答的 data 解析而来。
 */
public class User {

    private String userid;
    private String username;
    private String name;
    private String idcard;
    private String cellphone;

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getName() {
        return name;
    }

    public String getIdcard() {
        return idcard;
    }

    public String getCellphone() {
        return cellphone;
    }
}
