/*
 * Carries the recognized ID card fields between screens as a Parcelable. writeToParcel writes the
 * nine strings in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in the same order. Parcel keeps no names, so the two sequences must stay in step, or values
 * land in the wrong fields. The no-argument constructor plus the setters fill an object before it
 * is sent.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身份证识别结果：正面的姓名、性别、民族、出生、住址、号码和备注，背面的签发机关和有效期限。
 * Parcelable, because the recognize screen hands it to the info screen in an intent.
 */
public class IdCardInfo implements Parcelable {
    private String ymName;
    private String ymSex;
    private String ymEthnicity;
    private String ymBirth;
    private String ymAddress;
    private String ymCardNo;
    private String ymMemo;
    private String ymAuthority;
    private String ymPeriod;

    public IdCardInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: name, sex, ethnicity, birth, address, card
     * number, memo, authority, period.
     */
    protected IdCardInfo(Parcel in) {
        ymName = in.readString();
        ymSex = in.readString();
        ymEthnicity = in.readString();
        ymBirth = in.readString();
        ymAddress = in.readString();
        ymCardNo = in.readString();
        ymMemo = in.readString();
        ymAuthority = in.readString();
        ymPeriod = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object on the receiving side;
     * newArray creates typed arrays of it.
     */
    public static final Creator<IdCardInfo> CREATOR = new Creator<IdCardInfo>() {
        @Override
        public IdCardInfo createFromParcel(Parcel in) {
            return new IdCardInfo(in);
        }

        @Override
        public IdCardInfo[] newArray(int size) {
            return new IdCardInfo[size];
        }
    };

    public String getYmName() {
        return ymName;
    }

    public void setYmName(String ymName) {
        this.ymName = ymName;
    }

    public String getYmSex() {
        return ymSex;
    }

    public void setYmSex(String ymSex) {
        this.ymSex = ymSex;
    }

    public String getYmEthnicity() {
        return ymEthnicity;
    }

    public void setYmEthnicity(String ymEthnicity) {
        this.ymEthnicity = ymEthnicity;
    }

    public String getYmBirth() {
        return ymBirth;
    }

    public void setYmBirth(String ymBirth) {
        this.ymBirth = ymBirth;
    }

    public String getYmAddress() {
        return ymAddress;
    }

    public void setYmAddress(String ymAddress) {
        this.ymAddress = ymAddress;
    }

    public String getYmCardNo() {
        return ymCardNo;
    }

    public void setYmCardNo(String ymCardNo) {
        this.ymCardNo = ymCardNo;
    }

    public void setYmMemo(String ymMemo) {
        this.ymMemo = ymMemo;
    }

    public String getYmAuthority() {
        return ymAuthority;
    }

    public void setYmAuthority(String ymAuthority) {
        this.ymAuthority = ymAuthority;
    }

    public String getYmPeriod() {
        return ymPeriod;
    }

    public void setYmPeriod(String ymPeriod) {
        this.ymPeriod = ymPeriod;
    }

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field needs one write here and one read in the Parcel constructor at the same
        // position; writeString and readString carry a null through as null.
        dest.writeString(ymName);
        dest.writeString(ymSex);
        dest.writeString(ymEthnicity);
        dest.writeString(ymBirth);
        dest.writeString(ymAddress);
        dest.writeString(ymCardNo);
        dest.writeString(ymMemo);
        dest.writeString(ymAuthority);
        dest.writeString(ymPeriod);
    }
}
