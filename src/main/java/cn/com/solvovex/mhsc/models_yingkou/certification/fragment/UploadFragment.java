package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.view.View;

import cn.com.solvovex.mhsc.R;

/**
 * Upload page shown while the photo is being sent; the result page replaces it.
 */
public class UploadFragment extends BaseFragment {

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_certification_upload_yk;
	}

	@Override
	protected String getTitleText() {
		return "资格认证";
	}

	@Override
	protected void initContent(View view) {
	}
}
