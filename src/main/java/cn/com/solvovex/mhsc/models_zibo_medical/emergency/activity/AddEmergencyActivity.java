/*
 * Collects the contact phone, home address, hospital and hospital area for an emergency record,
 * then passes them with the piid to UploadMaterialActivity. The name and ID number come from
 * UserManager and are only displayed. The hospital choice round-trips through
 * SelectHospitalActivity and comes back in onActivityResult, while the area arrives through an
 * AreaPicker callback that writes areaCode and areaName. The screen stays registered on the
 * default EventBus from onCreate to onDestroy, so an EmergencyEvent, posted after the materials
 * are submitted, closes it.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emergency.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.address.picker.AreaPicker;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.life_identify.bean.LocationBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity.SelectHospitalActivity;
import cn.com.solvovex.mhsc.models_zibo_medical.emergency.entity.EmergencyEvent;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddEmergencyActivity extends BaseActivity {

    /**
     * piid comes from the launch intent; hospitalCode and the two area fields stay null until the
     * matching picker returns.
     */
    private String piid, hospitalCode, areaName, areaCode;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_id_no)
    TextView tv_id_no;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_address)
    EditText et_address;
    @BindView(R.id.tv_hospital)
    TextView tv_hospital;
    @BindView(R.id.tv_hospital_area)
    TextView tv_hospital_area;
    @BindView(R.id.tv_next)
    TextView tv_next;


    @OnClick(R.id.tv_next)
    public void goNext() {
        String phone = et_phone.getText().toString().trim();
        String hospitalName = tv_hospital.getText().toString();
        String address = et_address.getText().toString().trim();
        // The checks run in this order and only the first empty field is toasted; phone and
        // address are trimmed, so input of only spaces counts as empty, while the hospital check
        // reads the label that onActivityResult sets.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast("请输入手机号");
        } else if (TextUtils.isEmpty(hospitalName)) {
            ToastUtils.showToast("请选择医院");
        } else if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast("请输入家庭住址");
        } else if (TextUtils.isEmpty(areaName)) {
            ToastUtils.showToast("请选择医院地区");
        } else {
            // The area name and code fill the launch's unit slots, which UploadMaterialActivity
            // stores under dwmc and dwbh and later sends in its submit map.
            UploadMaterialActivity.launch(this, piid, phone, hospitalName, hospitalCode, areaName, areaCode, address);
        }
    }

    public static void launch(Context context, String piid) {
        Intent intent = new Intent(context, AddEmergencyActivity.class);
        intent.putExtra("piid", piid);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the previous hospital label and code in place.
        if (resultCode == RESULT_OK && null != data) {
            String hospitalName = data.getStringExtra("yymc");
            hospitalCode = data.getStringExtra("code");
            tv_hospital.setText(hospitalName);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_emergency);
        // Binding must come before any use of the views below, because they are null until then.
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        piid = getIntent().getStringExtra("piid");
        tvTitle.setText("录入信息");
        UserManager instance = UserManager.getInstance();
        tv_name.setText(instance.getName());
        tv_id_no.setText(instance.getIdcard());
    }

    @OnClick(R.id.tv_hospital_area)
    public void selectArea() {
        AreaPicker.create(this)
                .showPicker(tv_hospital_area, "请选择地区", new AreaPicker.OnAreaSelectedListener() {
                    @Override
                    public void onAreaSelected(LocationBean areaBean) {
                        areaCode = areaBean.getXzqhdm();
                        areaName = areaBean.getXzqhmc();
                    }
                });
    }

    @OnClick(R.id.tv_hospital)
    public void selectHospital() {
        Intent intent = new Intent(this, SelectHospitalActivity.class);
        intent.putExtra("title", "选择医院");
        intent.putExtra("piid", piid);
        intent.putExtra("yybm", hospitalCode);
        // The current hospitalCode, null before the first pick, is sent as yybm; the reply is read
        // in onActivityResult.
        startActivityForResult(intent, 100);
    }

    @Subscribe
    public void submitSuccess(EmergencyEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
