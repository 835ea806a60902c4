/*
 * Fetches a payment summary and shows three values: two dates passed through DateFormatUtil and an
 * amount passed through MoneyUtils. initData creates the EmpPayQueryApi. createView inflates
 * fragment_account_jmmedi and binds the three TextViews. onActivityCreated sends the request, and
 * its success callback fills the views. Failure and cancel show nothing new.
 */
package cn.com.solvovex.mhsc.models.personal_interests.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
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

public class JmMediAccountFragment extends BaseFragment {

    /**
     * Created in initData and used by loadRmOverview; it must exist before onActivityCreated.
     */
    EmpPayQueryApi api;
    @BindView(R.id.accountinfo_last_payment_month)
    TextView tv_last_payment_month;

    @BindView(R.id.accountinfo_personal_amount_income)
    TextView tv_personal_amount_income;
    @BindView(R.id.accountinfo_first_payment_month)
    TextView tv_first_payment_month;

    @Override
    protected void initData() {
        api = new EmpPayQueryApi(context);

    }

    @Override
    protected View createView() {
        View view = View.inflate(context, R.layout.fragment_account_jmmedi, null);
        ButterKnife.bind(this, view);
        return view;
    }

    public void loadRmOverview() {
        String url = BaseApplication.mhssUrl + "secure/businessQuery/queryRmOverview";
        // An empty map is sent as the parameters, not null.
        HashMap<String, String> map = new HashMap<>();
        api.postRequest(url, map, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseStr) {

                try {
                    DataObject result = DataObject.parseJSON(responseStr);
                    // Only the parse result is null-checked; the TextViews are written directly,
                    // so they must be bound when the reply arrives.
                    if (result != null) {
                        String minnf = result.getString("minnf");
                        String maxnf = result.getString("maxnf");
                        // Read as a double and turned into text for MoneyUtils.formatMoney, e.g.
                        // 56.7 becomes "56.7".
                        double grjfze = result.getDouble("grjfze");
                        // minnf fills the first-payment view and maxnf the last-payment view, both
                        // through DateFormatUtil.
                        tv_first_payment_month.setText(DateFormatUtil.formatDate(minnf));
                        tv_last_payment_month.setText(DateFormatUtil.formatDate(maxnf));
                        tv_personal_amount_income.setText(MoneyUtils.formatMoney("" + grjfze));
                    }
                } catch (Exception e) {
                    // An exception from any read, format or setText leaves earlier views updated
                    // and later ones unchanged.
                    e.printStackTrace();
                }
            }

            // Neither cancel nor failure touches the views.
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
        // Sends the request once the host activity is created, using the api set in initData.
        loadRmOverview();
    }
}
