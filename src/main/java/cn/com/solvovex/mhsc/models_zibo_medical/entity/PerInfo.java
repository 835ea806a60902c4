/*
 * Applicant details passed between screens as a Parcelable; EmedicalCardApplyActivity reads it
 * from the "info" extra. The four strings are written and read in one fixed order.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 电子医保凭证申领人信息：姓名、身份证号、手机号和手机号归属地
 */
public class PerInfo implements Parcelable {
    private String xm;
    private String sfzhm;
    private String sjhm;
    private String cityname;

    public PerInfo() {
    }

    /**
     * The read order must match writeToParcel exactly; reordering either side would put values
     * into the wrong fields.
     */
    protected PerInfo(Parcel in) {
        xm = in.readString();
        sfzhm = in.readString();
        sjhm = in.readString();
        cityname = in.readString();
    }

    /**
     * Android uses this CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<PerInfo> CREATOR = new Creator<PerInfo>() {
        @Override
        public PerInfo createFromParcel(Parcel in) {
            return new PerInfo(in);
        }

        @Override
        public PerInfo[] newArray(int size) {
            return new PerInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are included, so no flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xm);
        dest.writeString(sfzhm);
        dest.writeString(sjhm);
        dest.writeString(cityname);
    }

    public String getXm() {
        return xm;
    }

    public String getSfzhm() {
        return sfzhm;
    }

    public String getSjhm() {
        return sjhm;
    }

    public String getCityname() {
        return cityname;
    }
}
