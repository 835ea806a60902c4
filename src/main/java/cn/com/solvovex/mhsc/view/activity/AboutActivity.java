/*
 * Shows the About screen with the version name, the app name and an about text chosen by build
 * flavor. onCreate binds the views, picks a local text per flavor, hides the e-account or owner
 * rows for some flavors, and calls loadDescription last. loadDescription fetches the GYWM
 * description through BusinessRequests.getTsxx and shows it when it is non-empty. A cancelled
 * request closes the activity.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_version)
    TextView tv_version_name;

    @BindView(R.id.txt_city_desc)
    TextView txtCityDesc;
    @BindView(R.id.tv_owner)
    TextView ownerTv;

    @BindView(R.id.tv_e_account)
    TextView eAccountTv;

    @BindView(R.id.tv_app_name)
    TextView appNameTv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTV;

    /**
     * 查询系统接口：关于我们的描述性文字
     */
    private void loadDescription(){
        // This runs after onCreate has set the local text. A non-empty server text replaces it,
        // and an empty one leaves the flavor text in place.
        BusinessRequests.getTsxx(this, "GYWM", true, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String response) {
                DataObject dataObject= null;
                try {
                    dataObject = DataObject.parseJSON(response);
                    String desc = dataObject.getString("tsxx");
                    // Example: "<holder/>Hello<br/>World" becomes a full-width space, then Hello,
                    // a line break, and World.
                    desc = desc.replace("<holder/>","　").replace("<br/>","\n");
                    if(!TextUtils.isEmpty(desc)){
                        txtCityDesc.setText(desc);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                    // If DataObject cannot parse the reply, the current text stays and only a
                    // toast is shown.
                    ToastUtils.showToast(AboutActivity.this,"获取信息失败");
                }
            }

            @Override
            public void onError(String errorString, String errorCode) {
                ToastUtils.showToast(AboutActivity.this,errorString);
            }

            @Override
            public void onException(@Nullable Exception e, String dialogTitle, @Nullable String dialogMsg) {
                ToastUtils.showToast(AboutActivity.this,dialogTitle);
            }

            @Override
            public void onCancel() {
                finish();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        ButterKnife.bind(this);
        String verName= NetworkUtils.getVersionName();
        tv_version_name.setText("版本号："+ verName);
        String aboutString = getString(R.string.string_about_app_common);
        // jiNan hides the e-account row here. Below, it switches to its own about string, hides
        // the owner row, and skips the app-name replacement.
        if (Flavor.jiNan.match()) {
            eAccountTv.setVisibility(View.GONE);
        }


        if (Flavor.jiNan.match()) {
            aboutString = getString(R.string.string_about_app_jinan);
            ownerTv.setVisibility(View.GONE);
        }
        if (Flavor.ganSu.match()) {
            eAccountTv.setVisibility(View.GONE);
        }

        String appName = getResources().getString(R.string.app);

        titleTV.setText("关于我们");

        //日照独立处理
        if(Flavor.riZhao.match() || Flavor.riZhaoManager.match()){
            appNameTv.setText("日照居民养老\n待遇资格认证");

            aboutString = getString(R.string.string_about_app_rizhao) +
                    getString(R.string.string_about_app_rizhao_2);
            txtCityDesc.setText(aboutString);
        } else {
            if(Flavor.zaoZhuang.match()){
                // Example: with app name X, the label reads XApp and every 移动人社 in the common text
                // becomes X.
                String aName = appName+"App";
                appNameTv.setText(aName);
                eAccountTv.setVisibility(View.GONE);
                Logger.debug(TAG, "app name set to textView : " + aName);
                aboutString = aboutString.replace("移动人社", appName);
                txtCityDesc.setText(aboutString);

            } else {
                if(Flavor.taiAnMedical.match()){
                    appNameTv.setText(appName);
                    eAccountTv.setVisibility(View.GONE);
                    // Replacements run in order: 移动人社 becomes the app name, e-人社 becomes 医保, and
                    // then every 社保 in the result, including any inside the app name, becomes 医保.
                    aboutString =  aboutString.replace("移动人社",appName).replace("e-人社","医保").replace("社保","医保");
                    txtCityDesc.setText(aboutString);
                } else {
                    appNameTv.setText(appName);
                    // jiNan's own about string is shown exactly as written.
                    if(!Flavor.jiNan.match()){
                        aboutString = aboutString.replace("移动人社", appName);
                    }
                    txtCityDesc.setText(aboutString);
                }
            }
        }

        // This runs after the flavor branches, so these flavors lose the e-account row whichever
        // branch set their text.
        if (Flavor.weiFang.match() || Flavor.ziBoMedical.match()) {
            eAccountTv.setVisibility(View.GONE);
        }

        loadDescription();
    }
}
