/*
 * Failure result page that shows the prefixed tips text. Retry reopens
 * YingKouCertificationActivity with the same id number and finishes the host, so the result screen
 * is not left beneath the new attempt.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_yingkou.certification.activity.YingKouCertificationActivity;

public class FailFragment extends BaseFragment {

	@BindView(R.id.tv_tips)
	TextView tvTips;

	private void goToCertification() {
		Intent intent = new Intent(activity, YingKouCertificationActivity.class);
		intent.putExtra("sfzhm", idNumber);
		startActivity(intent);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_certification_error_failed_yk;
	}

	@Override
	protected String getTitleText() {
		return "认证结果";
	}

	@Override
	protected void initContent(View view) {
		tvTips.setText(tips);
	}


	@OnClick(R.id.btn_retry)
	public void onRetryClick() {
		goToCertification();
		activity.finish();
	}

}
