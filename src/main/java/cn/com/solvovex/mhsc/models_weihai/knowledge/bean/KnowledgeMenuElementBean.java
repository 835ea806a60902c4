/*
 * Plain holder for one menu element, with getters and setters.
 */
package cn.com.solvovex.mhsc.models_weihai.knowledge.bean;

/**
 * 知识库条目：kpid 打开条目，itemname 为名称。longName 不来自服务器，由菜单加载时拼上子分类标题。
 */
public class KnowledgeMenuElementBean {
    private String kpid;
    private String itemname;
    /**
     * Transient, so it is left out of the serialized form; it stays null until setLongName runs.
     */
    private transient String longName;

    public String getKpid() {
        return kpid;
    }

    public void setKpid(String kpid) {
        this.kpid = kpid;
    }

    public String getItemname() {
        return itemname;
    }

    public void setItemname(String itemname) {
        this.itemname = itemname;
    }

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }
}
