/*
 * Birth-insurance enrollment summary that adds nothing to BaseSummary but its row type, 10, and
 * the CREATOR that rebuilds an EmployeeBirth from a Parcel.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 生育保险参保概要
 */
public class EmployeeBirth extends BaseSummary {
    /**
     * Returned by viewType; each summary subclass shown here uses a different value from 1 to 10.
     */
    public static final int VIEW_TYPE = 10;

    public EmployeeBirth(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeBirth(Parcel in) {
        super(in);
    }

    public static final Creator<EmployeeBirth> CREATOR = new Creator<EmployeeBirth>() {
        @Override
        public EmployeeBirth createFromParcel(Parcel in) {
            return new EmployeeBirth(in);
        }

        @Override
        public EmployeeBirth[] newArray(int size) {
            return new EmployeeBirth[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
