/*
 * Read-only holder of one message's fields, with getters and no setters. MessageRecycleAdapter
 * shows the title, time and content of each message.
 */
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

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getLb() {
        return lb;
    }

    public String getTsxxlb() {
        return tsxxlb;
    }

    public String getUrl() {
        return url;
    }
}
