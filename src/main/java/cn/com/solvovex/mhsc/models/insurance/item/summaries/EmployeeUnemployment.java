/*
 * Unemployment insurance enrollment summary. It adds only row type 4 and a CREATOR that rebuilds
 * an EmployeeUnemployment from a Parcel; all fields, drawing and parceling come from BaseSummary.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 失业保险参保概要
 */
public class EmployeeUnemployment extends BaseSummary {
    /**
     * Returned by viewType; the other summary subclasses shown use 1, 3 and 5 to 10.
     */
    public static final int VIEW_TYPE = 4;

    public EmployeeUnemployment(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeUnemployment(Parcel in) {
        super(in);
    }

    public static final Creator<EmployeeUnemployment> CREATOR = new Creator<EmployeeUnemployment>() {
        @Override
        public EmployeeUnemployment createFromParcel(Parcel in) {
            return new EmployeeUnemployment(in);
        }

        @Override
        public EmployeeUnemployment[] newArray(int size) {
            return new EmployeeUnemployment[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
