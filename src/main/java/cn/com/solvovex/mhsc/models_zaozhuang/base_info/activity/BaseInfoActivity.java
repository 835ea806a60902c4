/*
 * Loads one base-info record from the server, shows it in an editable form and posts the edited
 * fields back. onCreate binds the views and calls initView, which reads the intent extras, wires
 * the click handlers and starts loadBaseInfo; its success callback stores the parsed BaseInfoBean
 * in info and then calls fillForm. The pickers read their option lists from info and write the
 * chosen code into nationCode, residenceCode or educationCode, or back into info itself.
 * saveBaseInfo merges those codes, info's fixed fields and the current view text into one
 * parameter map. When Flavor.zaoZhuang matches, the form also shows the marriage row and a server
 * prompt, and sends four extra parameters.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.datepicker.YearMonthDayPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.BaseInfoBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.EducationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.GenderBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.ResidenceBean;
import cn.com.solvovex.mhsc.models_zaozhuang.dialog.SaveResultDialog;
import cn.com.solvovex.mhsc.models_zaozhuang.http.api.ApiClientProvider;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.popdialog.BottomPopupHelper;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;
import java.util.List;

public class BaseInfoActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "Debug_" + BaseInfoActivity.class.getSimpleName();

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_toolbar_right)
    TextView saveTv;
    /**
     * Taken from the "applyMode" intent extra. When true, the bottom button shows the next-step
     * label and a SaveResultDialog is shown after a successful save.
     */
    private boolean applyMode = false;
    @BindView(R.id.tv_info_name)
    TextView tv_info_name;
    @BindView(R.id.tv_info_sex)
    TextView tv_info_sex;
    @BindView(R.id.tv_info_birthday)
    TextView tv_info_birthday;
    @BindView(R.id.tv_info_card)
    TextView tv_info_card;
    @BindView(R.id.tv_info_nation)
    TextView tv_info_nation;
    @BindView(R.id.tv_info_residence)
    TextView tv_info_residence;
    @BindView(R.id.et_mes_address)
    EditText et_mes_address;
    @BindView(R.id.et_info_address)
    EditText et_info_address;
    @BindView(R.id.tv_info_education)
    TextView tv_info_education;
    @BindView(R.id.et_info_phone)
    EditText et_info_phone;
    @BindView(R.id.et_info_code)
    EditText et_info_code;
    @BindView(R.id.et_info_help_phone)
    EditText et_info_help_phone;
    @BindView(R.id.rl_info_nation)
    RelativeLayout rl_info_nation;
    @BindView(R.id.rl_info_residence)
    RelativeLayout rl_info_residence;
    @BindView(R.id.rl_info_education)
    RelativeLayout rl_info_education;
    @BindView(R.id.ll_hyzk)
    View ll_hyzk;
    @BindView(R.id.tv_hyzk)
    TextView tv_hyzk;
    @BindView(R.id.rl_hyzk)
    View rl_hyzk;
    @BindView(R.id.et_qfjg)
    EditText et_qfjg;
    @BindView(R.id.tv_ksrq)
    TextView tv_ksrq;
    @BindView(R.id.tv_zzrq)
    TextView tv_zzrq;
    @BindView(R.id.iv_end_date)
    View iv_end_date;
    /**
     * Choices for the end-date view. Index 0 is written into tv_zzrq as it stands; index 1 opens
     * the date picker. saveBaseInfo matches the first entry's text to send "99991231".
     */
    private String[] zzrqOptions = new String[]{"长期", "选择具体时间"};

    /**
     * Opens a year-month-day picker for the given view and writes the picked date into that same
     * view, so one method serves both the start-date and the end-date view.
     */
    private void showDatePicker(final TextView et_qfjg) {
        new YearMonthDayPicker<TextView>(context)
                .setTitle("请选择日期")
                .setTarget(et_qfjg)
                .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView target, String year, String month, String day) {
                        // For year "2020", month "05" and day "01", the view shows "20200501",
                        // exactly as the picker passed the parts.
                        String content = joinDate(year, month, day);
                        target.setText(content);
                    }
                });
    }

    @BindView(R.id.ll_guarder)
    LinearLayout guarderLl;
    @BindView(R.id.tv_guarder_name)
    TextView guarderNameTv;
    @BindView(R.id.tv_guarder_id)
    TextView guarderIdTv;
    @BindView(R.id.tv_guarder_phone)
    TextView guarderPhoneTv;
    @BindView(R.id.tv_guarder_sex)
    TextView guarderSexTv;

    /**
     * Lets the user change the guardian's sex. The options come from info's getXbds list, so
     * nothing can open until loadBaseInfo has succeeded.
     */
    @OnClick(R.id.tv_guarder_sex)
    public void selectGuardianGender() {

        // A null info, a null list or an empty list each stop here with a toast, so the popup is
        // never opened without items.
        if (info == null || info.getXbds() == null || info.getXbds().isEmpty()) {
            ToastUtils.showToast(this, "没有可选择的项");
            return;
        }
        BottomPopupHelper.create(this).showPopup(
                info.getXbds(),
                anchorView,
                "选择监护人性别",
                new BottomPopupHelper.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        GenderBean genderBean = info.getXbds().get(position);

                        // The chosen item's getValue_2 goes into info, because saveBaseInfo sends
                        // jhrxb from info rather than from the view. The view shows getKey.
                        info.setJhrxb(genderBean.getValue_2());
                        guarderSexTv.setText(genderBean.getKey());

                    }
                });

    }

    /**
     * Concatenates the parts with no separator, so the stored text is only as wide as the strings
     * the picker supplies.
     */
    private String joinDate(String year, String month, String day) {
        return year + month + day;
    }


    /**
     * Null until the first successful load. Every picker and saveBaseInfo check it, or act through
     * a method that does.
     */
    private BaseInfoBean info;

    /**
     * Shows the getWhcdds list. A selection updates both the visible text and educationCode, which
     * saveBaseInfo sends as "whcd".
     */
    private void showEducationPicker() {
        if (this.info != null) {
            BottomPopupHelper.create(this).showPopup(
                    info.getWhcdds(),
                    anchorView,
                    "选择学历",
                    new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            tv_info_education.setText(info.getWhcdds().get(position).getContent());
                            educationCode = info.getWhcdds().get(position).getCode();

                        }
                    });
        }
    }

    /**
     * Shows the getHyzkds list. Unlike the nation, residence and education pickers, this one
     * stores the chosen code directly in info, and saveBaseInfo reads it back with getHyzk.
     */
    private void showMarriagePicker() {
        if (info == null) return;
        BottomPopupHelper.create(this).showPopup(
                info.getHyzkds(),
                anchorView,
                "选择婚姻状况",
                new BottomPopupHelper.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int position) {
                        NationEduBaseBean item = info.getHyzkds().get(position);

                        info.setHyzk(item.getCode());
                        tv_hyzk.setText(item.getContent());
                    }
                });
    }

    /**
     * Shows the getMzds list. The chosen code replaces nationCode, overriding the value fillForm
     * copied from info.getMz.
     */
    private void showNationPicker() {
        if (this.info != null) {
            BottomPopupHelper.create(this).showPopup(
                    info.getMzds(),
                    anchorView,
                    "选择民族",
                    new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            tv_info_nation.setText(info.getMzds().get(position).getContent());
                            nationCode = info.getMzds().get(position).getCode();

                        }
                    });
        }
    }

    /**
     * Shows the getHkxzds list. The chosen code replaces residenceCode, which saveBaseInfo sends
     * as "hkxz".
     */
    private void showResidencePicker() {
        if (this.info != null) {
            BottomPopupHelper.create(this).showPopup(
                    info.getHkxzds(),
                    anchorView,
                    "选择学历",
                    new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int position) {
                            tv_info_residence.setText(info.getHkxzds().get(position).getContent());
                            residenceCode = info.getHkxzds().get(position).getCode();

                        }
                    });
        }
    }

    /**
     * A separately inflated copy of the activity layout, passed to BottomPopupHelper as the anchor
     * for every popup.
     */
    private View anchorView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_info);
        // Binding must come before initView, because initView and everything it starts use the
        // @BindView fields.
        ButterKnife.bind(this);

        initView();


    }

    private void initView() {
        // A missing extra counts as false. A missing or empty "title" falls back to the default
        // title.
        this.applyMode = getIntent().getBooleanExtra("applyMode", false);
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) title = "基本信息维护";

        titleTv.setText(title);
        saveTv.setText("保存");
        if (applyMode) {
            saveBtn.setText("下一步");
        }

        // The toolbar save text is hidden, so the user saves through bt_save. saveTv still gets a
        // listener, and loadBaseInfo toggles whether it is clickable.
        saveTv.setVisibility(View.GONE);
        et_mes_address.setOnClickListener(this);
        et_info_address.setOnClickListener(this);
        et_info_code.setOnClickListener(this);
        et_info_help_phone.setOnClickListener(this);
        et_info_phone.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        saveTv.setOnClickListener(this);
        rl_info_nation.setOnClickListener(this);
        rl_info_residence.setOnClickListener(this);
        rl_info_education.setOnClickListener(this);

        rl_hyzk.setOnClickListener(this);
        tv_ksrq.setOnClickListener(this);
        tv_zzrq.setOnClickListener(this);

        //anchor point for pop dialog
        anchorView = LayoutInflater.from(this).inflate(R.layout.activity_base_info, null);

        // The marriage row stays in its layout state unless this flavor matches.
        if (Flavor.zaoZhuang.match()) {
            ll_hyzk.setVisibility(View.VISIBLE);
        }
        loadBaseInfo();
    }

    /**
     * Fetches the record once. On success it makes saveTv clickable, parses the data into info and
     * fills the form; on error it makes saveTv unclickable and leaves info unchanged.
     */
    private void loadBaseInfo() {
        ApiClientProvider.getInstance(this).getBaseInfo(new HttpCallbacks.ResultCallback() {

            @Override
            public void onSuccess(cn.com.solvovex.mhsc.model.Response response, String data) {
                saveTv.setClickable(true);

                info = JsonUtils.fromJson(data, BaseInfoBean.class);

                fillForm();
            }


            @Override
            public void onError(cn.com.solvovex.mhsc.model.Response response) {
                saveTv.setClickable(false);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Expects info to be non-null, which holds because it is called only from the load success
     * callback.
     */
    private void fillForm() {
        if ("1".equals(info.getJhrbz())) {
            //监护人标志 1：监护人
            guarderLl.setVisibility(View.VISIBLE);

            guarderNameTv.setText(info.getJhrxm());
            guarderIdTv.setText(info.getJhrsfzhm());
            guarderPhoneTv.setText(info.getJhrlxdh());

            // Values other than "1" or "2", null included, show the unknown label.
            if ("1".equals(info.getJhrxb())) {
                guarderSexTv.setText("男");
            } else if ("2".equals(info.getJhrxb())) {
                guarderSexTv.setText("女");
            }else {
                guarderSexTv.setText("未知");
            }
        } else {
            guarderLl.setVisibility(View.GONE);
        }

        tv_info_name.setText(info.getXm());

        String xb = info.getXb();
        // Only "2" and "1" change the sex view; any other value leaves the layout's text.
        if (xb.equals("2")) {
            tv_info_sex.setText("女");
        } else if (xb.equals("1")) {
            tv_info_sex.setText("男");
        }

        String csrq = info.getCsrq();
        // Only an 8-character value is reformatted. For "19900115", inserting at 6 and then at 4
        // gives "1990-01-15". Inserting at 6 first keeps index 4 pointing at the right place.
        if (csrq.length() == 8) {
            StringBuilder sb = new StringBuilder(csrq);
            sb.insert(6, "-");
            sb.insert(4, "-");

            tv_info_birthday.setText(sb.toString());
        }
        tv_info_card.setText(info.getSfzhm());

        List<NationBean> nationList = info.getMzds();
        String nation = info.getMz();
        // Copied even when empty, so a save without a new selection sends the loaded code back
        // unchanged.
        this.nationCode = nation;
        if (!TextUtils.isEmpty(nation)) {
            // Codes are compared as integers, so a list code "01" matches a stored "1". The loop
            // has no break, so if several items match, the last one sets the text.
            for (int i = 0; i < nationList.size(); i++) {
                int code = Integer.parseInt(nationList.get(i).getCode());
                int n = Integer.parseInt(nation);
                if (code == n) {
                    tv_info_nation.setText(nationList.get(i).getContent());
                }
            }
        }

        // Does the same integer matching for the marriage code. The view text is updated, but the
        // code itself stays in info.
        List<NationEduBaseBean> hyzkList = info.getHyzkds();
        if (!TextUtils.isEmpty(info.getHyzk())) {
            for (int i = 0; i < hyzkList.size(); i++) {
                int code = Integer.parseInt(hyzkList.get(i).getCode());
                int n = Integer.parseInt(info.getHyzk());
                if (code == n) {
                    tv_hyzk.setText(hyzkList.get(i).getContent());
                }
            }
        }

        String residence = info.getHkxz();
        this.residenceCode = residence;
        List<ResidenceBean> residenceList = info.getHkxzds();
        // Residence and education codes are compared as exact strings, unlike nation and marriage;
        // with no match the view keeps its layout text.
        for (int i = 0; i < residenceList.size(); i++) {
            if (residenceList.get(i).getCode().equals(residence))
                tv_info_residence.setText(residenceList.get(i).getContent());
        }

        String education = info.getWhcd();
        this.educationCode = education;
        List<EducationBean> educationList = info.getWhcdds();
        for (int i = 0; i < educationList.size(); i++) {
            if (educationList.get(i).getCode().equals(education))
                tv_info_education.setText(educationList.get(i).getContent());
        }


        String txdz = info.getTxdz();
        // Each edit text is filled only when the server value is non-empty, so an empty value
        // leaves whatever the layout set.
        if (!TextUtils.isEmpty(txdz))
            et_mes_address.setText(txdz);
        String jtzz = info.getJtzz();
        if (!TextUtils.isEmpty(jtzz))
            et_info_address.setText(jtzz);
        String lxdh = info.getLxdh();
        if (!TextUtils.isEmpty(lxdh))
            et_info_phone.setText(lxdh);
        String yzbm = info.getYzbm();
        if (!TextUtils.isEmpty(yzbm))
            et_info_code.setText(yzbm);
        String sjhm = info.getSjhm();
        if (!TextUtils.isEmpty(sjhm))
            et_info_help_phone.setText(sjhm);

        et_qfjg.setText(info.getFzjg());
        tv_ksrq.setText(info.getZjqsrq());
        // The sentinel "99991231" is shown as the first zzrqOptions entry; saveBaseInfo reverses
        // this mapping.
        tv_zzrq.setText("99991231".equals(info.getZjdqrq()) ? "长期" : info.getZjdqrq());

        if (Flavor.zaoZhuang.match()) {
            // Requests the prompt text with the "sbksq_jbxx_tsxx" key once the form is filled. A
            // request error is shown as a toast.
            cn.com.solvovex.mhsc.common.BusinessRequests.getTsxx(BaseInfoActivity.this, "sbksq_jbxx_tsxx", true, new SimpleDealListener() {
                @Override
                public void onError(String errorText) {
                    ToastUtils.showText(errorText);
                }

                @Override
                public void onSuccess(String rs) {
                    try {
                        DataObject json = DataObject.parseJSON(rs);

                        String tsxx = json.getString("tsxx");
                        if (!TextUtils.isEmpty(tsxx)) {
                            // A dialog appears only for a non-empty tsxx, with four tab characters
                            // placed before the text.
                            dialogAlert("\t\t\t\t" + tsxx);
                        }
                    } catch (AppException e) {
                        // the prompt is optional, a malformed response is ignored
                    }
                }
            });
        }

    }

    /**
     * Seeded by fillForm from info and overwritten by the matching picker. saveBaseInfo sends
     * these rather than the values in info.
     */
    private String nationCode;
    private String residenceCode;
    private String educationCode;

    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        saveBaseInfo();
    }

    /**
     * Does nothing while info is null, for example before the load finishes or after it fails.
     * Otherwise it posts every field in one request.
     */
    private void saveBaseInfo() {
        if (info == null) return;
        String xm = info.getXm();
        String xb = info.getXb();
        String csrq = info.getCsrq();


        String sfzhm = info.getSfzhm();

        String txdz = et_mes_address.getText().toString().trim();
        String jtzz = et_info_address.getText().toString().trim();
        String lxdh = et_info_phone.getText().toString().trim();
        String yzbm = et_info_code.getText().toString().trim();
        String sjhm = et_info_help_phone.getText().toString().trim();
        String scid = info.getScid();

        //guardian
        String jhrsfzhm = guarderIdTv.getText().toString();
        // Guardian values are read back from the views that fillForm set. When the guardian block
        // is hidden, these views keep the layout's text.
        String jhrxm = guarderNameTv.getText().toString();
        String jhrlxdh = guarderPhoneTv.getText().toString();

        String hyzk = info.getHyzk();
        String fzjg = et_qfjg.getText().toString().trim();
        String zjqsrq = tv_ksrq.getText().toString().trim();
        String zjdqrq;
        // In this flavor the first end-date option's text becomes "99991231". Elsewhere the view
        // text is sent as it is.
        if (Flavor.zaoZhuang.match()) {
            if ("长期".equals(tv_zzrq.getText().toString())) {
                zjdqrq = "99991231";
            } else {
                zjdqrq = tv_zzrq.getText().toString().trim();
            }
        } else {
            zjdqrq = tv_zzrq.getText().toString().trim();
        }

        // xm, xb, csrq, sfzhm and scid come straight from info. The user cannot edit them here, so
        // they are sent as loaded.
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", xm);
        params.put("xb", xb);
        params.put("csrq", csrq);
        params.put("mz", nationCode);
        params.put("hkxz", residenceCode);
        params.put("whcd", educationCode);
        params.put("txdz", txdz);
        params.put("jtzz", jtzz);
        params.put("lxdh", lxdh);
        params.put("yzbm", yzbm);
        params.put("sjhm", sjhm);
        params.put("sfzhm", sfzhm);
        params.put("scid", scid);
        params.put("jhrbz", info.getJhrbz());
        params.put("jhrsfzhm", jhrsfzhm);
        params.put("jhrxm", jhrxm);
        params.put("jhrlxdh", jhrlxdh);
        params.put("jhrxb", info.getJhrxb());
        // The four keys below are added only for this flavor, so other flavors send a smaller map.
        if (Flavor.zaoZhuang.match()) {
            params.put("hyzk", hyzk);
            params.put("fzjg", fzjg);
            params.put("zjqsrq", zjqsrq);
            params.put("zjdqrq", zjdqrq);
        }

        ApiClientProvider.getInstance(this).saveBaseInfo(params, new HttpCallbacks.ResultCallback() {
            @Override
            public void onSuccess(cn.com.solvovex.mhsc.model.Response response, String data) {
                ToastUtils.showToast(BaseInfoActivity.this, "保存成功");

                // The result dialog is built before finish() and receives the current title text.
                if (applyMode) {
                    new SaveResultDialog(BaseInfoActivity.this, true)
                            .showResult(titleTv.getText().toString());
                }

                // Finishes after any successful save, in apply mode too.
                BaseInfoActivity.this.finish();
            }

            // Errors and cancels leave the activity open, so the user can edit the form and save
            // again.
            @Override
            public void onError(cn.com.solvovex.mhsc.model.Response response) {
            }

            @Override
            public void onCancel() {

            }
        });
    }

    @BindView(R.id.bt_save)
    Button saveBtn;


    @Override
    public void onClick(View v) {
        // Views with no matching case are ignored, including saveTv, whose listener is set in
        // initView.
        switch (v.getId()) {
            case R.id.tv_ksrq:
                showDatePicker(tv_ksrq);
                break;
            case R.id.tv_zzrq:
                DialogUtils.createItemsDialog(context, "请选择", zzrqOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // which is the index of the tapped item in zzrqOptions.
                        if (which == 0) {
                            tv_zzrq.setText(zzrqOptions[which]);
                        } else {
                            showDatePicker(tv_zzrq);
                        }
                    }
                }).show();
                break;

            case R.id.rl_hyzk:
                showMarriagePicker();
                break;
            case R.id.rl_info_nation:
                showNationPicker();
                break;
            case R.id.rl_info_residence:
                showResidencePicker();
                break;
            case R.id.rl_info_education:
                showEducationPicker();
                break;
            case R.id.et_mes_address:
                String txdz = et_mes_address.getText().toString();
                // A tap moves the cursor to the end of the current text; the text itself is not
                // changed.
                et_mes_address.setSelection(txdz.length());
                break;
            case R.id.et_info_address:
                String jtzz = et_info_address.getText().toString();
                et_info_address.setSelection(jtzz.length());
                break;
            case R.id.et_info_phone:
                String lxdh = et_info_phone.getText().toString();
                et_info_phone.setSelection(lxdh.length());
                break;
            case R.id.et_info_code:
                String yzbm = et_info_code.getText().toString();
                et_info_code.setSelection(yzbm.length());
                break;
            case R.id.et_info_help_phone:
                String sjhm = et_info_help_phone.getText().toString();
                et_info_help_phone.setSelection(sjhm.length());
                break;

            case R.id.iv_back:
                // Closes the activity without saving.
                finish();
                break;
        }
    }


}
