/*
 * Runs the first registration step: it collects identity details, saves them, and opens the
 * material upload screen with the ids the server returns. Certificate type, gender and nation are
 * picked from server dictionaries. Each picker shows a label in its TextView but keeps the item's
 * code in a field, and submit validates and sends those codes. The birth date is picked straight
 * into its TextView. Two links open the user agreement and privacy policy in a web view, and the
 * agreement checkbox must be ticked before submitting.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zibo_medical.register.entity.ZbRegisterBean;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.List;

public class ZbRegisterActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_certificate_type)
    TextView tvCertificateType;
    @BindView(R.id.et_certificate_no)
    EditText etCertificateNo;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_nation)
    TextView tvNation;
    @BindView(R.id.cb_yszc)
    CheckBox cb_yszc;
    /**
     * Each field holds the dictionary code of the picked item, not the label shown, and stays null
     * until a pick is made; submit checks these fields rather than the TextViews.
     */
    private String certificateType;
    private String gender;
    private String nation;


    /**
     * Fetches the dictionary list for type, shows it in a picker, and on a pick writes the label
     * to textView and the matching code to the field for that type.
     */
    private void pickDictItem(String type, final TextView textView) {
        BusinessRequests.getCodeByDm(this, type, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                QueryCode result = JsonUtils.fromJson(s, QueryCode.class);
                if (result != null) {
                    List<QueryCode.DsBean> ds = result.getDs();
                    // If the response does not parse or the list is empty, no picker appears and
                    // nothing changes, with no message.
                    if (ds != null && ds.size() > 0) {
                        PickerHelper.showQueryCodePicker(context, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                textView.setText(item);
                                // Only the three types used in onViewClicked are mapped; any other
                                // type would change the text but store no code.
                                switch (type) {
                                    case "YXZJLX":
                                        certificateType = ds.get(index).getCode();
                                        break;
                                    case "XB":
                                        gender = ds.get(index).getCode();
                                        break;
                                    case "MZ":
                                        nation = ds.get(index).getCode();
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Validates in on-screen order and stops at the first gap with a toast; the agreement checkbox
     * is checked last.
     */
    private void submit() {
        if (TextUtils.isEmpty(certificateType)) {
            ToastUtils.showToast("请选择证件类型");
            return;
        }
        String certificate_no = etCertificateNo.getText().toString().trim();
        if (TextUtils.isEmpty(certificate_no)) {
            ToastUtils.showToast("请输入证件号码");
            return;
        }
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils.showToast("请输入姓名");
            return;
        }
        if (TextUtils.isEmpty(gender)) {
            ToastUtils.showToast("请选择性别");
            return;
        }
        // The birth date is checked through tvBirth's text because DatePickerHelper writes the
        // chosen date straight into that view.
        if (TextUtils.isEmpty(tvBirth.getText().toString().trim())) {
            ToastUtils.showToast("请选择出生日期");
            return;
        }
        // Dashes are stripped before sending, so "1990-01-05" becomes "19900105".
        String birth = tvBirth.getText().toString().trim().replace("-", "");
        if (TextUtils.isEmpty(nation)) {
            ToastUtils.showToast("请选择民族");
            return;
        }
        if(!cb_yszc.isChecked()){
            ToastUtils.showToast("请阅读并同意用户协议及隐私政策");
            return;
        }
        //保存注册第一步信息
        HashMap<String, String> params = new HashMap<>();
        params.put("cbzt", "0");
        params.put("yxzjlx", certificateType);
        params.put("sfzhm", certificate_no);
        params.put("xm", name);
        params.put("xb", gender);
        params.put("csrq", birth);
        params.put("mz", nation);
        // The city id comes from the current build flavor, so one form serves whichever city the
        // app is built for.
        params.put("cityid",Flavor.current().getCityId());

        BusinessRequests.saveRegSfzhmXm(context, params, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String s) {
                // piid, spbh and pdid from the response drive the material screen, and the typed
                // certificate number is carried along to later become the logon name in
                // SetPwdActivity.
                ZbRegisterBean bean = JsonUtils.fromJson(s, ZbRegisterBean.class);
                ZbRegisterMaterialActivity.start(context, bean.getPiid(), bean.getSpbh(), bean.getPdid(),certificate_no);
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ZbRegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbregister);
        ButterKnife.bind(this);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @OnClick({R.id.btn_next, R.id.tv_certificate_type, R.id.tv_gender, R.id.tv_birth, R.id.tv_nation, R.id.tv_yhxy, R.id.tv_yszc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                submit();
                break;
            case R.id.tv_certificate_type:
                pickDictItem("YXZJLX", tvCertificateType);
                break;
            case R.id.tv_gender:
                pickDictItem("XB", tvGender);
                break;
            case R.id.tv_birth:
                DatePickerHelper.showDatePicker(context, tvBirth);
                break;
            case R.id.tv_nation:
                pickDictItem("MZ", tvNation);
                break;
            // Both links open WebViewActivity with a title, a URL read from AppConfig, and
            // needTitle set to true.
            case R.id.tv_yhxy:
                Intent intent1 = new Intent(context, WebViewActivity.class);
                intent1.putExtra("title", "用户协议");
                intent1.putExtra("url", AppConfig.getInstance().getString("protocolUrl"));
                intent1.putExtra("needTitle", true);
                context.startActivity(intent1);
                break;
            case R.id.tv_yszc:
                Intent intent2 = new Intent(context, WebViewActivity.class);
                intent2.putExtra("title", "隐私政策");
                intent2.putExtra("url", AppConfig.getInstance().getString("privacyUrl"));
                intent2.putExtra("needTitle", true);
                context.startActivity(intent2);
                break;
            default:
                break;
        }
    }
}
