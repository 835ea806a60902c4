/*
 * Holds one insurance type's enrollment summary, draws it as a row, and carries it between screens
 * as a Parcelable. Subclasses supply only viewType and a CREATOR. createViewHolder inflates the
 * shared item_insurance_summary layout for all of them, and setData fills the title, date and
 * period texts. The five strings are written by writeToParcel and read back by the Parcel
 * constructor, so both must keep the same order.
 */
package cn.com.solvovex.mhsc.models.insurance.item.summaries;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.insurance.adapter.BaseSummaryVH;

/**
 * 一个险种的参保概要：险种名称、人员登记号、参保日期和缴费起止年月。
 * 在参保概要列表中画出自己的一行，也作为 "data" 传给险种明细界面。
 */
public abstract class BaseSummary implements Parcelable {
    private String title;
    private String rydjid;
    private String cbrq;
    private String startDate;
    private String endDate;

    public BaseSummary(String title, String rydjid, String cbrq, String startDate, String endDate) {
        this.title = title;
        this.rydjid = rydjid;
        this.cbrq = cbrq;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    protected BaseSummary(Parcel in) {
        title = in.readString();
        rydjid = in.readString();
        cbrq = in.readString();
        startDate = in.readString();
        endDate = in.readString();
    }

    /**
     * 列表中的行类型，每个险种一种
     */
    public abstract int viewType();

    /**
     * viewType is ignored, so each summary type gets the same layout unless a subclass overrides
     * this.
     */
    public BaseSummaryVH createViewHolder(ViewGroup parent, int viewType) {
        return new BaseSummaryVH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_insurance_summary, parent, false));
    }

    public void setData(BaseSummaryVH holder) {
        holder.titleTv.setText(title);
        // Setting "" for a null cbrq also clears any text left in the holder from an earlier bind.
        holder.dateTv.setText(cbrq == null ? "" : "参保日期：" + cbrq);
        // Both ends are needed: startDate A and endDate B give "缴费时段：A-B". If either is null, the
        // period text is cleared.
        if (startDate != null && endDate != null) {
            holder.periodTv.setText("缴费时段：" + startDate + "-" + endDate);
        } else {
            holder.periodTv.setText("");
        }
    }

    public String getTitle() {
        return title;
    }

    public String getRydjid() {
        return rydjid;
    }

    public String getCbrq() {
        return cbrq;
    }

    /**
     * 缴费起始年月
     */
    public String getStartDate() {
        return startDate;
    }

    /**
     * 缴费截止年月
     */
    public String getEndDate() {
        return endDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(rydjid);
        dest.writeString(cbrq);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
