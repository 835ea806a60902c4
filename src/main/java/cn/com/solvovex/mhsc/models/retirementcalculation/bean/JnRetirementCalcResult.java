/*
 * A subclass of the general retirement calculation result that adds no fields. Parcelling reuses
 * the parent's read and write order, so only the concrete type carried through the Intent differs.
 */
package cn.com.solvovex.mhsc.models.retirementcalculation.bean;

import android.os.Parcel;

/**
 * 养老待遇测算结果（济南）：项目与通用测算结果相同，结果页按济南的方式展示
 */
public class JnRetirementCalcResult extends RetirementCalcResult {

    public JnRetirementCalcResult() {
    }

    protected JnRetirementCalcResult(Parcel in) {
        super(in);
    }

    /**
     * A separate CREATOR is needed so that unparcelling rebuilds this subclass rather than the
     * parent type.
     */
    public static final Creator<JnRetirementCalcResult> CREATOR = new Creator<JnRetirementCalcResult>() {
        @Override
        public JnRetirementCalcResult createFromParcel(Parcel in) {
            return new JnRetirementCalcResult(in);
        }

        @Override
        public JnRetirementCalcResult[] newArray(int size) {
            return new JnRetirementCalcResult[size];
        }
    };
}
