/*
 * Drives a form that collects a record for a multi-step flow identified by piid and tpid. After
 * the view is built it loads stored data through BusinessRequests.getWSData, refills the fields
 * when the server reports an existing record, and only then attaches the ywsh radio listener. Two
 * flags, ywsh (from the radio group) and jzzy (true when the chosen category code is "12"), pick
 * one of four DisplayType layouts in refreshLayoutByType and the required fields in submit; the
 * Flavor.taiAnMedical build overrides both. submit builds a map of strings, may first show a
 * commitment dialog, and saveInfo stores it and advances the flow with "gonext"; exiting sends
 * "goabort" instead.
 */
package cn.com.solvovex.mhsc.models_taian.remote_medical.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.manager.SecureFlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.TypeSelectActivity;
import cn.com.solvovex.mhsc.models_taian.remote_medical.bean.InputInfoBean;
import cn.com.solvovex.mhsc.utils.DateFormatUtil;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.HashMap;

public class InputInfoFragment extends BankBaseFragment implements View.OnClickListener {
    @BindView(R.id.et_contact)  EditText    contactEt;
    @BindView(R.id.et_cwh)      EditText    etCwh;
    @BindView(R.id.et_hospital_sz) EditText etHospitalSz;
    @BindView(R.id.et_hospital_zc) EditText etHospitaiZc;
    @BindView(R.id.et_hospital_zr) EditText etHospitalZr;
    @BindView(R.id.et_jbmc)     EditText    etJbmc;
    @BindView(R.id.et_jtzz)     EditText    etJtzz;
    @BindView(R.id.et_ksmc)     EditText    etKsmc;
    @BindView(R.id.et_ssdd)     EditText    etSsdd;
    @BindView(R.id.et_ssyy)     EditText    etSsyy;
    @BindView(R.id.ll_jzzy_info) LinearLayout llJzzy;
    @BindView(R.id.ll_ksmc_info) LinearLayout llKsmc;
    @BindView(R.id.ll_szyy)     LinearLayout llSzyy;
    @BindView(R.id.ll_ywsh_info) LinearLayout llYwsh;
    @BindView(R.id.ll_zcyy)     LinearLayout llZcyy;
    @BindView(R.id.ll_zryy)     LinearLayout llZryy;

    @BindView(R.id.layout_zyrq) LinearLayout layoutZyrq;

    @BindView(R.id.tv_star_zyrq) TextView tvStarZyrq;
    @BindView(R.id.tv_zyrq_title) TextView tv_zyrq_title;

    private String          jylbCode;

    @BindView(R.id.et_phone)    EditText    phoneEt;
    /**
     * Starts as "-1" and is sent as jylbmc unless a stored record or the type picker replaces it.
     */
    private String          jylbName      = "-1";

    /**
     * Set from the stored record, then kept in step with the rb_ywsh_yes / rb_ywsh_no radio
     * buttons once the listener is attached.
     */
    private Boolean         ywsh          = false;
    /**
     * Only fillFromBean and onActivityResult set this, the latter to true exactly when the
     * selected code is "12".
     */
    private Boolean         jzzy          = false;
    @BindView(R.id.iv_home)     TextView                 HomeTv;
    @BindView(R.id.iv_cancle)   TextView                 cancelTv;
    @BindView(R.id.label_toolbar_center) TextView         titleTv;
    @BindView(R.id.tv_next)     TextView                 nextTv;
    @BindView(R.id.rl_type)     RelativeLayout           typeRl;
    @BindView(R.id.rg_ywsh) RadioGroup rgYwsh;
    /**
     * Created in initViews, so it exists before any click can reach abortRecord, saveInfo or the
     * commitment dialog.
     */
    private SecureFlowManager secureFlowManager;
    @BindView(R.id.tv_type)     TextView                 typeTv;
    @BindView(R.id.tv_zyrq)     TextView                 tvZyrq;
    @BindView(R.id.tv_sssj)     TextView                 tvSssj;

    @BindView(R.id.tv_btbz_zryy)    TextView                tv_btbz_zryy;
    @BindView(R.id.tv_label)    TextView                tv_label;

