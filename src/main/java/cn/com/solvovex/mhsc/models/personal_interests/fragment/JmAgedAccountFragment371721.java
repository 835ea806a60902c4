/*
 * Loads a six-value account summary from a POST endpoint and shows it in six bound TextViews. The
 * EmpPayQueryApi comes from initData, and onActivityCreated calls loadOverview, which uses that
 * api, so the order is initData first and then the request. ButterKnife sets the view fields in
 * createView and once more in onCreateView. The reply is written only if it parses and the fields
 * are set. Cancelled or failed requests leave the screen unchanged.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;

public class JmAgedAccountFragment371721 extends BaseFragment {

    EmpPayQueryApi api;
    /**
     * Simple class name used as the Logger tag for the logged response.
     */
    private String tag = JmAgedAccountFragment371721.class.getSimpleName();

    /**
     * Bound from fragment_account_jmage by id; which value each one shows is decided in onSuccess.
     */
    @BindView(R.id.accountinfo_last_payment_month)
    TextView accountinfoLastPaymentMonth;
    @BindView(R.id.accountinfo_personal_amount_income)
    TextView accountinfoPersonalAmountIncome;
    @BindView(R.id.accountinfo_company_amount_income)
    TextView accountinfoCompanyAmountIncome;
    @BindView(R.id.accountinfo_first_payment_month)
    TextView accountinfoFirstPaymentMonth;
    @BindView(R.id.empageaccount_company)
    TextView empageaccountCompany;
    @BindView(R.id.empageaccount_person)
    TextView empageaccountPerson;

    @Override
    protected void initData() {
        // Must run before loadOverview, which calls postRequest on this field.
        api = new EmpPayQueryApi(context);
    }

    @Override
    protected View createView() {

        // No parent is passed, so layout params from a container are not applied here;
        // ButterKnife.bind then fills the annotated fields.
        View view = View.inflate(context, R.layout.fragment_account_jmage, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public void loadOverview() {
        // Built from the shared base URL in BaseApplication.mhssUrl; no parameters are sent with
        // it.
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryJmAgedOverview";

        api.postRequest(url, null, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseStr) {
                // The full response string is logged before parsing, so it appears even when
                // parsing later fails.
                Logger.log(tag, "overview::" + responseStr);
                try {
                    DataObject result = DataObject.parseJSON(responseStr);
                    // A null parse result or unbound views skip all writes. The inner check
                    // repeats the outer one, so it never changes the outcome.
                    if (result != null && accountinfoCompanyAmountIncome != null) {
                        if (accountinfoCompanyAmountIncome != null) {
                            String cbrq = result.getString("cbrq");
                            // DateFormatUtil turns the raw cbrq string into the text shown; zhjfnf
                            // is converted the same way further down.
                            String lastPayMonth = DateFormatUtil.formatDate(cbrq);

                            accountinfoLastPaymentMonth.setText("" + lastPayMonth);

                            double grjnsr = result.getDouble("grjnsr");
                            // String concatenation hands formatMoney the double's Java text form,
                            // e.g. 2500.0 becomes "2500.0".
                            empageaccountPerson.setText(MoneyUtils.formatMoney("" + grjnsr));

                            String zhjfnf = result.getString("zhjfnf");
                            accountinfoPersonalAmountIncome.setText(DateFormatUtil.formatDate(zhjfnf));

                            int jfns = result.getInt("jfns");
                            accountinfoCompanyAmountIncome.setText("" + jfns);

                            double czbtsr = result.getDouble("czbtsr");
                            // Shown as raw double text, e.g. 30.5 displays "30.5" with no money
                            // formatting.
                            empageaccountCompany.setText("" + czbtsr);

                            int ljsr = result.getInt("ljsr");
                            // The int becomes plain text, e.g. 0 displays "0".
                            accountinfoFirstPaymentMonth.setText("" + ljsr);

                        }

                    }
                } catch (Exception e) {
                    // Caught exceptions are only printed, so fields written before the throw stay
                    // updated while later ones are not touched.
                    e.printStackTrace();
                }
            }

            // No view changes on cancel or failure; the previous text remains.
            @Override
            public void onCancel() {

            }

            @Override
            public void onFailure(Response response) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each creation of the host activity triggers a new request.
        loadOverview();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The fields are re-bound to the view returned by the base class, which is the one this
        // method hands back.
        ButterKnife.bind(this, view);
        return view;

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
