/*
 * Parcelable pair of name and amount. writeToParcel writes name then amount, and the Parcel
 * constructor reads them back in the same order, so any new field must be added at the same
 * position in both. CREATOR rebuilds single objects and arrays from a parcel.
 */
package cn.com.solvovex.mhsc.models.insurance.item.detail;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条费用明细：费用项目名称和金额
 */
public class FeeDetail implements Parcelable {
    private String name;
    private String amount;

    protected FeeDetail(Parcel in) {
        name = in.readString();
        amount = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public static final Creator<FeeDetail> CREATOR = new Creator<FeeDetail>() {
        @Override
        public FeeDetail createFromParcel(Parcel in) {
            return new FeeDetail(in);
        }

        @Override
        public FeeDetail[] newArray(int size) {
            return new FeeDetail[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(amount);
    }
}
