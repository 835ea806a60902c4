/*
 * Confirmation form that shows a person's stored details for an ID number and requires a mailing
 * address and phone number before it will save. initView reads id and name from the intent, then
 * loadPersonInfo fetches the record through a heZe-specific or a general request, fills the fields
 * and keeps the record's ryid in personId. The save button checks both inputs, sends name, ID
 * number, phone, address and personId through the matching flavor's save request, and finishes the
 * screen on success. Back presses only show a toast and the back icon is hidden.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.google.gson.Gson;

import java.util.HashMap;

public class CertificationSaveInfoActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_tip)
    TextView tipTv;
    @BindView(R.id.tv_id)
    TextView idTv;
    @BindView(R.id.tv_name)
    TextView nameTv;
    @BindView(R.id.tv_sex)
    TextView sexTv;
    @BindView(R.id.tv_nation)
    TextView nationTv;
    @BindView(R.id.tv_birth)
    TextView birthTv;
    @BindView(R.id.tv_code)
    TextView codeTv;
    @BindView(R.id.et_address)
    EditText addressEt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.bt_save)
    Button saveBt;

    /**
     * Taken from the id extra; used both for the lookup and as sfzhm in the save.
     */
    private String idNumber;
    /**
     * Taken from the name extra rather than nameTv, so the saved name is the one passed in, not
     * the one loaded.
     */
    private String personName;
    /**
     * ryid of the loaded record; it stays null until loadPersonInfo succeeds and is sent as it is
     * in the save params.
     */
    private String personId;

    private void initView() {
        idNumber = this.getIntent().getStringExtra("id");
        personName = this.getIntent().getStringExtra("name");
        backIv.setVisibility(View.GONE);
        titleTv.setText("保存信息");

        loadPersonInfo();
    }

    private void loadPersonInfo() {
        // The flavor chosen here also decides the save request in savePersonInfo, so heZe records
        // load and save through the heZe pair.
        if (Flavor.heZe.match()){
            BusinessRequests.getPerNatlHzZgrz(this, idNumber, true, new SimpleDealListener() {
                @Override
                public void onError(String s) {
                    dialogAlert(s);
                }

                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    tipTv.setText(gson.fromJson(s, GsonUtils.class).getTsxx());
                    // The response is parsed twice: the outer object gives the tip text and a data
                    // value, which is parsed again into the person record.
                    GsonUtils person = gson.fromJson(gson.fromJson(s, GsonUtils.class).getData(), GsonUtils.class);
                    idTv.setText(person.getSfzhm());
                    personId = person.getRyid();
                    nameTv.setText(person.getXm());
                    sexTv.setText(person.getXbmc());
                    nationTv.setText(person.getMzmc());
                    birthTv.setText(person.getCsrq());
                    codeTv.setText(person.getYzbm());
                    addressEt.setText(person.getTxdz());
                    phoneEt.setText(person.getLxrdh());
                }
            });
        }else {
            // Same field mapping as the heZe branch; only the request differs.
            BusinessRequests.getPersonNationalityById(this, idNumber, true, new SimpleDealListener() {
                @Override
                public void onError(String s) {
                    dialogAlert(s);
                }

                @Override
                public void onSuccess(String s) {
                    Gson gson = new Gson();
                    tipTv.setText(gson.fromJson(s, GsonUtils.class).getTsxx());
                    GsonUtils person = gson.fromJson(gson.fromJson(s, GsonUtils.class).getData(), GsonUtils.class);
                    idTv.setText(person.getSfzhm());
                    personId = person.getRyid();
                    nameTv.setText(person.getXm());
                    sexTv.setText(person.getXbmc());
                    nationTv.setText(person.getMzmc());
                    birthTv.setText(person.getCsrq());
                    codeTv.setText(person.getYzbm());
                    addressEt.setText(person.getTxdz());
                    phoneEt.setText(person.getLxrdh());
                }
            });
        }
    }

    /**
     * super is not called, so back never closes the screen; a successful save is what finishes it.
     */
    @Override
    public void onBackPressed() {
        ToastUtils.show(this, "请保存信息");
    }

    private void savePersonInfo() {
        // Both inputs are trimmed, so whitespace-only text counts as empty.
        String address = addressEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();

        // Address is checked before phone, so with both empty only the address toast appears.
        if (TextUtils.isEmpty(address)) {
            ToastUtils.show(this, "请填写通讯地址！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(this, "请填写联系电话！");
            return;
        }

        // Editable fields come from the inputs, while name, ID number and ryid come from the
        // intent and the loaded record.
        HashMap<String, String> params = new HashMap<>();
        params.put("xm", personName);
        params.put("sfzhm", idNumber);
        params.put("lxrdh", phone);
        params.put("txdz", address);
        params.put("ryid", personId);

        if(Flavor.heZe.match()){
            BusinessRequests.savePersonModifyZgrz(this, params, true, new SimpleDealListener() {
                @Override
                public void onError(String s) {
                    dialogAlert(s);
                }

                @Override
                public void onSuccess(String s) {
                    ToastUtils.show(CertificationSaveInfoActivity.this, "信息保存成功");
                    // finish runs only on success; on error a dialog shows and the form stays open
                    // for another try.
                    finish();
                }
            });
        }else {
            BusinessRequests.savePersonModifyWithParams(this, params, true, new SimpleDealListener() {
                @Override
                public void onError(String s) {
                    dialogAlert(s);
                }

                @Override
                public void onSuccess(String s) {
                    ToastUtils.show(CertificationSaveInfoActivity.this, "信息保存成功");
                    finish();
                }
            });
        }


    }

    /**
     * Bound through ButterKnife, so it only fires after ButterKnife.bind in onCreate.
     */
    @OnClick(R.id.bt_save)
    public void save(View v) {
        savePersonInfo();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_save_info);
        ButterKnife.bind(this);
        initView();
    }
}
