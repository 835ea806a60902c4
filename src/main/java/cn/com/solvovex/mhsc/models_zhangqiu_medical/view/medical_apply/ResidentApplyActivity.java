/*
 * Collects a resident medical insurance application and submits it. Name and ID number are
 * prefilled from UserManager. The user enters phone, unit and earlier numbers, picks code values
 * from server lists, picks an institution in ZqFixedMedicalActivity, draws a signature in
 * SignatureActivity, and attaches ID photos and material images. Everything goes into one
 * ResidentMedicalVo: pickers and result callbacks write their fields at once, and validateAndFill
 * writes the rest when save is pressed. After validation and confirmation, the material images are
 * uploaded one at a time. Each upload starts from the previous one's success callback, and only
 * after the last one does saveApply send the whole object, closing the screen on success.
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

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ResidentMedicalVo;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.fixed_medical.ZqFixedMedicalActivity;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ListPicker;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.weex_support.entity.PictureBean;
import cn.com.solvovex.weex_support.utils.FileUtil;
import cn.com.solvovex.weex_support.widget.SimplePictureView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.List;

public class ResidentApplyActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rb_woman)
    RadioButton rbWoman;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.rb_man)
    RadioButton rbMan;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_fixed_medical1)
    TextView tvFixedMedical1;
    @BindView(R.id.tv_apply_code)
    TextView tvApplyCode;
    @BindView(R.id.tv_rylx)
    TextView tvRylx;
    @BindView(R.id.tv_rylb)
    TextView tvRylb;
    @BindView(R.id.iv_sign)
    ImageView iv_sign;
    @BindView(R.id.et_name)
    TextView etName;
    @BindView(R.id.et_sfzhm)
    TextView etSfzhm;
    @BindView(R.id.sv_sfz)
    SimplePictureView svSfz;
    @BindView(R.id.et_dwmc)
    EditText etDwmc;
    @BindView(R.id.rb_first)
    RadioButton rbFirst;
    @BindView(R.id.rb_add)
    RadioButton rbAdd;
    @BindView(R.id.rg_apply_type)
    RadioGroup rgApplyType;
    @BindView(R.id.et_mgzh)
    EditText etMgzh;
    @BindView(R.id.et_mgbzmc)
    EditText etMgbzmc;
    @BindView(R.id.sv_img)
    SimplePictureView svImg;
    @BindView(R.id.ll_sign)
    View ll_sign;

    /**
     * Created once in onCreate and shared by the pickers, the result callbacks and
     * validateAndFill; its contents are what saveApply submits.
     */
    private ResidentMedicalVo medicalVo;
    /**
     * Index of the material image being uploaded; validateAndFill resets it to 0 and each
     * successful upload advances it.
     */
    private int pictureIndex;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ResidentApplyActivity.class));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_resident_apply);
        ButterKnife.bind(this);
        // Must exist before any click or picker callback, since they all write into it.
        medicalVo = new ResidentMedicalVo(false);
        tvTitle.setText("居民医保");

        rgApplyType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Any id other than rb_first, including -1 when the group is cleared, maps to
                // "增加病种申请"; validateAndFill sets the same field again from the checked button
                // before saving.
                medicalVo.setSqlx(checkedId == R.id.rb_first ? "首次申请" : "增加病种申请");
            }
        });

        // The name and ID views are filled from the logged-in user, and validateAndFill reads them
        // back from these views.
        UserManager user = UserManager.getInstance();
        etName.setText(user.getName());
        etSfzhm.setText(user.getIdcard());
    }

    @OnClick({R.id.btn_save, R.id.ll_sign, R.id.tv_rylx, R.id.tv_rylb, R.id.tv_apply_code,
            R.id.tv_fixed_medical1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                // The confirm dialog appears only after validation passes, and uploads start only
                // from its positive button.
                if (validateAndFill()) {
                    DialogUtils.showConfirm(this, "确认提交?", "请确认填写内容准确无误,必要材料上传完整,否则会影响审核结果",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    uploadImages();
                                }
                            }, null);
                }
                break;
            case R.id.ll_sign:
                // Request code 200; a result other than RESULT_OK leaves any earlier signature
                // image and value in place.
                ActivityResultProxy.create(this).target(SignatureActivity.class)
                        .startForResult(200, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode, Intent data) {

                                if (resultCode == RESULT_OK) {
                                    File file = (File) data.getSerializableExtra("sign");

                                    Glide.with(ResidentApplyActivity.this).load(file).into(iv_sign);
                                    // The signature is kept both as the preview image and as
                                    // Base64 text in dzqm for submission.
                                    medicalVo.setDzqm(FileUtil.file2Base64(file));
                                }
                            }
                        });
                break;
            case R.id.tv_rylx:
                pickCode("rylx", tvRylx);
                break;
            case R.id.tv_rylb:
                pickCode("rylb", tvRylb);
                break;
            case R.id.tv_apply_code:
                // This picker stores its choice in sbbzdm, the code that validateAndFill requires
                // before saving.
                loadCodeAndSelect("jmsbbzdm", tvApplyCode);

                break;
            case R.id.tv_fixed_medical1:

                // TYPE_AGENCY makes the list hide its radio group and query "ddyljg", and
                // needResult makes a tapped row return its name under "result".
                ActivityResultProxy.create(this).target(ZqFixedMedicalActivity.class)
                        .param("needResult", true).param("type", ZqFixedMedicalActivity.TYPE_AGENCY)
                        .startForResult(100, new ActivityResultCallback() {
                            @Override
                            public void onActivityResult(int requestCode, int resultCode,
                                                         Intent data) {

                                if (resultCode == RESULT_OK) {

                                    // The same returned name goes both into ddyljg, which
                                    // validation checks, and into the visible text.
                                    medicalVo.setDdyljg(data.getStringExtra("result"));
                                    tvFixedMedical1.setText(data.getStringExtra("result"));
                                }
                            }
                        });

                break;
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast. Fields already
     * written stay in medicalVo, so a failed attempt can leave it partly updated. Unit, earlier
     * numbers and names are optional and may be empty strings.
     */
    private boolean validateAndFill() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            ToastUtils.show("请输入姓名");
            return false;
        }
        medicalVo.setXm(etName.getText().toString().trim());
        // Any checked id other than rb_man, including none checked, records "女".
        medicalVo.setXb(rgSex.getCheckedRadioButtonId() == R.id.rb_man ? "男" : "女");
        if (TextUtils.isEmpty(etSfzhm.getText().toString().trim())) {
            ToastUtils.show("请输入身份证号码");
            return false;
        }
        medicalVo.setSfzhm(etSfzhm.getText().toString().trim());
        if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
            ToastUtils.show("请输入联系电话");
            return false;
        }
        medicalVo.setLxdh(etPhone.getText().toString().trim());
        medicalVo.setDwmc(etDwmc.getText().toString().trim());
        medicalVo.setSqlx(rgApplyType.getCheckedRadioButtonId() == R.id.rb_first ? "首次申请"
                : "增加病种申请");
        medicalVo.setYmgzh(etMgzh.getText().toString().trim());
        medicalVo.setYmgbzmc(etMgbzmc.getText().toString().trim());
        // sbbzdm is only set through a picker, so it stays null until one is used.
        if (medicalVo.getSbbzdm() == null || TextUtils.isEmpty(medicalVo.getSbbzdm())) {
            ToastUtils.show("请选择申报病种代码");
            return false;
        }

        // Only null is rejected here; any name returned by the institution list passes.
        if (medicalVo.getDdyljg() == null) {
            ToastUtils.show("请选择定点医疗机构");
            return false;
        }

        // At least two ID photos are needed; the first is encoded as sfz1 and the second as sfz2,
        // and any further photos are not sent.
        if (svSfz.getPictures().size() < 2) {
            ToastUtils.show("请上传身份证正反面照片");
            return false;
        }

        medicalVo.setSfz1(FileUtil.file2Base64(svSfz.getPictures().get(0).getFile()));
        medicalVo.setSfz2(FileUtil.file2Base64(svSfz.getPictures().get(1).getFile()));

        // Requiring at least one material image guarantees that index 0 exists when uploadImages
        // starts.
        if (svImg.getPictures().size() == 0) {
            ToastUtils.show("请上传材料");
            return false;
        }

        // Resetting here makes each confirmed save upload every material again from the first
        // image.
        pictureIndex = 0;
        return true;
    }

    // 逐张上传材料图片,全部上传完成后提交申请
    private void uploadImages() {
        // For example, with 3 images the success callbacks take pictureIndex 0→1→2→3, and 3 is not
        // less than 3, so saveApply runs. An error stops the chain at the failing image; pressing
        // save again revalidates and restarts from 0.
        BusinessRequests.saveZQJMZL(context,
                FileUtil.file2Base64(svImg.getPictures().get(pictureIndex).getFile()),
                new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        dialogAlert(message);
                    }

                    @Override
                    public void onSuccess(String entity) {

                        pictureIndex++;
                        if (pictureIndex < svImg.getPictures().size()) {
                            uploadImages();
                        } else {
                            saveApply();
                        }
                    }
                });
    }

    private void saveApply() {
        // The whole application, including the Base64 signature and ID photos, is sent from
        // medicalVo.toHashMap(); the screen closes only on success.
        BusinessRequests.queryZqjmyb(this, medicalVo.toHashMap(), true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String entity) {
                ToastUtils.show("保存成功,后续审核状态请关注最新消息以及短信提醒");
                finish();
            }
        });
    }

    /**
     * Fetches the code list named by code and, if it is not empty, shows a single picker. The
     * picked text goes into textView and into the medicalVo field that matches code; for any other
     * code only the text changes.
     */
    private void pickCode(final String code, final TextView textView) {

        BusinessRequests.getCodeByDm(this, code, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String entity) {

                QueryCode wmQueryCode = JsonUtils.fromJson(entity, QueryCode.class);
                List<QueryCode.DsBean> data = wmQueryCode.getDs();
                // A null or empty list shows no picker and no message.
                if (data != null && data.size() > 0) {

                    PickerHelper.showPicker(ResidentApplyActivity.this, data, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            textView.setText(item);
                            switch (code) {
                                case "rylx":
                                    medicalVo.setRylx(item);
                                    break;
                                case "rylb":
                                    medicalVo.setRylb(item);
                                    break;
                                case "sbbzdm":
                                    medicalVo.setSbbzdm(item);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                }

            }
        });

    }

    /**
     * Unlike pickCode, this shows ListPicker without checking the fetched list, and always stores
     * the picked item as sbbzdm.
     */
    private void loadCodeAndSelect(String codeName, final TextView textView) {

        BusinessRequests.getCodeByDm(this, codeName, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String entity) {

                QueryCode code = JsonUtils.fromJson(entity, QueryCode.class);
                ListPicker.show(ResidentApplyActivity.this, code.getDs(), new ListPicker.ListPickerListener() {
                    @Override
                    public void onPick(int[] indexes, String item) {
                        medicalVo.setSbbzdm(item);
                        textView.setText(item);
                    }
                });
            }
        });
    }
}
