/*
 * Registers pension payment for the idCard passed in by the calling page. On creation it loads the
 * paying agencies for the current city; the user picks one, enters a bank account and an optional
 * contact, and submit sends the register request. The load callback fills agencyList and the
 * picker reads it. agencyId is set only by a pick, so submit is refused until the list has loaded
 * and a choice was made.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.bean.IssuingAgencyList;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.List;

public class PensionCalculationRegisterActivity extends BaseActivity implements View.OnClickListener {

	@BindView(R.id.label_toolbar_center)
	TextView titleView;
	@BindView(R.id.tv_dfjg)
	TextView tvDfjg;
	@BindView(R.id.tv_yhzh)
	EditText et_yhzh;
	@BindView(R.id.tv_lxfs)
	EditText et_lxfs;
	@BindView(R.id.layout_select_dfjg)
	RelativeLayout layout_select;
	@BindView(R.id.submit)
	Button button;

	String idCard;
	String agencyId;
	String bankAccount;
	String contactWay;

	/**
	 * Stays null if the request fails or errorcode is not "0", in which case tapping the row shows
	 * a toast instead of the picker.
	 */
	List<IssuingAgencyList.IssuingAgencyListBean> agencyList;

	private void submitRegister() {

		bankAccount = et_yhzh.getText().toString();
		contactWay = et_lxfs.getText().toString();

		// bankAccount and contactWay are read from the fields at submit time, so edits made after
		// picking an agency are included.
		BusinessRequests.pensionTreatmentRegister(context, idCard, agencyId, bankAccount, contactWay, true, new SimpleDealListener() {
			@Override
			public void onError(String msg) {
				dialogAlert(msg);
			}

			@Override
			public void onSuccess(String result) {

				try {
					DataObject dataObject = DataObject.parseJSON(result);
					String call6ErrorCode = dataObject.getString("errorcode");
					// Success is announced only when errorcode is "0". Other codes and parse
					// errors show nothing, and the page stays open either way.
					if (call6ErrorCode != "" && call6ErrorCode.equals("0")) {
						ToastUtils.show("养老待遇登记成功");
					}

				} catch (AppException e) {
					e.printStackTrace();
				}

			}
		});
	}

	private void loadAgencyList() {
		String cityId = Flavor.current().getCityId();

		// Unlike the other requests here this passes false, and load errors become a toast rather
		// than a dialog.
		BusinessRequests.queryDfjgList(context, cityId, idCard, false, new SimpleDealListener() {
			@Override
			public void onError(String msg) {
				ToastUtils.show(msg);
			}

			@Override
			public void onSuccess(String result) {
				IssuingAgencyList issuingAgencyList = JsonUtils.fromJson(result, IssuingAgencyList.class);

				if (issuingAgencyList.getErrorcode() != "" && issuingAgencyList.getErrorcode().equals("0")) {
					agencyList = issuingAgencyList.getDfjgds();
				}
			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pension_calculcation_register);
		ButterKnife.bind(this);

		titleView.setText("养老待遇登记");
		layout_select.setOnClickListener(this);
		button.setOnClickListener(this);

		// idCard comes from the launching intent and is sent by both requests; it is null if the
		// extra is absent.
		idCard = getIntent().getStringExtra("idCard");
		loadAgencyList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.layout_select_dfjg:
				if (agencyList != null) {
					PickerHelper.showPicker(context, "请选择代发机构", agencyList, new OnItemPickListener<String>() {
						@Override
						public void onItemPicked(int i, String s) {
							// The picked index maps back into agencyList to get the id that is
							// sent and the name that is shown.
							agencyId = agencyList.get(i).getDfjgid();
							tvDfjg.setText(agencyList.get(i).getDfjgmc());
						}
					});
				} else {
					ToastUtils.show("代发机构列表获取失败！");
				}
				break;
			case R.id.submit:
				// An agency must be picked first; the bank account is sent as typed, with no check
				// here.
				if (StringUtils.isEmpty(agencyId)) {
					ToastUtils.show("请选择代发机构！");
					break;
				}
				// 联系方式非空时需符合格式
				if (!StringUtils.isEmpty(et_lxfs.getText().toString())) {
					if (!et_lxfs.getText().toString().matches(BaseApplication.PHONE_REGEX)) {
						ToastUtils.show("联系方式格式错误！");
						break;
					} else {
						submitRegister();
					}
				} else {
					submitRegister();
				}
				break;
		}
	}
}
