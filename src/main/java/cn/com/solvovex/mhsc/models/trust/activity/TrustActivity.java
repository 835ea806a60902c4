/*
 * Shows a safety-reminder screen with a fragment container and a radio group that swaps between
 * three fragments, with TrustFragment placed there by default in onCreate. onCreate also starts an
 * asynchronous user-info query through AppCheckModel. Its success callback stores the name and
 * category in fields, and the category decides which radio options become visible.
 * onCheckedChanged reads those fields when it first creates the second and third fragments. Close
 * and back just finish the activity, while the ignore button first stores a boolean flag in shared
 * preferences.
 */
package cn.com.solvovex.mhsc.models.trust.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.checkapp.AppCheckModel;
import cn.com.solvovex.mhsc.models.trust.fragment.TrustFragment;
import cn.com.solvovex.mhsc.models.trust.fragment.TrustJmFragment;
import cn.com.solvovex.mhsc.models.trust.fragment.TrustZgFragment;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

/**
 * 安全提醒页面
 */
public class TrustActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public String logTag = "Debug_" + TrustActivity.class.getSimpleName();
    /**
     * Opened at the end of onCreate; clicks are handled on the main thread after onCreate returns,
     * so the ignore handler always finds it set.
     */
    private SharedPreferences warnPrefs;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.llayout_contioner)
    LinearLayout llayoutFragmentContainer;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.txt_workers_endowment)
    TextView txtWorkersEndowment;
    @BindView(R.id.llayout_radio)
    LinearLayout llayoutRadio;
    @BindView(R.id.txt_close)
    TextView txt_close;
    @BindView(R.id.txt_igno)
    TextView txt_igno;

    /**
     * Filled by the query callback in onCreate; userName and workerCategory are what
     * onCheckedChanged passes on to the fragments it creates.
     */
    private String userName;//姓名
    private String ethnicity;//民族
    private String socialSecurityCard;//社保卡
    private String phoneNumber;//联系电话
    private String idNumber;//身份证号
    private String workerCategory;//人群类别

    /**
     * Each fragment is created at most once and then reused, so reselecting a tab shows the same
     * instance with the arguments it was first built with.
     */
    private TrustFragment trustFragment;//个人参保信息
    private TrustZgFragment zgFragment;//职工
    private TrustJmFragment jmFragment;//居民

    private FragmentManager fragmentManager;

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each check change opens a new transaction, and every matched branch commits it; an id
        // matching no case leaves it uncommitted.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        switch (checkedId) {
            case R.id.rb_1:
                if (trustFragment == null) {
                    trustFragment = new TrustFragment();
                }
                fragmentTransaction.replace(R.id.llayout_contioner, trustFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rb_2:
                if (zgFragment == null) {
                    // Uses the name as known at first selection of this tab; later callback
                    // results do not reach the cached instance.
                    zgFragment = TrustZgFragment.newInstance(userName, "");
                }
                fragmentTransaction.replace(R.id.llayout_contioner, zgFragment);
                fragmentTransaction.commit();
                break;
            case R.id.rb_3:
                if (jmFragment == null) {
                    // 去掉人群类别中的“A”
                    String category = workerCategory.replace("A", "");
                    // For example, a category "AB" is passed as "B"; this happens only when the
                    // fragment is first created.
                    jmFragment = TrustJmFragment.newInstance(userName, category);
                }
                fragmentTransaction.replace(R.id.llayout_contioner, jmFragment);
                fragmentTransaction.commit();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Close and back share one branch and leave the reminder flag untouched.
        switch (v.getId()) {
            case R.id.txt_close:
            case R.id.iv_back:
                finish();
                break;
            case R.id.txt_igno:
                // commit() writes synchronously, so the flag is on disk before the activity
                // finishes; the key has the same name as the preferences file.
                warnPrefs.edit().putBoolean("WARN_CONTROL", true).commit();
                finish();
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trust);
        // Binding must come before any bound view is touched below.
        ButterKnife.bind(this);
        //默认参保信息
        trustFragment = new TrustFragment();
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Because trustFragment is now non-null, a later rb_1 selection reuses this same instance
        // instead of building a new one.
        fragmentTransaction.replace(R.id.llayout_contioner, trustFragment);
        fragmentTransaction.commit();
        String cityName = Flavor.current().getCityName();
        String txtWorkers = txtWorkersEndowment.getText().toString();
        if (txtWorkers != null){
            // Swaps a fixed city name in the layout's text for the current flavor's city name.
            String contains = txtWorkers.replace("威海", cityName);
            txtWorkersEndowment.setText(contains);
        }
        labelToolbarCenter.setText("安全提醒");
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);
        txt_close.setOnClickListener(this);
        txt_igno.setOnClickListener(this);
        // The reply arrives later, so the radio options stay in their layout state until onSuccess
        // runs; cancel and failure change nothing.
        AppCheckModel.getInstance(this).queryCheckAppPerInfo(new HttpCallbacks.ResultCallback() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onSuccess(Response response, String data) {
                Logger.debug(logTag, "queryCheckAppPerInfo:" + data);
                try {
                    DataObject resultData = DataObject.parseJSON(data);
                    userName = resultData.getString("xm");
                    ethnicity = resultData.getString("mz");
                    idNumber = resultData.getString("sfzhm");
                    phoneNumber = resultData.getString("lxdh");
                    socialSecurityCard = resultData.getString("sbk");
                    workerCategory = resultData.getString("rqlb");//获取人群类别
                    // Any non-null category shows the radio row, even one with neither letter
                    // checked below.
                    if (workerCategory != null) {
                        llayoutRadio.setVisibility(View.VISIBLE);
                    }
                    // A category can hold both letters: "AB" shows both rb2 and rb3.
                    if (workerCategory != null && workerCategory.contains("A")) {
                        rb2.setVisibility(View.VISIBLE);
                    }
                    if (workerCategory != null && workerCategory.contains("B")) {
                        rb3.setVisibility(View.VISIBLE);
                    }


                } catch (Exception e) {
                    // A parse error is only printed, leaving the fields and visibilities as they
                    // were at that point.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {
            }
        });
        warnPrefs = getSharedPreferences("WARN_CONTROL", MODE_MULTI_PROCESS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
