/*
 * Login screen that shows the name and masked phone number held in BaseApplication, and offers
 * four actions plus a back icon. onClick routes each action to a host activity method. Each call
 * happens only if the host implements the matching listener interface; otherwise the tap does
 * nothing. The back icon calls the activity's onBackPressed.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 账号已设置过密码时的登录方式选择：显示查到的姓名和打码的手机号，用户可选短信验证后重设密码、
 * 直接重设密码、回到账号密码登录或找回密码。
 * <p>
 * 前两项经 DifferentListener 交给宿主，后两项经 DifferentNavListener。
 */
public class LoginFragmentDifferent extends BaseFragment implements View.OnClickListener {

    public interface DifferentListener {
        /** 短信验证 */
        void showLoginNote();

        /** 重设密码 */
        void replaceSetPassword();
    }

    public interface DifferentNavListener {
        /** 回到账号密码登录 */
        void showLoginFragment();

        /** 找回密码 */
        void showRetrieveOne();
    }

    @Override
    protected View createView() {
        // Both values are read once, when the view is built. They must already be in
        // BaseApplication, and later changes do not refresh the screen.
        View rootView = View.inflate(activity, R.layout.fragment_login_different, null);
        TextView nameTv = (TextView) rootView.findViewById(R.id.tv_different_name);
        TextView phoneTv = (TextView) rootView.findViewById(R.id.tv_different_phone);
        nameTv.setText(BaseApplication.realName);
        phoneTv.setText(maskPhone(BaseApplication.cellphone));
        rootView.findViewById(R.id.iv_back).setOnClickListener(this);
        rootView.findViewById(R.id.btn_different_note).setOnClickListener(this);
        rootView.findViewById(R.id.btn_different_set_password).setOnClickListener(this);
        rootView.findViewById(R.id.tv_different_login).setOnClickListener(this);
        rootView.findViewById(R.id.tv_different_retrieve).setOnClickListener(this);
        return rootView;
    }

    /**
     * 保留前 3 位和后 4 位，如 13812345678 显示为 138****5678；不足 11 位时原样显示
     */
    private static String maskPhone(String phone) {
        // Null, or a string shorter than 11 characters, is returned as is; a null phone then shows
        // as empty text. A longer string keeps its first 3 and last 4 characters with exactly four
        // stars between, so a 12-character value also shows only four stars.
        if (phone == null || phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                activity.onBackPressed();
                break;
            case R.id.btn_different_note:
                // Each instanceof check turns a button into a no-op when the host lacks the
                // interface, instead of throwing on the cast.
                if (getActivity() instanceof DifferentListener) {
                    ((DifferentListener) getActivity()).showLoginNote();
                }
                break;
            case R.id.btn_different_set_password:
                if (getActivity() instanceof DifferentListener) {
                    ((DifferentListener) getActivity()).replaceSetPassword();
                }
                break;
            case R.id.tv_different_login:
                if (getActivity() instanceof DifferentNavListener) {
                    ((DifferentNavListener) getActivity()).showLoginFragment();
                }
                break;
            case R.id.tv_different_retrieve:
                if (getActivity() instanceof DifferentNavListener) {
                    ((DifferentNavListener) getActivity()).showRetrieveOne();
                }
                break;
            default:
                break;
        }
    }
}
