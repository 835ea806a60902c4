/*
 * Local descriptor for one function segment, filled in from server data. The id is fixed at
 * construction, while the name, description, order and both child lists are set afterwards; the
 * display flags and icons are hooks for subclasses.
 */
package cn.com.solvovex.mhsc.base.function;

import android.view.View;

import cn.com.solvovex.mhsc.common.Indexable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个本地注册的功能段（板块）。服务端返回同编号的段后，段中的功能为 child，其中本地已注册的
 * 功能为 absChild。
 * 子类可覆盖点击行为、是否显示在首页/社保页以及图标。
 */
public abstract class AbsSegment implements Indexable {

    private final String segid;
    private String segname;
    private String sm;
    /**
     * Stays at Integer.MAX_VALUE until setOrder is called, which places unordered segments last in
     * an ascending sort.
     */
    private int order = Integer.MAX_VALUE;
    private ArrayList<Function> child = new ArrayList<>();
    private List<AbsFunction> absChild = new ArrayList<>();

    public AbsSegment(String segid, String segname) {
        this.segid = segid;
        this.segname = segname;
    }

    public void onClick(View view) {
    }

    /** 是否在首页显示 */
    public boolean isHomeSegment() {
        return false;
    }

    /** 是否在社保页显示 */
    public boolean isSiSegment() {
        // By default a segment shows on the social-security page and not on the home page.
        return true;
    }

    /** 图标资源，0 表示没有 */
    public int segmentIcon() {
        return 0;
    }

    /** 横幅资源，0 表示没有 */
    public int segmentBanner() {
        return 0;
    }

    public String getSegid() {
        return segid;
    }

    public String getSegname() {
        return segname;
    }

    public void setSegname(String segname) {
        this.segname = segname;
    }

    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    @Override
    public int getIndex() {
        return order;
    }

    /** 服务端返回的本段功能 */
    public ArrayList<Function> getChild() {
        return child;
    }

    public void setChild(List<Function> child) {
        // Copies the given list, so later changes to the caller's list do not reach child; a null
        // argument throws NullPointerException from the ArrayList constructor.
        this.child = new ArrayList<>(child);
    }

    /** 本段中本地已注册的功能 */

    public List<AbsFunction> getAbsChild() {
        return absChild;
    }

    public void setAbsChild(List<AbsFunction> absChild) {
        // Stored as given, without a copy, unlike setChild.
        this.absChild = absChild;
    }
}
