/*
 * Collects the details of one application and passes them on to the material upload step. The
 * piid, pdid and spbh values arrive as intent extras from the list screen and are carried forward
 * unchanged. Each tap on a picker field fetches a code list from the server. The chosen label goes
 * into the view's text and its code into the view's tag, and goNext later reads both. goNext
 * checks the fields in a fixed order and stops at the first problem with a toast. Otherwise it
 * packs labels, codes and the process ids into one map for UploadMateriaAbortionActivity.
 */
package cn.com.solvovex.mhsc.models_weihai.fertility.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class AbortionAllowanceAddActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.et_lxr)
    TextView et_lxr;

    @BindView(R.id.et_lxr_phone)
    EditText et_lxr_phone;

    @BindView(R.id.et_khyh)
    TextView et_khyh;

    @BindView(R.id.et_yhzh)
    EditText et_yhzh;

    @BindView(R.id.et_fpzs)
    EditText et_fpzs;

    @BindView(R.id.et_tc)
    TextView et_tc;

    @BindView(R.id.tv_lcsj)
    TextView tv_lcsj;

    @BindView(R.id.et_yegs)
    TextView et_yegs;

    @BindView(R.id.et_fmfs)
    TextView et_fmfs;

    @BindView(R.id.et_jhsysslb)
    TextView et_jhsysslb;

    @BindView(R.id.et_sybfz)
    TextView et_sybfz;

    @BindView(R.id.rl_zyrq)
    RelativeLayout relativeLayout;


    /**
     * Filled from the intent in onCreate; getStringExtra gives null when the value was not
     * supplied, and that null then goes into the map.
     */
    String processInstanceId = "";
    String processDefinitionId = "";
    String approvalNumber = "";
    /**
     * These code fields are overwritten from the picker views' tags each time goNext passes
     * validation.
     */
    String bankCode = "";
    String tcCode  = "";
    String yegsCode  = "";
    String fmfsCode  = "";
    String jhsysslbCode  = "";
    String sybfzCode  = "";

    /**
     * Set to this in onCreate and used as the context for the picker requests, whose listeners are
     * anonymous classes.
     */
    private BaseActivity hostActivity;


    /**
     * Fetches the bank list on every tap. If the reply is empty or null, no picker opens and the
     * field keeps its earlier text and tag.
     */
    private void getBank(final TextView textView) {
        BusinessRequests.getBhDfjgInfo(hostActivity, false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                QueryCode codeResponse = JsonUtils.fromJson(result, QueryCode.class);
                if (codeResponse != null) {
                    final List<QueryCode.DsBean> ds = codeResponse.getDs();
                    if (ds != null && ds.size() > 0) {
                        PickerHelper.showQueryCodePicker(hostActivity, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int position, String item) {
                                textView.setText(item);
                                // The tag holds the code for the picked position; for example,
                                // picking the third entry stores ds.get(2).getCode(), which goNext
                                // later sends next to the label.
                                textView.setTag(ds.get(position).getCode());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Same flow as getBank, but with the list from getPaymentModeInfo; used only for the et_fmfs
     * field.
     */
    private void pickDeliveryMethod(final TextView textView) {
        BusinessRequests.getPaymentModeInfo(hostActivity, false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                QueryCode codeResponse = JsonUtils.fromJson(result, QueryCode.class);
                if (codeResponse != null) {
                    final List<QueryCode.DsBean> ds = codeResponse.getDs();
                    if (ds != null && ds.size() > 0) {
                        PickerHelper.showQueryCodePicker(hostActivity, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int position, String item) {
                                textView.setText(item);
                                textView.setTag(ds.get(position).getCode());

                            }
                        });
                    }
                }
            }
        });
    }
    /**
     * Loads the code list for the given parent id, so this one method serves the tc, yegs,
     * jhsysslb and sybfz fields. Unlike the other two pickers, it passes true as the request flag.
     */
    private void pickDictItem(String parentId, final TextView textView,String code) {
        BusinessRequests.getCodeByDm(hostActivity,parentId,true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                QueryCode codeResponse = JsonUtils.fromJson(result, QueryCode.class);
                if (codeResponse != null) {
                    final List<QueryCode.DsBean> ds = codeResponse.getDs();
                    if (ds != null && ds.size() > 0) {
                        PickerHelper.showQueryCodePicker(hostActivity, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int position, String item) {
                                textView.setText(item);
                                textView.setTag(ds.get(position).getCode());

                            }
                        });
                    }
                }
            }
        });
    }
    private void pickDate(TextView textView) {
        DatePickerHelper.showDatePicker(hostActivity, textView);
    }

    /**
     * The date is picked through the rl_zyrq row. onClick has no case for tv_lcsj, so a tap
     * handled by that listener falls to default and does nothing.
     */
    @OnClick(R.id.rl_zyrq)
    public void onZyrqClick() {
        pickDate(tv_lcsj);
    }

    @OnClick(R.id.commit)
    public void goNext() {
        String name = et_lxr.getText().toString().trim();
        // The phone is not trimmed, so any surrounding spaces are part of what phoneRegex must
        // match; String.matches needs the whole string to match.
        String phone = et_lxr_phone.getText().toString();
        String bankName = et_khyh.getText().toString().trim();
        String bankId = et_yhzh.getText().toString().trim();
        String invoiceNo = et_fpzs.getText().toString().trim();
        String abortions = et_tc.getText().toString().trim();
        // Dashes are removed, so a value shaped yyyy-MM-dd is sent as yyyyMMdd.
        String abortionTime = tv_lcsj.getText().toString().trim().replaceAll("-", "");
        String fetus = et_yegs.getText().toString().trim();
        String type = et_fmfs.getText().toString().trim();
        String sybfzmc = et_sybfz.getText().toString().trim();
        String jhsysslbmc = et_jhsysslb.getText().toString().trim();

        // The checks run in the order below, and the first failure shows its toast and returns
        // before anything is put in the map. The jhsysslb and sybfz fields are optional and are
        // not checked.
        HashMap<String, String> map = new HashMap<>();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入联系人");
            return;
        }

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入联系人电话");
            return;
        }
        if (!phone.matches(BaseApplication.phoneRegex)) {
            ToastUtils.showToast("手机号码格式有误");
            return;
        }
        if (TextUtils.isEmpty(bankName)) {
            ToastUtils.showToast("请选着银行");
            return;
        }
        if (TextUtils.isEmpty(bankId)) {
            ToastUtils.showToast("请输入银行卡号");
            return;
        }
        if (TextUtils.isEmpty(invoiceNo)) {
            ToastUtils.showToast("请输入发票张数");
            return;
        }
        // An unset date picker yields "00000000"
        if (TextUtils.isEmpty(abortionTime)||"00000000".equals(abortionTime)) {
            ToastUtils.showToast("请选择计生手术时间");
            return;
        }
        if (TextUtils.isEmpty(abortions)) {
            ToastUtils.showToast("请选择胎次");
            return;
        }
        if (TextUtils.isEmpty(fetus)) {
            ToastUtils.showToast("请选择婴儿个数");
            return;
        }
        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast("请选择分娩方式");
            return;
        }

         // Precondition: the bank, tc, yegs and fmfs views carry a tag, which only their pickers
         // set together with the text; the checks above look only at the text.
         bankCode=et_khyh.getTag().toString();
         tcCode=et_tc.getTag().toString();
         yegsCode=et_yegs.getTag().toString();
         fmfsCode=et_fmfs.getTag().toString();
        // The two optional pickers fall back to a single space when nothing was picked, so
        // jhsysslb and sybfz always get a non-null value.
        jhsysslbCode=et_jhsysslb.getTag()==null?" ":et_jhsysslb.getTag().toString();
        sybfzCode=et_sybfz.getTag()!=null?et_sybfz.getTag().toString():" ";


        // Each picked field is sent both as a code and as its display label; for example, khyh
        // holds bankCode while khyhmc holds the bank name shown on screen.
        map.put("piid", processInstanceId);
        map.put("pdid", processDefinitionId);
        map.put("spbh", approvalNumber);
        map.put("lxr", name);
        map.put("lxdh", phone);
        map.put("khyh", bankCode);
        map.put("khyhmc", bankName);
        map.put("yhzh", bankId);
        map.put("fpzs", invoiceNo);
        map.put("tcmc", abortions);
        map.put("jssydyrq", abortionTime);
        map.put("yegs", yegsCode);
        map.put("fmfs", fmfsCode);
        map.put("yegsmc", fetus);
        map.put("fmfsmc", type);
        map.put("sybfzmc", sybfzmc);
        map.put("jhsysslbmc", jhsysslbmc);
        map.put("tc", tcCode);
        map.put("jhsysslb", jhsysslbCode);
        map.put("sybfz", sybfzCode);
        // The whole map travels as a Serializable intent extra, and the next screen reads piid,
        // pdid and spbh back out of it.
        UploadMateriaAbortionActivity.launch(this, map);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_abortion_allowance_add);
        ButterKnife.bind(this);
        // These keys match the extras put by AbortionAllowanceActivity.addRecord.
        processInstanceId=getIntent().getStringExtra("piid");
        processDefinitionId=getIntent().getStringExtra("pdid");
        approvalNumber=getIntent().getStringExtra("spbh");
        tvTitle.setText("录入信息");
        hostActivity=this;
        // The picker views use this activity as a plain click listener, while the date row and the
        // commit button are wired through @OnClick.
        et_khyh.setOnClickListener(this);
        et_tc.setOnClickListener(this);
        tv_lcsj.setOnClickListener(this);
        et_yegs.setOnClickListener(this);
        et_fmfs.setOnClickListener(this);
        et_jhsysslb.setOnClickListener(this);
        et_sybfz.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Each dictionary field passes its own parent id to pickDictItem (et_tc uses WHSYTC, for
        // example), while et_khyh and et_fmfs use their own requests.
        switch (view.getId()){
            case R.id.et_tc:
                pickDictItem("WHSYTC",et_tc,tcCode);
                break;
            case R.id.et_khyh:
                getBank(et_khyh);
                break;
            case R.id.et_yegs:
                pickDictItem("WHSYYEGS",et_yegs,yegsCode);
                break;
            case R.id.et_fmfs:
                pickDeliveryMethod(et_fmfs);
                break;
            case R.id.et_jhsysslb:
                pickDictItem("WHSYJHSYSSLB",et_jhsysslb,jhsysslbCode);
                break;
            case R.id.et_sybfz:
                pickDictItem("WHSYSYBFZ",et_sybfz,sybfzCode);
                break;
            default:
                break;
        }
    }
}
