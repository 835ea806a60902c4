/*
 * Carries the outcome of a retirement benefit calculation as 25 String fields and moves it between
 * screens through a Parcel. The class has no setters: the default constructor leaves every field
 * null, and the Parcel constructor is the only shown way to fill them. writeToParcel and the
 * Parcel constructor must list the fields in the same order, because a Parcel stores bare values
 * without keys.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 养老待遇测算结果：缴费年限与月数、平均工资与指数、个人账户、基础/过渡/个人账户养老金及新办法下的对应项，可放入 Intent 传给结果页
 */
public class RetirementCalcResult implements Parcelable {
    private String ltxlb;
    private String zsqsny;
    private String jfnx;
    private String jfys;
    private String zhqjfnx;
    private String snypjgz;
    private String pjzs;
    private String zshpjgz;
    private String grzhze;
    private String grzhgr;
    private String zhyljgr;
    private String jcxylj;
    private String gdxtjj;
    private String zhylj;
    private String dy;
    private String tsxx;
    /**
     * The _new fields form a second group placed after tsxx in both parcel methods. Any new field
     * must be added at the same position in both lists.
     */
    private String jfys_new;
    private String snypjgz_new;
    private String pjgz_new;
    private String jcxylj_new;
    private String gdxylj_new;
    private String gdxtjj_new;
    private String zhylj_new;
    private String dfxbt_new;
    private String ylj_new;

    public RetirementCalcResult() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Adding, removing or
     * reordering one on only one side shifts every later value into the wrong field, with no error
     * raised. A null written with writeString comes back as null here, so unset fields survive the
     * round trip.
     */
    protected RetirementCalcResult(Parcel in) {
        ltxlb = in.readString();
        zsqsny = in.readString();
        jfnx = in.readString();
        jfys = in.readString();
        zhqjfnx = in.readString();
        snypjgz = in.readString();
        pjzs = in.readString();
        zshpjgz = in.readString();
        grzhze = in.readString();
        grzhgr = in.readString();
        zhyljgr = in.readString();
        jcxylj = in.readString();
        gdxtjj = in.readString();
        zhylj = in.readString();
        dy = in.readString();
        tsxx = in.readString();
        jfys_new = in.readString();
        snypjgz_new = in.readString();
        pjgz_new = in.readString();
        jcxylj_new = in.readString();
        gdxylj_new = in.readString();
        gdxtjj_new = in.readString();
        zhylj_new = in.readString();
        dfxbt_new = in.readString();
        ylj_new = in.readString();
    }

    /**
     * Required by the Parcelable contract, because the framework looks up this static field to
     * rebuild instances. Subclasses declare their own so that they come back as the subclass.
     */
    public static final Creator<RetirementCalcResult> CREATOR = new Creator<RetirementCalcResult>() {
        @Override
        public RetirementCalcResult createFromParcel(Parcel in) {
            return new RetirementCalcResult(in);
        }

        @Override
        public RetirementCalcResult[] newArray(int size) {
            return new RetirementCalcResult[size];
        }
    };

    public String getLtxlb() {
        return ltxlb;
    }

    public String getZsqsny() {
        return zsqsny;
    }

    public String getJfnx() {
        return jfnx;
    }

    public String getJfys() {
        return jfys;
    }

    public String getZhqjfnx() {
        return zhqjfnx;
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

    public String getGrzhgr() {
        return grzhgr;
    }

    public String getZhyljgr() {
        return zhyljgr;
    }

    public String getJcxylj() {
        return jcxylj;
    }

    public String getGdxtjj() {
        return gdxtjj;
    }

    public String getZhylj() {
        return zhylj;
    }

    public String getDy() {
        return dy;
    }

    public String getTsxx() {
        return tsxx;
    }

    public String getJfys_new() {
        return jfys_new;
    }

    public String getSnypjgz_new() {
        return snypjgz_new;
    }

    public String getPjgz_new() {
        return pjgz_new;
    }

    public String getJcxylj_new() {
        return jcxylj_new;
    }

    public String getGdxylj_new() {
        return gdxylj_new;
    }

    public String getGdxtjj_new() {
        return gdxtjj_new;
    }

    public String getZhylj_new() {
        return zhylj_new;
    }

    public String getDfxbt_new() {
        return dfxbt_new;
    }

    public String getYlj_new() {
        return ylj_new;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 25 fields as strings in the constructor's read order. flags is ignored because no
     * field's encoding depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ltxlb);
        dest.writeString(zsqsny);
        dest.writeString(jfnx);
        dest.writeString(jfys);
        dest.writeString(zhqjfnx);
        dest.writeString(snypjgz);
        dest.writeString(pjzs);
        dest.writeString(zshpjgz);
        dest.writeString(grzhze);
        dest.writeString(grzhgr);
        dest.writeString(zhyljgr);
        dest.writeString(jcxylj);
        dest.writeString(gdxtjj);
        dest.writeString(zhylj);
        dest.writeString(dy);
        dest.writeString(tsxx);
        dest.writeString(jfys_new);
        dest.writeString(snypjgz_new);
        dest.writeString(pjgz_new);
        dest.writeString(jcxylj_new);
        dest.writeString(gdxylj_new);
        dest.writeString(gdxtjj_new);
        dest.writeString(zhylj_new);
        dest.writeString(dfxbt_new);
        dest.writeString(ylj_new);
    }
}
