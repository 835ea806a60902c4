/*
 * Registration step in which the user types an ID number and submits it with the flow's piid
 * through BusinessRequests.saveRegECard. A successful save advances with goNextStep, and an error
 * is shown as a toast. Back and cancel both leave the flow and close the host activity.
 */
package cn.com.solvovex.mhsc.login_reg.login.fragment.reg;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.login_reg.base.LoginBaseFragment;
import cn.com.solvovex.mhsc.utils.ToastUtils;

public class RegSelectSocialCardZZFragment extends LoginBaseFragment implements View.OnClickListener {

    @BindView(R.id.bt_next)
    Button nextBt;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.iv_back)
    ImageView backIv;

    @BindView(R.id.iv_cancle)
    TextView cancelTv;

    @BindView(R.id.et_id)
    EditText idEt;

    @BindView(R.id.tv_tip)
    TextView tvTip;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_reg_select_social_card_zz, container, false);
        ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    private void initViews() {
        // The back icon is hidden here and shown again a few lines below, so its final state is
        // visible with this fragment as its listener.
        backIv.setVisibility(View.GONE);
        titleTv.setText("注册");
        nextBt.setOnClickListener(this);
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setOnClickListener(this);
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(this);

        // The tip text is hidden when either the laiWu or the ganSu flavor matches, and stays as
        // in the layout otherwise.
        if (Flavor.laiWu.match() || Flavor.ganSu.match()) {
            tvTip.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Back and cancel behave the same: exitFlow runs first, then the host activity finishes.
        if (i == R.id.iv_back || i == R.id.iv_cancle) {
            exitFlow();
            activity.finish();

        } else if ( i== R.id.bt_next)   {
            // Only surrounding whitespace is removed. The value is not checked here before
            // saveRegECard sends it.
            String id = idEt.getText().toString().trim();

            BusinessRequests.saveRegECard(activity,true,id,piid, new SimpleDealListener() {
                @Override
                public void onSuccess(String data) {
                    goNextStep();
                }

                @Override
                public void onError(String errMsg) {
                    ToastUtils.showToast(activity,errMsg);
                }
            });

        }
    }
}
