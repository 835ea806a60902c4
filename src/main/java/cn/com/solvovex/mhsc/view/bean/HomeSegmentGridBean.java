/*
 * Mutable description of one home grid cell, filled through setters and read by SegmentGridAdapter
 * for display.
 */
package cn.com.solvovex.mhsc.view.bean;

/**
 * 首页板块格子：名称、说明、板块编号、图标及打开前是否需要登录
 */
public class HomeSegmentGridBean {
    private String name;
    private String desc;
    private String objectId;
    /**
     * Drawable resource id passed straight to ImageView.setImageResource by SegmentGridAdapter.
     */
    private int resource;
    /**
     * Marks whether the cell's target requires login before opening; this class only stores the
     * flag and acts on nothing.
     */
    private boolean login;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getResource() {
        return resource;
    }

    public void setResource(int resource) {
        this.resource = resource;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }
}
