/*
 * Shows an employer's medical insurance summary, with the layout and the parsing both chosen by
 * the application package id. createView reads the package id into appPackage and inflates one of
 * two layouts. The success callback of loadMediOverview checks the same field to pick how to read
 * the response. Two package ids read the string-based fields, and one other id reads month bounds,
 * a count and double totals. For any other id the response is parsed but nothing is displayed.
 * Failure and cancel callbacks are empty.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.payquery.EmpPayQueryApi;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

/**
 * 用工单位-医疗-汇总查询
 *
 */

public class EmpMediAccountFragment extends BaseFragment {

    @BindView(R.id.account_contain)
    LinearLayout container;
    @BindView(R.id.accountinfo_first_payment_month)
    TextView tv_first_payment_month;
    @BindView(R.id.accountinfo_last_payment_month)
    TextView tv_last_payment_month;
    @BindView(R.id.accountinfo_payment_month)
    TextView tv_payment_month;
    @BindView(R.id.accountinfo_personal_amount_income)
    TextView tv_personal_amount_income;
    @BindView(R.id.accountinfo_company_amount_income)
    TextView tv_company_amount_income;
    @BindView(R.id.empageaccount_company)
    TextView empageaccountCompany;
    @BindView(R.id.empageaccount_person)
    TextView empageaccountPerson;

    EmpPayQueryApi accountApi;
    /**
     * Filled in createView and read by the success callback; while it is null, the callback writes
     * nothing.
     */
    String appPackage = null;

    @Override
    protected void initService() {
        accountApi = new EmpPayQueryApi(activity);
    }

    @Override
    protected View createView() {
        View v;
        // The package id decides both the layout here and the parsing branch in loadMediOverview.
        appPackage = NetworkUtils.getPackageName(activity);
        // One specific package id gets the alternate layout; every other id uses the default one.
        if ("cn.com.solvovex.mhsc_weinan".equals(appPackage)) {
            v = View.inflate(activity, R.layout.fragment_accountinfo_empage6105, null);
        } else {
            v = View.inflate(activity, R.layout.fragment_accountinfo_empage, null);
        }
        ButterKnife.bind(this, v);
        return v;
    }

    public void loadMediOverview() {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediOverview";
        accountApi.postRequest(url, params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {

                try {
                    DataObject result = DataObject.parseJSON(data);
                    // Only these two package ids take the string-field branch, and only when the
                    // result parsed and the views are bound.
                    if (appPackage != null && ("cn.com.solvovex.mhsc_jinan".equals(appPackage) || "cn.com.solvovex.mhsc_zhangqiu_medical".equals(appPackage))) {
                        if (result != null && tv_last_payment_month != null) {
                            // The inner try keeps a failure on the first date from stopping the
                            // fields that follow. An exception in any later field is caught by the
                            // outer try and skips the rest.
                            try {
                                String last_payment_month = DateFormatUtil.formatDate(result.getString("cbrq"));
                                tv_last_payment_month.setText(last_payment_month);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String companyCount = MoneyUtils.formatMoney(result.getString("dwjze"));
                            empageaccountCompany.setText(companyCount);
                            String personIn = DateFormatUtil.formatDate(result.getString("zhjfny"));
                            tv_personal_amount_income.setText(personIn);
                            String payNum = result.getString("cbdwmc");
                            tv_payment_month.setText(payNum);
                            String totalAccount = MoneyUtils.formatMoney(result.getString("zhze"));
                            tv_first_payment_month.setText(totalAccount);
                            String personalCount = MoneyUtils.formatMoney(result.getString("grjze"));
                            empageaccountPerson.setText(personalCount);
                            // Here the count is read as a string and shown unformatted, while the
                            // other branch reads the same key with getInt.
                            String companyIn = result.getString("jfys");
                            tv_company_amount_income.setText("" + companyIn);
                        }
                    } else if (appPackage != null && "cn.com.solvovex.mhsc_weinan".equals(appPackage)) {
                        if (result != null) {
                            String minphyny = result.getString("minny");
                            String maxphyny = result.getString("maxny");
                            // A non-integer or missing value throws before any view in this branch
                            // is written.
                            int cbyf = result.getInt("jfys");
                            double dwjfze = result.getDouble("dwjfze");
                            double grjfze = result.getDouble("grjfze");

                            tv_last_payment_month.setText(DateFormatUtil.formatDate(maxphyny));
                            tv_first_payment_month.setText(DateFormatUtil.formatDate(minphyny));
                            tv_payment_month.setText(cbyf + "");
                            // The totals are turned into strings with Double.toString before
                            // MoneyUtils formats them.
                            tv_company_amount_income.setText(MoneyUtils.formatMoney(dwjfze + ""));
                            tv_personal_amount_income.setText(MoneyUtils.formatMoney(grjfze + ""));
                        }
                    }
                } catch (Exception e) {
                    // Exceptions from either branch end here and are only printed.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response error) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the overview once the activity exists, so appPackage has already been set by
        // createView.
        loadMediOverview();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Only delegates; the views are bound in createView, not here.
        super.onViewCreated(view, savedInstanceState);
    }
}
