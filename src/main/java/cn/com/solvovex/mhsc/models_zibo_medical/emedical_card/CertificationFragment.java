/*
 * First step of the card application flow. It shows four fields of the PerInfo passed in its
 * arguments and, on Next, calls recognizeIdentity, but only once the agreement checkbox is ticked.
 * On success it parses the issue number, stores it in the host EmedicalCardApplyActivity with
 * setIssueNo, and then calls goToNextStep. SettingPwdFragment later reads that number back through
 * getIssueNo. The host must therefore be that activity, and this step must succeed before the
 * password step can send a valid number.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.emedical_card;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.EmedicalIssueno;
import cn.com.solvovex.mhsc.models_zibo_medical.entity.PerInfo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class CertificationFragment extends Fragment {
    public CertificationFragment() {
    }

    /**
     * Create the fragment through this factory: onCreateView reads "info" from the arguments and
     * has no fallback if it is missing.
     */
    public static CertificationFragment newInstance(PerInfo info) {
        Bundle args = new Bundle();
        args.putParcelable("info", info);
        CertificationFragment fragment = new CertificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_certification_emedical, container, false);
        // Arguments are restored when the system recreates the fragment, so the PerInfo survives
        // that, unlike a plain constructor field.
        PerInfo info = getArguments().getParcelable("info");

        TextView tvxm = (TextView) rootView.findViewById(R.id.tv_xm);
        TextView tvIdNo = (TextView) rootView.findViewById(R.id.tv_sfzhm);
        TextView tvMobile = (TextView) rootView.findViewById(R.id.tv_sjhm);
        TextView tvMobileSource = (TextView) rootView.findViewById(R.id.tv_dq);
        final CheckBox cbAgree = (CheckBox) rootView.findViewById(R.id.cb_agree);

        tvxm.setText(info.getXm());
        tvIdNo.setText(info.getSfzhm());
        tvMobile.setText(info.getSjhm());
        tvMobileSource.setText(info.getCityname());

        View btnNext = rootView.findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is sent until the checkbox is ticked; otherwise the user only gets a
                // toast.
                if (!cbAgree.isChecked()) {
                    ToastUtils.show("请阅读并同意《电子医保凭证用户协议》");
                } else {
                    // The cast requires the host to be a BaseActivity.
                    BusinessRequests.recognizeIdentity((BaseActivity) getContext(), true, new SimpleDealListener() {
                        @Override
                        public void onError(String message) {
                            // The reply can arrive after the fragment is detached, when
                            // getActivity returns null; the check avoids using a missing host.
                            if (getActivity() != null) {
                                ((BaseActivity) getActivity()).dialogAlert(message);
                            }
                        }

                        @Override
                        public void onSuccess(String response) {
                            EmedicalIssueno emedicalIssueno = JsonUtils.fromJson(response, EmedicalIssueno.class);
                            // setIssueNo runs before goToNextStep so the number is already stored
                            // when the next step needs it.
                            if (getActivity() != null) {
                                ((EmedicalCardApplyActivity) getActivity()).setIssueNo(emedicalIssueno.getE_medi_card_issue_no());
                                ((EmedicalCardApplyActivity) getActivity()).goToNextStep();
                            }
                        }
                    });
                }
            }
        });
        return rootView;
    }


}
