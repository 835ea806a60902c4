/*
 * Resident medical enrollment summary. Only row type 7 and the CREATOR that rebuilds a
 * ResidentMedical from a Parcel are added to BaseSummary.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 居民医疗保险参保概要
 */
public class ResidentMedical extends BaseSummary {
    public static final int VIEW_TYPE = 7;

    public ResidentMedical(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected ResidentMedical(Parcel in) {
        super(in);
    }

    /**
     * The rebuilt object is a ResidentMedical again, so viewType still returns 7 after
     * unparcelling.
     */
    public static final Creator<ResidentMedical> CREATOR = new Creator<ResidentMedical>() {
        @Override
        public ResidentMedical createFromParcel(Parcel in) {
            return new ResidentMedical(in);
        }

        @Override
        public ResidentMedical[] newArray(int size) {
            return new ResidentMedical[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
