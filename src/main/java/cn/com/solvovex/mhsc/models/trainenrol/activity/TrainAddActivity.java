/*
 * Collects a training enrollment: three pickers for major, organisation and location, plus name,
 * ID, phone and a verification code. Each picker opens TrainSelectActivity with a request code
 * that matches its "type" extra (100 major, 101 organisation, 102 location) and with filter ids
 * from earlier choices. onActivityResult stores the returned ids and names, and the location
 * result also sets agencyId, which the other pickers send. Submission checks the visible fields
 * and sends the stored ids together with the phone code.
 */
package cn.com.solvovex.mhsc.models.trainenrol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.common.PhoneAuthCodeManager;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class TrainAddActivity extends BaseActivity {


    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_yzm)
    EditText yzmEt;
    @BindView(R.id.bt_code)
    Button codeBt;
    @BindView(R.id.et_phone)
    EditText phoneEt;
    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_id)
    EditText idEt;
    @BindView(R.id.tv_major)
    TextView majorTv;
    @BindView(R.id.tv_org)
    TextView orgTv;
    @BindView(R.id.tv_where)
    TextView whereTv;
    @BindView(R.id.bt_add)
    Button addBt;

    @BindView(R.id.ll_where)
    LinearLayout whereLl;
    @BindView(R.id.ll_org)
    LinearLayout orgLl;
    @BindView(R.id.ll_major)
    LinearLayout majorLl;

    /**
     * Ids and names filled by onActivityResult; each starts as an empty string until its picker
     * returns a result.
     */
    private String majorId = "";
    private String majorName = "";
    private String orgId = "";
    private String orgName = "";
    private String whereId = "";
    private String whereName = "";
    /**
     * Set only by the location result and sent as "jbjgid" to every picker and with the
     * submission.
     */
    private String agencyId = "";
    /**
     * Holds the value delivered by the auth-code manager's callback; it keeps its initial value
     * until the callback fires.
     */
    private String authCode = "";

    private void initView() {
        titleTv.setText("培训报名");

        // The shared manager is given this screen's code button and phone field, and reports
        // received codes through the listener.
        PhoneAuthCodeManager manager = PhoneAuthCodeManager.getInstance();
        manager.setCodeButton(codeBt);
        manager.setAuthCodeListener(new PhoneAuthCodeManager.AuthCodeListener() {
            @Override
            public void onCodeReceived(String code) {
                authCode = code;
            }
        });


        manager.setPhoneEditText(phoneEt);

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_add);
        ButterKnife.bind(this);
        initView();
    }


    @OnClick(R.id.bt_add)
    public void addTrain(View v) {

        String name = nameEt.getText().toString().trim();
        String id = idEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        String major = majorTv.getText().toString().trim();
        String org = orgTv.getText().toString().trim();
        String where = whereTv.getText().toString().trim();
        String yzm = yzmEt.getText().toString().trim();

        // Checks the text shown in the picker labels, not the stored ids, and requires every
        // field; the first empty one stops submission with a single toast.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(id) || TextUtils.isEmpty(major) ||
                TextUtils.isEmpty(org) || TextUtils.isEmpty(where) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(yzm)) {
            ToastUtils.showToast(this, "请提交所有带*的信息");
            return;
        }


        // Sends the picker ids rather than the shown names, and passes both the code from the
        // manager and the code typed by the user. On success it toasts and closes; on error it
        // shows the message in a dialog and the form stays filled.
        BusinessRequests.saveTrainingEnrollment(this, whereId, majorId, orgId, phone, id, name, agencyId,
                authCode, yzm,
                true, new SimpleDealListener() {
                    @Override
                    public void onError(String msg) {
                        dialogAlert(msg);
                    }

                    @Override
                    public void onSuccess(String msg) {

                        ToastUtils.showToast(TrainAddActivity.this, "报名提交成功！");
                        TrainAddActivity.this.finish();
                    }
                });


    }


    @OnClick(R.id.ll_where)
    public void selectAddress() {

        // The location list is filtered by the chosen major and by agencyId from an earlier
        // location pick.
        Intent intent = new Intent(this, TrainSelectActivity.class);
        intent.putExtra("zybh", majorId);
        intent.putExtra("jbjgid", agencyId);
        intent.putExtra("type", 102);
        intent.putExtra("title", "培训地点");
        startActivityForResult(intent, 102);

    }


    @OnClick(R.id.ll_major)
    public void selectMajor() {

        // The major list is filtered by agencyId and by the chosen organisation.
        Intent intent = new Intent(this, TrainSelectActivity.class);
        intent.putExtra("jbjgid", agencyId);
        intent.putExtra("pxjgbh", orgId);
        intent.putExtra("type", 100);
        intent.putExtra("title", "专业");
        startActivityForResult(intent, 100);

    }

    @OnClick(R.id.ll_org)
    public void selectOrg() {

        // The organisation list is filtered by agencyId and by the chosen major.
        Intent intent = new Intent(this, TrainSelectActivity.class);
        intent.putExtra("jbjgid", agencyId);
        intent.putExtra("zybh", majorId);
        intent.putExtra("type", 101);
        intent.putExtra("title", "培训机构");
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker or a result without data leaves every earlier choice unchanged.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            case 100:

                // getStringExtra returns null for a missing key, so a result without these extras
                // sets the id to null and clears the label.
                majorId = data.getStringExtra("zybh");
                majorName = data.getStringExtra("zymc");
                majorTv.setText(majorName);

                break;

            case 101:
                orgName = data.getStringExtra("pxjgmc");
                orgId = data.getStringExtra("pxjgbh");
                orgTv.setText(orgName);

                break;

            case 102:
                whereId = data.getStringExtra("pxdbh");
                whereName = data.getStringExtra("pxdmc");

                // Choosing a location also replaces agencyId, which changes the filter sent by
                // later major and organisation picks.
                agencyId = data.getStringExtra("jbjgid");
                whereTv.setText(whereName);

                break;

            default:

                break;
        }

    }
}
