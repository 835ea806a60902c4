/*
 * Nursing insurance enrollment summary. It adds only row type 8 and the CREATOR that rebuilds an
 * EmployeeNurse from a Parcel to BaseSummary.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 护理保险参保概要
 */
public class EmployeeNurse extends BaseSummary {
    public static final int VIEW_TYPE = 8;

    public EmployeeNurse(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeNurse(Parcel in) {
        super(in);
    }

    public static final Creator<EmployeeNurse> CREATOR = new Creator<EmployeeNurse>() {
        @Override
        public EmployeeNurse createFromParcel(Parcel in) {
            return new EmployeeNurse(in);
        }

        @Override
        public EmployeeNurse[] newArray(int size) {
            return new EmployeeNurse[size];
        }
    };

    @Override
    public int viewType() {
        // Row type 8 is distinct from every other summary subclass shown, while the row layout
        // stays the one BaseSummary inflates.
        return VIEW_TYPE;
    }
}
