/*
 * Shows the account name held in BaseApplication.username and passes the finish tap to the host
 * activity through RegisterFinishListener. The fragment itself saves nothing.
 */
package cn.com.solvovex.mhsc.view.fragment.login;

import android.view.View;
import android.widget.TextView;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

/**
 * 注册成功页：显示注册的账号（BaseApplication.username）。点“完成”时由宿主保存注册信息（username /
 * realName / idcard / cellphone：账号、姓名、身份证号、手机号）并进入主界面。
 */
public class RegisterFragmentFour extends BaseFragment implements View.OnClickListener {

    public interface RegisterFinishListener {
        void onRegisterFinish();
    }

    @Override
    protected View createView() {
        View rootView = View.inflate(activity, R.layout.fragment_register_four, null);
        ((TextView) rootView.findViewById(R.id.tv_register_account)).setText(BaseApplication.username);
        rootView.findViewById(R.id.btn_register_finish).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_register_finish) {
            // If the host does not implement the interface, it gets no call and the tap does
            // nothing.
            if (getActivity() instanceof RegisterFinishListener) {
                ((RegisterFinishListener) getActivity()).onRegisterFinish();
            }
        }
    }
}