    /**
     * These three are filled on every successful load, whether or not a record exists, and stay
     * null until then; the non-taiAn commitment text reads them.
     */
    private String idCardNumber;
    private String patientName;
    private String patientGender;
    // ====== 显示模式枚举 ======
    private enum DisplayType {
        defaultType,        // 默认
        zhuanZhenFeiYiWai,  // 转诊-非意外
        zhuanZhenYiWai,     // 转诊-意外
        jiZhenFeiYiWai,     // 急诊-非意外
        jiZhenYiWai         // 急诊-意外
    }
    /**
     * Recomputed from ywsh and jzzy on every refreshLayoutByType call; nothing else reads it.
     */
    private DisplayType displayType = DisplayType.defaultType;
    /**
     * Copies a stored record into the fields and flags. Dates come in as yyyyMMdd and are shown as
     * yyyy-MM-dd; the stored value "00000000" becomes the placeholder "0000-00-00", which submit
     * treats the same as an empty date.
     */
    private void fillFromBean(InputInfoBean bean) {
        ywsh = bean.isYwsh();
        jzzy = bean.isJzzy();

        jylbName = bean.getJylbmc();
        jylbCode = bean.getJylb();

        // The listener is not attached yet when this runs, so checking the button here only
        // changes the UI; loadInputInfo calls refreshLayoutByType afterwards. A false ywsh keeps
        // the "no" button that initViews checked.
        if (ywsh) {
            rgYwsh.check(R.id.rb_ywsh_yes);
        }

        typeTv.setText(bean.getJylbmc());
        etHospitaiZc.setText(bean.getZcyymc());
        etHospitalZr.setText(bean.getZryymc());
        etHospitalSz.setText(bean.getSzyymc());
        contactEt.setText(bean.getLxr());
        phoneEt.setText(bean.getLxdh());
        etKsmc.setText(bean.getKsmc());
        etJbmc.setText(bean.getJbmc());
        etCwh.setText(bean.getCwh());
        String zyrq = "00000000".equals(bean.getZyrq()) ? "0000-00-00" : DateFormatUtil.format(bean.getZyrq(), "yyyyMMdd", "yyyy-MM-dd");
        tvZyrq.setText(zyrq);
        etJtzz.setText(bean.getJtzz());
        String sssj = !"00000000".equals(bean.getSssj()) ? DateFormatUtil.format(bean.getSssj(), "yyyyMMdd", "yyyy-MM-dd") : "0000-00-00";
        tvSssj.setText(sssj);
        etSsdd.setText(bean.getSsdd());
        etSsyy.setText(bean.getSsyy());
    }

