/*
 * Employee pension enrollment summary. Beyond BaseSummary, it only fixes row type 1 and provides
 * the CREATOR that rebuilds an EmployeeRetirement from a Parcel.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 职工养老保险参保概要
 */
public class EmployeeRetirement extends BaseSummary {
    public static final int VIEW_TYPE = 1;

    public EmployeeRetirement(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeRetirement(Parcel in) {
        super(in);
    }

    /**
     * newArray only allocates an empty array of the requested size; createFromParcel does the
     * reading through the Parcel constructor.
     */
    public static final Creator<EmployeeRetirement> CREATOR = new Creator<EmployeeRetirement>() {
        @Override
        public EmployeeRetirement createFromParcel(Parcel in) {
            return new EmployeeRetirement(in);
        }

        @Override
        public EmployeeRetirement[] newArray(int size) {
            return new EmployeeRetirement[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
