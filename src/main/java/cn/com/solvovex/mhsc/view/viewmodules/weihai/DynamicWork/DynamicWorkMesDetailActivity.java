/*
 * Shows the full text of one work news message. onCreate binds the views, initView reads mesId and
 * mesTitle from the launching Intent, and initData requests the content for that id and the
 * current city. The reply is parsed twice: first the envelope with errorcode, then its data string
 * into DynamicMesBean, whose content fills tv_mes_detail.
 */
package cn.com.solvovex.mhsc.view.viewmodules.weihai.DynamicWork;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class DynamicWorkMesDetailActivity extends BaseActivity {

    @BindView(R.id.tv_mes_detail)
    TextView tv_mes_detail;
    @BindView(R.id.label_toolbar_center)
    TextView tv_title;

    String mesTitle;
    String mesId;
    private void initData(){
        BusinessRequests.queryDynamicContentByMsgid(this, Flavor.current().getCityId(), mesId, true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String json) {
                DynamicWorkMesDetailBean bean = JsonUtils.fromJson(json,DynamicWorkMesDetailBean.class);
                // Only errorcode "0" counts as success; a null or any other code shows errormsg in
                // a dialog.
                if(bean.getErrorcode()!=null&&"0".equals(bean.getErrorcode())){
                    // The data field is itself a JSON string, so it goes through JsonUtils a
                    // second time.
                    DynamicWorkMesDetailBean.DynamicMesBean dynamicMesBean = JsonUtils.fromJson(bean.getData(),DynamicWorkMesDetailBean.DynamicMesBean.class);
                    tv_mes_detail.setText(dynamicMesBean.getContent());
                }else{
                    dialogAlert(bean.getErrormsg());
                }
            }
        });
    }
    private void initView(){
        Intent intent = getIntent();
        mesId = intent.getStringExtra("mesId");
        mesTitle = intent.getStringExtra("mesTitle");
        // A missing or empty title leaves the toolbar text from the layout.
        if(mesTitle != null && !mesTitle.isEmpty()){
            tv_title.setText(mesTitle);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dynamic_work_mes_detail);
        ButterKnife.bind(this);
        // initView must run first, because initData sends the mesId that initView reads from the
        // Intent.
        initView();
        initData();
    }
}
