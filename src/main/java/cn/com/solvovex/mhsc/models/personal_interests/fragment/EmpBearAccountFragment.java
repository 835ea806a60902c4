/*
 * Shows an employer's maternity insurance contribution summary. The base fragment's hooks create
 * the API client and inflate and bind the layout. onActivityCreated then posts an empty request to
 * the birth-overview endpoint. The success callback reads two month strings, an integer count and
 * two double totals, formats them and writes them into the five bound text views. Failure and
 * cancel callbacks are empty.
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
 * 用工单位-生育-汇总查询
 *
 */

public class EmpBearAccountFragment extends BaseFragment {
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
     * Assigned in initService; loadBearOverview relies on it being set before onActivityCreated.
     */
    EmpPayQueryApi accountApi;

    @Override
    protected void initService() {
        accountApi = new EmpPayQueryApi(activity);
    }

    @Override
    protected View createView() {
        View v = View.inflate(activity, R.layout.fragment_accountinfo_empbear, null);
        // Binds the annotated text views to this layout, which loadBearOverview writes into.
        ButterKnife.bind(this, v);
        return v;
    }


    public void loadBearOverview() {
        HashMap<String, String> params = new HashMap<>();
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpBirthOverview";
        accountApi.postRequest(url, params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {

                try {
                    // All keys are read before any view is written, so a missing or non-numeric
                    // field throws here and leaves every view unchanged.
                    DataObject result = DataObject.parseJSON(data);
                    if (result != null) {
                        String minny = result.getString("minny");
                        String maxny = result.getString("maxny");
                        // The count is read as an int and shown as plain digits, with no money or
                        // date formatting.
                        int cbyf = result.getInt("jfys");
                        double dwjfze = result.getDouble("dwjfze");
                        double grjfze = result.getDouble("grjfze");

                        tv_last_payment_month.setText(DateFormatUtil.formatDate(maxny));
                        // The double is turned into a string before formatting. Double.toString
                        // writes values of 10^7 or more in E notation, for example 12345678.0
                        // becomes "1.2345678E7", and that string is what MoneyUtils receives.
                        tv_company_amount_income.setText(MoneyUtils.formatMoney(dwjfze + ""));
                        tv_personal_amount_income.setText(MoneyUtils.formatMoney(grjfze + ""));
                        tv_first_payment_month.setText(DateFormatUtil.formatDate(minny));
                        tv_payment_month.setText(cbyf + "");
                    }
                } catch (Exception e) {
                    // Errors are only printed; the user sees no message.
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
        // Each run of this callback issues a new overview request.
        loadBearOverview();
    }

}
