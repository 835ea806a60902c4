/*
 * A region entry that is Parcelable, so it can travel in a Bundle or Intent, and a ChooserItem
 * whose key is xzqhmc. writeToParcel and the Parcel constructor must keep the same field order:
 * name first, then code.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_org_search.bean;

import android.os.Parcel;
import android.os.Parcelable;

import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;

/**
 * 定点医疗机构查询的一个行政区划：名称（选择框中显示）和编号。
 */
public class Area implements Parcelable, ChooserItem<String> {

    private String xzqhmc;
    private String xzqhbh;

    /**
     * Reads in the order writeToParcel writes; swapping either side would put the code into the
     * name.
     */
    protected Area(Parcel in) {
        xzqhmc = in.readString();
        xzqhbh = in.readString();
    }

    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };

    @Override
    public String getKey() {
        return xzqhmc;
    }

    public String getAreaCode() {
        return xzqhbh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xzqhmc);
        dest.writeString(xzqhbh);
    }
}
