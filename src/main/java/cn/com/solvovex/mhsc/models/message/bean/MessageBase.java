package cn.com.solvovex.mhsc.models.message.bean;

/**
 * 一条消息：标题、内容、时间、类别（lb，per 为个人消息）、推送类别（tsxxlb：TSURL 打开链接，TSWB 纯文本）和链接
 */
public class MessageBase {
    private String title;
    private String content;
    private String time;
    private String lb;
    private String tsxxlb;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getLb() {
        return lb;
    }

    public void setLb(String lb) {
        this.lb = lb;
    }

    public String getTsxxlb() {
        return tsxxlb;
    }

    public void setTsxxlb(String tsxxlb) {
        this.tsxxlb = tsxxlb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
