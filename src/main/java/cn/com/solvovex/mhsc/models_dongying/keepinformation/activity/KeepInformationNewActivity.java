/*
 * Shows a person's stored details and lets each editable value be changed through a stacked edit
 * screen. initData loads the record once, fills the labels and keeps the editable values and the
 * person id in fields. A row click first checks that a phone number is present, then
 * showModifyFragment puts the matching fragment in the container with the current value, phone,
 * person id and type name as arguments. The fragment reports back through the ModifyListener
 * callbacks, which pop the back stack or write a new value into both the label and its field. With
 * no phone on the dongYing flavor, Alipay face verification can open the new-phone screen instead.
 */
package cn.com.solvovex.mhsc.models_dongying.keepinformation.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.interfaces.keepinfo.listener.ModifyListener;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.BaseInfoDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.BaseInfoOriginBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.AddressModifyFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.CorrespondenceAddressModifyFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.KeepInfoBaseFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.PhoneCheckFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.PhoneModifyFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.PostCodeModifyFragment;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.fragment.ResidenceModifyFragment;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;

import java.util.Map;

/**
 * Acts as the ModifyListener for every edit fragment it opens, so its fields always hold the
 * latest values seen on screen.
 */
public class KeepInformationNewActivity extends BaseActivity implements ModifyListener {
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_idcard)
    TextView tvIdcard;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_post_code)
    TextView tvPostCode;
    @BindView(R.id.tv_residence)
    TextView tvResidence;
    @BindView(R.id.tv_correspondence_address)
    TextView tvCorrespondenceAddress;
    @BindView(R.id.tv_tips)
    TextView tvTips;

    /**
     * These fields are null until initData succeeds; they feed the oldValue, phone and ryid
     * arguments and are rewritten by the on*Changed callbacks.
     */
    private String phone;
    private String address;
    private String postCode;
    private String residence;
    private String correspondenceAddress;
    private String personId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_information_new);
        ButterKnife.bind(this);
        initViews();
        initData();
    }

    private void initData() {
        // On failure or an empty data block the screen closes after the alert, because without the
        // record there is nothing to show or edit.
        BusinessRequests.getPersonNationality(this, true, new SimpleDealListener() {
            @Override
            public void onError(String strCode) {
                dialogAlert(strCode, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });

            }

            @Override
            public void onSuccess(String data) {
                BaseInfoOriginBean bean = JsonUtils.fromJson(data, BaseInfoOriginBean.class);
                // The tips text is set from the outer bean before the inner data is checked, so it
                // appears even when the inner data fails to parse.
                tvTips.setText(bean.getTsxx());
                BaseInfoDataBean dataBean = JsonUtils.fromJson(bean.getData(), BaseInfoDataBean.class);
                if (dataBean != null) {
                    tvName.setText(dataBean.getXm());
                    tvIdcard.setText(dataBean.getSfzhm());

                    phone = dataBean.getSjhm();
                    tvPhone.setText(phone);

                    address = dataBean.getTxdz();
                    tvAddress.setText(address);

                    postCode = dataBean.getYzbm();
                    tvPostCode.setText(postCode);

                    residence = dataBean.getHkszd();
                    tvResidence.setText(residence);

                    correspondenceAddress = dataBean.getYjdz();
                    tvCorrespondenceAddress.setText(correspondenceAddress);

                    // The person id is never shown; it only travels to the fragments as the "ryid"
                    // argument and from there into the save request.
                    personId = dataBean.getRyid();
                } else
                    dialogAlert("查询个人信息失败", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            finish();
                        }
                    });
            }
        });
    }

    private void initViews() {

    }

    /**
     * The phone row opens PhoneCheck, not PhoneNew; the new-number screen is reached only through
     * onChangePhoneRequested.
     */
    @OnClick(R.id.tv_phone)
    public void onPhoneClick() {
        if (checkPhoneBound()) {
            showModifyFragment(ModifyType.PhoneCheck);
        }
    }

    @OnClick(R.id.tv_address)
    public void onAddressClick() {
        if (checkPhoneBound()) {
            showModifyFragment(ModifyType.Address);
        }
    }

    @OnClick(R.id.tv_post_code)
    public void onPostCode() {
        if (checkPhoneBound()) {
            showModifyFragment(ModifyType.PostCode);
        }
    }

    @OnClick(R.id.tv_residence)
    public void onResidenceClick() {
        if (checkPhoneBound()) {
            showModifyFragment(ModifyType.Residence);
        }
    }

    @OnClick(R.id.tv_correspondence_address)
    public void onCorrespondenceClick() {
        if (checkPhoneBound()) {
            showModifyFragment(ModifyType.CorrespondenceAddress);
        }
    }

    /**
     * Constant names are used as the back-stack name and the "type" argument, and the base
     * fragment compares that string with CorrespondenceAddress.name(), so renaming a constant
     * changes which save request runs.
     */
    public enum ModifyType {PhoneCheck, PhoneNew, Address, PostCode, Residence, CorrespondenceAddress}

    /**
     * Example: Address builds an AddressModifyFragment with oldValue set to the cached address,
     * and "Address" is used as both the type argument and the back-stack entry name.
     */
    private void showModifyFragment(ModifyType type) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        KeepInfoBaseFragment fragment = null;
        // PhoneNew deliberately passes an empty old value so its input starts blank, while the
        // current number still goes in through the "phone" argument.
        String oldValue = "";
        switch (type) {
            case PhoneCheck:
                fragment = new PhoneCheckFragment();
                oldValue = phone;
                break;
            case PhoneNew:
                fragment = new PhoneModifyFragment();
                oldValue = "";
                break;
            case Address:
                fragment = new AddressModifyFragment();
                oldValue = address;
                break;
            case PostCode:
                fragment = new PostCodeModifyFragment();
                oldValue = postCode;
                break;
            case Residence:
                fragment = new ResidenceModifyFragment();
                oldValue = residence;
                break;
            case CorrespondenceAddress:
                fragment = new CorrespondenceAddressModifyFragment();
                oldValue = correspondenceAddress;
                break;
        }

        // Every constant has a case, so fragment is non-null here unless a new constant is added
        // without one.
        if (fragment != null) {
            Bundle args = new Bundle();
            args.putString("oldValue", oldValue);
            args.putString("phone", phone);
            args.putString("ryid", personId);
            args.putString("type", type.name());
            // The listener is set on the instance rather than passed in the Bundle, so it is not
            // restored if the system recreates the fragment.
            fragment.setListener(this);
            fragment.setArguments(args);
            transaction.setCustomAnimations(R.anim.anim_fragment_right_in, 0, 0, R.anim.anim_fragment_right_out);
            // Adding to the back stack lets onBackPressed, called from onCancel and back, pop this
            // fragment and play the right-out exit animation.
            transaction.addToBackStack(type.name());
            transaction.replace(R.id.ll_container, fragment);
            transaction.commit();
        }
    }

    @Override
    public void onCancel() {
        // Cancelling and finishing a save both just pop the top fragment; saved values arrive
        // separately through the change callbacks.
        onBackPressed();
    }

    @Override
    public void back() {
        onBackPressed();
    }

    @Override
    public void onChangePhoneRequested() {
        // This pushes a new fragment on top of whatever is shown, so after PhoneCheck both screens
        // sit on the back stack.
        showModifyFragment(ModifyType.PhoneNew);
    }

    @Override
    public void onPhoneChanged(String newValue) {
        // Updating the field as well as the label means the next edit screen opens with this new
        // value as its old value.
        tvPhone.setText(newValue);
        phone = newValue;
    }

    @Override
    public void onAddressChanged(String newValue) {
        tvAddress.setText(newValue);
        address = newValue;
    }

    @Override
    public void onPostCodeChanged(String newValue) {
        tvPostCode.setText(newValue);
        postCode = newValue;
    }

    @Override
    public void onResidenceChanged(String newValue) {
        tvResidence.setText(newValue);
        residence = newValue;
    }

    @Override
    public void onCorrespondenceAddressChanged(String newValue) {
        tvCorrespondenceAddress.setText(newValue);
        correspondenceAddress = newValue;
    }

    /**
     * It returns true only when a phone is present; otherwise it shows a prompt and returns false,
     * so none of the row clicks opens a screen.
     */
    private boolean checkPhoneBound() {
        if (StringUtils.isEmpty(phone)) {
            // Only the dongYing flavor offers face verification as a way to add a phone; other
            // flavors just show an alert.
            if (Flavor.dongYing.match()) {
                showFaceVerifyDialog();
            } else
                dialogAlert("请先到社保大厅维护手机号码");
            return false;
        }
        return true;
    }

    public void showFaceVerifyDialog() {
        DialogUtil.showDialog(this, "提示",
                "您未维护手机号码，请先到社保大厅维护手机号码或通过人脸认证。使用人脸认证？",
                "确定", "返回", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The confirm button starts verification without dismissing the dialog
                        // here, while the back button only dismisses it.
                        startFaceVerify();
                    }
                },
                new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }

    public void startFaceVerify() {
        // The identity sent for verification comes from UserManager's id card and name, not from
        // the values loaded into this screen.
        BusinessRequests.certifyZhimaCert(this, getString(R.string.ALIPAY_APPID),
                UserManager.getInstance().getIdcard(), UserManager.getInstance().getName(), true, new SimpleDealListener() {
                    @Override
                    public void onError(String strCode) {
                        dialogAlert(strCode);
                    }

                    @Override
                    public void onSuccess(String data) {
                        // The server response supplies biz_no, passed to the SDK as certifyId, and
                        // the verification url, and both go to the SDK in one JSON object.
                        AlipayInfoBean bean = JsonUtils.fromJson(data, AlipayInfoBean.class);
                        String certifyId = bean.getBiz_no();
                        String verifyUrl = bean.getUrl();
                        JSONObject jsonParams = new JSONObject();
                        jsonParams.put("url", verifyUrl);
                        jsonParams.put("certifyId", certifyId);
                        ServiceFactory.build().startService(context, jsonParams, new ICallback() {
                            @Override
                            public void onResponse(Map<String, String> resultMap) {
                                // Only a resultStatus exactly equal to "9000" continues; any other
                                // value, or a missing key, ends in the failure toast.
                                if ("9000".equals(resultMap.get("resultStatus"))) {
                                    // 认证成功
                                    onChangePhoneRequested();
                                } else {
                                    ToastUtils.show("认证失败");
                                }
                            }
                        });
                    }
                });
    }
}
