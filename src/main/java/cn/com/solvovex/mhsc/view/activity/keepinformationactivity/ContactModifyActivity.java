/*
 * Edits the user's own phone number and an agent's name, id card number, phone and relation.
 * launch passes the current values as extras, readIntentExtras reads them, and setFieldHints shows
 * them as hints rather than text. Relation options load once from BusinessRequests.queryRygxCode
 * into relationList. Picking one in the ListDialog sets selectedRelationCode and shows the remark
 * row for code "80". A shared TextWatcher re-runs isInputFilled after each edit to switch the
 * submit button's look and clickability. On click, validateInputs checks the formats and
 * submitContactModify sends all fields, returning RESULT_OK to the caller on success.
 */
package cn.com.solvovex.mhsc.view.activity.keepinformationactivity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.bean.RelationInfoBean;
import cn.com.solvovex.mhsc.view.bean.RelationListBean;
import cn.com.solvovex.mhsc.view.customview.ListDialog;

import java.util.ArrayList;
import java.util.List;

public class ContactModifyActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.et_my_phone)
    EditText etMyPhone;
    @BindView(R.id.et_agent_name)
    EditText etAgentName;
    @BindView(R.id.et_agent_cardnum)
    EditText etAgentCardNum;
    @BindView(R.id.et_agent_phone)
    EditText etAgentPhone;
    @BindView(R.id.btn_modify)
    Button btnModify;
    @BindView(R.id.et_agent_relation)
    EditText etAgentRelation;
    @BindView(R.id.iv_select_relation)
    ImageView ivSelectRelation;


    private String contactName;//代办人名称
    private String myPhone;//我的手机号
    private String contactPhone;//代办人手机号
    private String contactCardNum;//代办人身份证号
    private String contactRelation;//代办人关系
    private String contactRelRemark;//代办人关系备注
    /**
     * Set only by a dialog pick, so it is null until the user chooses a relation, even if a
     * relation was passed in at launch.
     */
    private String selectedRelationCode;//选中的关系代码
    private String functionId;//功能ID
    @BindView(R.id.ly_relation_remark)
    LinearLayout rlRelationRemark;
    @BindView(R.id.et_agent_rel_remark)
    EditText etAgentRelationRemark;

    private Dialog relationDialog;
    private String logTag = ContactModifyActivity.class.getSimpleName();
    /**
     * The relation code that needs a remark; isInputFilled, setFieldHints and the dialog listener
     * all compare against it.
     */
    public final String otherRelationCode = "80";//其它关系代码
    /**
     * Filled once by loadRelationList. While it is non-empty, further loads are skipped and the
     * dialog reuses its first items.
     */
    private List<RelationInfoBean> relationList = new ArrayList<>();


    /**
     * With an empty list, this loads it and opens the dialog once the response arrives; otherwise
     * it opens the dialog at once.
     */
    private void onRelationClick() {
        if (relationList.size() == 0) {
            loadRelationList(true);
        } else {
            showRelationDialog();
        }
    }

    /**
     * 启动ContactModifyActivity
     *
     * @param activity           传入activity
     * @param myPhone            传入我的手机号
     * @param contactPhone       联系人手机号
     * @param contactName        联系人名称
     * @param contactCardNum     联系人身份证号
     * @param contactRelation    联系人关系
     * @param contactRelRemark   联系人关系备注
     * @param requestCode        请求码
     * @param functionId         功能id
     */
    public static void launch(Activity activity, String myPhone, String contactPhone, String contactName, String contactCardNum, String contactRelation, String contactRelRemark,
                              int requestCode, String functionId) {
        // The extra keys must match those read in readIntentExtras. The caller receives the result
        // in onActivityResult under requestCode.
        Intent intent = new Intent(activity, ContactModifyActivity.class);
        intent.putExtra("myPhone", myPhone);
        intent.putExtra("contactName", contactName);
        intent.putExtra("contactPhone", contactPhone);
        intent.putExtra("contactCardNum", contactCardNum);
        intent.putExtra("contactRelation", contactRelation);
        intent.putExtra("contactRelRemark", contactRelRemark);
        intent.putExtra("functionId", functionId);
        activity.startActivityForResult(intent, requestCode);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        ((TextView) findViewById(R.id.label_toolbar_center)).setText(getResources().getString(R.string.lable_contact_modfiy_title));

        ivSelectRelation.setOnClickListener(this);
        btnModify.setOnClickListener(this);
        // onTouch fires for each touch event of a tap, so onRelationClick can run several times;
        // showRelationDialog returns early while the dialog is showing. Returning false lets the
        // EditText still handle the touch.
        etAgentRelation.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                onRelationClick();
                return false;
            }
        });

        // The relation fields are watched because a dialog pick rewrites their text. The name and
        // card fields are not watched, so editing only those leaves the button state unchanged.
        etMyPhone.addTextChangedListener(phoneTextWatcher);
        etAgentPhone.addTextChangedListener(phoneTextWatcher);
        etAgentRelation.addTextChangedListener(phoneTextWatcher);
        etAgentRelationRemark.addTextChangedListener(phoneTextWatcher);
    }

    /**
     * 判断是否已填写可提交的内容
     */
    private boolean isInputFilled() {
        // A non-empty own phone alone is enough. Otherwise the form needs an agent phone and a
        // selected relation, plus a remark when the relation is "80". Example: own phone empty,
        // agent phone filled, code "80", remark empty gives false.
        String currentMyPhone = etMyPhone.getText().toString().trim();
        //我的手机号是否填写
        if (!TextUtils.isEmpty(currentMyPhone)) {
            return true;
        }
        //代办人手机号和关系是否填写
        String currentPhone = etAgentPhone.getText().toString().trim();
        if (TextUtils.isEmpty(currentPhone) || TextUtils.isEmpty(selectedRelationCode)) {
            return false;
        } else {
            //如果关系为其它
            if (otherRelationCode.equals(selectedRelationCode)) {
                String relationRemark = etAgentRelationRemark.getText().toString().trim();
                if (TextUtils.isEmpty(relationRemark)) {
                    return false;
                } else {
                    return true;
                }
            }
            return true;
        }

    }

    /**
     * 判断输入是否合法
     */
    private boolean validateInputs() {
        String currentMyPhone = etMyPhone.getText().toString().trim();
        String agentPhone = etAgentPhone.getText().toString().trim();
        String agentCardNum = etAgentCardNum.getText().toString().trim();

        // Returns false without a toast when nothing submittable is filled. After that, each
        // format check runs only on a non-empty field and stops at the first failure with a toast.
        // The agent name is not checked.
        if (isInputFilled() == false) {
            return false;
        } else {
            //我的手机号
            if (!TextUtils.isEmpty(currentMyPhone)) {
                if (!currentMyPhone.matches(BaseApplication.phoneRegex)) {
                    Toast.makeText(this, getResources().getString(R.string.lable_remindPhonenumber), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            //代办人身份证号
            if (!TextUtils.isEmpty(agentCardNum)) {
                if (!agentCardNum.matches(BaseApplication.idCardRegex)) {
                    Toast.makeText(this, getResources().getString(R.string.lable_remindIDcard), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            //代办人电话
            if (!TextUtils.isEmpty(agentPhone)) {
                if (!agentPhone.matches(BaseApplication.phoneRegex)) {
                    Toast.makeText(this, getResources().getString(R.string.lable_remindPhonenumber), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        return true;
    }

    TextWatcher phoneTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Until the first edit, the button keeps the clickability that setOnClickListener gave
            // it, so onClick also relies on validateInputs.
            if (isInputFilled()) {
                btnModify.setBackgroundResource(R.drawable.btn_nextstep_pressed);
                btnModify.setTextColor(getResources().getColor(R.color.colorAccent));
                btnModify.setClickable(true);
            } else {
                btnModify.setBackgroundResource(R.drawable.btn_nextstep_normal);
                btnModify.setTextColor(getResources().getColor(R.color.thingray));
                btnModify.setClickable(false);
            }
        }
    };

    /**
     * 读取启动时传入的参数
     */
    private void readIntentExtras() {
        // Missing extras come back as null; setFieldHints skips empty values, so null is harmless
        // there.
        myPhone = getIntent().getStringExtra("myPhone");
        contactPhone = getIntent().getStringExtra("contactPhone");
        contactName = getIntent().getStringExtra("contactName");
        contactCardNum = getIntent().getStringExtra("contactCardNum");
        contactRelation = getIntent().getStringExtra("contactRelation");
        contactRelRemark = getIntent().getStringExtra("contactRelRemark");
        functionId = getIntent().getStringExtra("functionId");
    }

    /**
     * 加载关系列表
     */
    private void loadRelationList(final boolean showRelation) {
        // This early return keeps the list from being appended to twice, for example when a tap
        // lands while the startup load has already filled it.
        if (relationList.size() > 0) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Always queries with Flavor.binZhou's city id, whatever Flavor.current() is.
        BusinessRequests.queryRygxCode(this, Flavor.binZhou.getCityId(), functionId, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                RelationListBean bean =JsonUtils.fromJson(result, RelationListBean.class);
                List<RelationInfoBean>relationLists = bean.getDs();
                // A null or empty list leaves relationList empty, so the next tap tries the load
                // again.
                if (relationLists != null && relationLists.size() > 0) {
                    relationList.addAll(relationLists);
                    setRelationHint();//设置关系输入控件的提示信息
                    // The startup call passes false, so it only fills the relation hint and never
                    // opens the dialog.
                    if (showRelation) {
                        showRelationDialog();
                    }
                } else {
                    if (showRelation) {
                        dialogAlert("数据为空");
                    }
                }
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * 提交代办人信息
     */
    private void submitContactModify() {

        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }

        // Sends trimmed text, with empty fields as empty strings. selectedRelationCode can be null
        // when only the own phone was filled.
        BusinessRequests.modifyPersonInfo(this, etMyPhone.getText().toString().trim(), etAgentName.getText().toString().trim(),
                etAgentPhone.getText().toString().trim(), etAgentCardNum.getText().toString().trim(),
                selectedRelationCode, etAgentRelationRemark.getText().toString().trim(),functionId, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        Toast.makeText(ContactModifyActivity.this.getApplicationContext(), getResources().getString(R.string.lable_changsuccess), Toast.LENGTH_LONG).show();
                        // The result is set before finish so the caller sees RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(String errorMsg) {
                        Toast.makeText(ContactModifyActivity.this.getApplicationContext(), getResources().getString(R.string.lable_sorryconnecterror), Toast.LENGTH_LONG).show();
                        LogUtils.error(logTag, "Exception：" + errorMsg);
                    }
                });
    }

    /**
     * 设置控件的初始提示信息
     */
    private void setFieldHints() {
        // Previous values become hints only, so the fields start empty and isInputFilled treats
        // them as unfilled until the user types.
        if (!TextUtils.isEmpty(myPhone)) {
            etMyPhone.setHint(myPhone);
        }
        if (!TextUtils.isEmpty(contactName)) {
            etAgentName.setHint(contactName);
        }
        if (!TextUtils.isEmpty(contactCardNum)) {
            etAgentCardNum.setHint(contactCardNum);
        }
        if (!TextUtils.isEmpty(contactPhone)) {
            etAgentPhone.setHint(contactPhone);
        }
        // For "80" the remark row is shown from the start. For other codes, the relation hint
        // waits until setRelationHint runs after the list loads.
        if (otherRelationCode.equals(contactRelation)) {
            etAgentRelation.setHint(R.string.lable_rel_other);
            rlRelationRemark.setVisibility(View.VISIBLE);
            etAgentRelationRemark.setHint(contactRelRemark);
        }
    }

    /**
     * Finds the entry whose code equals contactRelation and shows its content as the hint, but
     * only while the relation field is still empty, so it never overrides a pick. For "80" it
     * replaces the hint set by setFieldHints.
     */
    private void setRelationHint() {
        //设置代办人联系关系
        for (int i = 0; i < relationList.size(); i++) {
            if (contactRelation != null && contactRelation.equals(relationList.get(i).getCode())) {
                if (TextUtils.isEmpty(etAgentRelation.getText())) {
                    etAgentRelation.setHint(relationList.get(i).getContent());
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_modify:
                if (validateInputs()) {
                    submitContactModify();
                }
                break;
            case R.id.iv_select_relation:
                onRelationClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_modfiy);
        ButterKnife.bind(this);

        // Extras must be read before setFieldHints uses them, and views must be bound by
        // ButterKnife before initView. The final call prefetches the relation list without opening
        // the dialog.
        readIntentExtras();
        initView();
        setFieldHints();
        loadRelationList(false);

    }

    public void showRelationDialog() {
        // The dialog is built once and later calls only show it again, so its items stay as they
        // were on first build.
        if (relationDialog != null) {
            if (relationDialog.isShowing()) {
                return;
            } else {
                relationDialog.show();
                return;
            }
        }
        String[] listItems = new String[relationList.size()];
        for (int i = 0; i < relationList.size(); i++) {
            listItems[i] = relationList.get(i).getContent();
        }
        ListDialog.ListDialogBuilder builder = new ListDialog.ListDialogBuilder(ContactModifyActivity.this);
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which indexes relationList directly, because listItems was built from it in the
                // same order.
                selectedRelationCode = relationList.get(which).getCode();
                etAgentRelation.setText(relationList.get(which).getContent());
                //如果选择代办关系为其他，则显示代办关系说明行
                if (otherRelationCode.equals(relationList.get(which).getCode())) {
                    rlRelationRemark.setVisibility(View.VISIBLE);
                } else {
                    rlRelationRemark.setVisibility(View.GONE);
                    // Clears any remark when moving away from "80", so a hidden remark is not
                    // submitted. The text change also triggers the watcher.
                    etAgentRelationRemark.setText("");
                }
            }
        };
        builder.setItems(listItems, onClickListener);
        relationDialog = builder.create();
        relationDialog.setCancelable(true);
        relationDialog.setCanceledOnTouchOutside(true);
        relationDialog.show();
    }
}
