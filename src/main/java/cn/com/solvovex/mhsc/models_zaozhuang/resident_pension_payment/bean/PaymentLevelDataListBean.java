/*
 * Wraps the selected payment-year entries under the key jfdcds and turns them into JSON text for
 * submission.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.resident_pension_payment.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 提交的已选缴费年度 jfdcds
 */
public class PaymentLevelDataListBean {
    private ArrayList<PaymentLevelDataBean> jfdcds;

    public void setJfdcds(ArrayList<PaymentLevelDataBean> jfdcds) {
        this.jfdcds = jfdcds;
    }

    /**
     * Gson with default settings leaves out a null jfdcds, which gives {}.
     */
    public String toJson() {
        return new Gson().toJson(this);
    }
}
