/*
 * Gives result pages a shared skeleton. onCreateView inflates the subclass layout, binds views
 * with ButterKnife, sets the toolbar title from getTitleText, then calls initContent. The host is
 * cached in onCreate for the click handlers and subclasses. The toolbar back icon only finishes
 * the host, while the home button opens MainActivity first.
 */
package cn.com.solvovex.mhsc.models_yingkou.certification.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;

// fragment基类，封装ＵＩ标题，返回首页事件
public abstract class BaseFragment extends Fragment {

	/**
	 * Results page base: subclasses give the layout, title and content. idNumber and tips must be
	 * set before the view is created, because initContent reads them; they are kept across
	 * recreation.
	 */
	protected BaseActivity activity;
	protected String tips;

	protected String idNumber;
	@BindView(R.id.label_toolbar_center)
	TextView tvTitle;

	private void initTitle(View view) {
		tvTitle.setText(getTitleText());
	}

	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}

	public void setTips(String tips){
		// The prefix is added here only, so values restored in onCreate are not prefixed twice; a
		// null argument becomes the prefix followed by "null" through string concatenation.
		this.tips = "温馨提示："+tips;
	}

	protected abstract String getTitleText();

	@OnClick(R.id.iv_go_home)
	public void onBackClick() {
		activity.finish();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host must be a BaseActivity, or this cast throws.
		activity = (BaseActivity) getActivity();
		// A page restored after recreation gets back what the host set (tips already prefixed).
		if (savedInstanceState != null) {
			idNumber = savedInstanceState.getString("idNumber");
			tips = savedInstanceState.getString("tips");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("idNumber", idNumber);
		outState.putString("tips", tips);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(getLayoutId(), container, false);
		// Binding must come first, because tvTitle and subclass views such as tvTips are null
		// until bound.
		ButterKnife.bind(this, view);
		initTitle(view);
		initContent(view);
		return view;
	}

	@LayoutRes
	protected abstract int getLayoutId();

	protected abstract void initContent(View view);

	@OnClick(R.id.btn_go_home)
	public void onGoHomeClick() {
		// MainActivity is started before the host finishes, so the user lands there and not on the
		// screen below.
		Intent intent = new Intent(activity, MainActivity.class);
		startActivity(intent);
		activity.finish();
	}
}
