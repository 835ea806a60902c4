/*
 * Employee medical enrollment summary. Only its row type, 5, and its CREATOR for rebuilding an
 * EmployeeMedical from a Parcel are added to BaseSummary.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 职工医疗保险参保概要
 */
public class EmployeeMedical extends BaseSummary {
    public static final int VIEW_TYPE = 5;

    public EmployeeMedical(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeMedical(Parcel in) {
        super(in);
    }

    /**
     * Android's Parcelable machinery looks up this static CREATOR field by name, so removing it
     * would stop this type from being unparcelled.
     */
    public static final Creator<EmployeeMedical> CREATOR = new Creator<EmployeeMedical>() {
        @Override
        public EmployeeMedical createFromParcel(Parcel in) {
            return new EmployeeMedical(in);
        }

        @Override
        public EmployeeMedical[] newArray(int size) {
            return new EmployeeMedical[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
