/*
 * Server function record used in three ways: Gson fills it by field name through JsonUtils,
 * Parcelable carries it between components, and getIndex with sortWithEditablePriority orders
 * lists of it. Identity rests on fnid alone, so equals and hashCode treat records with the same
 * fnid as the same function, whatever their other fields.
 */
package cn.com.solvovex.mhsc.base.function;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.Indexable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 服务端返回的一个功能。editable 为 "0" 的功能固定显示在首页，不可移除。
 */
public class Function extends JsonUtils implements Indexable, Parcelable {

    private String fnid;
    private String fnname;
    private String isweex;
    private String weexurl;
    private String sm;
    private String sxh;
    private String imageurl;
    private String editable;
    /**
     * Being transient keeps this UI flag out of Gson's default serialization. It is also not
     * written to the parcel, so it is false after unparceling.
     */
    private transient boolean add;

    public Function() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them; a new field must be
     * added to both in the same position.
     */
    protected Function(Parcel in) {
        fnid = in.readString();
        fnname = in.readString();
        isweex = in.readString();
        weexurl = in.readString();
        sm = in.readString();
        sxh = in.readString();
        imageurl = in.readString();
        editable = in.readString();
    }

    public static final Creator<Function> CREATOR = new Creator<Function>() {
        @Override
        public Function createFromParcel(Parcel in) {
            return new Function(in);
        }

        @Override
        public Function[] newArray(int size) {
            return new Function[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fnid);
        dest.writeString(fnname);
        dest.writeString(isweex);
        dest.writeString(weexurl);
        dest.writeString(sm);
        dest.writeString(sxh);
        dest.writeString(imageurl);
        dest.writeString(editable);
    }

    public String getFnid() {
        return fnid;
    }

    public void setFnid(String fnid) {
        this.fnid = fnid;
    }

    public String getFnname() {
        return fnname;
    }

    public void setFnname(String fnname) {
        this.fnname = fnname;
    }

    public String getIsweex() {
        return isweex;
    }

    public void setIsweex(String isweex) {
        this.isweex = isweex;
    }

    public String getWeexurl() {
        return weexurl;
    }

    public void setWeexurl(String weexurl) {
        this.weexurl = weexurl;
    }

    /** 说明 */
    public String getSm() {
        return sm;
    }

    public void setSm(String sm) {
        this.sm = sm;
    }

    public String getSxh() {
        return sxh;
    }

    public void setSxh(String sxh) {
        this.sxh = sxh;
    }

    /**
     * Stores the number as text (5 becomes "5") so that getIndex can parse it back.
     */
    public void setSxh(int sxh) {
        this.sxh = String.valueOf(sxh);
    }

    public String getImageurl() {
        return imageurl;
    }

    public String getEditable() {
        return editable;
    }

    public void setEditable(String editable) {
        this.editable = editable;
    }

    public void setAdd(boolean add) {
        this.add = add;
    }

    /** 编辑首页功能时：是否已加入首页 */
    public boolean isAdd() {
        return add;
    }

    /** 顺序号，无法解析时排在最后 */
    @Override
    public int getIndex() {
        // Integer.parseInt throws for null, an empty string, or text such as " 3" or "3.0"; each
        // of these yields Integer.MAX_VALUE.
        try {
            return Integer.parseInt(sxh);
        } catch (Exception e) {
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 固定功能（editable 为 "0"）在前，其余在后；各组内按顺序号升序。
     */
    public static void sortWithEditablePriority(List<Function> list) {
        Collections.sort(list, new Comparator<Function>() {
            @Override
            public int compare(Function o1, Function o2) {
                // Example: A (editable "0", sxh 9), B (editable "1", sxh 1) and C (editable "0",
                // sxh 2) sort to C, A, B.
                boolean f1 = "0".equals(o1.getEditable());
                boolean f2 = "0".equals(o2.getEditable());
                if (f1 != f2) {
                    return f1 ? -1 : 1;
                }
                // Integer.compare avoids the overflow that subtracting indexes near
                // Integer.MAX_VALUE would cause.
                return Integer.compare(o1.getIndex(), o2.getIndex());
            }
        });
    }

    /** 同一功能编号即同一功能 */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Function)) {
            return false;
        }
        String other = ((Function) o).fnid;
        // Two records that both have a null fnid are equal.
        return fnid == null ? other == null : fnid.equals(other);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: the same fnid gives the same hash, and a null fnid hashes to 0.
        return fnid == null ? 0 : fnid.hashCode();
    }
}
