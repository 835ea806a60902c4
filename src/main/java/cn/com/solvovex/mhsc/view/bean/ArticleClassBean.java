/*
 * One article column as received data, plus a selection flag that exists only for display.
 */
package cn.com.solvovex.mhsc.view.bean;

/**
 * 资讯栏目：栏目编号 classid、名称 classname、菜单 menu、序号 xh（大者在前）；selected 为当前选中的栏目
 */
public class ArticleClassBean {
    private String classid;
    private String classname;
    private String menu;
    private int xh;
    /**
     * Because the field is transient, serializers that honor the modifier, such as Gson, skip it,
     * so each parsed instance starts unselected.
     */
    private transient boolean selected;

    public String getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }

    public String getMenu() {
        return menu;
    }

    public int getXh() {
        return xh;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
