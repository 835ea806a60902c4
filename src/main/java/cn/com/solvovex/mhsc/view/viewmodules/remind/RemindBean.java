/*
 * Filled from home-page JSON; only tag is set in code, and RemindModule passes it to openFunction
 * together with fnid.
 */
package cn.com.solvovex.mhsc.view.viewmodules.remind;

import android.view.View;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 首页个人提醒：标题、内容、图标地址（空时用本地图标）和点击打开的功能编号 fnid。
 */
public class RemindBean extends JsonUtils {

    /** 标题 */
    private String title;
    /** 内容 */
    private String content;
    /** 图标地址 */
    private String icon;
    /** 点击打开的功能编号 */
    private String fnid;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getFnid() {
        return fnid;
    }

    /** 被点击的视图，点击时由列表设置 */
    private transient View tag;

    /**
     * tag is transient, so Gson never writes or reads it; it stays null until the list sets it.
     */
    public View getTag() {
        return tag;
    }

    public void setTag(View tag) {
        this.tag = tag;
    }
}
