/*
 * Zibo social-security card application screen. Every server step runs inside the success callback
 * of the step before it, so an error at any step shows a toast or alert and stops the chain
 * without sending anything later. The id card number comes from tvSfzhm, and the mailing address
 * and phone come from the two input fields, which submitApplication reads again at submission
 * time. Several exits call finish: refusing the first notice, either button of the notice shown
 * for a non-cancelled card, one choice of the cancelled-card confirmation, and acknowledging a
 * successful submission.
 */
package cn.com.solvovex.mhsc.models_zibo.apply_card;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.beans.CommonResponse;
import cn.com.solvovex.library.android.beans.JavaBean;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_taian.sicard_loss_replace.bean.SicardInfoBean;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

/**
 * Flow: agreement notice, then card status check, then the user fills in address and phone, taps
 * apply, gets the consent text, passes checkAuthorizeInfo, agrees, passes makeAuthorizeInfo,
 * and finally submitApplication runs.
 */
public class ZiboApplyCardActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * The same value is sent to both checkAuthorizeInfo and makeAuthorizeInfo.
     */
    private String serviceHotline = "95599002";

    /**
     * Asks the server to check authorization first, and only on success builds the consent dialog,
     * which shows the notice text fetched in onViewClicked.
     */
    private void showNoticeDialog(final String notice) {
        String idcard = tvSfzhm.getText().toString();

        BusinessRequests.checkAuthorizeInfo(context, idcard, serviceHotline, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {

                final AlertDialog dialog = new AlertDialog.Builder(context).create();
                View content = View.inflate(context, R.layout.view_dialog_common, null);
                final TextView tv_title = content.findViewById(R.id.tv_title);
                final TextView tv_content = content.findViewById(R.id.tv_content);
                final TextView tv_cancel = content.findViewById(R.id.tv_cancel);
                final TextView tv_confirm = content.findViewById(R.id.tv_submit);

                tv_title.setText("温馨提示");
                tv_content.setText(notice);
                tv_cancel.setText("拒绝");
                tv_confirm.setText("同意");


                // Rejecting only closes the dialog, which leaves the filled form in place so the
                // user can tap apply again.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                tv_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The dialog is dismissed after the authorization step starts, and later
                        // results arrive through checkAndApply's own callbacks.
                        checkAndApply();

                        dialog.dismiss();
                    }
                });

                dialog.setView(content);
                dialog.show();


            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.show(errorCode);
            }
        });


    }

    /**
     * Submission happens only after makeAuthorizeInfo succeeds. The id card number is read from
     * tvSfzhm, which onCreate fills from UserManager.
     */
    private void checkAndApply() {
        String idcard = tvSfzhm.getText().toString();
        BusinessRequests.makeAuthorizeInfo(context, idcard, serviceHotline, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                submitApplication();
            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.show(errorCode);
            }
        });
    }

    /**
     * Runs after the first notice is confirmed and decides from the card status (kzt) whether the
     * user may continue.
     */
    private void checkCardStatus() {
        String cardId = "";

        String cityCode = Flavor.current().getCityId();
        BusinessRequests.querySicardInfo(context, cardId, cityCode, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                // The response envelope is parsed first and its data part is parsed again into
                // SicardInfoBean; kzt must be non-null, since calling isEmpty on null throws
                // NullPointerException.
                CommonResponse response = JavaBean.fromJson(result, CommonResponse.class);

                SicardInfoBean sicardInfoBean = JsonUtils.fromJson(response.getData(), SicardInfoBean.class);
                // An empty status shows no dialog and leaves the form usable.
                if (!sicardInfoBean.getKzt().isEmpty()) {
                    // 卡状态"4":注销
                    if ("4".equals(sicardInfoBean.getKzt())) {
                        // One button only dismisses the confirmation and keeps the user on the
                        // form; the other closes the screen.
                        DialogUtils.showConfirmDialog(context, "温馨提示",
                                "您将办理农业银行社保卡，请确认！", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {

                                        finish();
                                    }
                                });
                    } else {
                        // Any other status blocks the application: after the tip, a second notice
                        // appears whose buttons both close the screen, so the user can read the
                        // notes but cannot proceed.
                        DialogUtils.showTipDialog(context, "提示", "您的社保卡未注销，不能办理此业务，请仔细阅读《注意事项》！", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();

                                final NoticeFragment noticeFragment2 = NoticeFragment.newInstance();
                                noticeFragment2.setListener(new NoticeFragment.NoticeListener() {
                                    @Override
                                    public void onCancelClick() {
                                        // 拒绝协议，只能选择退出界面
                                        finish();
                                    }

                                    @Override
                                    public void onConfirmClick() {
                                        finish();
                                    }
                                });
                                noticeFragment2.show(getSupportFragmentManager(), "noticeFragment2");
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.show(errorCode);
            }
        });
    }


    public static void start(Context context) {
        context.startActivity(new Intent(context, ZiboApplyCardActivity.class));
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zibo_apply_card);
        ButterKnife.bind(this);

        tvTitle.setText("社保卡申领");

        // The notice appears at once and cannot be cancelled by back or outside taps. The user
        // must confirm it, which dismisses it and starts the card status check, or cancel it,
        // which closes the screen.
        final NoticeFragment noticeFragment = NoticeFragment.newInstance();
        noticeFragment.setListener(new NoticeFragment.NoticeListener() {
            @Override
            public void onCancelClick() {
                // 拒绝协议，只能选择退出界面
                finish();
            }

            @Override
            public void onConfirmClick() {
                noticeFragment.dismiss();
                checkCardStatus();
            }
        });
        noticeFragment.show(getSupportFragmentManager(), "noticeFragment");

        UserManager userManager = UserManager.getInstance();
        tvName.setText(userManager.getName());
        // tvSfzhm becomes the source of the id card number for both authorization requests.
        tvSfzhm.setText(userManager.getIdcard());


    }

    @OnClick(R.id.btn_apply)
    public void onViewClicked() {
        // Both inputs are trimmed and checked address first, stopping at the first empty one, so
        // whitespace-only input counts as empty.
        final String address = etAddress.getText().toString().trim();
        final String phone = etPhone.getText().toString().trim();

        if (TextUtils.isEmpty(address)) {
            ToastUtils.show("请输入邮寄地址");
            return;
        }
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show("请输入联系电话");
            return;
        }

        // Fetches the consent text with code "sbksq"; a parse failure is only logged and no dialog
        // appears.
        BusinessRequests.getTsxx(context, "sbksq", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    String tsxx = dataObject.getString("tsxx");

                    showNoticeDialog(tsxx);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.show(errorCode);
            }
        });


    }

    private void submitApplication() {
        // The fields are read again here, so the values sent are whatever the form holds when
        // authorization completes, not when apply was tapped.
        String address = etAddress.getText().toString().trim();
        String phone = etPhone.getText().toString().trim();

        HashMap<String, String> map = new HashMap<>();
        // yjdz carries the mailing address and lxdh the phone number.
        map.put("yjdz", address);
        map.put("lxdh", phone);

        BusinessRequests.checkForCardReissue(context,
                map, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        // Success closes the screen once the user acknowledges the alert, while an
                        // error only shows an alert and leaves the form open for another try.
                        dialogAlert("尊敬的参保人，我们将在5个工作日内完成您的新卡制作，并通过EMS免费邮寄给您，请近期务必保持电话畅通，谢谢", "申请成功",
                                new DialogUtil.OnPositiveClickedListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        finish();
                                    }
                                });
                    }

                    @Override
                    public void onError(String errorCode) {

                        dialogAlert(errorCode);
                    }
                });
    }


}
