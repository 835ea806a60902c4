/*
 * Runs a certification for the person given by the "id" and "name" extras. The check is either a
 * WeChat face check in a web view or the e-card face validator, chosen with a radio group. On API
 * 23 and up, a start tap first needs the runtime permissions, and then certType picks the path. On
 * the validator path, completion goes through FaceValidateListener to saveResult, which calls
 * authSuccess. On the WeChat path, getTencentFaceUrl supplies a URL and orderNo for
 * WebViewActivity. When that screen returns result code 9999, onActivityResult saves the result
 * with getRlsbJgAndSaveZgrz. Both saving paths show the success panel and finish once the save
 * succeeds.
 */
package cn.com.solvovex.mhsc.models_jining.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_jining.bean.WechatResponseBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.ecard_face_validate.EcardFaceValidator;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class JiningCertificationActivity extends BaseActivity {


    @BindView(R.id.rg_way)
    RadioGroup rg_way;


    @BindView(R.id.btn_start)
    Button btn_start;

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.ll_top)
    View ll_top;

    @BindView(R.id.ll_success)
    View ll_success;

    /**
     * Holds the permission explanation dialog shown by checkPermissions, so dismissAndFinish can
     * close it.
     */
    private AlertDialog dialog;

    /**
     * "0" selects WeChat and "1" the face validator. It defaults to "0", so WeChat is used when
     * the radio group is never changed. saveResult also sends it as "type".
     */
    String certType = "0";

    /**
     * Set by startWechatCertify from the WeChat reply and read again in onActivityResult for the
     * save request.
     */
    String orderNo;


    // permission
    private AlertDialog.Builder dialogBuilder = null;


    /**
     * The extras are read once here and handed to StartClickListener, so every start tap uses
     * these values.
     */
    private void initView() {
        labelToolbarCenter.setText("资格认证");

        String id = getIntent().getStringExtra("id");
        String name = getIntent().getStringExtra("name");
        btn_start.setOnClickListener(new StartClickListener(id, name));
        rg_way.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // rb_wechat maps to "0". Any other checked id maps to "1".
                certType = checkedId == R.id.rb_wechat ? "0" : "1";
            }
        });
    }


    /**
     * Four permissions are required: camera, audio, storage and phone state. If any is missing and
     * no rationale is due for any of them, they are requested directly. Otherwise a dialog
     * explains the need. Its positive button requests them, and its negative button closes the
     * screen. Returns true only when all four are already granted.
     */
    final boolean checkPermissions() {
        if (ContextCompat.checkSelfPermission(JiningCertificationActivity.this,
                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(JiningCertificationActivity.this,
                android.Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(JiningCertificationActivity.this,
                android.Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(JiningCertificationActivity.this,
                android.Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            //微信刷脸-没有权限
            //没有权限，提示需要哪些权限
            if (!ActivityCompat.shouldShowRequestPermissionRationale(JiningCertificationActivity.this,
                    Manifest.permission.CAMERA)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(JiningCertificationActivity.this,
                    Manifest.permission.RECORD_AUDIO)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(JiningCertificationActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    && !ActivityCompat.shouldShowRequestPermissionRationale(JiningCertificationActivity.this,
                    Manifest.permission.READ_PHONE_STATE)
            ) {
                // 0x0C is the request code that onRequestPermissionsResult checks before acting on
                // the answers.
                ActivityCompat.requestPermissions(
                        JiningCertificationActivity.this,
                        new String[]{
                                Manifest.permission.CAMERA,
                                Manifest.permission.RECORD_AUDIO,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE
                        }, 0x0C);
            } else {
                if (dialogBuilder == null) {
                    dialogBuilder = new AlertDialog.Builder(JiningCertificationActivity.this);
                }
                dialogBuilder
                        .setTitle("温馨提示")
                        .setMessage("完成微信刷脸需要相应权限")
                        .setPositiveButton("去设置",
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        ActivityCompat.requestPermissions(
                                                JiningCertificationActivity.this,
                                                new String[]{
                                                        Manifest.permission.CAMERA,
                                                        Manifest.permission.RECORD_AUDIO,
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.READ_PHONE_STATE
                                                }, 0x0C);
                                        if (dialog != null)
                                            dialog.dismiss();
                                    }
                                })
                        .setNegativeButton("取消",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        if (dialog != null)
                                            dialog.dismiss();
                                        if (!isFinishing())
                                            finish();
                                    }
                                });
                // The builder is reused across calls, and its title, message and buttons are set
                // again each time. The shown dialog is stored for dismissAndFinish.
                dialog = dialogBuilder.show();
            }
            // false makes the start tap return early. Verification then resumes only from
            // onRequestPermissionsResult.
            return false;
        }
        return true;
    }


    /**
     * Closes and clears any stored permission dialog, then finishes unless finishing is already
     * under way, so finish is not requested twice.
     */
    private void dismissAndFinish() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        if (!isFinishing())
            finish();
    }

    /**
     * Holds the "id" extra, in the field sfzhm, and the "name" extra. onClick passes both to
     * whichever check is chosen.
     */
    class StartClickListener implements View.OnClickListener {

        String sfzhm;
        String name;

        StartClickListener(String sfzhm, String name) {
            this.sfzhm = sfzhm;
            this.name = name;
        }

        @Override
        public void onClick(View v) {


            // The runtime check applies from API 23 up. While a permission is missing, verification
            // waits for the user's answer: onRequestPermissionsResult starts it once all are granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkPermissions()) {
                return;
            }

            // certType is read at tap time, so the latest radio choice decides the path.
            if (certType.equals("0")) {
                startWechatCertify(sfzhm, name);
            } else {
                startFaceValidate(sfzhm, name);
            }


        }
    }


    /**
     * Switches to the success panel before the save request is sent. On success it finishes. On
     * error it shows an alert and stays, with the success panel still visible. The request sends
     * the id number and the current certType.
     */
    final void saveResult(String sfzhm) {
        ll_top.setVisibility(View.GONE);
        ll_success.setVisibility(View.VISIBLE);

        ToastUtils.showToast("您已完成本年度认证,正在保存结果");

        HashMap<String, String> params = new HashMap<>();

        params.put("sfzhm", sfzhm);
        params.put("type", certType);
        BusinessRequests.authSuccess(context, true, params, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {

                ToastUtils.showToast("保存成功");
                finish();

            }
        });

    }

    /**
     * Adapts the validator's callbacks to FaceValidateListener. An error's content is shown as an
     * alert, and completion saves the result. onCancel does nothing, so the screen stays open for
     * another try.
     */
    final void startFaceValidate(final String sfzhm, String name) {

        final FaceValidateListener faceListener = new FaceValidateListener(sfzhm, name);
        // signByIdCard reports through EcardSignListener: completion counts as a passed check.
        EcardFaceValidator.getInstance().signByIdCard(context, sfzhm, name, "", new EcardFaceValidator.EcardSignListener() {
            @Override
            public void onError(String title, String content) {
                faceListener.onError(content);
            }

            @Override
            public void onComplete() {
                faceListener.onSuccess("");
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * onSuccess ignores the response text and saves by sfzhm. onError shows the message as an
     * alert.
     */
    class FaceValidateListener extends SimpleDealListener {

        String sfzhm;
        String name;

        FaceValidateListener(String sfzhm, String name) {
            this.sfzhm = sfzhm;
            this.name = name;
        }

        @Override
        public void onSuccess(String response) {
            saveResult(sfzhm);
        }

        @Override
        public void onError(String message) {
            dialogAlert(message);
        }
    }


    /**
     * Asks for a WeChat face check URL. Only errorcode "0" opens WebViewActivity for a result,
     * with request code 9999. A null or other code, and an error, do nothing beyond the alert in
     * onError.
     */
    final void startWechatCertify(final String sfzhm, String name) {

        BusinessRequests.getTencentFaceUrl(context, sfzhm, name, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                WechatResponseBean wechatResponseBean = JsonUtils.fromJson(response, WechatResponseBean.class);
                String rsp = wechatResponseBean.getErrorcode();

                // The null check comes first so that equals is never called on null. rsp is then
                // reused to hold the URL.
                if (rsp != null && rsp.equals("0")) {

                    rsp = wechatResponseBean.getUrl();

                    orderNo = wechatResponseBean.getOrderNo();

                    Intent intent = new Intent(JiningCertificationActivity.this, WebViewActivity.class);
                    intent.putExtra("url", rsp);
                    intent.putExtra("orderNo", orderNo);
                    intent.putExtra("sfzhm", sfzhm);
                    intent.putExtra("title", "微信认证");
                    intent.putExtra("needTitle", true);
                    startActivityForResult(intent, 9999);
                }
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check is on resultCode, not requestCode. Any other result code, including the value
        // a screen returns when it is closed without a result, shows the failure toast.
        if (resultCode == 9999) {
            ll_top.setVisibility(View.GONE);
            ll_success.setVisibility(View.VISIBLE);

            ToastUtils.showToast("您已完成本年度认证,正在保存结果");
            // Re-reads the same "id" extra that the start tap used. The region code comes from
            // Flavor.current().getCityId().
            String sfzhm = getIntent().getStringExtra("id");
            String xzqh = Flavor.current().getCityId();
            // Sends the orderNo kept from startWechatCertify. On success it finishes, and on error
            // it shows an alert.
            cn.com.solvovex.mhsc.common.BusinessRequests.getRlsbJgAndSaveZgrz(context, sfzhm, orderNo, xzqh, false, new SimpleDealListener() {
                @Override
                public void onError(String message) {
                    dialogAlert(message);
                }

                @Override
                public void onSuccess(String response) {

                    ToastUtils.showToast("保存成功");

                    finish();
                }
            });
        } else {
            ToastUtils.showToast("资格认证失败，请重试！");
        }

    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_jining);
        // Views must be bound before initView uses them.
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults follows the order of the requested array: camera, audio, storage, phone
        // state. Any denial closes the screen. When all four are granted, the start tap that asked
        // for them is run again, which now starts verification.
        if (requestCode == 0x0C && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                        if (grantResults[3] != PackageManager.PERMISSION_GRANTED) {
                            dismissAndFinish();
                        } else {
                            btn_start.performClick();
                        }
                    } else {
                        dismissAndFinish();
                    }
                } else {
                    dismissAndFinish();
                }
            } else {
                dismissAndFinish();
            }
        }
    }
}
