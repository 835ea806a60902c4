/*
 * Work-injury enrollment summary. Beyond BaseSummary, it only fixes the row type at 9 and supplies
 * the CREATOR needed to unparcel an EmployeeHarm.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;

/**
 * 工伤保险参保概要
 */
public class EmployeeHarm extends BaseSummary {
    public static final int VIEW_TYPE = 9;

    public EmployeeHarm(String title, String rydjid, String cbrq, String startDate, String endDate) {
        super(title, rydjid, cbrq, startDate, endDate);
    }

    protected EmployeeHarm(Parcel in) {
        super(in);
    }

    /**
     * createFromParcel goes through the Parcel constructor, so fields come back in BaseSummary's
     * write order.
     */
    public static final Creator<EmployeeHarm> CREATOR = new Creator<EmployeeHarm>() {
        @Override
        public EmployeeHarm createFromParcel(Parcel in) {
            return new EmployeeHarm(in);
        }

        @Override
        public EmployeeHarm[] newArray(int size) {
            return new EmployeeHarm[size];
        }
    };

    @Override
    public int viewType() {
        return VIEW_TYPE;
    }
}
