/*
 * First step of cancelling a filing. It collects a contact phone, current address and cancellation
 * reason, and stops with a toast if any is empty. It then writes them, together with the
 * applicant's name, into the fragment's own arguments Bundle and passes that Bundle to the
 * registered listener. The keys it writes ("xm", "lxdh", "xjzdz", "qxbayy") are the ones the
 * upload step reads when submitting.
 */
package cn.com.solvovex.mhsc.models_zibo.relocation_record.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

/**
 * <pre>
 *     desc   : 输入提交个人信息·取消备案
 * </pre>
 */
public class RelocationRecordDeleteInputFragment extends AbstractFragment {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.et_lxdh)
    EditText etLxdh;
    @BindView(R.id.et_xjzdz)
    EditText etXjzdz;
    @BindView(R.id.et_qxbayy)
    EditText etQxbayy;
    private String phone;
    private String address;
    private String cancelReason;
    private OnDeleteInputCompletedListener listener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_relocation_record_delete_input;
    }

    /**
     * Copies all three fields into members so onNextClick can use them. It checks phone, then
     * address, then reason, and toasts only the first empty one.
     */
    private boolean validateInput() {
        phone = etLxdh.getText().toString();
        address = etXjzdz.getText().toString();
        cancelReason = etQxbayy.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(activity, "请填写联系电话");
            return false;
        }
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(activity, "请填写现居住地址");
            return false;
        }
        if (StringUtils.isEmpty(cancelReason)) {
            ToastUtils.showToast(activity, "请填写取消备案原因");
            return false;
        }
        return true;
    }

    @Override
    protected void initViews(View v) {
        tvTitle.setText("取消备案");
    }

    @OnClick({R.id.stv_next})
    public void onNextClick() {
        if (!validateInput()) {
            return;
        }
        // The existing arguments Bundle is changed in place, so entries already in it travel on
        // with the new ones; arguments must be set.
        Bundle args = getArguments();
        String userName = UserManager.getInstance().getName();
        // weiHai: the name comes from the "name" argument instead of the logged-in user.
        if (Flavor.weiHai.match()) {
            //威海：姓名取自传入的参数
            args.putString("xm", args.getString("name"));
            args.getString("name");
        } else {
            args.putString("xm", userName);
        }
        args.putString("lxdh", phone);
        args.putString("xjzdz", address);
        args.putString("qxbayy", cancelReason);
        // Without a listener the input is validated and stored, but nothing moves on.
        if (listener != null) {
            listener.onInputCompleted(args);
        }
    }

    public interface OnDeleteInputCompletedListener {
        void onInputCompleted(Bundle args);
    }

    public void setOnDeleteInputCompletedListener(OnDeleteInputCompletedListener listener) {
        this.listener = listener;
    }
}
