/*
 * Holds one map search category: a display name, the type value sent in queries and an int
 * resource id for its icon. Only setters, with no validation.
 */
package cn.com.solvovex.mhsc.models.baidu.bean;

/**
 * 地图检索分类：显示名称、查询用的类型值和图标资源
 */
public class POIBean {
    private String name;
    private String type;
    private int res;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }
}
