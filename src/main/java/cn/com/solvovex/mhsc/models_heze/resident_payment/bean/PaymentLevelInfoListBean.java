/*
 * Wraps the chosen years under the key jfdcds and turns itself into JSON with a new Gson instance.
 * Gson's default settings leave out a null list.
 */
package cn.com.solvovex.mhsc.models_heze.resident_payment.bean;

import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * 提交的已选缴费年度 jfdcds
 */
public class PaymentLevelInfoListBean {
    private ArrayList<PaymentLevelInfoBean> jfdcds;

    public void setJfdcds(ArrayList<PaymentLevelInfoBean> jfdcds) {
        this.jfdcds = jfdcds;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }
}
