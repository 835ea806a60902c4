/*
 * Drives the basic-information step of a social security card application: it fills name, sex,
 * birthday, contact fields and coded choices from the ApplyCardCallback data, then validates, asks
 * for consent and submits. Coded choices use parallel name/code arrays opened through one popup
 * picker, whose type number is also the index into selectViews and formValues. In the Binzhou
 * flavor it adds a making bank, a mail-or-pickup choice and a three-level district, street, grant
 * point chain fed by a per-bank request. Next runs validateAndNext, then getTsxx,
 * showWarningDialog (checkAuthorizeInfo), submitApply (makeAuthorizeInfo) and
 * presenter.submit(formValues), ending in onSubmitSuccess or onSubmitFailed.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.SiCardGrantPointBean;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.mvp.presenter.applycard.ApplyCardPresenter;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.List;

/**
 * 申领社会保障卡 根据接口返回值填充基础信息字段
 */
public class ApplyCardBasicInfoFragment extends ApplyCardBaseFragment implements View.OnClickListener, ApplyCardCallback {

    public static String TAG = "Debug_" + ApplyCardBasicInfoFragment.class.getSimpleName();
    /**
     * Built in onViewCreated; submitApply hands it the whole formValues array, and its results
     * come back through the ApplyCardCallback methods below.
     */
    private ApplyCardPresenter presenter;

    @BindView(R.id.txt_cancel)
    TextView txt_cancel;

    @BindView(R.id.txt_back)
    TextView txt_back;

    @BindView(R.id.btn_next)
    Button btn_next;

    @BindView(R.id.txt_apply_basic_name)
    TextView txt_name;

    @BindView(R.id.txt_apply_basic_phone)
    EditText txt_phone;

    @BindView(R.id.txt_apply_basic_sex)
    TextView txt_sex;

    @BindView(R.id.txt_apply_basic_birthday)
    TextView txt_birthday;

    @BindView(R.id.txt_apply_basic_zip_code)
    EditText txt_zip_code;

    @BindView(R.id.txt_apply_basic_address)
    EditText txt_address;

    @BindView(R.id.txt_apply_basic_select_nation)
    TextView txt_nation;
    /**
     * Index-aligned with nationCodes and filled in onDataLoaded from the "mzds" rows; the picker
     * lists the names, and the code at the same index is what goes into formValues. The other
     * name/code pairs below follow the same rule.
     */
    String[] nationNames;
    String[] nationCodes;

    @BindView(R.id.txt_apply_basic_select_edu_level)
    TextView txt_edu_level;
    String[] eduLevelNames;
    String[] eduLevelCodes;

    @BindView(R.id.txt_apply_basic_select_account_type)
    TextView txt_account_type;
    String[] accountTypeNames;
    String[] accountTypeCodes;

    @BindView(R.id.txt_apply_basic_select_marriage_status)
    TextView txt_marriage_status;
    String[] marriageNames;
    String[] marriageCodes;

    @BindView(R.id.txt_make_bank)
    TextView txt_make_bank;
    /**
     * Filled from "yhds" in the Binzhou flavor; confirming a bank also copies its code into
     * selectedBankCode, which the grant point and authorization requests need.
     */
    String[] bankNames;
    String[] bankCodes;

    @BindView(R.id.ll_root)
    View ll_root;

    //社保卡领卡点
    //层级：区县--街道--领卡点
    @BindView(R.id.layout_lkdxx)
    LinearLayout layout_lkdxx;
    @BindView(R.id.ll_make_bank)
    LinearLayout ll_make_bank;
    @BindView(R.id.view_make_bank)
    View view_make_bank;
    @BindView(R.id.ll_zkwd)
    LinearLayout ll_zkwd;
    @BindView(R.id.ll_mail)
    LinearLayout ll_mail;
    @BindView(R.id.ll_yjyzbm)
    LinearLayout ll_yjyzbm;
    @BindView(R.id.ll_yjsjhm)
    LinearLayout ll_yjsjhm;
    @BindView(R.id.ll_yjskr)
    LinearLayout ll_yjskr;
    @BindView(R.id.ll_yjdz)
    LinearLayout ll_yjdz;
    @BindView(R.id.view_yjyzbm)
    View view_yjyzbm;
    @BindView(R.id.view_yjsjhm)
    View view_yjsjhm;
    @BindView(R.id.view_yjskr)
    View view_yjskr;
    @BindView(R.id.view_yjdz)
    View view_yjdz;
    @BindView(R.id.view_yjfs)
    View view_yjfs;
    @BindView(R.id.view_mail)
    View view_mail;
    /**
     * The three grant point selectors form a chain: a street needs a district and a point needs a
     * street, and changing a level above resets the ones below to "请选择".
     */
    @BindView(R.id.tv_lkdqx)
    TextView tv_lkdqx;
    @BindView(R.id.tv_lkdjd)
    TextView tv_lkdjd;
    @BindView(R.id.tv_lkd)
    TextView tv_lkd;
    @BindView(R.id.txt_zkwd)
    TextView txt_zkwd;
    @BindView(R.id.txt_yjskr)
    TextView tv_yjskr;
    @BindView(R.id.txt_yjsjhm)
    TextView tv_yjsjhm;
    @BindView(R.id.txt_yjyzbm)
    TextView tv_yjyzbm;
    @BindView(R.id.txt_yjdz)
    TextView tv_yjdz;
    @BindView(R.id.tv_mailBZ)
    TextView tv_mailBZ;

