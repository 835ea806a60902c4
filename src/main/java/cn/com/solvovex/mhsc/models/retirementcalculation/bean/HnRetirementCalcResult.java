/*
 * Carries fifteen string results of a pension estimate between screens as a Parcelable. The Parcel
 * constructor reads the fields in exactly the order writeToParcel writes them. CREATOR rebuilds
 * instances, for example when one is read back with getParcelableExtra. Only getters exist, so an
 * instance made with the public constructor has every field null.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 养老待遇整体测算结果（淮南）：实际、视同、特殊工种缴费年限与月数，平均工资与指数，个人账户及各项养老金，可放入 Intent 传给结果页
 */
public class HnRetirementCalcResult implements Parcelable {
    private String ljjfnx;
    private String jfys;
    private String sjjfnx;
    private String sjjfys;
    private String stjfnx;
    private String stjfys;
    private String tsgzzznx;
    private String tsgzzzys;
    private String snypjgz;
    private String pjzs;
    private String zshpjgz;
    private String grzhze;
    private String zhyljgr;
    private String jcxylj;
    private String gdxylj;

    /**
     * Left empty, so every field starts null.
     */
    public HnRetirementCalcResult() {
    }

    /**
     * These reads must stay in the same order as writeToParcel; inserting a field on one side only
     * would shift every later value into the wrong field.
     */
    protected HnRetirementCalcResult(Parcel in) {
        ljjfnx = in.readString();
        jfys = in.readString();
        sjjfnx = in.readString();
        sjjfys = in.readString();
        stjfnx = in.readString();
        stjfys = in.readString();
        tsgzzznx = in.readString();
        tsgzzzys = in.readString();
        snypjgz = in.readString();
        pjzs = in.readString();
        zshpjgz = in.readString();
        grzhze = in.readString();
        zhyljgr = in.readString();
        jcxylj = in.readString();
        gdxylj = in.readString();
    }

    /**
     * Parcelable requires this public static CREATOR; without it the object cannot be read back
     * from an Intent.
     */
    public static final Creator<HnRetirementCalcResult> CREATOR = new Creator<HnRetirementCalcResult>() {
        @Override
        public HnRetirementCalcResult createFromParcel(Parcel in) {
            return new HnRetirementCalcResult(in);
        }

        @Override
        public HnRetirementCalcResult[] newArray(int size) {
            return new HnRetirementCalcResult[size];
        }
    };

    public String getLjjfnx() {
        return ljjfnx;
    }

    public String getJfys() {
        return jfys;
    }

    public String getSjjfnx() {
        return sjjfnx;
    }

    public String getSjjfys() {
        return sjjfys;
    }

    public String getStjfnx() {
        return stjfnx;
    }

    public String getStjfys() {
        return stjfys;
    }

    public String getTsgzzznx() {
        return tsgzzznx;
    }

    public String getTsgzzzys() {
        return tsgzzzys;
    }

    public String getSnypjgz() {
        return snypjgz;
    }

    public String getPjzs() {
        return pjzs;
    }

    public String getZshpjgz() {
        return zshpjgz;
    }

    public String getGrzhze() {
        return grzhze;
    }

    public String getZhyljgr() {
        return zhyljgr;
    }

    public String getJcxylj() {
        return jcxylj;
    }

    public String getGdxylj() {
        return gdxylj;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special contents are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns null for it, so missing values
        // survive the round trip.
        dest.writeString(ljjfnx);
        dest.writeString(jfys);
        dest.writeString(sjjfnx);
        dest.writeString(sjjfys);
        dest.writeString(stjfnx);
        dest.writeString(stjfys);
        dest.writeString(tsgzzznx);
        dest.writeString(tsgzzzys);
        dest.writeString(snypjgz);
        dest.writeString(pjzs);
        dest.writeString(zshpjgz);
        dest.writeString(grzhze);
        dest.writeString(zhyljgr);
        dest.writeString(jcxylj);
        dest.writeString(gdxylj);
    }
}
