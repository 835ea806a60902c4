/*
 * Plain holder for one help entry's name and page address, filled by GuideActivity and read when a
 * row is opened.
 */
package cn.com.solvovex.mhsc.models.boot;

/**
 * 一条使用帮助：名称和帮助页地址
 */
public class HelpBean {
    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
