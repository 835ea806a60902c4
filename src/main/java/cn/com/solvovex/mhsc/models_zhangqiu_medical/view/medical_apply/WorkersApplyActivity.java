/*
 * Collects an employee medical insurance application, uploads its attached pictures one at a time,
 * then submits the form. onCreate creates a single WorkersMedicalVo before initView runs, and
 * every handler writes into it. The role-type listener sets setRylb, the code picker sets
 * setSbbzdm, the two activity-result callbacks set setDdyljg and setDzqm, and validateForm copies
 * the text and radio fields. Saving runs validateForm, asks for confirmation, then has
 * uploadPictures walk the picture list via pictureIndex. submitApply runs only after the last
 * upload succeeds, and any error shows an alert and ends the chain.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.medical_apply;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.WorkersMedicalVo;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.fixed_medical.ZqFixedMedicalActivity;
import cn.com.solvovex.mhsc.utils.ListPicker;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.utils.FileUtil;
import cn.com.solvovex.weex_support.widget.SimplePictureView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class WorkersApplyActivity extends BaseActivity {

    @BindView(R.id.rb_retire)
    RadioButton rbRetire;
    @BindView(R.id.rb_working)
    RadioButton rbWorking;
    @BindView(R.id.rg_role_type)
    RadioGroup rgRoleType;
    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_add)
    RadioButton rbAdd;
    @BindView(R.id.rg_apply_type)
    RadioGroup rgApplyType;
    @BindView(R.id.et_dwmc)
    EditText etDwmc;
    @BindView(R.id.et_mgzh)
    EditText etMgzh;
    @BindView(R.id.et_mgbzmc)
    EditText etMgbzmc;
    @BindView(R.id.rb_local)
    RadioButton rbLocal;
    @BindView(R.id.rb_out)
    RadioButton rbOut;
    @BindView(R.id.rg_islocal)
    RadioGroup rgIslocal;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_apply_code)
    TextView tvApplyCode;
    @BindView(R.id.tv_fixed_medical)
    TextView tvFixedMedical;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.ll_sign)
    View ll_sign;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.et_sfzhm)
    TextView etSfzhm;
    @BindView(R.id.sv_img)
    SimplePictureView svImg;

    /**
     * Shared form state that the listeners, picker callbacks and validateForm all fill in, and
     * that submitApply finally sends as a map.
     */
    private WorkersMedicalVo applyVo;

    private void initView() {
        tvTitle.setText("职工医保");
        // The listener fires only on a change, so if the user never touches this group, Rylb keeps
        // whatever value the WorkersMedicalVo(false) constructor gave it.
        rgRoleType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Every checked id other than rb_working, including rb_retire, maps to the retired
                // value.
                applyVo.setRylb(checkedId == R.id.rb_working ? "在职" : "退休");
            }
        });

        //初始化姓名身份证号码
        UserManager userManager = UserManager.getInstance();
        // Name and ID number are TextViews prefilled from UserManager, so validateForm's emptiness
        // checks on them pass or fail depending on this prefill.
        etName.setText(userManager.getName());
        etSfzhm.setText(userManager.getIdcard());
    }

    @OnClick({R.id.btn_save, R.id.ll_sign, R.id.tv_apply_code, R.id.tv_fixed_medical})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                if (validateForm()) {
                    // The upload chain starts only from the positive button; the negative listener
                    // is null, so cancelling just closes the dialog.
                    DialogUtils.showConfirm(WorkersApplyActivity.this, "确认提交?", "请确认填写内容准确无误,必要材料上传完整,否则会影响审核结果", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            uploadPictures();
                        }
                    }, null);
                }
                break;
            case R.id.ll_sign:
                //电子签名
                ActivityResultProxy.create(this)
                        .target(SignatureActivity.class)
                        .startForResult(200, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    // Only RESULT_OK is handled, so a cancelled signature screen
                                    // leaves any earlier signature and preview in place; the
                                    // returned File is shown via Glide and stored as Base64.
                                    final File file = (File) data.getSerializableExtra("sign");
                                    Glide.with(WorkersApplyActivity.this).load(file).into(iv_sign);
                                    applyVo.setDzqm(FileUtil.file2Base64(file));
                                }
                            }
                        });
                break;
            case R.id.tv_apply_code:
                // The picked item's display string is written both into applyVo and into this
                // TextView, so the shown code and the submitted code stay the same.
                loadApplyCode("zgsbbzdm", tvApplyCode);
                break;
            case R.id.tv_fixed_medical:
                // Opens the institution list in hospital mode with needResult set, so it returns a
                // "result" string that becomes both Ddyljg and the label text.
                ActivityResultProxy.create(this).target(ZqFixedMedicalActivity.class).param("needResult", true).param("type", ZqFixedMedicalActivity.TYPE_HOSPITAL)
                        .startForResult(100, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                                if (resultCode == RESULT_OK) {
                                    applyVo.setDdyljg(data.getStringExtra("result"));
                                    tvFixedMedical.setText(data.getStringExtra("result"));
                                }
                            }
                        });
                break;
        }
    }

    /**
     * Checks run in order: name, ID, phone, disease code, institution, signature, pictures; the
     * first failure shows a toast and returns false. Values are copied into applyVo as the checks
     * pass, so a failed call can still leave earlier fields updated.
     */
    private boolean validateForm() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show("请输入姓名");
            return false;
        }
        applyVo.setXm(etName.getText().toString().trim());
        // With no button checked, getCheckedRadioButtonId returns -1, so this and the other radio
        // mappings fall through to their second option.
        applyVo.setXb(rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "男" : "女");

        if (TextUtils.isEmpty(etSfzhm.getText().toString().trim())) {
            ToastUtils.show("请输入身份证号码");
            return false;
        }
        applyVo.setSfzhm(etSfzhm.getText().toString().trim());


        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.show("请输入联系电话");
            return false;
        }
        applyVo.setLxdh(etPhone.getText().toString().trim());

        applyVo.setSfyd(rgIslocal.getCheckedRadioButtonId() == R.id.rb_local ? "本市" : "常驻外地");
        applyVo.setDwmc(etDwmc.getText().toString().trim());
        applyVo.setSqlx(rgApplyType.getCheckedRadioButtonId() == R.id.rb_first ? "首次申请" : "增加病种申请");
        applyVo.setYmgzh(etMgzh.getText().toString().trim());
        applyVo.setYmgbzmc(etMgbzmc.getText().toString().trim());
        // TextUtils.isEmpty already returns true for null, so the null test here and below adds
        // nothing beyond it.
        if (applyVo.getSbbzdm() == null || TextUtils.isEmpty(applyVo.getSbbzdm())) {
            ToastUtils.show("请选择申报病种代码");
            return false;
        }
        if (applyVo.getDdyljg() == null || TextUtils.isEmpty(applyVo.getDdyljg())) {
            ToastUtils.show("请选择定点医疗机构");
            return false;
        }

        // Only null is tested; the value is set solely by the signature result callback.
        if (applyVo.getDzqm() == null) {
            ToastUtils.show("请输入电子签名");
            return false;
        }

        if (svImg.getPictures().size() == 0) {
            ToastUtils.show("请上传材料");
            return false;
        }
        // Resetting here makes every confirmed save restart uploads from the first picture,
        // including a retry after a failed upload.
        pictureIndex = 0;
        return true;
    }

    private void loadApplyCode(String code, final TextView textView) {
        BusinessRequests.getCodeByDm(this, code, true, new SimpleDealListener() {
            @Override
            public void onError(String e) {
                dialogAlert(e);
            }

            @Override
            public void onSuccess(String result) {
                // The picker shows the getDs entries, and the selected item string is what gets
                // stored.
                List<QueryCode.DsBean> data = JsonUtils.fromJson(result, QueryCode.class).getDs();
                ListPicker.show(WorkersApplyActivity.this, data, new ListPicker.ListPickerListener() {
                    @Override
                    public void onItemSelected(int[] indexes, String item) {
                        applyVo.setSbbzdm(item);
                        textView.setText(item);
                    }
                });
            }
        });
    }

    private void submitApply() {
        // Sends the whole filled applyVo as a map; on success it shows a toast and closes the
        // screen.
        BusinessRequests.submitZqzgyb(this, applyVo.toHashMap(), true, new SimpleDealListener() {
            @Override
            public void onError(String e) {
                dialogAlert(e);
            }

            @Override
            public void onSuccess(String result) {
                ToastUtils.show("保存成功,后续审核状态请关注最新消息以及短信提醒");
                finish();
            }
        });
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, WorkersApplyActivity.class);
        context.startActivity(intent);
    }

    /**
     * Index of the next picture to upload; validateForm resets it, and uploadPictures advances it
     * after each successful upload.
     */
    private int pictureIndex;

    // Uploads the pictures one after another, then submits the application
    private void uploadPictures() {
        // Each call sends one picture as Base64 and ignores the response body. With 3 pictures,
        // indexes 0, 1 and 2 are sent in turn; after the third success pictureIndex is 3, equal to
        // the size, so submitApply runs. On an error the index stays put, and the next save sends
        // every picture again from 0.
        BusinessRequests.saveZQZGZL(context, FileUtil.file2Base64(svImg.getPictures().get(pictureIndex).getFile()), new SimpleDealListener() {
            @Override
            public void onError(String e) {
                dialogAlert(e);
            }

            @Override
            public void onSuccess(String result) {
                pictureIndex++;
                if (pictureIndex < svImg.getPictures().size()) {
                    uploadPictures();
                } else {
                    submitApply();
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workers_apply);
        ButterKnife.bind(this);

        // Created before initView because the listeners registered there write into it.
        applyVo = new WorkersMedicalVo(false);
        initView();
    }
}
