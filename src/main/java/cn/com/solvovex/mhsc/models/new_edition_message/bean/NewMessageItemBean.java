/*
 * Read-only row of the message-center home. NewEditionMessageActivity uses xxlb to pick the list
 * kind and xxlbmc as that list's title.
 */
package cn.com.solvovex.mhsc.models.new_edition_message.bean;

/**
 * 消息首页中的一类消息：类别（xxlb：per 为个人消息，其余为公共消息）、类别名称、最新一条消息及其更新时间
 */
public class NewMessageItemBean {
    private String xxlb;
    private String xxlbmc;
    private String zxxx;
    private String zxxxgxsj;

    public String getXxlb() {
        return xxlb;
    }

    public String getXxlbmc() {
        return xxlbmc;
    }

    public String getZxxx() {
        return zxxx;
    }

    public String getZxxxgxsj() {
        return zxxxgxsj;
    }
}
