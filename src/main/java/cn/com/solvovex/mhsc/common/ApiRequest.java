/*
 * Static facade over BusinessRequests for the employee pension and employee medical insurance
 * detail queries. Each method forwards its activity, loading flag, paging values and date or year
 * filters, unchanged and in order, to one BusinessRequests call, and the listener receives that
 * call's response. The medical queries also pass the insurance flag xzbz ahead of the paging
 * values.
 */
package cn.com.solvovex.mhsc.common;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 职工养老、职工医疗保险明细页的查询。分页参数依次是页码和每页条数；
 * 医疗保险的查询另带险种标志 xzbz。
 */
public class ApiRequest {

    /** 职工养老：缴费汇总 */
    public static void queryEmpRetirePaySummary(BaseActivity activity, boolean showLoading, int page, int count,
                                                ResponseDealer.DealResponseListener listener) {
        // page and count are forwarded as given; this class applies no range check.
        BusinessRequests.queryEmpAgedPayHz(activity, showLoading, page, count, listener);
    }

    /** 职工养老：缴费明细，按起止年月 */
    public static void queryEmpRetirePayDetail(BaseActivity activity, boolean showLoading, int page, int count,
                                               String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // beginMonth and endMonth pass through as strings with no format check.
        BusinessRequests.queryEmpAgedPayMx(activity, showLoading, page, count, beginMonth, endMonth, listener);
    }

    /** 职工养老：缴费明细记录（与缴费明细同一接口） */
    public static void queryEmpAgedPayMxRecords(BaseActivity activity, boolean showLoading, int page, int count,
                                                String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // This calls BusinessRequests.queryEmpAgedPayMxRecords rather than queryEmpAgedPayMx, with
        // the same argument list as queryEmpRetirePayDetail.
        BusinessRequests.queryEmpAgedPayMxRecords(activity, showLoading, page, count, beginMonth, endMonth, listener);
    }

    /** 职工养老：中断汇总，按参保概要的缴费起止年月 */
    public static void queryEmpRetireInterruptSummary(BaseActivity activity, boolean showLoading, int page, int count,
                                                      String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // Same argument order as the detail query, but sent to the interruption summary request
        // queryEmpAgedPayZdhz.
        BusinessRequests.queryEmpAgedPayZdhz(activity, showLoading, page, count, beginMonth, endMonth, listener);
    }

    /** 职工养老：待遇发放历史，按起止年月 */
    public static void queryEmpRetireGiveHistory(BaseActivity activity, boolean showLoading, int page, int count,
                                                 String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // The month range is forwarded to queryEmpAgedGivHis.
        BusinessRequests.queryEmpAgedGivHis(activity, showLoading, page, count, beginMonth, endMonth, listener);
    }

    /** 职工养老：待遇享受，按年度 */
    public static void queryEmpRetireTreatment(BaseActivity activity, boolean showLoading, int page, int count,
                                               String year, ResponseDealer.DealResponseListener listener) {
        // This filters by a single year string instead of a month range; the year is passed as
        // given.
        BusinessRequests.queryEmpAgedGivHisByYear(activity, showLoading, page, count, year, listener);
    }

    /** 职工医疗：缴费汇总 */
    public static void queryEmpMedicalPaySummary(BaseActivity activity, boolean showLoading, String xzbz, int page, int count,
                                                 ResponseDealer.DealResponseListener listener) {
        // Here and in each medical query, xzbz comes before page and count.
        BusinessRequests.queryEmpMediPaySummary(activity, showLoading, xzbz, page, count, listener);
    }

    /** 职工医疗：缴费明细，按起止年月 */
    public static void queryEmpMedicalPayDetail(BaseActivity activity, boolean showLoading, String xzbz, int page, int count,
                                                String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        BusinessRequests.queryEmpMediPayDetails(activity, showLoading, xzbz, page, count, beginMonth, endMonth, listener);
    }

    /** 职工医疗：中断汇总，按起止年月 */
    public static void queryEmpMedicalInterruptSummary(BaseActivity activity, boolean showLoading, String xzbz, int page, int count,
                                                       String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // This uses the queryEmpMediPaySummary overload that takes a month range. The pay summary
        // query calls the same name without one, and Java picks the overload from the argument
        // list.
        BusinessRequests.queryEmpMediPaySummary(activity, showLoading, xzbz, page, count, beginMonth, endMonth, listener);
    }

    /** 职工医疗：就医记录，按起止年月 */
    public static void queryEmpMedicalTreatHistory(BaseActivity activity, boolean showLoading, String xzbz, int page, int count,
                                                   String beginMonth, String endMonth, ResponseDealer.DealResponseListener listener) {
        // The month range is forwarded to queryEmpMediGiveHistory.
        BusinessRequests.queryEmpMediGiveHistory(activity, showLoading, xzbz, page, count, beginMonth, endMonth, listener);
    }
}
