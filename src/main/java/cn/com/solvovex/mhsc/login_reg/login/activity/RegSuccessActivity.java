/*
 * Shows the registration success screen for the current Flavor's city. onCreate reads piid and
 * tpid from the starting intent, then hides or relabels sections depending on which Flavor
 * matches. Leaving through the system back button or the toolbar back icon returns those same piid
 * and tpid to the caller with RESULT_OK. The learn-more link asks the server for the "e_url"
 * function address and opens it in WebActivity under a fixed title.
 */
package cn.com.solvovex.mhsc.login_reg.login.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.login.bean.FunctionUrl;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class RegSuccessActivity extends BaseActivity {

    @BindView(R.id.tv_city)
    TextView cityTv;
    @BindView(R.id.tv_year)
    TextView yearTv;
    @BindView(R.id.tv_zhuce)
    TextView zhuceTv; 
    @BindView(R.id.tv_info)
    TextView tvInfo;
  
    @BindView(R.id.ll_net)
    LinearLayout netLl; 
    @BindView(R.id.ll_zhichi)
    LinearLayout zhichiLl; 
    @BindView(R.id.ll_liaojie)
    LinearLayout liaojieLl;
    private String tpid;
    private String piid;

    /**
     * Also bound to the iv_back view through OnClick, so the toolbar icon and the system back
     * button take the same path. Both pass piid and tpid back exactly as received in onCreate,
     * including null if the intent lacked them.
     */
    @Override
    @OnClick(R.id.iv_back)
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("piid", piid);
        intent.putExtra("tpid", tpid);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reg_success);
        ButterKnife.bind(this);
        piid = getIntent().getStringExtra("piid");
        tpid = getIntent().getStringExtra("tpid");
        cityTv.setText(Flavor.current().getCityName());
        
        // The Flavor checks are separate ifs, not else-if, so every block whose Flavor matches is
        // applied in turn. INVISIBLE keeps the hidden views' space in the layout, so the remaining
        // items do not shift.
        if (Flavor.zaoZhuang.match()){
            netLl.setVisibility(View.INVISIBLE);
            zhichiLl.setVisibility(View.INVISIBLE);
            zhuceTv.setVisibility(View.INVISIBLE);
            liaojieLl.setVisibility(View.INVISIBLE);
        }
        if(Flavor.zaoZhuangMedical.match()){
            tvInfo.setText("市医保局网上办事大厅");
        }
        if (Flavor.jining.match()){
            liaojieLl.setVisibility(View.INVISIBLE); 
        }
        if (Flavor.shengli.match()){ 
            zhichiLl.setVisibility(View.INVISIBLE);
            zhuceTv.setVisibility(View.INVISIBLE);
            liaojieLl.setVisibility(View.INVISIBLE);
            netLl.setVisibility(View.INVISIBLE);
        }
    }


   
    @OnClick(R.id.tv_login_learn_more)
    public void onLearnMoreClick() {
        // On failure the error message from the request is shown as a toast. On success the JSON
        // body is read as a FunctionUrl.
        BusinessRequests.queryFuncUrl(this, true, "e_url", new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.showMessage(RegSuccessActivity.this, errorMsg);
            }

            @Override
            public void onSuccess(String msg) {
                FunctionUrl url = JsonUtils.fromJson(msg, FunctionUrl.class);
                // Nothing opens when the returned URL is null or empty, since TextUtils.isEmpty
                // covers both.
                if (!TextUtils.isEmpty(url.getUrl())) {
                    Intent intent = new Intent(RegSuccessActivity.this, WebActivity.class);
                    intent.putExtra("url", url.getUrl());
                    intent.putExtra("title", "关于e-人社");
                    startActivity(intent);
                }
            }
        });
    }
}
