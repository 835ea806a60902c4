/*
 * Drives a card-application form. It loads the applicant's base record from the server and fills
 * the form, lets the user change coded fields through bottom popup pickers whose choices come from
 * lists in that record, then validates the form and hands a parameter map to CardApplySubmitter.
 * The chosen nation, residence and education codes live in fields of this activity, while the
 * marriage-status and bank codes are written back into the loaded BaseInfoBean. Bank choices are
 * fetched lazily on first use and cached.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.applycard.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_zaozhuang.applycard.bean.BankInfoBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.BaseInfoBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.EducationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.ResidenceBean;
import cn.com.solvovex.mhsc.models_zaozhuang.http.api.ApiClientProvider;
import cn.com.solvovex.mhsc.models_zaozhuang.submit.CardApplySubmitter;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.popdialog.BottomPopupHelper;

import java.util.HashMap;
import java.util.List;

public class ApplyCardActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "Debug_" + ApplyCardActivity.class.getSimpleName();
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_toolbar_right)
    TextView saveTv;
    @BindView(R.id.bt_save)
    Button saveBtn;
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
    @BindView(R.id.tv_info_education)
    TextView tv_info_education;
    @BindView(R.id.et_mes_address)
    EditText et_mes_address;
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

    @BindView(R.id.rl_hyzk)
    RelativeLayout rl_hyzk;
    @BindView(R.id.tv_hyzk)
    TextView tv_hyzk;
    @BindView(R.id.rl_yhbh)
    RelativeLayout rl_yhbh;
    @BindView(R.id.tv_yhbh)
    TextView tv_yhbh;
    private BaseInfoBean baseInfo;
    /**
     * Selected codes, first seeded by fillForm from the loaded record, then replaced by the
     * pickers and read by submitApplication; an empty value blocks submission.
     */
    private String nationCode, residenceCode, educationCode;
    /**
     * A separately inflated copy of this screen's layout, passed as the anchor view to every
     * picker popup.
     */
    private View anchorView;
    /**
     * Cached bank list; chooseBank reuses it when non-empty instead of requesting it again.
     */
    private BankInfoBean bankInfo;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaozhuang_applycard);
        // Binding must happen before initView, which dereferences the bound views.
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        Intent intent = getIntent();
        // Falls back to the default title when the extra is missing or empty; the final title is
        // also passed to the submitter.
        String title = intent.getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            title = "社保卡申请";
        }
        titleTv.setText(title);
        saveTv.setVisibility(View.GONE);
        saveBtn.setText("下一步");


        // These clicks go through onClick; the next-step button is not registered here because
        // ButterKnife wires it to onSaveClick.
        iv_back.setOnClickListener(this);
        et_mes_address.setOnClickListener(this);
        et_info_code.setOnClickListener(this);
        et_info_help_phone.setOnClickListener(this);
        et_info_phone.setOnClickListener(this);
        rl_info_nation.setOnClickListener(this);
        rl_info_residence.setOnClickListener(this);
        rl_info_education.setOnClickListener(this);
        rl_hyzk.setOnClickListener(this);
        rl_yhbh.setOnClickListener(this);

        anchorView = LayoutInflater.from(this).inflate(R.layout.activity_zaozhuang_applycard, null);
        // Starts the async load; until it succeeds baseInfo stays null, so every picker and
        // submitApplication return without doing anything.
        loadBaseInfo();
    }

    /**
     * 查询基本信息
     */
    private void loadBaseInfo() {
        ApiClientProvider.getInstance(this).getBaseInfo(new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String responseData) {
                saveTv.setClickable(true);
                // The parsed record becomes the shared state read by the pickers and the submit
                // step, so it is assigned before fillForm reads it.
                baseInfo = JsonUtils.fromJson(responseData, BaseInfoBean.class);
                fillForm();
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(Response reply) {
                // On failure baseInfo stays null and the form remains empty.
                saveTv.setClickable(false);
            }
        });
    }

    /**
     * 显示基本信息数据
     */
    private void fillForm() {
        tv_info_name.setText(baseInfo.getXm());

        // Only codes "1" and "2" set the text; any other value leaves the sex label unchanged.
        if (baseInfo.getXb().equals("2"))
            tv_info_sex.setText("女");
        else if (baseInfo.getXb().equals("1"))
            tv_info_sex.setText("男");


        String date = baseInfo.getCsrq();
        // Only an 8-character date is formatted. For "19900512", inserting at 6 gives "199005-12"
        // and then at 4 gives "1990-05-12"; inserting the later position first keeps index 4
        // valid. Other lengths leave the birthday blank.
        if (date.length() == 8) {
            StringBuilder builder = new StringBuilder(date);
            builder.insert(6, "-");
            builder.insert(4, "-");
            tv_info_birthday.setText(builder.toString());
        }

        tv_info_card.setText(baseInfo.getSfzhm());

        List<NationBean> nations = baseInfo.getMzds();
        nationCode = baseInfo.getMz();
        if (!TextUtils.isEmpty(nationCode)) {
            for (int i = 0; i < nations.size(); i++) {
                // Codes are compared as integers, so "01" matches "1". The loop does not stop at a
                // hit, so the last matching entry supplies the text.
                if (Integer.parseInt(nations.get(i).getCode()) == Integer.parseInt(nationCode)) {
                    tv_info_nation.setText(nations.get(i).getContent());
                }
            }
        }
        //集合
        List<NationEduBaseBean> hyzkbds = baseInfo.getHyzkds();

        //赋值
        if (!TextUtils.isEmpty(baseInfo.getHyzk())) {
            // The marriage-status code is not copied into a field; submitApplication reads it from
            // baseInfo, which the picker updates.
            for (int i = 0; i < hyzkbds.size(); i++) {
                if (Integer.parseInt(hyzkbds.get(i).getCode()) == Integer.parseInt(baseInfo.getHyzk())) {
                    tv_hyzk.setText(hyzkbds.get(i).getContent());
                }
            }
        }

        //户口性质
        String hkxz = baseInfo.getHkxz();
        // The stored code is kept even when no list entry matches. Here the match uses exact
        // string equality, unlike the integer compare used for nation.
        residenceCode = hkxz;
        List<ResidenceBean> hkxzBeans = baseInfo.getHkxzds();
        for (int i = 0; i < hkxzBeans.size(); i++) {
            if (hkxzBeans.get(i).getCode().equals(hkxz)) {
                tv_info_residence.setText(hkxzBeans.get(i).getContent());
            }
        }

        //文化程度
        String whcd = baseInfo.getWhcd();
        // As with residence, the raw code is stored first and the label is set only if an entry's
        // code equals it exactly.
        educationCode = whcd;
        List<EducationBean> whcdBeans = baseInfo.getWhcdds();
        for (int i = 0; i < whcdBeans.size(); i++) {
            if (whcdBeans.get(i).getCode().equals(whcd)) {
                tv_info_education.setText(whcdBeans.get(i).getContent());
            }
        }

        //通迅地址
        String txdz = baseInfo.getTxdz();
        // Server values fill the editable fields only when non-empty, so any hint text stays
        // visible otherwise.
        if (!TextUtils.isEmpty(txdz)) {
            et_mes_address.setText(txdz);
        }

        //联系电话
        String lxdh = baseInfo.getLxdh();
        if (!TextUtils.isEmpty(lxdh)) {
            et_info_phone.setText(lxdh);
        }

        String yzbm = baseInfo.getYzbm();
        if (!TextUtils.isEmpty(yzbm)) {
            et_info_code.setText(yzbm);
        }

        String sjhm = baseInfo.getSjhm();
        if (!TextUtils.isEmpty(sjhm)) {
            et_info_help_phone.setText(sjhm);
        }

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.et_mes_address:
                // Tapping an edit field moves the cursor to the end of its current text.
                String address = et_mes_address.getText().toString();
                et_mes_address.setSelection(address.length());
                break;
            case R.id.et_info_phone:
                String phone = et_info_phone.getText().toString();
                et_info_phone.setSelection(phone.length());
                break;
            case R.id.et_info_help_phone:
                String help_phone = et_info_help_phone.getText().toString();
                et_info_help_phone.setSelection(help_phone.length());
                break;
            case R.id.et_info_code:
                String code = et_info_code.getText().toString();
                et_info_code.setSelection(code.length());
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
            case R.id.rl_hyzk:
                showMarriageStatusPicker();
                break;
            // This case has no break of its own and reaches default, which just breaks.
            case R.id.rl_yhbh:
                chooseBank();
            default:
                break;
        }

    }

    /**
     * The visible next-step button; the toolbar save text is hidden in initView.
     */
    @OnClick(R.id.bt_save)
    public void onSaveClick() {
        submitApplication();
    }

    /**
     * 提交申请
     */
    private void submitApplication() {
        // Nothing is submitted until the base record has loaded.
        if (baseInfo == null) {
            return;
        }
        // Name, sex, birth date and ID number come unchanged from the loaded record; the form
        // gives no way to edit them.
        String xm = baseInfo.getXm();
        String xb = baseInfo.getXb();
        String csrq = baseInfo.getCsrq();
        String zjhm = baseInfo.getSfzhm();
        // Input is trimmed, so text made only of spaces counts as empty in the checks below.
        String txdz = et_mes_address.getText().toString().trim();
        String lxdh = et_info_phone.getText().toString().trim();
        String yzbm = et_info_code.getText().toString().trim();
        String sjhm = et_info_help_phone.getText().toString().trim();
        // Both values are read from baseInfo because their pickers write the selections there.
        String hyzk = baseInfo.getHyzk();
        String yhbh = baseInfo.getYhbh();


        // Checks run in a fixed order, and the first failure shows its toast and stops. The
        // contact phone lxdh is not checked and is sent even when empty.
        if (TextUtils.isEmpty(nationCode)) {
            ToastUtils.show(this, "请选择民族！");
            return;
        }
        if (TextUtils.isEmpty(residenceCode)) {
            ToastUtils.show(this, "请选择户口性质！");
            return;
        }
        if (TextUtils.isEmpty(educationCode)) {
            ToastUtils.show(this, "请选择文化程度！");
            return;
        }

        if (TextUtils.isEmpty(hyzk)) {
            ToastUtils.show(this, "请选择婚姻状况！");
            return;
        }
        if (TextUtils.isEmpty(txdz)) {
            ToastUtils.show(this, "请输入通讯地址！");
            return;
        }
        if (TextUtils.isEmpty(yzbm)) {
            ToastUtils.show(this, "请输入邮政编码！");
            return;
        }
        if (TextUtils.isEmpty(sjhm)) {
            ToastUtils.show(this, "请输入手机号码！");
            return;
        }
        if (TextUtils.isEmpty(yhbh)) {
            ToastUtils.show(this, "请选择银行名称！");
            return;
        }


        // Keys match the server field names; nation, residence and education use the codes the
        // user picked, not the raw record values.
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", xm);
        params.put("xb", xb);
        params.put("csrq", csrq);
        params.put("zjhm", zjhm);
        params.put("mz", nationCode);

        params.put("hkxz", residenceCode);
        params.put("whcd", educationCode);
        params.put("txdz", txdz);
        params.put("lxdh", lxdh);
        params.put("yzbm", yzbm);
        params.put("sjhm", sjhm);

        params.put("hyzk", hyzk);
        params.put("yhbh", yhbh);
        CardApplySubmitter cardApplySubmitter = new CardApplySubmitter(this, params);
        // The screen title goes along with the parameters to the submitter.
        cardApplySubmitter.submit(titleTv.getText().toString());

    }

    /**
     * 显示民族
     */
    private void showNationPicker() {
        if (baseInfo != null) {
            BottomPopupHelper.create(ApplyCardActivity.this)
                    .showPopup(baseInfo.getMzds(), anchorView, "选择民族", new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int selectResult) {
                            // The index refers to the same list passed to the popup, so the label
                            // and the code come from one entry.
                            tv_info_nation.setText(baseInfo.getMzds().get(selectResult).getContent());
                            nationCode = (baseInfo.getMzds().get(selectResult).getCode());
                        }
                    });
        }
    }

    /**
     * 显示户口性质
     */
    private void showResidencePicker() {
        if (baseInfo != null) {
            BottomPopupHelper.create(ApplyCardActivity.this)
                    .showPopup(baseInfo.getHkxzds(), anchorView, "选择户口性质", new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int selectResult) {

                            tv_info_residence.setText(baseInfo.getHkxzds().get(selectResult).getContent());
                            // Setting residenceCode replaces the value seeded from the record, so
                            // the next submit sends the chosen code.
                            residenceCode = (baseInfo.getHkxzds().get(selectResult).getCode());
                        }
                    });
        }
    }

    /**
     * 显示文化程度
     */
    private void showEducationPicker() {
        if (baseInfo != null) {
            BottomPopupHelper.create(ApplyCardActivity.this)
                    .showPopup(baseInfo.getWhcdds(), anchorView, "选择学历", new BottomPopupHelper.ItemSelectListener() {
                        @Override
                        public void onItemSelected(int selectResult) {
                            tv_info_education.setText(baseInfo.getWhcdds().get(selectResult).getContent());
                            // Both the label and the educationCode field change together, keeping
                            // what is shown and what is submitted in step.
                            educationCode = (baseInfo.getWhcdds().get(selectResult).getCode());
                        }
                    });
        }
    }

    /**
     * 选择婚姻状况
     */
    private void showMarriageStatusPicker() {
        if (baseInfo == null) {
            return;
        }
        BottomPopupHelper.create(ApplyCardActivity.this)
                .showPopup(baseInfo.getHyzkds(), anchorView, "选择婚姻状况", new BottomPopupHelper.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int selectResult) {
                        NationEduBaseBean item = baseInfo.getHyzkds().get(selectResult);
                        // The code is stored in baseInfo rather than in a field; submitApplication
                        // reads it from there.
                        baseInfo.setHyzk(item.getCode());
                        tv_hyzk.setText(item.getContent());
                    }
                });
    }

    /**
     * 获取银行信息
     */
    public void loadBankInfo() {
        // Requests the code list of type "YHBH"; the result is parsed only inside the callback.
        BusinessRequests.getCode(ApplyCardActivity.this, "YHBH", true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onSuccess(String responseData) {
                bankInfo = JsonUtils.fromJson(responseData, BankInfoBean.class);
                // A null or empty list shows an alert instead of a picker, and bankInfo keeps the
                // empty result, so the next tap requests the list again.
                if (bankInfo.getDs() != null && bankInfo.getDs().size() > 0) {
                    showBankNamePicker();
                } else {
                    dialogAlert("获取银行信息为空", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }
            }

        });
    }

    private void chooseBank() {
        if (baseInfo == null) {
            return;
        }
        // The list is requested only when there is no usable cached copy; otherwise the picker
        // opens at once.
        if (bankInfo == null || bankInfo.getDs() == null || bankInfo.getDs().isEmpty()) {
            loadBankInfo();
        } else {
            showBankNamePicker();
        }
    }

    /**
     * Callers reach this only after confirming that bankInfo holds a non-empty list.
     */
    public void showBankNamePicker() {
        BottomPopupHelper.create(ApplyCardActivity.this)
                .showPopup(bankInfo.getDs(), anchorView, "选择银行名称", new BottomPopupHelper.ItemSelectListener() {
                    @Override
                    public void onItemSelected(int selectResult) {
                        NationEduBaseBean item = bankInfo.getDs().get(selectResult);
                        // Like marriage status, the bank code goes into baseInfo, where the yhbh
                        // check in submitApplication looks for it.
                        baseInfo.setYhbh(item.getCode());
                        tv_yhbh.setText(item.getContent());
                    }
                });
    }
}
