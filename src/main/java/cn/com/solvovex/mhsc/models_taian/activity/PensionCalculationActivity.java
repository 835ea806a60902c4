/*
 * Lets the user pick one of their saved persons, verifies that person's face through the Alipay
 * verify SDK, and on success fetches a pension calculation and opens the result page. A DataStore
 * shared with PersonListAdapter holds the person rows. loadPersons refills it and then selects the
 * first row, and onItemClick records the chosen name and idCard that both requests later read.
 * Returning from the manage-persons page triggers a reload, which keeps the list current.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.bank.adpter.PersonListAdapter;
import cn.com.solvovex.mhsc.models.identify.bean.AlipayInfoBean;
import cn.com.solvovex.mhsc.models.life_identify.activity.ManagePersonActivity;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.CalculateResultItemBean;
import cn.com.solvovex.mhsc.models_binzhou.pension_calculation.bean.CalculateResultOriginBean;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.android.verify.sdk.ServiceFactory;
import com.alipay.mobile.android.verify.sdk.interfaces.ICallback;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

import java.util.ArrayList;
import java.util.Map;

public class PensionCalculationActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

	@BindView(R.id.txt_current_person)
	TextView currentPersonTv;
	@BindView(R.id.list_view)
	ScrollNestedListView listView;

	@BindView(R.id.layout_manage)
	LinearLayout manageLayout;
	@BindView(R.id.txt_manage_person)
	TextView managePersonTv;

	@BindView(R.id.btn_next)
	Button nextBtn;

	@BindView(R.id.tv_indentify_tip_content)
	TextView tvIndentifyTipContent;
	@BindView(R.id.tv_indentify_tip_label)
	TextView tvIndentifyTipLabel;
	private PersonListAdapter adapter;
	private PersonRepository presenter;
	private DataStore dataStore;
	/**
	 * Set by onItemClick and null until a row is selected; startFaceVerify sends whatever is here.
	 */
	private String personName;
	private String idCard;
	/**
	 * JSON of the current person rows, handed to the manage page. It starts empty so that page
	 * gets a string even before any load.
	 */
	private String personDsJson = "";

	public void openManagePerson() {
		Intent intent = new Intent(this, ManagePersonActivity.class);
		intent.putExtra("persons", personDsJson);
		// Request code 1 is matched in onActivityResult to reload the list, whatever result code
		// the page returns.
		startActivityForResult(intent, 1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			loadPersons();
		}
	}

	private void startFaceVerify() {

		String ALIPAY_APPID = getString(R.string.ALIPAY_APPID);

		// First asks the server for a certification record for the selected person; its biz_no and
		// url then drive the SDK call.
		BusinessRequests.certifyZhimaCert(context, ALIPAY_APPID, idCard, personName, true, new SimpleDealListener() {
			@Override
			public void onError(String msg) {
				PensionCalculationActivity.this.dialogAlert(msg);
			}

			@Override
			public void onSuccess(String result) {
				AlipayInfoBean alipayInfoBean = JsonUtils.fromJson(result, AlipayInfoBean.class);

				String certifyId = alipayInfoBean.getBiz_no();
				String url = alipayInfoBean.getUrl();

				JSONObject params = new JSONObject();
				params.put("url", url);
				params.put("certifyId", certifyId);

				ServiceFactory.build().startService(PensionCalculationActivity.this.context, params, new ICallback() {
					@Override
					public void onResponse(Map<String, String> response) {
						String resultCode = response.get("resultStatus");
						// Only resultStatus "9000" counts as passed and leads to the calculation
						// request. Every other status, including a missing one, just shows a
						// failure toast.
						if ("9000".equals(resultCode)) {
							ToastUtils.show("认证通过");
							fetchCalculationResult();
						} else {
							ToastUtils.show("认证失败");
						}
					}
				});
			}
		});

	}

	private void fetchCalculationResult() {
		// Sends only idCard, so it relies on onItemClick having set it.
		BusinessRequests.pensionTreatmentCalculation(context, idCard, true, new SimpleDealListener() {
			@Override
			public void onError(String msg) {
				PensionCalculationActivity.this.dialogAlert(msg);
			}

			@Override
			public void onSuccess(String result) {
				CalculateResultOriginBean calculateResultOriginBean = JsonUtils.fromJson(result, CalculateResultOriginBean.class);
				ArrayList<CalculateResultItemBean> dataList = calculateResultOriginBean.getVds();

				// A null or empty vds list is treated as failure. Otherwise the list goes to the
				// result page as a serializable extra, together with idCard.
				if (dataList != null && dataList.size() > 0) {
					Intent intent = new Intent(PensionCalculationActivity.this, PensionCalculationResultActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("dataList", dataList);
					bundle.putString("idCard", idCard);
					intent.putExtras(bundle);
					PensionCalculationActivity.this.startActivity(intent);
				} else {
					PensionCalculationActivity.this.dialogAlert("获取测算结果失败！");
				}

			}
		});
	}


	private void loadPersons() {
		presenter.getPersons(new PersonCallback() {

			@Override
			public void onFail(Object result) {
				if (result != null) {
					ToastUtils.with(PensionCalculationActivity.this).showMessage("" + result);
				}
			}

			@Override
			public void onSuccess(Object result) {
				try {
					DataObject dataObject = (DataObject) result;
					//dataStore与adapter共用，清空后重新加入人员数据，再通过adapter.notify刷新列表
					dataStore.clear();
					try {
						// Server rows come under the key "ds". A failure while copying is logged,
						// and the partly filled store is still shown.
						DataStore personDataStore = dataObject.getDataStore("ds");
						if (personDataStore != null) {
							for (int i = 0; i < personDataStore.size(); i++) {
								dataStore.addRow(personDataStore.getRow(i));
							}
						}
					} catch (Exception e) {
						Logger.error(TAG, "add to ds error : " + e);
					}

					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
					try {
						// Refreshed after each load so the manage page receives the latest rows.
						personDsJson = dataStore.toJSON();
					} catch (Exception e) {
						Logger.error(TAG, "personDsString error : " + e);
					}

					//默认主动选中第一项
					if (dataStore.size() != 0) {
						// Posting with a 100 ms delay lets the list lay out its rows so
						// getChildAt(0) returns a view. The size is checked again inside because
						// the store can change before the post runs.
						new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
							@Override
							public void run() {
								if (dataStore.size() != 0) {
									// Calls onItemClick directly as if the first row were tapped,
									// so the name and idCard are set without user action.
									onItemClick(listView, listView.getChildAt(0), 0, 0);
								}
							}
						}, 100);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Must run before loadPersons, because its success callback clears and refills this dataStore.
	 */
	private void initAdapter() {
		dataStore = new DataStore();
		adapter = new PersonListAdapter(this, dataStore);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_next:
				startFaceVerify();
				break;
			case R.id.txt_manage_person:
			case R.id.layout_manage:
				openManagePerson();
				break;
			default:
				break;
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_pension_calculation);
		ButterKnife.bind(this);

		nextBtn.setOnClickListener(this);
		managePersonTv.setOnClickListener(this);
		manageLayout.setOnClickListener(this);

		presenter = new PersonRepository(this);
		initAdapter();

		// The tip is shown only when the layout contains the label view; the content view is then
		// made visible and filled as well.
		if (tvIndentifyTipLabel != null) {
			tvIndentifyTipContent.setVisibility(View.VISIBLE);
			tvIndentifyTipLabel.setVisibility(View.VISIBLE);
			tvIndentifyTipContent.setText("本功能支持为他人养老待遇登记，您可以在上方选择要登记的人员，也可以通过点击[管理常用人员]维护常用人员");

		}

		loadPersons();
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Every row's mark is reset to not-selected before the tapped row gets the selected icon,
		// so only one row looks chosen.
		for (int i = 0; i < dataStore.size(); i++) {
			((ImageView) adapterView.getChildAt(i).findViewById(R.id.img_select)).setImageResource(R.mipmap.icon_not_selected_56px);
		}
		((ImageView) view.findViewById(R.id.img_select)).setImageDrawable(DrawableUtils.getDrawable(this, R.mipmap.icon_selected_56_px));

		currentPersonTv.setText(adapter.getPersonName(position));
		// These two fields are what the verify and calculation requests send.
		idCard = adapter.getPersonId(position);
		personName = adapter.getPersonName(position);
	}
}
