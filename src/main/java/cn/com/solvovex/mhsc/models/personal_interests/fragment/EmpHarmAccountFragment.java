/*
 * Shows an employer's work-injury insurance contribution summary. initService creates the API
 * client and createView inflates and binds the layout. onActivityCreated then posts an empty
 * request to the harm-overview endpoint. The response's earliest and latest months, a month count
 * and the employer and personal totals are formatted and written into the bound views. Failure and
 * cancel are ignored, so a failed request leaves the layout's own text.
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
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

/**
 * 单位工伤汇总查询
 *
 */

public class EmpHarmAccountFragment extends BaseFragment {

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

    /**
     * Created in initService; the request in loadHarmOverview goes through it.
     */
    EmpPayQueryApi accountApi;

    @Override
    protected void initService() {
        accountApi = new EmpPayQueryApi(activity);
    }

    @Override
    protected View createView() {
        View v = View.inflate(activity, R.layout.fragment_accountinfo_empharm, null);
        // Binds the annotated views; the success callback writes into them directly.
        ButterKnife.bind(this, v);
        return v;
    }

    public void loadHarmOverview() {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpHarmOverview";
        // No parameters are added, so the request depends only on the URL.
        HashMap<String, String> params = new HashMap<>();
        accountApi.postRequest(url, params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                try {
                    // Every field is read before the first view is set, so a failed lookup leaves
                    // all views as they were.
                    DataObject result = DataObject.parseJSON(data);
                    if (result != null) {
                        String minny = result.getString("minny");
                        String maxny = result.getString("maxny");
                        // Read as an int and shown as its decimal digits.
                        int cbyf = result.getInt("jfys");
                        double dwjfze = result.getDouble("dwjfze");
                        double grjfze = result.getDouble("grjfze");
                        tv_last_payment_month.setText(DateFormatUtil.formatDate(maxny));
                        // Each total goes double → String → MoneyUtils. A value of 10^7 or more
                        // reaches MoneyUtils in E notation, such as "1.0E7".
                        tv_company_amount_income.setText(MoneyUtils.formatMoney(dwjfze + ""));
                        tv_personal_amount_income.setText(MoneyUtils.formatMoney(grjfze + ""));
                        tv_first_payment_month.setText(DateFormatUtil.formatDate(minny));
                        tv_payment_month.setText(cbyf + "");
                    }
                } catch (Exception e) {
                    // Parse and lookup errors are printed and not shown to the user.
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
        // Starts the request once the activity exists, after the base class has run its own
        // handling.
        loadHarmOverview();
    }

}
