/*
 * Shows the registration step where the user sets a login name and password, checks the input and
 * saves it through AccountApi, then moves the server-side flow on. onCreate reads whether the
 * confirm-password field is enabled, and onCreateView binds the views and calls setupViews, which
 * picks the layout, applies flavor texts and attaches the password watcher and secure keyboard.
 * The Next button runs submitRegister; its success calls completeTask with "gonext", whose success
 * calls doProcess with the task id the server returns. The agreement link fetches the agreement
 * list and opens the first entry's URL in WebActivity. piid, tpid and activity are inherited from
 * LoginBaseFragment and shared by these calls.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.content.Intent;
import android.graphics.Paint;
import android.inputmethodservice.KeyboardView;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.login_reg.login.bean.RegisterTip;
import cn.com.solvovex.mhsc.manager.FlowManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean.DataListBean;
import cn.com.solvovex.mhsc.models.employment_policy.child_models.laws_regulations.bean.LawsListBean;
import cn.com.solvovex.mhsc.models.web.WebActivity;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;

import com.google.gson.Gson;
import com.henley.safekeyboard.SafeKeyboard;
import com.henley.safekeyboard.a_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

// 注册中的logonName和密码页面
public class RegUserNamePasswordFragment extends LoginBaseFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Log tag passed to Logger and LogUtils by the callbacks below.
     */
    public static final String TAG = "Debug_" + RegUserNamePasswordFragment.class.getSimpleName();
    /**
     * Argument keys read in onCreate; the values land in mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // 顶部标题栏
    @BindView(R.id.iv_home)                 TextView ivHome;
    @BindView(R.id.iv_back)                 ImageView backIv;
    @BindView(R.id.label_toolbar_center)    TextView labelToolbarCenter;
    @BindView(R.id.iv_cancle)               TextView ivCancle;

    @BindView(R.id.tv_account_label)        TextView tvAccountLabel;    // 账号标签
    @BindView(R.id.layout_e_account)        LinearLayout eAccountLayout;// 账号输入布局
    @BindView(R.id.et_name)                 EditText etName;            // 账号
    @BindView(R.id.tv_tip)                  TextView tipTv;             // 提示语：请输入 XXX 和 密码
    @BindView(R.id.include_password_progress) LinearLayout include_password_progress;
    @BindView(R.id.iv_password_weak)        ImageView pwWeakIv;
    @BindView(R.id.tv_password_weak)        TextView pwWeakTv;
    @BindView(R.id.iv_password_mid)         ImageView pwMidIv;
    @BindView(R.id.tv_password_mid)         TextView pwMidTv;
    @BindView(R.id.iv_password_great)       ImageView pwGreatIv;
    @BindView(R.id.tv_password_great)       TextView pwGreatTv;
    @BindView(R.id.et_password)             EditText etPassword;        // 密码
    @BindView(R.id.layout_ensure_password)  LinearLayout ensurePasswordLayout; // 确认密码布局
    @BindView(R.id.et_ensure_password)      EditText etEnsurePassword;  // 确认密码
    @BindView(R.id.tv_tsxx)                 TextView tv_tsxx;
    @BindView(R.id.txt_agreement)           TextView agreementTxt;      // 注册协议
    @BindView(R.id.cb_agreement)            CheckBox cbAgreement;       // 注册协议
    @BindView(R.id.btn_next)                Button btnNext;

    @BindView(R.id.keyboardview)            KeyboardView keyboardView;

    private String mParam1;
    private String mParam2;
    /**
     * Read once in onCreate. The fragment lifecycle runs onCreate before onCreateView, so
     * setupViews always sees the configured value. true shows the confirm field and hides the
     * account field; false does the reverse.
     */
    private boolean showEnsurePassword; // 确认密码是否显示

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showEnsurePassword = AppConfig.isEnsurePasswordEnabled();

        // Arguments are optional; without them both params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView =  inflater.inflate(R.layout.fragment_reg_user_name_password, container, false);
        // Must run before any @BindView field is touched, or those fields are still null.
        ButterKnife.bind(this, rootView);

        labelToolbarCenter.setText("注册");
        // Home and cancel are hidden here, so only back and Next are reachable by default, though
        // the click handlers for home and cancel stay registered.
        ivHome.setVisibility(View.GONE);
        ivCancle.setVisibility(View.GONE);
        backIv.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        ivCancle.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        agreementTxt.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        agreementTxt.getPaint().setAntiAlias(true);          //抗锯齿
        agreementTxt.setOnClickListener(this);
        cbAgreement.setOnCheckedChangeListener(this);
        include_password_progress.setVisibility(View.VISIBLE);

        // Runs after binding because it reads and changes the bound views.
        setupViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the binZhou flavor fetches a tip for tv_tsxx. Errors are ignored, so the text view
        // keeps its layout text on failure.
        if(Flavor.binZhou.match()){
            HashMap<String,String> params=new HashMap<>();
            params.put("piid",piid);
            BusinessRequests.checkCardState(activity, params, new SimpleDealListener() {

                @Override
                public void onError(String message) {

                }

                @Override
                public void onSuccess(String json) {
                    // Parses the reply into RegisterTip and shows its tsnr field.
                    RegisterTip data= JsonUtils.fromJson(json,RegisterTip.class);
                    tv_tsxx.setText(data.getTsnr());
                }
            });
        }

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /*****************************************
     ****** agreement Page
     ******************************************/
    //打开注册协议详情
    public void openAgreementPage(String url) {
        // The page title and URL are passed as intent extras under the keys "title" and "url".
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", "注册协议");
        intent.putExtra("url", url);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id; ids without a case do nothing.
        switch (v.getId()) {
            case R.id.iv_home:
                activity.finish();
                break;

            case R.id.iv_cancle:
                // Disabling the button first stops a second tap from sending another "goabort"
                // while the request is in flight.
                ivCancle.setClickable(false);
                completeTask("goabort");
                if(activity!=null){
                    activity.finish();
                }
                break;

            case R.id.txt_agreement:
                // With no network the agreement request is not sent and a toast is shown. Request
                // failure and cancel are silent.
                if(!NetworkUtils.isNetworkAvailable(activity)){
                    ToastUtils.getInstance(activity).show("当前网络不可用");
                    return;
                }

                AccountApi.getInstance(activity).getRegAgreement(new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String json) {
                        showRegAgreement(json);
                    }

                    @Override
                    public void onFailure(Response response) {
                    }

                    @Override
                    public void onCancel() {
                    }
                });

                break;
            case R.id.btn_next:
                // All validation and the network call live in submitRegister.
                submitRegister();
                break;
            default:
                break;
        }
    }

    /*****************************************
     ****** 设置登录名和密码，进行注册
     ******************************************/
    // 点击【下一步】，设置登录名和密码，进行注册
    private void submitRegister() {
        // Checks run in a fixed order and stop at the first failure with a toast. The order is
        // network, account name (only when the confirm field is hidden), password, confirm (only
        // when shown), pattern, then equality.
        if(!NetworkUtils.isNetworkAvailable(activity)){
            ToastUtils.getInstance(activity).show("当前网络不可用");
            return;
        }

        String accountName = etName.getText().toString();
        String password = etPassword.getText().toString();
        String ensurePassword = etEnsurePassword.getText().toString();

        // When showEnsurePassword is true the account layout is hidden, so an empty accountName is
        // not rejected and is sent as is.
        if (!showEnsurePassword && StringUtils.isEmpty(accountName)) {
            ToastUtils.getInstance(activity).show(activity.getString(R.string.string_fill_account));
            return;
        }
        if (StringUtils.isEmpty(password)) {
            ToastUtils.getInstance(activity).show("请输入密码");
            return;
        }
        if (showEnsurePassword && StringUtils.isEmpty(ensurePassword)) {
            ToastUtils.getInstance(activity).show("请再次输入密码");
            return;
        }
        // The password must fully match BaseApplication.nameRegex, because String.matches needs
        // the whole string to match.
        if (!password.matches(BaseApplication.nameRegex)) {
            ToastUtils.getInstance(activity).show("密码格式不正确");
            return;
        }
        if (showEnsurePassword && !password.equals(ensurePassword)) {
            ToastUtils.getInstance(activity).show("两次密码输入不一致");
            return;
        }

        // Blocks repeat submits. Each of the three callbacks below re-enables the button, so it
        // never stays locked after a reply, failure or cancel.
        btnNext.setClickable(false);

        // 保存登录名和密码
        AccountApi.getInstance(activity).saveLogonName(piid, accountName, password, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onFailure(Response response) {
                // The null check guards against the bound field being null when the reply arrives.
                if (btnNext != null) {
                    btnNext.setClickable(true);
                }
            }

            @Override
            public void onSuccess(Response response, String json) {
                if (btnNext != null) {
                    btnNext.setClickable(true);
                }

                // The flow only advances after the login name and password were saved.
                completeTask("gonext");
            }

            @Override
            public void onCancel() {
                if (btnNext != null) {
                    btnNext.setClickable(true);
                }
            }
        });
    }

    private void completeTask(String next) {
        // Reports the current task (piid, tpid) as finished with the given branch, "gonext" or
        // "goabort". Failure and cancel are ignored.
        FlowManager.getInstance(activity).completeTask(piid, tpid, next, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String json) {
                Logger.debug(TAG, "completeTask:onSuccess:" + response);
                try {
                    // 先确认返回数据中带有新的 tpid
                    Gson gson = new Gson();
                    BankBean bankBean = gson.fromJson(json, BankBean.class);
                    // If the reply has no data object, getData() is null and the resulting
                    // exception is caught below, so doProcess is not called.
                    String newTpid = bankBean.getData().getTpid();

                    // doProcess parses the same JSON again to get the new task id.
                    doProcess(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void doProcess(String json) {
        try {

            Gson gson = new Gson();
            // Any parse error or missing data throws and is caught at the end, so no flow call is
            // made.
            BankBean bankBean = gson.fromJson(json, BankBean.class);
            String newTpid = bankBean.getData().getTpid();

            // Starts the next task with the server-issued tpid and an empty third argument. All
            // outcomes are only logged or ignored.
            FlowManager.getInstance(activity).doProcess(piid, newTpid, "", new FlowManager.FlowCallback() {
                @Override
                public void onSuccess(Response response, String result) {
                    Logger.debug(TAG, "doProcess:onSuccess:" + response);
                }

                @Override
                public void onFailure(Response response) {
                }

                @Override
                public void onCancel() {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void setupViews() {
        // The two modes are exclusive. With confirmation on, the account row and tip are hidden;
        // with it off, the confirm row is hidden.
        if (showEnsurePassword) {
            ensurePasswordLayout.setVisibility(View.VISIBLE);
            eAccountLayout.setVisibility(View.GONE);
            tipTv.setVisibility(View.GONE);
        } else {
            ensurePasswordLayout.setVisibility(View.GONE);
            eAccountLayout.setVisibility(View.VISIBLE);
            tipTv.setVisibility(View.VISIBLE);
        }

        // Only changes the hint text; the length rule itself is not checked here.
        if (Flavor.zaoZhuangMedical.match()) {
            etPassword.setHint("设置8-16位的登录密码");
        }
        etPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty password greys out and disables Next and leaves the strength meter as
                // it was.
                if (null == s || "".equals(s.toString())) {
                    btnNext.setClickable(false);
                    btnNext.setBackgroundResource(R.drawable.btn_nextstep_normal);
                    btnNext.setTextColor(getResources().getColor(R.color.thingray));
                    return;
                }
                if (null == etName.getText() || "".equals(etName.getText())) {
                    return;
                }

                // Any non-empty password that gets past the check above enables Next, whatever its
                // strength.
                btnNext.setClickable(true);
                btnNext.setBackgroundResource(R.drawable.btn_login_normal);
                btnNext.setTextColor(getResources().getColor(R.color.white));

                // Maps level 1, 2 or 3 to exactly one lit row; 0 or any other value turns all
                // three rows off.
                int level = checkPasswordStrength(s.toString());
                switch (level) {
                    case 1:
                        updatePasswordStrength(true, false, false);
                        break;
                    case 2:
                        updatePasswordStrength(false, true, false);
                        break;
                    case 3:
                        updatePasswordStrength(false, false, true);
                        break;
                    case 0:
                    default:
                        updatePasswordStrength(false, false, false);
                        break;
                }
            }
        });

        if (Flavor.weiFang.match()) {
            tipTv.setText("请输入用户名和密码");
            tvAccountLabel.setText("用户名:");
        }

        // For dezhouMedical the tip set here is replaced again just below, leaving only the
        // password prompt.
        if (Flavor.dongYingMedical.match() | Flavor.taiAnMedical.match() || Flavor.dezhouMedical.match()) {
            tipTv.setText("请输入医保账号和密码");
            etName.setHint("请输入你要设置的医保账号");
            tvAccountLabel.setText("医保账号:");
        }

        if (Flavor.dezhouMedical.match()) {
            tipTv.setText("请输入密码");
        }

        if (Flavor.binZhou.match()) {
            etName.setHint("请设定登录账号");
        }
        /**
         * 直接使用传入的身份证号码作为账号，不需要用户输入
         */
        if (Flavor.huaiNan.match()) {
            // The account is filled from the launching intent's "sfzhm" extra and locked, so the
            // user cannot edit it.
            etName.setText(activity.getIntent().getStringExtra("sfzhm"));
            etName.setEnabled(false);
        }

        // 配置密码输入用的安全键盘
        SafeKeyboard.d builder = SafeKeyboard.y(activity);
        // One keyboard instance is built for both password fields and is shared by the touch and
        // focus listeners below.
        builder.o(false);
        builder.p(false);
        builder.k(etPassword);
        builder.k(etEnsurePassword);
        builder.n(keyboardView);    // 绑定键盘界面
        builder.m(5);
        builder.l(2);
        SafeKeyboard safeKeyboard = builder.j();

        // Both password fields get the same kind of touch listener bound to the shared keyboard.
        etPassword.setOnTouchListener(new a_2(safeKeyboard, 5));
        // Losing focus calls p() and gaining focus calls H() on the shared keyboard.
        etPassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                safeKeyboard.p();
            }else {
                safeKeyboard.H();
            }
        });

        // Same wiring as the password field, so both fields drive the one keyboard.
        etEnsurePassword.setOnTouchListener(new a_2(safeKeyboard, 5));
        etEnsurePassword.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                safeKeyboard.p();
            }else {
                safeKeyboard.H();
            }
        });

    }

    /**
     * 更新密码强度
     */
    private void updatePasswordStrength(boolean isWeak, boolean isMid, boolean isGreat) {
        // Each row is set on or off independently. The watcher lights at most one, and passing all
        // false resets the meter.
        if (isWeak) {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_selected);
            pwWeakTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwWeakIv.setBackgroundResource(R.drawable.bg_password_weak_normal);
            pwWeakTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }

        if (isMid) {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_selected);
            pwMidTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwMidIv.setBackgroundResource(R.drawable.bg_password_mid_normal);
            pwMidTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }

        if (isGreat) {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_selected);
            pwGreatTv.setTextColor(getResources().getColor(R.color.black));
        } else {
            pwGreatIv.setBackgroundResource(R.drawable.bg_password_great_normal);
            pwGreatTv.setTextColor(getResources().getColor(R.color.txt_grey));
        }
    }

    /**
     * 检查密码强度
     * @return 0 = 无，1 = 弱，2 = 中，3 = 强
     */
    public int checkPasswordStrength(String password) {
        // Empty input is level 0; the watcher never passes empty text, because it returns early
        // for it.
        if ("".equals(password)) {
            return 0;
        }

        // Any password of 6 or fewer characters is weak whatever its mix, e.g. "a1!b2@" gives 1.
        if (password.length() <= 6) {
            return 1;
        }

        // 纯数字
        if (password.matches("\\d*")) {
            // Passwords of only digits, only ASCII letters or only non-word characters are weak,
            // e.g. "abcdefgh" gives 1. The checks run in order and the first match wins.
            return 1 ;
        }

        // 纯字母
        if (password.matches("[a-zA-Z]+")) {
            return 1 ;
        }

        // 纯符号
        if (password.matches("\\W+$")) {
            return 1 ;
        }

        // 字母和符号组成
        if (password.matches("\\D*")) {
            // No digits but a mix, e.g. "abc!defg" matches \D* and gives 2. An underscore counts
            // as a word character, so "abc_defg" also gives 2 here.
            return 2 ;
        }

        // 数字和符号组成
        if (password.matches("[\\d\\W]*")) {
            // "1234!@#$" gives 2 here. A letter-digit mix such as "abcd1234" falls to the \w* test
            // next and also gives 2.
            return 2 ;
        }

        // 数字和字母组成
        if (password.matches("\\w*")) {
            return 2 ;
        }

        // 数字、字母和符号组成
        if (password.matches("[\\w\\W]*")) {
            // Reached only by a mix of letters, digits and symbols, e.g. "abc123!@" gives 3.
            // [\w\W]* matches any string.
            return 3 ;
        }

        return 0;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

    }

    public void showRegAgreement(String json) {
        // Collects entries with duplicate article ids removed. It stays empty if parsing fails or
        // the reply is not a success.
        List<LawsListBean> list = new ArrayList<>();
        try {
            Gson gson = new Gson();
            Response r = gson.fromJson(json, Response.class);
            // The reply counts only if errorCode is "0" and data is non-blank; otherwise the list
            // stays empty and the failure toast below is shown.
            if (r != null && r.getErrorCode() != null && r.getErrorCode().equals("0")
                    && r.getData() != null && !"".equals(r.getData().trim())) {
                // Wraps the data string under a "data" key so Gson can map it onto DataListBean.
                // Gson's String parsing is lenient, so the unquoted key is accepted.
                json = "{data:" + r.getData() + "}";
                DataListBean dataListBean = gson.fromJson(json, DataListBean.class);
                if (dataListBean != null) {
                    List<DataListBean.DataBean> list1 = dataListBean.getData();
                    list.clear();

                    if (list1 != null && list1.size() > 0) {
                        for (int i = 0; i < list1.size(); i++) {
                            DataListBean.DataBean bean = list1.get(i);
                            if (null == bean) {
                                continue;
                            }
                            // 同一 articleid 只保留第一条
                            boolean add = true;
                            String articleid = bean.getArticleid();
                            // An entry is dropped only when its non-null articleid equals a
                            // non-null, non-empty id already kept. For ids A, A, null, "", "" the
                            // kept ids are A, null, "", "".
                            for (int j = 0; j < list.size(); j++) {
                                String id = list.get(j).getArticleid();
                                if (id == null) {
                                    continue;
                                }
                                if (id.equals("")) {
                                    continue;
                                }
                                if (articleid == null) {
                                    continue;
                                }
                                if (articleid.equals(id)) {
                                    add = false;
                                    break;
                                }
                            }

                            // The agreement entry's prefixion is copied into the desc field of
                            // LawsListBean.
                            if (add) {
                                LawsListBean add1 = new LawsListBean();
                                add1.setTitle(list1.get(i).getTitle());
                                add1.setDesc(list1.get(i).getPrefixion());
                                add1.setArticleid(list1.get(i).getArticleid());
                                add1.setUpdatetime(list1.get(i).getUpdatetime());
                                add1.setUrl(list1.get(i).getUrl());
                                add1.setUploadfiles(list1.get(i).getUploadfiles());

                                list.add(add1);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.log(TAG, "onResponse:Exception:" + e);
        }

        // Any parse exception was caught above, so errors also end here with the toast.
        if (list == null || list.size() == 0) {
            Toast.makeText(activity, "获取注册协议失败", Toast.LENGTH_SHORT).show();
            return;
        }

        // Only the first kept entry's URL is opened; later entries are ignored.
        final String url = list.get(0).getUrl();
        if (null == url) {
            Toast.makeText(activity, "获取注册协议失败", Toast.LENGTH_SHORT).show();
            return;
        }

        openAgreementPage(url);
    }

}
