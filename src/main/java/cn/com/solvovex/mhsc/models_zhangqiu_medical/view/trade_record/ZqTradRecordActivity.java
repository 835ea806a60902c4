/*
 * Payment-record screen for the Zhangqiu module. It embeds a MyResisentFragmen3701 list in
 * fl_container, pointed at the queryEmpMediGivHis endpoint under BaseApplication.mhssUrl, and
 * fills the amount header with the balance from the home-info data. The list and the balance load
 * independently, and the header keeps its layout text if the balance load fails.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.trade_record;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader2;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.models.personal_interests.list.MyResisentFragmen3701;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.HomeInfo;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

public class ZqTradRecordActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_amount)
    TextView amountTv;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_trade_record_zq);
        ButterKnife.bind(this);

        String queryEmpMediGivHisUrl = BaseApplication.mhssUrl + "secure/businessQuery/queryEmpMediGivHis";

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The item layout id is passed as a decimal string, together with an empty list and the
        // code "1034", all forwarded unchanged to the list fragment.
        transaction.replace(R.id.fl_container, MyResisentFragmen3701.newInstance(queryEmpMediGivHisUrl, R.layout.item_mypasture_yl_jfhz + "", new ArrayList<>(), "1034"));
        transaction.commit();

        // As on the home tab, success reads the balance from the cached home-info JSON rather than
        // from the callback argument.
        HomeModuleLoader2.load(this, false, new RequestCallback() {

            @Override
            public void onSuccess(Object o) {
                String json = CacheUtils.getHomeInfoJson();

                HomeInfo homeInfo = JsonUtils.fromJson(json, HomeInfo.class);

                amountTv.setText(homeInfo.getYbye());
            }

            @Override
            public void onFailure(Object o) {

            }

            @Override
            public void onComplete(Object o) {

            }
        });
    }
}
