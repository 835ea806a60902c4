/*
 * Plain holder for one knowledge result, with getters and setters. It is the row item of the
 * result lists, and the KnowledgeBaseFragment tap handler opens its detail page by kpid.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

/**
 * 一条知识：kpid 打开详情，kpname 为知识点名称，question 为问题，count 为浏览次数。
 * kpname 和 question 可带 em 标签标出关键字。
 */
public class KnowledgeResultBean {
    private String kpid;
    private String kpname;
    private String question;
    /**
     * An int, so it reads 0 when never set.
     */
    private int count;

    public String getKpid() {
        return kpid;
    }

    public void setKpid(String kpid) {
        this.kpid = kpid;
    }

    public String getKpname() {
        return kpname;
    }

    public void setKpname(String kpname) {
        this.kpname = kpname;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
