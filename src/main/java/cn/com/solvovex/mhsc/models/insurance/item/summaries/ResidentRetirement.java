/*
 * Urban-rural resident pension enrollment summary. Beyond BaseSummary, it only fixes row type 3
 * and supplies the CREATOR that rebuilds a ResidentRetirement from a Parcel.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 城乡居民养老保险参保概要
 */
public class ResidentRetirement extends BaseSummary {
    /**
     * Returned by viewType; no other summary subclass shown uses 3.
     */
    public static final int VIEW_TYPE = 3;

    public ResidentRetirement(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected ResidentRetirement(Parcel in) {
        super(in);
    }

    public static final Creator<ResidentRetirement> CREATOR = new Creator<ResidentRetirement>() {
        @Override
        public ResidentRetirement createFromParcel(Parcel in) {
            return new ResidentRetirement(in);
        }

        @Override
        public ResidentRetirement[] newArray(int size) {
            return new ResidentRetirement[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
