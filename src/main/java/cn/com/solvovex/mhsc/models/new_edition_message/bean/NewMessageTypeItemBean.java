/*
 * Read-only holder, with getters and no setters, for one entry of a category list. Any getter may
 * return null when that field was not filled.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.bean;

/**
 * 某一类消息中的一条：标题、更新时间、详情标志（xqbz）、推送类别（tsxxlb：TSURL 打开链接）和链接
 */
public class NewMessageTypeItemBean {
    private String title;
    private String updatetime;
    private String xqbz;
    private String tsxxlb;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public String getXqbz() {
        return xqbz;
    }

    public String getTsxxlb() {
        return tsxxlb;
    }

    public String getUrl() {
        return url;
    }
}
