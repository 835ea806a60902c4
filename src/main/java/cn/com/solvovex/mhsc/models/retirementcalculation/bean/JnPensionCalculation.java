/*
 * Carries the calculation inputs between screens as a Parcelable made of eight strings. Every
 * field starts as an empty string. The Parcel constructor reads the fields back in the order
 * writeToParcel writes them, and CREATOR lets an Intent rebuild the object.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 济南养老待遇测算的计算信息（由打开测算页者传入 "jnPensionCalculation"）：
 * dylqlb 待遇领取类别，ltxlb 离退休类别，ltxtj 离退休条件，cjgzrq 参加工作日期，
 * sjzlflag 参加工作日期可否修改（"0" 不可），dqnl 达到年龄，maxjfyear / maxjfmonth 最大缴费年、月。
 * 各文本项没有时为空串。可由应答 JSON 解析得到。
 */
public class JnPensionCalculation implements Parcelable {
    /**
     * An object built with the public constructor reports empty strings, not null, for every
     * field.
     */
    private String dylqlb = "";
    private String ltxlb = "";
    private String ltxtj = "";
    private String cjgzrq = "";
    private String sjzlflag = "";
    private String dqnl = "";
    private String maxjfyear = "";
    private String maxjfmonth = "";

    public JnPensionCalculation() {
    }

    protected JnPensionCalculation(Parcel in) {
        // These reads must follow the same order as writeToParcel; changing one side only would
        // move values into the wrong fields.
        dylqlb = in.readString();
        ltxlb = in.readString();
        ltxtj = in.readString();
        cjgzrq = in.readString();
        sjzlflag = in.readString();
        dqnl = in.readString();
        maxjfyear = in.readString();
        maxjfmonth = in.readString();
    }

    public static final Creator<JnPensionCalculation> CREATOR = new Creator<JnPensionCalculation>() {
        @Override
        public JnPensionCalculation createFromParcel(Parcel in) {
            return new JnPensionCalculation(in);
        }

        @Override
        public JnPensionCalculation[] newArray(int size) {
            return new JnPensionCalculation[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, so a new field must be added to both this
        // method and the Parcel constructor at the same position.
        dest.writeString(dylqlb);
        dest.writeString(ltxlb);
        dest.writeString(ltxtj);
        dest.writeString(cjgzrq);
        dest.writeString(sjzlflag);
        dest.writeString(dqnl);
        dest.writeString(maxjfyear);
        dest.writeString(maxjfmonth);
    }

    public String getDylqlb() {
        return dylqlb;
    }

    public String getLtxlb() {
        return ltxlb;
    }

    public String getLtxtj() {
        return ltxtj;
    }

    public String getCjgzrq() {
        return cjgzrq;
    }

    public String getSjzlflag() {
        return sjzlflag;
    }

    public String getDqnl() {
        return dqnl;
    }

    public String getMaxjfyear() {
        return maxjfyear;
    }

    public String getMaxjfmonth() {
        return maxjfmonth;
    }
}
