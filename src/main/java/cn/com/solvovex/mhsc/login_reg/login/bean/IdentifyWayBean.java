/*
 * One type models both levels. The outer reply uses tsxx and ds, and each entry in ds uses the
 * item fields.
 */
package cn.com.solvovex.mhsc.login_reg.login.bean;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 认证方式。接口返回的外层对象带提示信息 tsxx 和方式列表 ds，列表每项是一种认证方式：
 * 编号 rzfsbh（wx、zmrz、yl 等）、名称 rzfsmc、排序号 xh；selected 只在本地记录是否选中。
 */
public class IdentifyWayBean extends JsonUtils {
    private String tsxx;
    private List<IdentifyWayBean> ds;
    private String rzfsbh;
    private String rzfsmc;
    private int xh;
    /**
     * transient keeps this field out of Java serialization and, by Gson's default, out of JSON
     * mapping. It is never filled from a reply and starts false.
     */
    private transient boolean selected;

    public String getTsxx() {
        return tsxx;
    }

    public List<IdentifyWayBean> getDs() {
        return ds;
    }

    public String getRzfsbh() {
        return rzfsbh;
    }

    public String getRzfsmc() {
        return rzfsmc;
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
