/*
 * Loads and shows an employer's pension summary. The base fragment's hooks build the API client
 * and inflate and bind the layout. Once the activity exists, the fragment posts a request with no
 * parameters to the aged-overview endpoint. It then copies the returned fields into the bound text
 * views, passing date fields through DateFormatUtil and amounts through MoneyUtils. Failure and
 * cancel callbacks do nothing, so when a request does not succeed the views keep whatever text the
 * layout gives them.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.MoneyUtils;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

/**
 * 用工单位-养老-汇总查询
 *
 */

public class EmpAgedAccountFragment extends BaseFragment {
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
     * Used only as the label of the log line that records the raw overview response.
     */
    private String tag = EmpAgedAccountFragment.class.getSimpleName();
    EmpPayQueryApi accountApi;
    @BindView(R.id.empageaccount_person)
    TextView empageaccountPerson;
    @BindView(R.id.empageaccount_company)
    TextView empageaccountCompany;

    @Override
    protected void initService() {
        // loadAgedOverview sends its request through this client, so it has to be created before
        // onActivityCreated triggers the load.
        accountApi = new EmpPayQueryApi(activity);
    }

    @Override
    protected View createView() {
        View v = View.inflate(activity, R.layout.fragment_accountinfo_empage, null);
        // Binds the annotated fields to this inflated layout; onCreateView binds again to the view
        // the base class returns.
        ButterKnife.bind(this, v);
        return v;
    }

    public void loadAgedOverview() {
        // The map stays empty, so the request is defined by the URL alone.
        HashMap<String, String> params = new HashMap<>();
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpAgedOverview";
        accountApi.postRequest(url, params, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                // Logs the whole response body before parsing, so the raw data can be checked even
                // when parsing later fails.
                Logger.log(tag, "overview::" + data);
                // Parsing, key lookups and formatting can all throw here. The catch only prints
                // the trace, and any fields already set keep their new text while the rest keep
                // their old text.
                try {
                    DataObject result = DataObject.parseJSON(data);
                    if (result != null) {
                        // Only this one view is checked for null before all the bound views are
                        // written; when it is null nothing is displayed.
                        if (tv_last_payment_month != null) {
                            String last_payment_month = DateFormatUtil.formatDate(result.getString("cbrq"));
                            tv_last_payment_month.setText(last_payment_month);
                            // Amount fields are passed to MoneyUtils as the raw strings from the
                            // response.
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
                            String companyIn = DateFormatUtil.formatDate(result.getString("jfys"));
                            tv_company_amount_income.setText(companyIn);
                        }
                    }
                } catch (Exception e) {
                    // No message is shown to the user on a parse error; the trace goes to the log
                    // only.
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
        // The overview is requested each time this callback runs, so every recreation of the
        // activity issues a fresh request.
        loadAgedOverview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields again to the view that the base class built.
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onDestroyView() {
        // Adds nothing beyond the base behaviour; the bound views are not released here.
        super.onDestroyView();
    }
}
