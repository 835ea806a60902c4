/*
 * Result page of the Yingkou certification: it supplies its layout and toolbar title, and
 * initContent copies tips into the bound tvTips.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import cn.com.solvovex.mhsc.R;

/**
 * Success page: shows the tips returned with the upload result.
 */
public class SuccFragment extends BaseFragment {

	@BindView(R.id.tv_tips)
	TextView tvTips;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_certification_succ_yk;
	}

	@Override
	protected String getTitleText() {
		return "认证结果";
	}

	@Override
	protected void initContent(View view) {
		// tvTips must already be bound when this runs.
		tvTips.setText(tips);
	}
}
