/*
 * Loads the user's graduate record, splits its editing across three tab fragments and submits it
 * after a confirmation. onCreate calls initView, which sets up the toolbar and pager and requests
 * the record; the reply fills graduateInfo, and setupTabs builds the fragments from it. The
 * toolbar save button opens confirmSubmit, whose OK path runs saveInfo: each fragment is asked to
 * collect its input, the record is sent as a map, and on success the button is hidden and the
 * forms are disabled. graduateInfo stays null and fragments stays empty until the load returns.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter.TabFragmentAdapter;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.GraduateInfo;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Vds;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment.BaseInfoFragment;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment.EmployInfoFragment;
import cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment.GraduateInfoFragment;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class GraduateInfoActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.rg_tab)
    RadioGroup rg_tab;
    @BindView(R.id.view_pager)
    NoScrollViewPager viewPager;
    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    private List<Fragment> fragments = new ArrayList<>();

    private GraduateInfo graduateInfo;

    private void initView() {
        label_toolbar_center.setText("高校毕业生信息");

        viewPager.setNoScroll(true);
        // The button is made visible here before the data loads; setupTabs then decides its final
        // visibility from the loaded record.
        tv_toolbar_right.setVisibility(View.VISIBLE);
        tv_toolbar_right.setOnClickListener(this);
        tv_toolbar_right.setText("保存");

        // With three pages and a limit of 3, the pager creates and keeps all three fragments. This
        // lets saveInfo call into each one even if its tab was never opened.
        viewPager.setOffscreenPageLimit(3);
        loadGraduateInfo();
    }

    private void loadGraduateInfo() {
        BusinessRequests.queryCollegeGraduatesInfo(GraduateInfoActivity.this, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String message) {
                Vds vds = JsonUtils.fromJson(message, Vds.class);
                List<GraduateInfo> infos = vds.getVds();
                // A null or empty list yields a blank GraduateInfo, so the tabs still appear as an
                // empty form. When several records come back, only the first is used.
                if (infos != null && infos.size() > 0) {
                    graduateInfo = infos.get(0);
                    setupTabs();
                } else {
                    graduateInfo = new GraduateInfo();
                    setupTabs();
                }
            }
        });
    }

    private void saveInfo() {
        // Returns early on a tap that comes before the load reply has set graduateInfo and built
        // the three fragments.
        if (graduateInfo == null || fragments.size() < 3) {
            return;
        }
        // The casts rely on the order in which setupTabs added the fragments.
        BaseInfoFragment baseInfoFragment = (BaseInfoFragment) fragments.get(0);
        GraduateInfoFragment graduateInfoFragment = (GraduateInfoFragment) fragments.get(1);
        EmployInfoFragment employInfoFragment = (EmployInfoFragment) fragments.get(2);

        baseInfoFragment.collectInfo();
        graduateInfoFragment.saveInfo();
        employInfoFragment.collectInfo();

        BusinessRequests.saveCollegeGraduatesInfo(GraduateInfoActivity.this, graduateInfo.toHashMap(), true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String message) {
                // After a successful save the form is made read-only and the button hidden, which
                // matches the confirm text saying that submitted information can no longer be
                // changed.
                tv_toolbar_right.setVisibility(View.GONE);

                baseInfoFragment.setAllEnabled(false);
                graduateInfoFragment.setFormEnabled(false);
                employInfoFragment.setAllEnabled(false);

                ToastUtils.show("保存成功");
            }
        });
    }

    private void setupTabs() {

        // The save button stays visible only when shzt is null or "2"; any other value hides it.
        if (graduateInfo.getShzt() == null || "2".equals(graduateInfo.getShzt())) {
            tv_toolbar_right.setVisibility(View.VISIBLE);
        } else {
            tv_toolbar_right.setVisibility(View.GONE);

        }
        // Indexes 0, 1 and 2 here must match both the casts in saveInfo and the page numbers in
        // the radio listener.
        fragments.add(BaseInfoFragment.newInstance(graduateInfo));
        fragments.add(GraduateInfoFragment.newInstance(graduateInfo));
        fragments.add(EmployInfoFragment.newInstance(graduateInfo));

        TabFragmentAdapter adapter = new TabFragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);


        // Each radio id maps to a page index, and ids not listed are ignored.
        rg_tab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_base:
                        viewPager.setCurrentItem(0);
                        break;
                    case R.id.rb_graduate:
                        viewPager.setCurrentItem(1);
                        break;
                    case R.id.rb_employ:
                        viewPager.setCurrentItem(2);

                        break;
                }
            }
        });

    }

    private void confirmSubmit() {
        DialogUtils.buildConfirmDialog(GraduateInfoActivity.this, "确定提交登记信息？\n提交后不容许修改信息，请等待审核!", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                saveInfo();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduate_info);
        ButterKnife.bind(this);

        initView();

    }


    /**
     * Starts the screen with no extras, because the record is fetched by the activity itself.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, GraduateInfoActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_toolbar_right) {
            confirmSubmit();
        }
    }

    /**
     * Returns null until the load callback has run.
     */
    public GraduateInfo getGraduateInfo() {
        return graduateInfo;
    }
}
