/*
 * Collects the patient details for a remote-medical filing and sends them to the server before
 * moving the workflow to its next task. Visit type and hospitals are chosen in separate activities
 * started for a result with request codes 1000, 1001 and 1002, and onActivityResult stores each
 * returned name and code. In the taiAn flavor, initOptionalViews reveals extra fields for a
 * receiving hospital, illness, department, bed, accidental injury and admission date, and submit
 * routes to submitWithInjury, which sends everything as a key map; other flavors send the basic
 * fields through saveArchiveInfo. A successful save calls completeTask with "gonext" and a
 * confirmed cancel calls it with "goabort"; each passes the returned tpid to processOnly.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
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
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.SelectHospitalActivity;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.TypeSelectActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.google.gson.Gson;

import java.util.Calendar;
import java.util.HashMap;

public class InputInfoFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_home)
    TextView HomeTv;
    @BindView(R.id.iv_cancle)
    TextView cancelTv;
    @BindView(R.id.rl_type)
    RelativeLayout typeRl;
    @BindView(R.id.rl_hospital)
    RelativeLayout hospitalRl;
    @BindView(R.id.tv_type)
    TextView typeTv;
    @BindView(R.id.tv_hospital)
    TextView hospitalTv;
    @BindView(R.id.et_contact)
    EditText contactEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.tv_next)
    TextView nextTv;

    /*泰安定制页面inside*/
    @BindView(R.id.tv_hospital_zr)
    TextView hospitalZrTv;
    @BindView(R.id.rl_hospital_zr)
    RelativeLayout rlHospitalZr;
    @BindView(R.id.et_ksmc)
    EditText etKsmc;
    @BindView(R.id.et_cwh)
    EditText etCwh;
    @BindView(R.id.et_jbmc)
    EditText etJbmc;
    @BindView(R.id.rg_ywsh)
    RadioGroup rgYwsh;
    @BindView(R.id.rl_zyrq)
    RelativeLayout rlZyrq;
    @BindView(R.id.tv_zyrq)
    TextView tvZyrq;
    @BindView(R.id.ll_zryy)
    LinearLayout llZryy;
    @BindView(R.id.ll_jb_info)
    LinearLayout llJbInfo;
    @BindView(R.id.ll_ywsh)
    LinearLayout llYwsh;

    /**
     * Names start as "-1" until a selection activity returns one. The codes stay null until then,
     * and they are passed back to the selection screens and sent to the server as they are.
     */
    private String typeName = "-1", hospitalName = "-1", zrHospitalName = "-1";
    private String typeCode, hospitalCode, zrHospitalCode;
    private BankFlowHandler bankService;
    /**
     * Null until a radio button is checked, so this Boolean also records whether the user answered
     * at all; submitWithInjury refuses to send while it is null.
     */
    private Boolean injuryChoice;

    /**
     * Ends the filing with the "goabort" action. The tpid in the response shadows the field and
     * names the next task for processOnly. Failure and cancel are not handled.
     */
    private void abortRecord() {
        bankService.completeTask(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response res, String json) {
                String tpid = new Gson().fromJson(json, BankBean.class).getData().getTpid();

                bankService.processOnly(piid, tpid);
            }

            @Override
            public void onFailure(Response res) {
            }

            @Override
            public void onCancel() {

            }

        });
    }

    /**
     * Runs only in the taiAn flavor. It shows the four hidden groups and wires the
     * receiving-hospital row and the injury radio group. The admission-date row needs no listener
     * here because ButterKnife binds onZyrqClick to it.
     */
    private void initOptionalViews() {
        llZryy.setVisibility(View.VISIBLE);
        llJbInfo.setVisibility(View.VISIBLE);
        rlZyrq.setVisibility(View.VISIBLE);
        llYwsh.setVisibility(View.VISIBLE);

        rlHospitalZr.setOnClickListener(this);

        rgYwsh.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the two known buttons set a value; any other id leaves injuryChoice
                // unchanged.
                switch (checkedId) {
                    case R.id.rb_ywsh_yes:
                        injuryChoice = true;
                        break;
                    case R.id.rb_ywsh_no:
                        injuryChoice = false;
                        break;
                }
            }
        });
    }

    /**
     * Registers this fragment for the basic rows and buttons. The receiving-hospital row is
     * registered only by initOptionalViews.
     */
    private void initView() {
        titleTv.setText("异地就医备案");
        cancelTv.setVisibility(View.VISIBLE);
        HomeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        typeRl.setOnClickListener(this);
        hospitalRl.setOnClickListener(this);
        nextTv.setOnClickListener(this);

        bankService = BankFlowHandler.create(activity);

        if (Flavor.taiAn.match()) {
            initOptionalViews();
        }
    }

    /**
     * Writes the picked date into the given view as yyyy-MM-dd, adding one to the zero-based
     * month; month index 0 and day 9 give "01" and "09". The date is kept only as view text, and
     * submitWithInjury strips the dashes later.
     */
    private void showDatePicker(final TextView view) {
        DatePickerDialog.newInstance(
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int dayOfMonth) {
                        String monthStr = (month + 1) < 10 ? "0" + (month + 1) : (month + 1) + "";
                        String dayOfMonthStr = dayOfMonth < 10 ? "0" + dayOfMonth : dayOfMonth + "";
                        view.setText(year + "-" + monthStr + "-" + dayOfMonthStr);
                    }
                },
                Calendar.getInstance().get(Calendar.YEAR),
                Calendar.getInstance().get(Calendar.MONTH),
                Calendar.getInstance().get(Calendar.DAY_OF_MONTH)).show(activity.getSupportFragmentManager(), "DatePicker");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result is ignored, so an earlier choice survives. Type results
        // carry "content" and "code". Both hospital results carry "yymc" and "code" and are told
        // apart only by request code: 1001 for the source hospital and 1002 for the receiving one.
        if (resultCode == Activity.RESULT_OK && data != null) {
            switch (requestCode) {
                case 1000:
                    typeName = data.getStringExtra("content");
                    typeCode = data.getStringExtra("code");
                    typeTv.setText(typeName);
                    break;
                case 1001:
                    hospitalName = data.getStringExtra("yymc");
                    hospitalCode = data.getStringExtra("code");
                    hospitalTv.setText(hospitalName);
                    break;
                case 1002:
                    zrHospitalName = data.getStringExtra("yymc");
                    zrHospitalCode = data.getStringExtra("code");
                    hospitalZrTv.setText(zrHospitalName);
                    break;
            }
        }
    }

    /**
     * Checks the type text, contact and phone in that order and stops at the first empty one with
     * a toast. Contact and phone are trimmed first, so a field holding only blanks counts as
     * empty.
     */
    private void submit() {
        String type = typeTv.getText().toString();
        String hospital = hospitalTv.getText().toString();
        String contact = contactEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();

        if (TextUtils.isEmpty(type)) {
            ToastUtils.showToast(getContext(), "就医类别不能为空！");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            ToastUtils.showToast(getContext(), "联系人不能为空！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(getContext(), "联系电话不能为空！");
            return;
        }

        // The taiAn flavor leaves here for submitWithInjury, which reads the fields again and adds
        // its own check, so the basic request below runs only for other flavors.
        if (Flavor.taiAn.match()) {
            submitWithInjury();
            return;
        }
        // Sends the codes from the selection screens along with the shown hospital name. On
        // success the workflow moves on with "gonext", and the next tpid from the response goes to
        // processOnly.
        BusinessRequests.saveArchiveInfo(activity, piid, typeCode, hospitalCode, hospital, contact, phone, true,
                new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        DialogUtil.showDialog(activity, "提示", error, "确定", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(String data) {
                        bankService.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onSuccess(Response res, String json) {
                                String tpid = new Gson().fromJson(json, BankBean.class).getData().getTpid();

                                bankService.processOnly(piid, tpid);
                            }

                            @Override
                            public void onFailure(Response res) {
                            }

                            @Override
                            public void onCancel() {

                            }

                        });
                    }
                });
    }

    /**
     * Builds the taiAn request as a map of server keys. The injury choice is checked first because
     * it is unboxed further down. The extra text fields are sent as typed, even when empty.
     */
    private void submitWithInjury() {
        if (injuryChoice == null) {
            ToastUtils.showToast(activity, "请选择是否意外伤害");
            return;
        }

        String hospital = hospitalTv.getText().toString();
        String contact = contactEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String zrHospital = hospitalZrTv.getText().toString();
        String bglc = etJbmc.getText().toString();
        String ksmc = etKsmc.getText().toString();
        String cwh = etCwh.getText().toString();
        String zyrq = tvZyrq.getText().toString();

        HashMap<String, String> map = new HashMap<>();
        // The server keys are used as they stand. "jbmc" carries the etJbmc text held in bglc.
        map.put("piid", piid);
        map.put("jylb", typeCode);
        //转出医院信息
        map.put("zcyybm", hospitalCode);
        map.put("zcyymc", hospital);
        map.put("lxr", contact);
        map.put("lxdh", phone);
        //转入医院信息
        map.put("zryybm", zrHospitalCode);
        map.put("zryymc", zrHospital);
        map.put("jbmc", bglc);
        //其他信息
        map.put("ksmc", ksmc);
        map.put("cwh", cwh);

        // The Boolean is sent as "1" or "0", and the admission date loses its dashes, so
        // yyyy-MM-dd text becomes eight digits.
        map.put("sfywsh", injuryChoice ? "1" : "0");
        map.put("zyrq", zyrq.replace("-", ""));

        // Errors are shown in a dialog and leave the user on this step; success advances the
        // workflow the same way the basic path does.
        BusinessRequests.saveArchiveInfoFromMap(activity, map, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                DialogUtil.showDialog(activity, "提示", error, "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                bankService.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response res, String json) {
                        String tpid = new Gson().fromJson(json, BankBean.class).getData().getTpid();

                        bankService.processOnly(piid, tpid);
                    }

                    @Override
                    public void onFailure(Response res) {
                    }

                    @Override
                    public void onCancel() {

                    }

                });
            }
        });
    }

    /**
     * Only the positive button aborts the filing through abortRecord; the negative one just closes
     * the dialog.
     */
    private void confirmCancel() {
        DialogUtil.showDialog(activity, "提示", "您确定退出此次备案并删除相关备案信息？", "确定", "取消",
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

    @Override
    public void onClick(View v) {
        // Each selection screen gets the current code, and the hospital screens also get the piid.
        // Each screen returns to onActivityResult under its own request code.
        Intent intent;
        switch (v.getId()) {
            case R.id.iv_cancle:
                confirmCancel();
                break;
            case R.id.iv_home:
                activity.finish();
                break;
            case R.id.rl_type:
                intent = new Intent(activity, TypeSelectActivity.class);
                intent.putExtra("title", "选择就医类别");
                intent.putExtra("code", typeCode);
                startActivityForResult(intent, 1000);
                break;
            case R.id.rl_hospital:
                intent = new Intent(activity, SelectHospitalActivity.class);
                intent.putExtra("title", "选择医院");
                intent.putExtra("piid", piid);
                intent.putExtra("yybm", hospitalCode);
                startActivityForResult(intent, 1001);
                break;
            case R.id.rl_hospital_zr:
                intent = new Intent(activity, SelectHospitalActivity.class);
                intent.putExtra("title", "选择医院");
                intent.putExtra("piid", piid);
                intent.putExtra("yybm", zrHospitalCode);
                startActivityForResult(intent, 1002);
                break;
            case R.id.tv_next:
                submit();
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding comes before initView because initView and initOptionalViews use the bound
        // views. Binding also wires the @OnClick handler below.
        View rootView = inflater.inflate(R.layout.fragment_input_info, container, false);
        ButterKnife.bind(this, rootView);

        initView();
        return rootView;
    }

    /**
     * Bound by ButterKnife rather than through the onClick switch. The row is made visible only in
     * the taiAn flavor.
     */
    @OnClick(R.id.rl_zyrq)
    public void onZyrqClick() {
        showDatePicker(tvZyrq);
    }

}
