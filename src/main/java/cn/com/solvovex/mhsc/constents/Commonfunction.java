/*
 * Plain data holder for one function sent by the server: six string fields and a login flag, each
 * with a getter and a setter that do no checks on the values.
 */
package cn.com.solvovex.mhsc.constents;

/**
 * 服务端下发的一个功能：编号、名称、顺序号、weex 信息、图标地址和是否需要登录。
 */
public class Commonfunction {

    private String id;
    private String name;
    private String sxh;
    /**
     * Kept as a String, so it holds whatever text the server sent; nothing in this class parses or
     * checks it.
     */
    private String isweex;
    private String weexurl;
    private String imageurl;
    /**
     * A primitive boolean, so it is false until the setter is called with true.
     */
    private boolean login;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public String getIsweex() {
        return isweex;
    }

    public void setIsweex(String isweex) {
        this.isweex = isweex;
    }

    public String getWeexurl() {
        return weexurl;
    }

    public void setWeexurl(String weexurl) {
        this.weexurl = weexurl;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    @Override
    public String toString() {
        // Prints only id, name, sxh and isweex; weexurl, imageurl and login are left out of the
        // text.
        return "Commonfunction{id=" + id + ", name=" + name + ", sxh=" + sxh + ", isweex=" + isweex + "}";
    }
}