    /**
     * Empty string means not chosen; each picker checks for null or "" before it opens the next
     * level.
     */
    private String selectedDistrictCode;
    private String selectedStreetCode;
    private String selectedPointCode;

    /**
     * Set only when the bank picker (type 4) is confirmed; pickDistrict refuses to run without it.
     */
    private String selectedBankCode;

    /**
     * Position in this array equals the picker type passed to showOptionPicker, so type 4 writes
     * txt_make_bank and type 6 writes txt_zkwd; the order must match the cases in onClick.
     */
    TextView[] selectViews;
    /**
     * Indexes 0 to 6 hold picker codes, 7 to 9 phone, zip and address, 10 to 13 the mail recipient
     * fields and 14 the grant point code; initViews sizes it to 15 in the Binzhou flavor and 10
     * otherwise, so indexes above 9 are written only in Binzhou branches.
     */
    String[] formValues;
    /**
     * Written into both formValues and the label when a picker is cancelled.
     */
    String emptyText = "";

    /**
     * Gate for the Next button; set true at the start of onDataLoaded and false in onDataFailed.
     */
    private boolean dataLoaded = false;

    /**
     * Rebuilt from grantPoints each time the matching picker opens; the pick listeners read the
     * chosen code back from these lists by index.
     */
    private List<QueryCode.DsBean> districtItems = new ArrayList<>();
    private List<QueryCode.DsBean> streetItems = new ArrayList<>();
    private List<QueryCode.DsBean> pointItems = new ArrayList<>();
    /**
     * Holds the making point list from loadPointTypes; onDataLoaded rebuilds the picker arrays
     * from it, so it must have arrived by then for those arrays to be refreshed there.
     */
    private List<QueryCode.DsBean> pointTypeBeans;

    /**
     * Grant point rows from the last pickDistrict response for the chosen bank; street and point
     * pickers filter this cache locally and do not request again.
     */
    List<SiCardGrantPointBean.PointBean> grantPoints = new ArrayList<>();

    /**
     * Marks step 0 in the base class. In Binzhou it starts both side requests; their responses
     * arrive later and in any order.
     */
    protected void initData() {
        super.setCurrentStep(0);

        if (Flavor.binZhou.match()) {
            loadNotice();
            loadPointTypes();
        }

        // userId is read here once and then passed to the grant point and authorization requests.
        UserManager userManager = new UserManager(usernameLayout);
        userId = userManager.getIdcard();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The presenter must exist before initData, and initViews has already run in onCreateView,
        // so formValues and selectViews are sized before any callback writes into them.
        super.onViewCreated(view, savedInstanceState);
        presenter = new ApplyCardPresenter(this, usernameLayout);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_apply_card_basic_info, container, false);
        // Binding must precede initViews, which sets listeners on the bound views.
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // Back is hidden because this is step 0.
        txt_back.setVisibility(View.GONE);
        txt_back.setOnClickListener(this);
        txt_cancel.setOnClickListener(this);
        txt_nation.setOnClickListener(this);
        txt_edu_level.setOnClickListener(this);
        txt_account_type.setOnClickListener(this);
        txt_marriage_status.setOnClickListener(this);
        btn_next.setOnClickListener(this);

        tv_lkdqx.setOnClickListener(this);
        tv_lkdjd.setOnClickListener(this);
        tv_lkd.setOnClickListener(this);

