/*
 * Holds one page of hospitals; Hospital implements Parcelable so a picked entry can ride in an
 * Intent, writing and reading its two strings in one fixed order.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 医院查询应答：一页医院 ds。
 */
public class EmergencyHospital {

    private List<Hospital> ds;

    public List<Hospital> getDs() {
        return ds;
    }

    /**
     * 一家医院：医院编码 yybm 和医院名称 yymc；选中后放在 Intent 里带回。
     */
    public static class Hospital implements Parcelable {
        private String yybm;
        private String yymc;

        /**
         * Reads yybm then yymc, the order writeToParcel writes them; changing one side alone would
         * swap the values.
         */
        protected Hospital(Parcel in) {
            yybm = in.readString();
            yymc = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild a Hospital from a Parcel,
         * for example when reading one back from an Intent.
         */
        public static final Creator<Hospital> CREATOR = new Creator<Hospital>() {
            @Override
            public Hospital createFromParcel(Parcel in) {
                return new Hospital(in);
            }

            @Override
            public Hospital[] newArray(int size) {
                return new Hospital[size];
            }
        };

        public String getYybm() {
            return yybm;
        }

        public String getYymc() {
            return yymc;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(yybm);
            dest.writeString(yymc);
        }
    }
}
