/*
 * Final step of the card application flow: the user sets a password. On Next, both inputs are
 * trimmed and checked to be non-empty and equal. The password is then sent to issueWithinChannel
 * together with the issue number that CertificationFragment stored in the host
 * EmedicalCardApplyActivity. On success the host's finishApply ends the flow, so this step depends
 * on the certification step having completed first.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;

public class SettingPwdFragment extends Fragment {
    /**
     * Kept as fields because they are read later, inside the click listener.
     */
    private EditText pwdInput;
    private EditText repwdInput;

    public SettingPwdFragment() {

    }

    /**
     * The bundle is empty because this step needs no arguments; the issue number comes from the
     * host activity instead.
     */
    public static SettingPwdFragment newInstance() {
        Bundle args = new Bundle();
        SettingPwdFragment fragment = new SettingPwdFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting_pwd, container, false);

        pwdInput = (EditText) rootView.findViewById(R.id.et_pwd);
        repwdInput = (EditText) rootView.findViewById(R.id.et_repwd);

        View btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means " abc " and "abc" count as matching, and the trimmed value is the
                // one sent.
                final String pwd = pwdInput.getText().toString().trim();
                final String repwd = repwdInput.getText().toString().trim();

                // Checks run in order and return at the first failure, so only one toast shows.
                // For example, an empty first field with a filled second field shows only the
                // first prompt.
                if (TextUtils.isEmpty(pwd)) {
                    ToastUtils.show("请输入密码");
                    return;
                }
                if (TextUtils.isEmpty(repwd)) {
                    ToastUtils.show("请再次输入密码");
                    return;
                }
                if (!pwd.equals(repwd)) {
                    ToastUtils.show("两次密码输入不一致");
                    return;
                }

                HashMap<String, String> param = new HashMap<>();
                param.put("password", pwd);
                // The cast requires the host to be EmedicalCardApplyActivity; getIssueNo returns
                // whatever the certification step stored.
                param.put("e_medi_card_issue_no", ((EmedicalCardApplyActivity) getActivity()).getIssueNo());
                BusinessRequests.issueWithinChannel((BaseActivity) getContext(), true, param, new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        // The reply can arrive after the fragment is detached, so a missing
                        // activity skips the dialog.
                        if (getActivity() != null) {
                            ((BaseActivity) getActivity()).dialogAlert(message);
                        }
                    }

                    @Override
                    public void onSuccess(String response) {
                        // finishApply is called only after the server accepts the password.
                        if (getActivity() != null) {
                            ((EmedicalCardApplyActivity) getActivity()).finishApply();
                        }
                    }

                });

            }
        });
        return rootView;
    }


}
