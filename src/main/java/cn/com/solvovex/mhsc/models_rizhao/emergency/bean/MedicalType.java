/*
 * Holds the list of medical types; Data implements Parcelable so a picked type can ride in an
 * Intent, writing and reading jylb and jylbmc in one fixed order.
 */
package cn.com.solvovex.mhsc.models_rizhao.emergency.bean;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.List;

/**
 * 就医类别查询应答：类别列表 ds。
 */
public class MedicalType {

    private List<Data> ds;

    public List<Data> getDs() {
        return ds;
    }

    /**
     * 一个就医类别：编码 jylb 和名称 jylbmc；选中后放在 Intent 里带回。
     */
    public static class Data implements Parcelable {
        private String jylb;
        private String jylbmc;

        public String getJylb() {
            return jylb;
        }

        public String getJylbmc() {
            return jylbmc;
        }

        /**
         * Reads jylb then jylbmc, the order writeToParcel uses; changing one side alone would swap
         * code and name.
         */
        protected Data(Parcel in) {
            jylb = in.readString();
            jylbmc = in.readString();
        }

        /**
         * Android looks up this public static CREATOR to rebuild a Data from a Parcel, as when the
         * picked type is read back from an Intent.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(jylb);
            dest.writeString(jylbmc);
        }
    }
}