    /**
     * Each change of the radio selection sets ywsh and redraws the layout. It is attached only
     * after the refill so that the programmatic check in fillFromBean does not trigger an extra
     * refresh.
     */
    private void setupYwshListener() {
        rgYwsh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                switch (id) {
                    case R.id.rb_ywsh_no:
                        ywsh = false;
                        refreshLayoutByType();
                        break;
                    case R.id.rb_ywsh_yes:
                        ywsh = true;
                        refreshLayoutByType();
                        break;
                }
            }
        });
    }

    /**
     * Sends the "goabort" step for the current piid and tpid. On success it reads the new tpid
     * from the BankBean reply and stores it for this piid; errors and cancellation are ignored, so
     * the form stays as it is.
     */
    private void abortRecord() {
        secureFlowManager.submitStep(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String result) {
                Gson gson = new Gson();
                BankBean bankBean = gson.fromJson(result, BankBean.class);
                String tpid = bankBean.getData().getTpid();
                secureFlowManager.setTpid(piid, tpid);
            }

            @Override
            public void onError(Response response) { }

            @Override
            public void onCancel() { }
        });
    }

    /**
     * Needs the ButterKnife bindings, so it runs inside onCreateView after bind. It hides the
     * optional sections as a starting state, but refreshLayoutByType later sets the final
     * visibility.
     */
    private void initViews() {
        titleTv.setText("异地就医备案");
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(this);
        typeRl.setOnClickListener(this);
        nextTv.setOnClickListener(this);
        secureFlowManager = SecureFlowManager.create(activity);

        // Checked before any listener exists, so the default "no" does not start a layout refresh.
        rgYwsh.check(R.id.rb_ywsh_no);

        llKsmc.setVisibility(View.GONE);
        llJzzy.setVisibility(View.GONE);
        layoutZyrq.setVisibility(View.GONE);
        llYwsh.setVisibility(View.GONE);


        // In the taiAn flavor the admission-date row and its star start visible, and two labels
        // get flavor-specific text.
        if(Flavor.taiAnMedical.match()){
            tv_btbz_zryy.setText("");
            layoutZyrq.setVisibility(View.VISIBLE);
            tvStarZyrq.setVisibility(View.VISIBLE);
            tv_label.setText("统筹情况");
        }
    }

    /**
     * Fetches the stored data for piid; on error only an alert is shown, and the listener and
     * layout refresh are then never run.
     */
    private void loadInputInfo() {
        BusinessRequests.getWSData(activity, piid, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                InputInfoBean result = JsonUtils.fromJson(json, InputInfoBean.class);
                idCardNumber = result.getSfzhm();
                patientName = result.getXm();
                patientGender = result.getXb();
                // ====== 根据数据决定是否回填 ======
                if (result.isExist()) {
                    fillFromBean(result);
                }

// ====== 控制 UI 状态 ======

                setupYwshListener();
                // Runs even when no record exists, so with both flags false the form opens in the
                // zhuanZhenFeiYiWai layout.
                refreshLayoutByType();
            }

            @Override
            public void onError(String message) {
                activity.dialogAlert(message);
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with a toast: category,
     * contact, phone, the taiAn admission date, then the jzzy or non-jzzy hospital fields, then
     * the ywsh fields. Only contact, phone and the ywsh fields are trimmed before checking.
     */
    private void submit() {
        String type = typeTv.getText().toString();
        String zc = etHospitaiZc.getText().toString();
        String zr = etHospitalZr.getText().toString();
        String sz = etHospitalSz.getText().toString();
        String contact = contactEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();


        if (TextUtils.isEmpty(type)) {
            ToastUtils.show(getContext(), "就医类别不能为空！");
            return;
        }

        if (TextUtils.isEmpty(contact)) {
            ToastUtils.show(getContext(), "联系人不能为空！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getContext(), "联系电话不能为空！");
            return;
        }

        // 疾病名称
        String medicalName = etJbmc.getText().toString();

        String etKsmcText = etKsmc.getText().toString();
        String etCwhText = etCwh.getText().toString();

        // 住院日期文本
        String tvZyrqText = tvZyrq.getText().toString();

        if(Flavor.taiAnMedical.match()){
            // For taiAn without jzzy the admission date is required; the placeholder "0000-00-00"
            // counts as missing.
            if (!jzzy && (StringUtils.isEmpty(tvZyrqText) || "0000-00-00".equals(tvZyrqText))) {
                ToastUtils.show(activity, "请填写住院日期");
                return;
            }
        }
        // jzzy requires sz, ksmc and cwh; otherwise zc is required, and zr too except in the taiAn
        // flavor, where that row's text is cleared in initViews.
        if (jzzy) {
            if (StringUtils.isEmpty(sz)) {
                ToastUtils.show(activity, "请填写所住医院");
                return;
            }
            if (StringUtils.isEmpty(etKsmcText)) {
                ToastUtils.show(activity, "请填写科室名称");
                return;
            }

            if (StringUtils.isEmpty(etCwhText)) {
                ToastUtils.show(activity, "请填写床位号");
                return;
            }
        } else {
            if (StringUtils.isEmpty(zc)) {
                ToastUtils.show(activity, "请填写转出医院");
                return;
            }
            if(!Flavor.taiAnMedical.match()){
                if (StringUtils.isEmpty(zr)) {
                    ToastUtils.show(activity, "请填写转入医院");
                    return;
                }
            }

        }

        String jtzz = etJtzz.getText().toString().trim();
        String sssj = tvSssj.getText().toString().trim();
        String ssdd = etSsdd.getText().toString().trim();
        String ssyy = etSsyy.getText().toString().trim();

        // When ywsh is set, ksmc is required even without jzzy, and the admission date only with
        // jzzy, matching the star that jiZhenYiWai shows.
        if (ywsh) {
            if (StringUtils.isEmpty(etKsmcText)) {
                ToastUtils.show(activity, "请填写科室名称");
                return;
            }

            // 住院日期
            // 急诊留观意外情况：住院日期必填
            if (jzzy && (StringUtils.isEmpty(tvZyrqText) || "0000-00-00".equals(tvZyrqText))) {
                ToastUtils.show(activity, "请填写住院日期");
                return;
            }

            if (StringUtils.isEmpty(jtzz)) {
                ToastUtils.show(activity, "请填写家庭住址");
                return;
            }

            // 受伤时间
            if (StringUtils.isEmpty(sssj) || "0000-00-00".equals(sssj)) {
                ToastUtils.show(activity, "请填写受伤时间");
                return;
            }

            if (StringUtils.isEmpty(ssdd)) {
                ToastUtils.show(activity, "请填写受伤地点");
                return;
            }

            if (StringUtils.isEmpty(ssyy)) {
                ToastUtils.show(activity, "请填写受伤原因");
                return;
            }
        }


        // Every value is a String; fields hidden by the current layout are still sent with
        // whatever text they hold.
        HashMap<String, String> map = new HashMap<>();
        map.put("piid", piid);
        map.put("jylb", jylbCode);
        map.put("jylbmc", jylbName);
        map.put("zcyymc", zc);
        // The taiAn flavor always sends an empty zryymc, whatever the field holds.
        if(Flavor.taiAnMedical.match()){
            map.put("zryymc", "");
        }else{
            map.put("zryymc", zr);
        }

        map.put("szyymc", sz);
        map.put("lxr", contact);
        map.put("lxdh", phone);
        map.put("jbmc", medicalName);
        map.put("ksmc", etKsmcText);
        map.put("cwh", etCwhText);
        map.put("sfywsh", ywsh ? "1" : "0");
        // Removing the dashes turns yyyy-MM-dd into yyyyMMdd, and the placeholder "0000-00-00"
        // into "00000000", which fillFromBean maps back to the placeholder on the next load; an
        // empty text stays empty.
        String tzyr = tvZyrqText.replace("-", "");


        map.put("zyrq", tzyr);
        map.put("jtzz", jtzz);
        map.put("sssj", sssj.replace("-", ""));
        map.put("ssdd", ssdd);
        map.put("ssyy", ssyy);


        // With ywsh the save waits for the commitment dialog: "agree" saves, "disagree" cancels
        // the whole flow. Without ywsh the map is saved at once.
        if (ywsh) {

            // sssj has passed the empty and placeholder checks above, and both the date picker and
            // fillFromBean write yyyy-MM-dd, so the split yields year, month and day at indices 0
            // to 2.
            String tsssj[] = sssj.split("-");

            String cns = activity.getResources().getString(R.string.ywshcns);
            SpannableString spannableString = null;
            String message = "";
            // The ywshcns resource is the pattern; the argument array below fills positions 0 to
            // 10 with name, gender, jtzz, phone, ID number, injury year, month, day, ssyy, zr and
            // ksmc.
            MessageFormat mf = new MessageFormat(cns);
            Object[] para = null;
            // taiAn takes name and sex from UserManager; other builds use the patient values
            // returned by loadInputInfo.
            if(Flavor.taiAnMedical.match()){
                para = new Object[]{UserManager.getInstance().getName(), UserManager.getInstance().getSex(), jtzz, phone,
                        idCardNumber, tsssj[0], tsssj[1], tsssj[2], ssyy, zr,etKsmcText};
            }else{
                para = new Object[]{patientName, patientGender, jtzz, phone,
                        idCardNumber, tsssj[0], tsssj[1], tsssj[2], ssyy, zr,etKsmcText};
            }

            String cnsts = activity.getResources().getString(R.string.ywshcnsts);
            message = mf.format(para);
            message = message + cnsts;
            // The red span starts where the formatted text ends, so only the appended ywshcnsts
            // text is colored; with 120 formatted characters and a 30-character suffix the span
            // covers 120 to 150.
            int start = mf.format(para).length();
            int color = Color.RED;
            spannableString = new SpannableString(message);
            spannableString.setSpan(new ForegroundColorSpan(color), start, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            DialogUtil.showDialog(activity, "个人承诺书", spannableString, "同意", "不同意", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveInfo(map);
                }
            }, new DialogUtil.OnNegativeClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    secureFlowManager.cancelFlow(piid, tpid);
                }
            });
        }else{
            saveInfo(map);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored when the picker was cancelled or returned no data, so the previous category and
        // flags stay.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                // 1000 is the request code used by the type-row click below.
                case 1000:
                    jylbName = data.getStringExtra("content");
                    jylbCode = data.getStringExtra("code");
                    typeTv.setText(jylbName);
                   // ywsh is left as it is; only jzzy follows the new category before the layout
                   // is redrawn.
                   jzzy = "12".equals(jylbCode);
                    refreshLayoutByType();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cancle:
                confirmExit();
                break;
            case R.id.rl_type:
                Intent intent = new Intent(activity, TypeSelectActivity.class);
                intent.putExtra("title", "选择就医类别");
                // jylbCode is null here until a record is refilled or a category has been picked
                // once.
                intent.putExtra("code", jylbCode);
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must precede initViews, which reads and changes the bound views.
        View root = inflater.inflate(R.layout.fragment_input_info_taian, container, false);
        ButterKnife.bind(this, root);
        initViews();
        return root;
    }

    @OnClick(R.id.tv_sssj)
    public void onSssjClick() {
        showDatePicker(tvSssj);
    }

    /**
     * Loading starts only after onCreateView has bound the views and created secureFlowManager, so
     * the callbacks can fill the fields.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadInputInfo();
    }

    @OnClick(R.id.tv_zyrq)
    public void onZyrqClick() {
        showDatePicker(tvZyrq);
    }

    /**
     * Maps the two flags to a layout: neither gives zhuanZhenFeiYiWai, ywsh only zhuanZhenYiWai,
     * jzzy only jiZhenFeiYiWai, both jiZhenYiWai.
     */
    private void refreshLayoutByType() {
        // ====== 决策显示类型 ======
        if (!ywsh && !jzzy) {
            displayType = DisplayType.zhuanZhenFeiYiWai;
        } else if (ywsh && !jzzy) {
            displayType = DisplayType.zhuanZhenYiWai;
        } else if (!ywsh && jzzy) {
            displayType = DisplayType.jiZhenFeiYiWai;
        } else {
            displayType = DisplayType.jiZhenYiWai;
        }
        // jzzy swaps the zc/zr rows for the sz row and shows ksmc and admission-date rows; ywsh
        // adds the llYwsh section and also ksmc. The admission-date star is visible only when both
        // are set, matching submit's check.
        switch (displayType) {
            case zhuanZhenFeiYiWai:
                // 转诊-非意外

                llKsmc.setVisibility(View.GONE);
                llJzzy.setVisibility(View.GONE);
                layoutZyrq.setVisibility(View.GONE);
                llYwsh.setVisibility(View.GONE);

                llZcyy.setVisibility(View.VISIBLE);
                llZryy.setVisibility(View.VISIBLE);
                llSzyy.setVisibility(View.GONE);

                // INVISIBLE rather than GONE keeps the star's space, so the row title stays
                // aligned.
                tvStarZyrq.setVisibility(View.INVISIBLE);

                break;
            case zhuanZhenYiWai:
                // 转诊-意外

                llKsmc.setVisibility(View.VISIBLE);
                llJzzy.setVisibility(View.GONE);
                layoutZyrq.setVisibility(View.GONE);
                llYwsh.setVisibility(View.VISIBLE);

                llZcyy.setVisibility(View.VISIBLE);
                llZryy.setVisibility(View.VISIBLE);
                llSzyy.setVisibility(View.GONE);

                tvStarZyrq.setVisibility(View.INVISIBLE);

                break;
            case jiZhenFeiYiWai:
                // 急诊-非意外

                llKsmc.setVisibility(View.VISIBLE);
                llJzzy.setVisibility(View.VISIBLE);
                layoutZyrq.setVisibility(View.VISIBLE);
                llYwsh.setVisibility(View.GONE);

                llZcyy.setVisibility(View.GONE);
                llZryy.setVisibility(View.GONE);
                llSzyy.setVisibility(View.VISIBLE);

                tvStarZyrq.setVisibility(View.INVISIBLE);

                break;
            case jiZhenYiWai:
                // 急诊-意外

                llKsmc.setVisibility(View.VISIBLE);
                llJzzy.setVisibility(View.VISIBLE);
                layoutZyrq.setVisibility(View.VISIBLE);
                llYwsh.setVisibility(View.VISIBLE);

                llZcyy.setVisibility(View.GONE);
                llZryy.setVisibility(View.GONE);
                llSzyy.setVisibility(View.VISIBLE);

                tvStarZyrq.setVisibility(View.VISIBLE);

                break;


        }

        // Applied after the switch so it wins: in taiAn without jzzy the admission-date row and
        // star appear even though the switch hid them.
        if (Flavor.taiAnMedical.match() && !jzzy) {
            // 非急诊住院时住院日期必填，显示为拟住院日期

            layoutZyrq.setVisibility(View.VISIBLE);
            tvStarZyrq.setVisibility(View.VISIBLE);
            tv_zyrq_title.setText("住院(拟住院)日期:");
        }else{
            tv_zyrq_title.setText("住院日期:");
        }

    }

    /**
     * Two chained requests: save the map, then, only after a successful save, send "gonext" and
     * store the returned tpid for this piid. A failed save shows its message and the step is not
     * advanced; errors of the step request are ignored.
     */
    private void saveInfo(HashMap<String, String> map) {
        BusinessRequests.saveArchiveInfoFromMap(activity, map, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String json) {
                secureFlowManager.submitStep(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String result) {
                        Gson gson = new Gson();
                        BankBean bankBean = gson.fromJson(result, BankBean.class);
                        String tpid = bankBean.getData().getTpid();
                        secureFlowManager.setTpid(piid, tpid);
                    }

                    @Override
                    public void onError(Response response) { }

                    @Override
                    public void onCancel() { }
                });
            }

            @Override
            public void onError(String errMsg) {
                DialogUtil.showDialog(activity, "提示", errMsg, "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    /**
     * Opens on today's date and writes the pick as yyyy-MM-dd. The month index from the picker is
     * zero-based, as Calendar.MONTH is, so 1 is added and single digits are zero-padded: index 2
     * and day 5 give "03" and "05".
     */
    private void showDatePicker(final TextView textView) {
        DatePickerDialog datePickerDialog = DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog dialog, int year, int month, int day) {
                        String tmonth;
                        String tday;

                        if (month + 1 < 10) {
                            tmonth = "0" + (month + 1);
                        } else {
                            tmonth = (month + 1) + "";
                        }
                        if (day < 10) {
                            tday = "0" + day;
                        } else {
                            tday = "" + day;
                        }
                        textView.setText(year + "-" + tmonth + "-" + tday);
                    }
                }, Calendar.getInstance().get(Calendar.YEAR), Calendar.getInstance().get(Calendar.MONTH), Calendar.getInstance().get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(activity.getSupportFragmentManager(), "DatePicker");
    }

    /**
     * Asks before leaving; on confirm it sends the abort request, which runs asynchronously, and
     * closes the dialog at once.
     */
    private void confirmExit() {
        DialogUtil.showDialog(activity,
                "提示",
                "您确定退出此次备案并删除相关备案信息？", "确定", "取消",
                new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                abortRecord();
                dialog.dismiss();
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }
}
