/*
 * Large-sum medical enrollment summary. It differs from BaseSummary only in its row type, 6, and
 * in the CREATOR that rebuilds an EmployeeLargeMedical when it is read back from a Parcel.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 大额医疗保险参保概要
 */
public class EmployeeLargeMedical extends BaseSummary {
    /**
     * Returned by viewType; no other summary subclass shown uses 6.
     */
    public static final int VIEW_TYPE = 6;

    public EmployeeLargeMedical(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeLargeMedical(Parcel in) {
        super(in);
    }

    public static final Creator<EmployeeLargeMedical> CREATOR = new Creator<EmployeeLargeMedical>() {
        @Override
        public EmployeeLargeMedical createFromParcel(Parcel in) {
            return new EmployeeLargeMedical(in);
        }

        @Override
        public EmployeeLargeMedical[] newArray(int size) {
            return new EmployeeLargeMedical[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