        // The Binzhou flavor shows the mail and bank rows and the grant point block, and widens
        // formValues and selectViews to cover picker types 4 to 6 and the extra fields.
        if (Flavor.binZhou.match()) {
            view_mail.setVisibility(View.VISIBLE);
            ll_mail.setVisibility(View.VISIBLE);
            view_make_bank.setVisibility(View.VISIBLE);
            ll_make_bank.setVisibility(View.VISIBLE);
            txt_make_bank.setOnClickListener(this);
            tv_mailBZ.setOnClickListener(this);
            txt_zkwd.setOnClickListener(this);
            formValues = new String[15];
            selectViews = new TextView[]{txt_nation, txt_edu_level, txt_account_type, txt_marriage_status, txt_make_bank, tv_mailBZ, txt_zkwd};
            layout_lkdxx.setVisibility(View.VISIBLE);
        } else {
            formValues = new String[10];
            selectViews = new TextView[]{txt_nation, txt_edu_level, txt_account_type, txt_marriage_status};
        }
    }

    /**
     * 加载制卡网点列表
     */
    private void loadPointTypes() {

        // The response fills pointTypeNames and pointTypeCodes for the making point picker (type
        // 6).
        BusinessRequests.getCode(usernameLayout, "bzjszkwd", false,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {

                        // The list is kept only when parsing yields an object. It is copied into
                        // pointTypeNames and pointTypeCodes for picker type 6 here and again in
                        // onDataLoaded.
                        QueryCode list = JsonUtils.fromJson(dataObject, QueryCode.class);
                        if (list != null) {
                            pointTypeBeans = list.getDs();
                            if (pointTypeBeans != null) {
                                pointTypeNames = new String[pointTypeBeans.size()];
                                pointTypeCodes = new String[pointTypeBeans.size()];
                                for (int i = 0; i < pointTypeBeans.size(); i++) {
                                    pointTypeNames[i] = pointTypeBeans.get(i).getContent();
                                    pointTypeCodes[i] = pointTypeBeans.get(i).getCode();
                                }
                            }
                        }
                    }
                });
    }

    /**
     * 加载申领公告
     */
    private void loadNotice() {

        // When the notice content "mbnr" is non-empty the notice dialog pops up; a parse error is
        // only printed.
        BinzhouApplyCardNoticeFragment.loadNotice(usernameLayout,false,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {

                        try {
                            DataObject data = DataObject.parseJSON(dataObject);
                            String mbnr = data.getString("mbnr");
                            if(mbnr != null && !"".equals(mbnr)){
                                showRewardDialog();
                            }

                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Reads the free-text fields into formValues, runs the Binzhou checks, then fetches the prompt
     * text; a failed check shows a toast and returns before any request is made.
     */
    private void validateAndNext() {

        // Copied in both flavors before any check, so indexes 7 to 9 hold the latest text even
        // when validation stops early.
        formValues[7] = txt_phone.getText().toString().trim();
        formValues[8] = txt_zip_code.getText().toString().trim();
        formValues[9] = txt_address.getText().toString().trim();

        // Checks run in a fixed order (phone, bank, mail mode, then per-mode fields, then
        // education level), and only the first failure is shown. They read the labels' text rather
        // than formValues.
        if (Flavor.binZhou.match()) {
            if (txt_phone.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance(usernameLayout).show("请填写手机号码");
                return;
            }
            if (txt_make_bank.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance(usernameLayout).show("请选择制卡银行");
                return;
            }
            if (tv_mailBZ.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance(usernameLayout).show("请选择邮寄方式");
                return;
            }

            // With "邮寄" all four recipient fields are required; with "自取" only the making point
            // label must be filled.
            if (tv_mailBZ.getText().toString().trim() != null && tv_mailBZ.getText().toString().trim() != "" && tv_mailBZ.getText().toString().trim().equals("邮寄")) {
                if (tv_yjskr.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance(usernameLayout).show("请填写收件人姓名");
                    return;
                }
                if (tv_yjsjhm.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance(usernameLayout).show("请填写收件人电话号码");
                    return;
                }
                if (tv_yjyzbm.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance(usernameLayout).show("请填写收件人邮编");
                    return;
                }
                if (tv_yjdz.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance(usernameLayout).show("请填写收件人地址");
                    return;
                }
            } else if (tv_mailBZ.getText().toString().trim() != null && tv_mailBZ.getText().toString().trim() != "" && tv_mailBZ.getText().toString().trim().equals("自取")) {
                // txt_zkwd is filled only by the type 6 picker, so this requires a making point to
                // have been chosen.
                if (txt_zkwd.getText().toString().trim().isEmpty()) {
                    ToastUtils.getInstance(usernameLayout).show("请填写制卡网点");
                    return;
                }
            }

            if (txt_edu_level.getText().toString().trim().isEmpty()) {
                ToastUtils.getInstance(usernameLayout).show("请选择文化程度");
                return;
            }


            // Recipient fields are copied even when "自取" is chosen and their rows are hidden, so
            // they carry whatever text those views hold.
            formValues[10] = tv_yjskr.getText().toString().trim();
            formValues[11] = tv_yjsjhm.getText().toString().trim();
            formValues[12] = tv_yjyzbm.getText().toString().trim();
            formValues[13] = tv_yjdz.getText().toString().trim();
        }

        // The "tsxx" text from this response becomes the body of the consent dialog; a parse error
        // is printed and no dialog appears.
        BusinessRequests.getTsxx(usernameLayout,"sbksq",false,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {
                        try {

                            DataObject data = DataObject.parseJSON(dataObject);
                            String tsxx = data.getString("tsxx");
                            showWarningDialog(tsxx);

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    //统一显示选择option界面, type对应设定originValue和textView
    private void showOptionPicker(final String[] originValue, final int type, final String[] optionSource, final String[] dataSource) {
        // Builds a fresh popup each time. optionSource holds the labels and dataSource the codes
        // at the same indexes, and the picker's selected index reads both.
        View popupView = LayoutInflater.from(usernameLayout).inflate(R.layout.popup_apply_card_select_info, null);
        final CustomPicker optionPicker = (CustomPicker) popupView.findViewById(R.id.info_picker);
        TextView btn_cancel = (TextView) popupView.findViewById(R.id.btn_cancel);
        TextView btn_confirm = (TextView) popupView.findViewById(R.id.btn_confirm);
        TextView txt_title = (TextView) popupView.findViewById(R.id.txt_title);

        String keyWord = "";
        // Only the title depends on type; the type beyond 6 leaves the keyword blank.
        switch (type) {
            case 0:
                keyWord = "民族";
                break;
            case 1:
                keyWord = "文化程度";
                break;
            case 2:
                keyWord = "户口性质";
                break;
            case 3:
                keyWord = "婚姻状况";
                break;
            case 4:
                keyWord = "制卡银行";
                break;
            case 5:
                keyWord = "邮寄方式";
                break;
            case 6:
                keyWord = "制卡网点";
                break;
        }
        txt_title.setText("请选择" + keyWord);

        // The last argument makes the popup focusable, so it takes key and touch input while open.
        final PopupWindow pop = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        pop.setTouchable(true);
        // Returning false lets every touch go on to the popup's normal handling.
        pop.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });


        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears the stored code and the label for this type, so the choice
                // made earlier is lost.
                originValue[type] = emptyText;
                selectViews[type].setText(emptyText);
                pop.dismiss();

                // In Binzhou, cancelling any picker hides both the mail rows and the pickup row
                // (mode 3).
                if (Flavor.binZhou.match()) {
                    updateMailVisibility(3);
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // mailPickerActive is set just before the mail mode picker opens; here the chosen
                // label decides which rows show: "自取" gives mode 2, "邮寄" gives mode 1. Each branch
                // clears the flag so other pickers do not repeat this.
                if (Flavor.binZhou.match()) {
                    if (mailPickerActive) {
                        if (optionSource[optionPicker.getValue()] != null && optionSource[optionPicker.getValue()].equals("自取")) {
                            updateMailVisibility(2);
                            mailPickerActive = false;
                        } else if (optionSource[optionPicker.getValue()] != null && optionSource[optionPicker.getValue()].equals("邮寄")) {
                            updateMailVisibility(1);
                            mailPickerActive = false;
                        } else {
                            mailPickerActive = false;
                        }
                    }
                }

                // The code, not the label, is stored; for example confirming index 1 of the mail
                // picker stores "1" at formValues[5].
                originValue[type] = dataSource[optionPicker.getValue()];

                if (Flavor.binZhou.match()) {
                    // A new bank means the cached grant points may not apply, so the whole
                    // district, street, point chain and formValues[14] are reset and the bank code
                    // is kept for pickDistrict.
                    if (4 == type) {
                        selectedDistrictCode = "";
                        tv_lkdqx.setText("请选择");
                        selectedStreetCode = "";
                        tv_lkdjd.setText("请选择");
                        selectedPointCode = "";
                        tv_lkd.setText("请选择");
                        formValues[14] = null;
                        selectedBankCode = dataSource[optionPicker.getValue()];
                    }
                }
                // The label shows the name at the same index as the stored code.
                selectViews[type].setText(optionSource[optionPicker.getValue()]);
                pop.dismiss();
            }
        });

        optionPicker.setColors(0XFFFF5B3F, 0XFFFF5B3F);
        optionPicker.setDataSource(optionSource);
        // The host window is dimmed to 0.4 while the popup is shown, and the dismiss listener
        // restores it to 1.0 however the popup closes.
        pop.showAtLocation(ll_root, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.4f);
        pop.setOutsideTouchable(true);
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
    }

    /**
     * Runs checkAuthorizeInfo for the user and chosen bank first; the consent dialog with the
     * prompt text appears only on success, and an error is only toasted.
     */
    private void showWarningDialog(final String tsxx){
        BusinessRequests.checkAuthorizeInfo(usernameLayout, userId, selectedBankCode, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {

                        final AlertDialog dialog = new AlertDialog.Builder(usernameLayout).create();
                        View viewDialog = View.inflate(usernameLayout, R.layout.view_dialog_common, null);
                        TextView tv_title = (TextView) viewDialog.findViewById(R.id.tv_title);
                        TextView tv_content = (TextView) viewDialog.findViewById(R.id.tv_content);
                        TextView tv_cancel = (TextView) viewDialog.findViewById(R.id.tv_cancel);
                        TextView tv_submit = (TextView) viewDialog.findViewById(R.id.tv_submit);

                        tv_title.setText("温馨提示");
                        tv_content.setText(tsxx);
                        tv_cancel.setText("拒绝");
                        tv_submit.setText("同意");

                        // "拒绝" just closes the dialog; nothing is submitted.
                        tv_cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                        // "同意" starts submitApply, whose request runs on after the dialog closes.
                        tv_submit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                submitApply();
                                dialog.dismiss();
                            }
                        });
                        dialog.setView(viewDialog);
                        dialog.show();
                    }
                });
    }

    /**
     * 申领公告弹框
     */
    private void showRewardDialog() {
        // Both buttons only dismiss the notice; it does not block or change the form.
        final BinzhouApplyCardNoticeFragment noticeFragment = BinzhouApplyCardNoticeFragment.newInstance(usernameLayout);
        noticeFragment.setListener(new BinzhouApplyCardNoticeFragment.OnNoticeClickListener() {
            @Override
            public void onCancelClick() {
                noticeFragment.dismiss();
            }

            @Override
            public void onConfirmClick() {

                noticeFragment.dismiss();

            }
        });
        noticeFragment.show(usernameLayout.getSupportFragmentManager(), "reward");
    }

    /**
     * 申请提交
     */
    private void submitApply(){

        // Submission is two stages: makeAuthorizeInfo must succeed before presenter.submit
        // receives formValues; on error only a toast is shown.
        BusinessRequests.makeAuthorizeInfo(usernameLayout, userId, selectedBankCode, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {

                        // The presenter's result returns through onSubmitSuccess or
                        // onSubmitFailed.
                        presenter.submit(formValues);
                    }
                });
    }

    /**
     * Changes the alpha of the whole host window, not of the popup.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = usernameLayout.getWindow().getAttributes();
        lp.alpha = alpha;
        usernameLayout.getWindow().setAttributes(lp);
    }


    @Override
    public void onClick(View view) {
        // Selector taps map to picker types 0 to 6 and pass the matching name/code arrays; grant
        // point taps go to the three pick methods.
        switch (view.getId()) {

            case R.id.txt_cancel:
                cancelApply();
                break;

            case R.id.txt_back:
                goBack();
                break;

            case R.id.btn_next:
                // Without loaded data the pickers and defaults are empty, so Next shows a retry
                // hint instead.
                if (dataLoaded) {
                    validateAndNext();
                } else {
                    ToastUtils.getInstance(usernameLayout).show("数据加载失败，请返回上一步或者取消后重试！");
                }
                break;

            case R.id.txt_apply_basic_select_nation:
                showOptionPicker(formValues, 0, nationNames, nationCodes);
                break;

            case R.id.txt_apply_basic_select_edu_level:
                showOptionPicker(formValues, 1, eduLevelNames, eduLevelCodes);
                break;

            case R.id.txt_apply_basic_select_account_type:
                showOptionPicker(formValues, 2, accountTypeNames, accountTypeCodes);
                break;

            case R.id.txt_apply_basic_select_marriage_status:
                showOptionPicker(formValues, 3, marriageNames, marriageCodes);
                break;

            case R.id.txt_make_bank:
                showOptionPicker(formValues, 4, bankNames, bankCodes);
                break;
            case R.id.tv_mailBZ:
                // Raised only for the mail mode picker so its confirm handler switches the row
                // visibility.
                mailPickerActive = true;
                showOptionPicker(formValues, 5, mailModeNames, mailModeCodes);
                break;
            case R.id.txt_zkwd:
                showOptionPicker(formValues, 6, pointTypeNames, pointTypeCodes);
                break;
            case R.id.tv_lkdqx:
                //区县
                pickDistrict();
                break;
            case R.id.tv_lkdjd:
                //街道
                pickStreet();
                break;
            case R.id.tv_lkd:
                //领卡点
                pickGrantPoint();
                break;

            default:
                break;
        }
    }

    /**
     * 选择领卡点街道
     */
    private void pickStreet() {

        // Needs a chosen district and a non-empty cache from pickDistrict.
        if (selectedDistrictCode == null || "".equals(selectedDistrictCode)) {
            ToastUtils.showToast("请选择领卡点区县!");
            return;
        }

        if (grantPoints.size() < 1) {
            ToastUtils.showToast("领卡点信息获取失败!");
            return;
        }
        List<String> streetnames = new ArrayList<>();
        streetItems.clear();
        // Keeps the first row of each street in the chosen district; with rows
        // (D,S1),(D,S1),(D,S2),(E,S3) and district D it lists S1 from row 1 and S2 from row 3.
        for (int i = 0; i < grantPoints.size(); i++) {
            String ssqx = grantPoints.get(i).getSsqx();
            if (selectedDistrictCode.equals(ssqx)) {
                String ssjd = grantPoints.get(i).getSsjd();
                String ssjdmc = grantPoints.get(i).getSsjdmc();
                if (streetnames.indexOf(ssjd) < 0) {
                    streetnames.add(ssjd);
                    QueryCode.DsBean item = new QueryCode.DsBean(i + 1, ssjd, ssjdmc);
                    streetItems.add(item);
                }
            }
        }

        PickerHelper.showQueryCodePicker(usernameLayout, streetItems, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                // A new street clears the grant point choice and formValues[14], so a point from
                // another street cannot be submitted.
                tv_lkdjd.setText(item);
                tv_lkdjd.setTag(streetItems.get(index).getCode());
                selectedStreetCode = streetItems.get(index).getCode();
                selectedPointCode = "";
                formValues[14] = null;
                tv_lkd.setText("请选择");
            }
        });
    }

    /**
     * 选择领卡点
     */
    private void pickGrantPoint() {
        // Needs a chosen street; the district code is read as well, and it is set whenever the
        // street is.
        if (selectedStreetCode == null || "".equals(selectedStreetCode)) {
            ToastUtils.showToast("请选择领卡点街道!");
            return;
        }

        if (grantPoints.size() < 1) {
            ToastUtils.showToast("领卡点信息获取失败!");
            return;
        }

        List<String> grantpoins = new ArrayList<>();
        pointItems.clear();
        // Each cached row whose district and street both match the chosen ones becomes a picker
        // item keyed by its point id.
        for (int i = 0; i < grantPoints.size(); i++) {
            String ssqx = grantPoints.get(i).getSsqx();
            String ssjd = grantPoints.get(i).getSsjd();
            if (selectedDistrictCode.equals(ssqx) && selectedStreetCode.equals(ssjd)) {
                String fkdid = grantPoints.get(i).getFkdid();
                String fkdmc = grantPoints.get(i).getFkdmc();
                if (grantpoins.indexOf(ssjd) <= 0) {
                    grantpoins.add(ssjd);
                    QueryCode.DsBean item = new QueryCode.DsBean(i + 1, fkdid, fkdmc);
                    pointItems.add(item);
                }
            }
        }
        PickerHelper.showQueryCodePicker(usernameLayout, pointItems, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_lkd.setText(item);
                tv_lkd.setTag(pointItems.get(index).getCode());
                selectedPointCode = pointItems.get(index).getCode();
                // This is the only place formValues[14] gets a value; every level above clears it.
                formValues[14] = selectedPointCode;
            }
        });
    }

    /**
     * Index-aligned labels and codes for picker type 5; validateAndNext and the confirm handler
     * compare against the labels, not the codes.
     */
    String[] mailModeNames = {"邮寄", "自取"};
    String[] mailModeCodes = {"0", "1"};
    boolean mailPickerActive = false;

    /**
     * 切换邮寄信息控件与自取控件的显示
     *
     * @param mailType 1 邮寄，2 自取，3 全部隐藏
     */
    private void updateMailVisibility(int mailType) {
        // Mode 1 shows the four recipient rows and hides the making point row; mode 2 does the
        // reverse; mode 3 hides both groups. Any other value changes nothing.
        switch (mailType) {
            case 1:
                view_yjskr.setVisibility(View.VISIBLE);
                ll_yjskr.setVisibility(View.VISIBLE);
                view_yjsjhm.setVisibility(View.VISIBLE);
                ll_yjsjhm.setVisibility(View.VISIBLE);
                view_yjyzbm.setVisibility(View.VISIBLE);
                ll_yjyzbm.setVisibility(View.VISIBLE);
                view_yjdz.setVisibility(View.VISIBLE);
                ll_yjdz.setVisibility(View.VISIBLE);
                view_yjfs.setVisibility(View.GONE);
                ll_zkwd.setVisibility(View.GONE);
                break;
            case 2:
                view_yjskr.setVisibility(View.GONE);
                ll_yjskr.setVisibility(View.GONE);
                view_yjsjhm.setVisibility(View.GONE);
                ll_yjsjhm.setVisibility(View.GONE);
                view_yjyzbm.setVisibility(View.GONE);
                ll_yjyzbm.setVisibility(View.GONE);
                view_yjdz.setVisibility(View.GONE);
                ll_yjdz.setVisibility(View.GONE);
                view_yjfs.setVisibility(View.VISIBLE);
                ll_zkwd.setVisibility(View.VISIBLE);
                break;
            case 3:
                view_yjskr.setVisibility(View.GONE);
                ll_yjskr.setVisibility(View.GONE);
                view_yjsjhm.setVisibility(View.GONE);
                ll_yjsjhm.setVisibility(View.GONE);
                view_yjyzbm.setVisibility(View.GONE);
                ll_yjyzbm.setVisibility(View.GONE);
                view_yjdz.setVisibility(View.GONE);
                ll_yjdz.setVisibility(View.GONE);
                view_yjfs.setVisibility(View.GONE);
                ll_zkwd.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onDataLoaded(Object object) {

        // The flag is set before parsing, so Next becomes usable even if some fields below fail to
        // parse.
        dataLoaded = true;
        DataObject data = (DataObject) object;
        // Each field has its own try block, so a missing key is logged and the other fields still
        // fill.
        try {
            String name = data.getString("xm");
            Logger.debug(TAG, "name is " + name);
            txt_name.setText(name);
        } catch (Exception e) {
            Logger.error(TAG, "get name error : " + e.getMessage());
        }

        // In the Binzhou flavor the phone is not prefilled, and validateAndNext requires the user
        // to enter it.
        if (!Flavor.binZhou.match()) {
            //非滨州社保卡 手机号填写
            try {
                String phone = data.getString("sjhm");
                Logger.debug(TAG, "phone is " + phone);
                txt_phone.setText(phone);
            } catch (Exception e) {
                Logger.error(TAG, "get phone error : " + e.getMessage());
            }
        }


        try {
            String zipCode = data.getString("yzbm");
            Logger.debug(TAG, "zipCode is " + zipCode);
            txt_zip_code.setText(zipCode);
        } catch (Exception e) {
            Logger.error(TAG, "get zipCode error : " + e.getMessage());
        }

        try {
            String address = data.getString("txdz");
            Logger.debug(TAG, "address is " + address);
            txt_address.setText(address);
        } catch (Exception e) {
            Logger.error(TAG, "get address error : " + e.getMessage());
        }

        try {
            String sex = data.getString("xb");
            Logger.debug(TAG, "sex is " + sex);
            txt_sex.setText(sex);
        } catch (Exception e) {
            Logger.error(TAG, "get sex error : " + e.getMessage());
        }

        try {
            String birthday = data.getString("csrq");
            Logger.debug(TAG, "birthday is " + birthday);
            txt_birthday.setText(birthday);
        } catch (Exception e) {
            Logger.error(TAG, "get birthday error : " + e.getMessage());
        }

        // Each dictionary becomes parallel name/code arrays, then the stored code preselects a
        // choice: if "mz" equals nationCodes[2], the label shows nationNames[2] and formValues[0]
        // gets that code. With no match nothing is preselected and formValues[0] stays unset.
        try {
            DataStore ds = data.getDataStore("mzds");
            nationCodes = new String[ds.size()];
            nationNames = new String[ds.size()];
            for (int i = 0; i < ds.size(); i++) {
                DataObject item = ds.getRow(i);
                nationNames[i] = item.getString("content");
                nationCodes[i] = item.getString("code");
            }
            String nation = data.getString("mz");
            for (int i = 0; i < ds.size(); i++) {
                if (nation != null && nation.equals(nationCodes[i])) {
                    txt_nation.setText(nationNames[i]);
                    formValues[0] = nation;
                    break;
                }
            }

        } catch (Exception e) {
            Logger.error(TAG, "get nationNameSource error : " + e.getMessage());
        }

        try {
            DataStore ds = data.getDataStore("whcdds");
            eduLevelNames = new String[ds.size()];
            eduLevelCodes = new String[ds.size()];
            for (int i = 0; i < ds.size(); i++) {
                DataObject item = ds.getRow(i);
                eduLevelNames[i] = item.getString("content");
                eduLevelCodes[i] = item.getString("code");
            }
            String eduLevel = data.getString("whcd");
            for (int i = 0; i < ds.size(); i++) {
                if (eduLevel != null && eduLevel.equals(eduLevelCodes[i])) {
                    txt_edu_level.setText(eduLevelNames[i]);
                    formValues[1] = eduLevel;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get nationNameSource error : " + e.getMessage());
        }

        try {
            DataStore ds = data.getDataStore("hkxzds");
            accountTypeNames = new String[ds.size()];
            accountTypeCodes = new String[ds.size()];
            for (int i = 0; i < ds.size(); i++) {
                DataObject item = ds.getRow(i);
                accountTypeNames[i] = item.getString("content");
                accountTypeCodes[i] = item.getString("code");
            }
            String accountType = data.getString("hkxz");
            for (int i = 0; i < ds.size(); i++) {
                if (accountType != null && accountType.equals(accountTypeCodes[i])) {
                    txt_account_type.setText(accountTypeNames[i]);
                    formValues[2] = accountType;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get accountTypeNameSource error : " + e.getMessage());
        }

        try {
            DataStore ds = data.getDataStore("hyzkds");
            marriageNames = new String[ds.size()];
            marriageCodes = new String[ds.size()];
            for (int i = 0; i < ds.size(); i++) {
                DataObject item = ds.getRow(i);
                marriageNames[i] = item.getString("content");
                marriageCodes[i] = item.getString("code");
            }
            String marriageStatus = data.getString("hyzk");
            for (int i = 0; i < ds.size(); i++) {
                if (marriageStatus != null && marriageStatus.equals(marriageCodes[i])) {
                    txt_marriage_status.setText(marriageNames[i]);
                    formValues[3] = marriageStatus;
                    break;
                }
            }
        } catch (Exception e) {
            Logger.error(TAG, "get accountTypeNameSource error : " + e.getMessage());
        }

        // The bank list has no preselection, so the user must pick one, which also sets
        // selectedBankCode.
        if (Flavor.binZhou.match()) {
            try {
                DataStore ds = data.getDataStore("yhds");
                bankNames = new String[ds.size()];
                bankCodes = new String[ds.size()];
                for (int i = 0; i < ds.size(); i++) {
                    DataObject item = ds.getRow(i);
                    bankNames[i] = item.getString("content");
                    bankCodes[i] = item.getString("code");
                }

            } catch (Exception e) {
                Logger.error(TAG, "get accountTypeNameSource error : " + e.getMessage());
            }

            // If pointTypeBeans has not arrived yet, size() throws before any assignment; the
            // catch logs it, and the arrays keep whatever loadPointTypes set.
            try {
                pointTypeNames = new String[pointTypeBeans.size()];
                pointTypeCodes = new String[pointTypeBeans.size()];
                for (int i = 0; i < pointTypeBeans.size(); i++) {
                    pointTypeNames[i] = pointTypeBeans.get(i).getContent();
                    pointTypeCodes[i] = pointTypeBeans.get(i).getCode();
                }

            } catch (Exception e) {
                Logger.error(TAG, "get accountTypeNameSource error : " + e.getMessage());
            }
        }
    }

    /**
     * Making point labels and codes for picker type 6, set by loadPointTypes and onDataLoaded.
     */
    String[] pointTypeNames;
    String[] pointTypeCodes;

    @Override
    public void onDataFailed(Object object) {
        // Clearing the flag keeps Next on the retry hint; the message is shown only when the
        // failure object is non-null.
        dataLoaded = false;
        if (object != null) {
            Logger.error(TAG, "" + object);
            ToastUtils.getInstance(usernameLayout).show("" + object);
        }
    }

    @Override
    public void onSubmitSuccess(Object object) {
        // Moves to the next step through the base class.
        goNext();
    }

    @Override
    public void onSubmitFailed(Object object) {
        // Nothing is reset, so the user can agree again and resubmit the same formValues.
        if (object != null) {
            Logger.error(TAG, "" + object);
            ToastUtils.getInstance(usernameLayout).show(":" + object);
        }
    }


    /**
     * The user's ID card number from initData, passed to the bank, grant point and authorization
     * requests.
     */
    private String userId;

    /**
     * 选择区县
     */
    private void pickDistrict() {

        // Grant points are fetched per bank, so a bank must be chosen first.
        if (selectedBankCode == null || "".equals(selectedBankCode)) {
            ToastUtils.showToast("请选择制卡银行！");
            return;
        }

        BusinessRequests.getCardBankInfo(usernameLayout, userId, selectedBankCode, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        ToastUtils.showToast(msg);
                    }

                    @Override
                    public void onSuccess(String dataObject) {

                        // Any errorcode other than "0" shows the server's errortext and leaves the
                        // previous cache untouched.
                        SiCardGrantPointBean response = JsonUtils.fromJson(dataObject, SiCardGrantPointBean.class);
                        String errorcode = response.getErrorcode();
                        String errortext = response.getErrortext();
                        if (!"0".equals(errorcode)) {
                            ToastUtils.showToast(errortext);
                            return;
                        }
                        // The data field is itself a JSON string and is parsed a second time to
                        // get the grant point rows.
                        SiCardGrantPointBean.PointListBean list = JsonUtils.fromJson(response.getData(), SiCardGrantPointBean.PointListBean.class);

                        List<String> distNames = new ArrayList<>();
                        // The cache is replaced before the empty check, so an empty reply leaves
                        // no grant points and the street and point pickers then refuse to open.
                        grantPoints.clear();
                        grantPoints.addAll(list.getLkdds());
                        if (grantPoints.size() < 1) {
                            ToastUtils.showToast("获取区县信息失败");
                            return;
                        }

                        // Keeps the first row of each district code; rows with districts A, A, B
                        // give items A (position 1) and B (position 3).
                        districtItems.clear();
                        for (int i = 0; i < grantPoints.size(); i++) {
                            String ssqx = grantPoints.get(i).getSsqx();
                            String ssqxmc = grantPoints.get(i).getSsqxmc();
                            if (distNames.indexOf(ssqx) < 0) {
                                distNames.add(ssqx);
                                QueryCode.DsBean item = new QueryCode.DsBean(i + 1, ssqx, ssqxmc);
                                districtItems.add(item);
                            }
                        }

                        PickerHelper.showQueryCodePicker(usernameLayout, districtItems, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                // A new district clears the street, the point and formValues[14]
                                // so the chain is picked again from the top.
                                tv_lkdqx.setText(item);
                                tv_lkdqx.setTag(districtItems.get(index).getCode());
                                selectedDistrictCode = districtItems.get(index).getCode();
                                selectedStreetCode = "";
                                formValues[14] = null;
                                tv_lkdjd.setText("请选择");
                                selectedPointCode = "";
                                tv_lkd.setText("请选择");
                            }
                        });
                    }
                });

    }
}
