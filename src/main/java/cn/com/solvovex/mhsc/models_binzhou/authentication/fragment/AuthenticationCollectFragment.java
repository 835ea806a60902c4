/*
 * Runs one step of a flow driven by BankFlowController. It loads a person's details for the
 * current piid and lets the user edit the address and phone. It then starts an external
 * face-capture activity, and only after a successful capture does it submit the edits and move the
 * flow on with "gonext". The faceChecked flag, set in onActivityResult, switches the one button
 * between starting a capture and submitting. The personId kept from the loaded details is the id
 * sent with the edits. The cancel action in the toolbar aborts the flow with "goabort" at any
 * point.
 */
package cn.com.solvovex.mhsc.models_binzhou.authentication.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;
import com.zhy.autolayout.utils.AutoUtils;

public class AuthenticationCollectFragment extends BankBaseFragment {
    @BindView(R.id.bt_collect) Button collectBt;

    /**
     * This is assigned in initViews and used by submitAddress and cancel, so both rely on
     * onCreateView having run first.
     */
    private BankFlowController navigator;
    /**
     * Sent as the cameraId extra to the face activity; nothing in this class changes it.
     */
    private int cameraId = 1;
    /**
     * Stays false until the face activity returns code 1, and is reset to false by any failed
     * capture.
     */
    private boolean faceChecked = false;
    /**
     * Taken from the ryid of the loaded details, and null until a load succeeds.
     */
    private String personId;

    @BindView(R.id.tv_toolbar_right) TextView rightTv;
    @BindView(R.id.label_toolbar_center) TextView titleTv;
    @BindView(R.id.iv_back) ImageView backIv;
    @BindView(R.id.tv_id) TextView idTv;
    @BindView(R.id.tv_name) TextView nameTv;
    @BindView(R.id.tv_sex) TextView sexTv;
    @BindView(R.id.tv_nation) TextView nationTv;
    @BindView(R.id.tv_birth) TextView birthTv;
    @BindView(R.id.tv_code) TextView codeTv;
    @BindView(R.id.et_address) EditText addressEt;
    @BindView(R.id.et_phone) EditText phoneEt;
    @BindView(R.id.tv_tip) TextView tipTv;

    /**
     * The flavor picks the request: heZe uses getPerNatlHzZgrz and every other flavor uses
     * getPersonNationalityById. Both responses are parsed the same way and fill the same views.
     */
    private void loadPersonInfo() {
        if (Flavor.heZe.match()) {
            BusinessRequests.getPerNatlHzZgrz(activity, piid, true, new SimpleDealListener() {
                @Override public void onError(String msg) {
                    ToastUtils.showToast(activity, "获取信息失败");
                }

                @Override public void onSuccess(String result) {
                    Gson gson = new Gson();
                    // The response is decoded twice. The outer JSON's data field holds a JSON
                    // string, and that string is decoded again into GsonUtils to read the person
                    // fields.
                    String received = gson.fromJson(result, GsonUtils.class).getData();
                    GsonUtils gsonUtils = gson.fromJson(received, GsonUtils.class);
                    personId = gsonUtils.getRyid();
                    idTv.setText(gsonUtils.getSfzhm());
                    nameTv.setText(gsonUtils.getXm());
                    sexTv.setText(gsonUtils.getXbmc());
                    nationTv.setText(gsonUtils.getMzmc());
                    birthTv.setText(gsonUtils.getCsrq());
                    codeTv.setText(gsonUtils.getYzbm());
                    addressEt.setText(gsonUtils.getTxdz());
                    phoneEt.setText(gsonUtils.getLxrdh());
                }
            });
        } else {
            BusinessRequests.getPersonNationalityById(activity, piid, true, new SimpleDealListener() {
                @Override public void onError(String msg) {
                    // A failed load only shows a toast, so personId and the displayed fields keep
                    // whatever they held before.
                    ToastUtils.showToast(activity, "获取信息失败");
                }

                @Override public void onSuccess(String result) {
                    Gson gson = new Gson();
                    String received = gson.fromJson(result, GsonUtils.class).getData();
                    GsonUtils gsonUtils = gson.fromJson(received, GsonUtils.class);
                    personId = gsonUtils.getRyid();
                    idTv.setText(gsonUtils.getSfzhm());
                    nameTv.setText(gsonUtils.getXm());
                    sexTv.setText(gsonUtils.getXbmc());
                    nationTv.setText(gsonUtils.getMzmc());
                    birthTv.setText(gsonUtils.getCsrq());
                    codeTv.setText(gsonUtils.getYzbm());
                    addressEt.setText(gsonUtils.getTxdz());
                    phoneEt.setText(gsonUtils.getLxrdh());
                }
            });
        }


    }

