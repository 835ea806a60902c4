/*
 * Plain data holder for one grid cell, with a getter and setter for each of its six fields and no
 * logic of its own.
 */
package cn.com.solvovex.mhsc.models.employment_policy.bean;

/**
 * 功能宫格项：功能编号、名称、图标（本地资源或网络地址）、顺序号、是否需要登录
 */
public class EmPolicyGridBean {
    private String objectId;
    private String name;
    /**
     * Local drawable id, 0 until set. It is kept alongside imageurl, which holds a network icon.
     */
    private int resource;
    private String imageurl;
    /**
     * Order number stored as text, not as a number.
     */
    private String sxh;
    /**
     * False until set.
     */
    private boolean login;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
