/*
 * Carries one medical insurance card's linked card numbers, binding flags and code image address
 * as seven strings, and moves them between Android components through a Parcel. writeToParcel and
 * the Parcel constructor, which is reached through CREATOR, must handle the fields in exactly the
 * same order, because a Parcel stores values by position and not by name. A new field must go at
 * the same position in both methods, or every field after it reads the wrong value.
 */
package cn.com.solvovex.mhsc.models_shaoxing_medical.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 医保电子凭证合码信息。Parcelable, because MedicalCardActivity receives it as the "MedicalCardInfo" extra.
 */
public class MedicalCardInfo implements Parcelable {
    /** 医保卡号 */
    private String issuemedino;
    /** 签发标志："1" 已签发 */
    private String qfflag;
    /** 电子健康卡号 */
    private String ehealthcard_no;
    /** 电子社保卡号 */
    private String esbcard_no;
    /** 是否已绑定电子健康卡（"true"/"false"） */
    private String isbindehealthcard;
    /** 是否已绑定电子社保卡（"true"/"false"） */
    private String isbindesbcard;
    /** 合码图片地址 */
    private String emedidynamiccode;

    /**
     * Leaves every field null; callers fill the fields through the setters.
     */
    public MedicalCardInfo() {
    }

    /**
     * Reads in the order writeToParcel wrote: issuemedino first, emedidynamiccode last. A null
     * written with writeString reads back as null, so unset fields survive the round trip.
     */
    protected MedicalCardInfo(Parcel in) {
        issuemedino = in.readString();
        qfflag = in.readString();
        ehealthcard_no = in.readString();
        esbcard_no = in.readString();
        isbindehealthcard = in.readString();
        isbindesbcard = in.readString();
        emedidynamiccode = in.readString();
    }

    /**
     * The platform looks this up by the name CREATOR when it rebuilds an instance, or an array of
     * them, from a Parcel.
     */
    public static final Creator<MedicalCardInfo> CREATOR = new Creator<MedicalCardInfo>() {
        @Override
        public MedicalCardInfo createFromParcel(Parcel in) {
            return new MedicalCardInfo(in);
        }

        @Override
        public MedicalCardInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, which the platform then fills.
            return new MedicalCardInfo[size];
        }
    };

    public String getIssuemedino() {
        return issuemedino;
    }

    public void setIssuemedino(String issuemedino) {
        this.issuemedino = issuemedino;
    }

    public String getQfflag() {
        return qfflag;
    }

    public void setQfflag(String qfflag) {
        this.qfflag = qfflag;
    }

    public String getEhealthcard_no() {
        return ehealthcard_no;
    }

    public void setEhealthcard_no(String ehealthcard_no) {
        this.ehealthcard_no = ehealthcard_no;
    }

    public String getEsbcard_no() {
        return esbcard_no;
    }

    public void setEsbcard_no(String esbcard_no) {
        this.esbcard_no = esbcard_no;
    }

    public String getIsbindehealthcard() {
        return isbindehealthcard;
    }

    public void setIsbindehealthcard(String isbindehealthcard) {
        this.isbindehealthcard = isbindehealthcard;
    }

    public String getIsbindesbcard() {
        return isbindesbcard;
    }

    public void setIsbindesbcard(String isbindesbcard) {
        this.isbindesbcard = isbindesbcard;
    }

    public String getEmedidynamiccode() {
        return emedidynamiccode;
    }

    public void setEmedidynamiccode(String emedidynamiccode) {
        this.emedidynamiccode = emedidynamiccode;
    }

    @Override
    public int describeContents() {
        // None of the fields holds a file descriptor, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order defines the Parcel layout that the constructor above reads back. flags
        // is not needed because every field is a plain string.
        dest.writeString(issuemedino);
        dest.writeString(qfflag);
        dest.writeString(ehealthcard_no);
        dest.writeString(esbcard_no);
        dest.writeString(isbindehealthcard);
        dest.writeString(isbindesbcard);
        dest.writeString(emedidynamiccode);
    }
}