    /**
     * Called from onCreateView after ButterKnife binding, because it writes to the bound views.
     * The back arrow is hidden, which leaves the right-hand cancel text as this screen's own way
     * out of the flow.
     */
    private void initViews() {
        titleTv.setText("资格认证");
        backIv.setVisibility(View.GONE);
        rightTv.setText("取消");
        rightTv.setVisibility(View.VISIBLE);

        navigator = BankFlowController.getInstance(activity);

        loadPersonInfo();
    }

    /**
     * Address is checked before phone, and the first empty one stops the method with a toast. If
     * the save fails, the server message is shown and faceChecked stays true, so the next tap
     * retries the submit without a new capture.
     */
    private void submitAddress() {
        String address = addressEt.getText().toString().trim();
        String phone = phoneEt.getText().toString().trim();
        if (TextUtils.isEmpty(address)) {
            ToastUtils.showToast(activity, "请填写通讯地址！");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请填写联系电话！");
            return;
        }
        BusinessRequests.savePersonModify(activity, personId, phone, address, true, new SimpleDealListener() {
            @Override public void onError(String msg) {
                ToastUtils.showToast(activity, msg);
            }

            @Override public void onSuccess(String result) {
                navigator.navigate(piid, tpid, "gonext");
            }
        });
    }

    @OnClick(R.id.tv_toolbar_right) public void cancel() {
        navigator.navigate(piid, tpid, "goabort");
    }

    /**
     * After a successful capture, a tap submits. Otherwise the button is disabled and relabelled
     * while the external activity runs, and onActivityResult re-enables it whatever the outcome.
     */
    @OnClick(R.id.bt_collect) public void collectPhoto() {
        if (faceChecked) {
            submitAddress();
        } else {
            collectBt.setText("请稍后");
            collectBt.setEnabled(false);
            // The face activity is addressed by class name inside this app's package. Request code
            // 100 must match the check in onActivityResult.
            ComponentName componentName = new ComponentName(activity, "com.sgyt.facelibrary.SGFaceActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("cameraId", cameraId);
            startActivityForResult(intent, 100);
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_authenticate_collect, container, false);
        ButterKnife.bind(this, view);
        AutoUtils.autoSize(view);
        initViews();
        return view;
    }

    // Result of the face detection activity started with request code 100
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100) {
            collectBt.setEnabled(true);
            // Success needs both a returned intent and a code extra equal to 1. A null intent, or
            // a missing code (which defaults to -1), takes the failure branch.
            if (data != null && data.getIntExtra("code", -1) == 1) {
                faceChecked = true;
                collectBt.setText("下一步");
                tipTv.setText("检测成功，点击下一步继续认证！");
                String base64 = data.getStringExtra("CropedFaceOut");
                // Line breaks are stripped from the Base64 text before it is cached. It goes into
                // the same CacheUtils slot that TakePhotoFragment writes.
                String newBase64 = base64.replaceAll("\n", "");
                CacheUtils.saveFaceBase64(newBase64);
            } else {
                // A failed result clears faceChecked, so even after an earlier success the user
                // must capture again before submitting.
                faceChecked = false;
                collectBt.setText("重新检测");
                tipTv.setText("检测失败，请重新检测！");
            }
        }
    }
}
