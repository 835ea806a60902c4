/*
 * Holds one home banner's image, order number and click settings, and implements Indexable so
 * banners can be ordered through getIndex. The order number is stored as text and converted on
 * demand.
 */
package cn.com.solvovex.mhsc.view.bean;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.Indexable;

/**
 * 首页轮播图：图片地址、排序号及点击行为（点击类型、点击标记、安卓端点击事件，
 * 点击类型 sef 时打开的功能编号 functionid、url 时打开的网页地址 weburl）
 */
public class BannerBean extends JsonUtils implements Indexable {
    private String figureurl;
    private String xh;
    private String clicktype;
    private String clicktag;
    private String androclickevent;
    private String functionid;
    private String weburl;

    public String getFigureurl() {
        return figureurl;
    }

    public void setFigureurl(String figureurl) {
        this.figureurl = figureurl;
    }

    public String getXh() {
        return xh;
    }

    public void setXh(String xh) {
        this.xh = xh;
    }

    public String getClicktype() {
        return clicktype;
    }

    public void setClicktype(String clicktype) {
        this.clicktype = clicktype;
    }

    public String getClicktag() {
        return clicktag;
    }

    public void setClicktag(String clicktag) {
        this.clicktag = clicktag;
    }

    public String getAndroclickevent() {
        return androclickevent;
    }

    public void setAndroclickevent(String androclickevent) {
        this.androclickevent = androclickevent;
    }

    public String getFunctionid() {
        return functionid;
    }

    public String getWebUrl() {
        return weburl;
    }

    /** 排序号，无法解析时排在最后 */
    @Override
    public int getIndex() {
        // Example: xh "3" gives 3. A null, empty or non-numeric value such as "a3" makes parseInt
        // throw, which yields Integer.MAX_VALUE, so that banner sorts after every parsable one and
        // ties only with a literal MAX_VALUE.
        try {
            return Integer.parseInt(xh);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }
}
