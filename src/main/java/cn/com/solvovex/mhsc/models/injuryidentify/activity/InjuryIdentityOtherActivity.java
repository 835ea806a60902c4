/*
 * Last step of the injury-identification form: edits the "other" section, then saves or submits
 * all four cached sections as one JSON object. The cached other-info section fills the fields, and
 * the `type` extra (default 1) makes them editable or read-only. Every exit path except `bt_save`
 * first writes the fields back to the cache with `cacheForm`. `submitReport` then merges all
 * sections with `collectFormData`. Only a successful server reply clears the cache, closes the
 * registered screens, and posts `RefreshListBean` so the list reloads; a submit also opens
 * material upload.
 */
package cn.com.solvovex.mhsc.models.injuryidentify.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryreport.activity.InjuryDataUploadActivity;
import cn.com.solvovex.mhsc.models.injuryreport.bean.AddReportSuccessBean;
import cn.com.solvovex.mhsc.models.injuryreport.bean.RefreshListBean;
import cn.com.solvovex.mhsc.models.registry.ActivityRegistry;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class InjuryIdentityOtherActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.et_ldnl)
    EditText ldnlEt;

    @BindView(R.id.et_jtsg)
    EditText jtsgEt;

    @BindView(R.id.et_swqk)
    EditText swqkEt;

    @BindView(R.id.et_bz)
    EditText bzEt;

    @BindView(R.id.bt_save)
    Button saveBt;

    @BindView(R.id.ll_person_button)
    LinearLayout personButtonLl;

    @BindView(R.id.bt_person_save)
    Button personSaveBt;

    @BindView(R.id.bt_person_submit)
    Button personSubmitBt;

    private int mode;//1：新建，2：查看，3：修改


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_identity_other);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Registered so `ActivityRegistry.finishAll` can close this screen with the other
        // registered form screens; `onDestroy` unregisters it.
        ActivityRegistry.register(this);
        titleTv.setText("其他");
        backIv.setOnClickListener(this);
        saveBt.setOnClickListener(this);
        personSubmitBt.setOnClickListener(this);
        personSaveBt.setOnClickListener(this);

        // A missing extra yields mode 1. `applyModeState` runs before the restore, so read-only
        // mode 2 still shows the cached values.
        mode = getIntent().getIntExtra("type", 1);
        applyModeState();
        restoreFormFromCache();//回填表单之前已经缓存的信息
    }

    private void clearFormCache() {
        CacheUtils.cacheOtherInfo(null);
        CacheUtils.cacheEmployerInfo(null);
        CacheUtils.cacheAccidentInfo(null);
        CacheUtils.cacheBaseInfo(null);
    }

    /**
     * Merges the base, employer, accident and other cache sections, in that order, into one flat
     * object, so a key repeated in a later section overwrites the earlier value. Values are read
     * with `getString`, so they are sent as strings. An empty or missing section is skipped. Any
     * exception stops the merge and returns only the keys collected so far, never null.
     */
    private String collectFormData() {
        JSONObject jAll = new JSONObject();

        try {
            String baseInfo = CacheUtils.getBaseInfoCache();
            String employerInfo = CacheUtils.getEmployerInfoCache();
            String accidentInfo = CacheUtils.getAccidentInfoCache();
            String otherInfo = CacheUtils.getOtherInfoCache();

            if (!TextUtils.isEmpty(baseInfo)) {
                JSONObject jBase = new JSONObject(baseInfo);

                Iterator<String> iterator = jBase.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jBase.getString(key);
                    jAll.put(key, value);
                }
            }

            if (!TextUtils.isEmpty(employerInfo)) {
                JSONObject jBase = new JSONObject(employerInfo);

                Iterator<String> iterator = jBase.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jBase.getString(key);
                    jAll.put(key, value);
                }
            }

            if (!TextUtils.isEmpty(accidentInfo)) {
                JSONObject jBase = new JSONObject(accidentInfo);

                Iterator<String> iterator = jBase.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jBase.getString(key);
                    jAll.put(key, value);
                }
            }

            if (!TextUtils.isEmpty(otherInfo)) {
                JSONObject jBase = new JSONObject(otherInfo);

                Iterator<String> iterator = jBase.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = jBase.getString(key);
                    jAll.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jAll.toString();
    }

    /**
     * 恢复表单，之前已经缓存的信息
     */
    private void restoreFormFromCache() {
        String otherJson = CacheUtils.getOtherInfoCache();

        // Nothing is restored when the section is empty. Fields are filled in order, and because
        // `getString` throws when a key is absent, a missing key leaves it and the later fields
        // unfilled.
        if (TextUtils.isEmpty(otherJson)) {
            return;
        }

        try {
            JSONObject jData = new JSONObject(otherJson);
            ldnlEt.setText(jData.getString("ldnlyggxjdqk"));
            jtsgEt.setText(jData.getString("jtsgzrrdqk"));
            swqkEt.setText(jData.getString("zgswqk"));
            bzEt.setText(jData.getString("bz"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交表单
     */
    private void submitReport(final String action) {

        // The payload is built from the cache, so `cacheForm` must run first for the current field
        // values, and the `type` key it stores, to be sent. On error the cache is kept and only an
        // alert is shown.
        BusinessRequests.submitHarmAffirm4Person(this, collectFormData(), true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String contentJson) {
                AddReportSuccessBean info = JsonUtils.fromJson(contentJson, AddReportSuccessBean.class);

                // Both outcomes close the registered screens and post the refresh event. Only
                // "submit" opens the upload screen, with the returned `gskbpiid` and the fixed
                // code "GSZGCL".
                if ("submit".equals(action)) {
                    clearFormCache();//只有真正提交成功，才清除本地表单缓存

                    ActivityRegistry.finishAll();
                    EventBus.getDefault().post(new RefreshListBean(""));

                    //提交之后跳转到上传扫描材料界面
                    Intent intent = new Intent(InjuryIdentityOtherActivity.this, InjuryDataUploadActivity.class);
                    intent.putExtra("piid", info.getGskbpiid());
                    intent.putExtra("dmbh", "GSZGCL");
                    startActivity(intent);
                } else {
                    ToastUtils.showToast(InjuryIdentityOtherActivity.this, "成功");
                    clearFormCache();//只有真正提交成功，才清除本地表单缓存
                    ActivityRegistry.finishAll();
                    EventBus.getDefault().post(new RefreshListBean(""));
                }
            }
        });
    }

    /**
     * 将表单的数据放入到缓存
     */
    private void cacheForm(String type) {
        // Overwrites the other-info section with the four field texts, an empty `zglxdh`, and the
        // given `type` ("add" or "submit"). The other three sections are left as they are.
        try {
            JSONObject jData = new JSONObject();
            jData.put("ldnlyggxjdqk", ldnlEt.getText().toString());
            jData.put("jtsgzrrdqk", jtsgEt.getText().toString());
            jData.put("zgswqk", swqkEt.getText().toString());
            jData.put("bz", bzEt.getText().toString());
            jData.put("zglxdh", "");
            jData.put("type", type);

            CacheUtils.cacheOtherInfo(jData.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Modes 1 and 3 enable the four fields; mode 2 disables them and relabels `saveBt`. An unknown
     * mode leaves the fields as the layout defines them but still gets the non-2 button layout
     * below.
     */
    private void applyModeState() {
        switch (mode) {
            case 1:
            case 3:
                ldnlEt.setEnabled(true);
                jtsgEt.setEnabled(true);
                swqkEt.setEnabled(true);
                bzEt.setEnabled(true);
                saveBt.setText("保 存");

                break;
            case 2:
                ldnlEt.setEnabled(false);
                jtsgEt.setEnabled(false);
                swqkEt.setEnabled(false);
                bzEt.setEnabled(false);
                saveBt.setText("返回列表");
                break;
            default:
                break;
        }

        // Only mode 2 shows the single `saveBt`; every other mode shows the save/submit pair
        // instead.
        if (2 == mode) {
            personButtonLl.setVisibility(View.GONE);
            saveBt.setVisibility(View.VISIBLE);
        } else {
            personButtonLl.setVisibility(View.VISIBLE);
            saveBt.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Caching before `super.onBackPressed` keeps typed values when the user returns to an
        // earlier step.
        cacheForm("add");
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://保存缓存
                cacheForm("add");
                finish();
                break;

            case R.id.bt_save:
                // Closes all registered form screens without caching or sending anything.
                ActivityRegistry.finishAll();
                break;

            case R.id.bt_person_save:
                // The field values are cached before the request so `collectFormData` includes
                // them; `submitReport` clears the cache only if the server accepts the request.
                cacheForm("add");
                submitReport("save");
                break;

            case R.id.bt_person_submit:
                // The same as save, but the cached `type` is "submit", and on success the upload
                // screen opens.
                cacheForm("submit");
                submitReport("submit");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering balances the register in `initView`, so `finishAll` never reaches a
        // destroyed screen.
        ActivityRegistry.unregister(this);
        super.onDestroy();
    }
}
