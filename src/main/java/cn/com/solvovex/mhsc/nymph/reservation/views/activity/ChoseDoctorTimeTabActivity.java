/*
 * Shows one doctor's profile and a table of bookable half days built from a semicolon-separated
 * list of JSON entries in the launching intent, and turns a tap on a morning or afternoon cell
 * into a source-list query. The doctor, hospital and department values read in onCreate are passed
 * unchanged to the confirmation screen. One remaining source opens SureDateActivity directly,
 * several open a full-screen popup of time points, and none shows an alert. The isFirstClick flag
 * is shared by the tap handler, the query callbacks and the popup so that only one query runs at a
 * time; each callback path sets it back to true, and the alert paths do so when their button is
 * pressed.
 */
package cn.com.solvovex.mhsc.nymph.reservation.views.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationReceiver;
import cn.com.solvovex.mhsc.nymph.reservation.handles.ReservationHandler;
import cn.com.solvovex.mhsc.nymph.reservation.models.DateModel;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.DateTableAdapter;
import cn.com.solvovex.mhsc.nymph.reservation.views.adapter.TimePointAdapter;
import cn.com.solvovex.mhsc.platform.trustee.menu.TrusteeMenu;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.image.RoundImageTransform;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class ChoseDoctorTimeTabActivity extends BaseActivity implements DateTableAdapter.OnDateTableItemClickListener {


	@BindView(R.id.iv_back)
	ImageView ivBack;

	private String TAG = "Debug_" + ChoseDoctorTimeTabActivity.class.getSimpleName();
	@BindView(R.id.toolbar_bank)
	Toolbar toolbar;
	@BindView(R.id.iv_doctor_bg)
	ImageView ivDoctorBg;
	@BindView(R.id.iv_doctor_photo)
	ImageView ivDoctorPhoto;
	@BindView(R.id.rl_doctor_photo)
	RelativeLayout rlDoctorPhoto;
	@BindView(R.id.tv_menu)
	TextView tvMenu;

	@BindView(R.id.rv_date_table)
	RecyclerView rvDateTable;

	private DateTableAdapter dateTableAdapter;
	@BindView(R.id.iv_home)
	TextView ivHome;
	@BindView(R.id.label_toolbar_center)
	TextView labelToolbarCenter;
	@BindView(R.id.iv)
	ImageView iv;
	@BindView(R.id.tv_doctor_name)
	TextView tvDoctorName;
	@BindView(R.id.tv_doctor_post)
	TextView tvDoctorPost;
	@BindView(R.id.tv_goodat)
	TextView tvGoodat;
	/**
	 * These are the day_type values sent with the source query and passed on to SureDateActivity;
	 * parseDateWeek picks am only for entry type 1.
	 */
	private String TYPE_AM = "am", TYPE_PM = "pm";
	/**
	 * Backs dateTableAdapter, which gets this same list in initView, so fillDateTable must append
	 * to it rather than replace it for notifyDataSetChanged to show the cells.
	 */
	private ArrayList<DateModel> dateModels;
	/**
	 * Labels for the date column, one per distinct day once removeDuplicateDates has run;
	 * fillDateTable reads entry k for grid row k+1.
	 */
	private ArrayList<String> dateStrings;
	@BindView(R.id.ns_doctor_info)
	NestedScrollView nsDoctorInfo;
	@BindView(R.id.tv_label_title)
	TextView tvLabel;
	@BindView(R.id.tv_left)
	TextView tvLeft;
	private String photoUrl;
	private String hospName;
	private String docName;
	private String dateWeek;
	private String cost;
	private String deptId;
	private String rsrcType;
	private String rsrcTypeId;
	private String hospId;
	private String deptName;
	private String docId;
	/**
	 * The most recent time popup; it stays null until the first multi-source query and is checked
	 * by date taps, back presses and onDestroy.
	 */
	private PopupWindow popupWindow;

	@BindView(R.id.ll_container)
	LinearLayout llContainer;
	@BindView(R.id.tv_txt)
	TextView tvTxt;
	@BindView(R.id.txt_nodata)
	LinearLayout txtNodata;
	@BindView(R.id.ll_frame)
	LinearLayout llFragme;
	/**
	 * True while no source query is pending; onDateItemClick clears it before querying, and the
	 * query callbacks or the popup set it back.
	 */
	private boolean isFirstClick = true;
	private ReservationReceiver reservationReceiver;
	private String selectDate;


	@Override
	public void onDateItemClick(DateModel dateModel) {
		// Header, date-label and empty cells are not bookable and are ignored; a tap is also
		// dropped while the popup is open or a query is pending, so one tap sends at most one
		// request.
		boolean isCanReserve = dateModel.isData();
		if (isCanReserve) {
			LogHelper.debug(TAG, "isFirstClick::" + isFirstClick);
			if (popupWindow == null || !popupWindow.isShowing()) {
				if (isFirstClick) {
					isFirstClick = false;
					checkAndReserve(dateModel.getDayType(), dateModel.getSchDate());
				}
			}
		}

	}

	/**
	 * Each part of dateWeek is a JSON object with type, week and date; entries with the same date
	 * share a grid row and type picks the column. Any failure, including a null or empty dateWeek,
	 * shows the parse error text instead of the table.
	 */
	private void parseDateWeek() {
		try {
			txtNodata.setVisibility(View.GONE);
			llFragme.setVisibility(View.VISIBLE);
			String[] split = dateWeek.split(";");
			int diffRow = 0;
			JSONObject jsonObject;
			// This local list shadows the field of the same name; it holds only the parsed
			// entries, which fillDateTable copies into the adapter's list.
			ArrayList<DateModel> dateModels = new ArrayList<>();
			// String.split drops trailing empty parts, so only a value made of separators alone
			// gives zero parts and reaches the fully booked message.
			if (split != null && split.length > 0) {
				for (int i = 0; i < split.length; i++) {
					String dateWeek = split[i];
					jsonObject = new JSONObject(dateWeek);
					int type = jsonObject.getInt("type");
					String week = jsonObject.getString("week");
					String date = jsonObject.getString("date");
					// A date in the current year loses its leading year and dash, so the cell
					// shows month-day over the weekday; dates in other years keep their full text.
					String year = "" + Calendar.getInstance().get(Calendar.YEAR);
					String shortDate = date.replace(year + "-", "");
					dateStrings.add(shortDate + "\n" + week);
					DateModel dateModel = new DateModel();
					//type为1是上午，其余为下午
					if (1 == type) {
						dateModel.setDayType(TYPE_AM);
					} else {
						dateModel.setDayType(TYPE_PM);
					}
					// y is the grid row, one past the count of distinct dates seen before. Trace:
					// day A type 1, day A type 2, day B type 1 give rows 1, then 1 copied from the
					// earlier A entry (diffRow becomes 1), then 2 from 1 + 2 - 1.
					int DE = i - diffRow, y = 1 + DE;

					//与前面同一天的数据放在同一行
					for (int j = 0; j < i; j++) {
						DateModel dateModel1 = dateModels.get(j);
						String dateModelSchDate = dateModel1.getSchDate();
						if (dateModelSchDate.equals(date)) {
							diffRow++;
							y = dateModel1.getY();
							break;
						}
					}
					dateModel.setSchDate(date);
					// The column is the raw type value, so type 1 lands in morning column 1 and
					// type 2 in afternoon column 2 of fillDateTable's index x + 3y.
					dateModel.setX(type);
					dateModel.setY(y);
					dateModel.setData(true);
					dateModel.setTxt("预约");
					dateModels.add(dateModel);
				}
				// Same-day entries added the same label twice; removing repeats in first-seen
				// order keeps label k matched to row k+1. The row count passed on is one per
				// distinct date plus the header row.
				removeDuplicateDates();
				fillDateTable(dateStrings.size() + 1, dateModels);
			} else {
				tvTxt.setText("预约已满，请选择其他医师");
				txtNodata.setVisibility(View.VISIBLE);
				llFragme.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
			tvTxt.setText("数据解析异常");
			txtNodata.setVisibility(View.VISIBLE);
			llFragme.setVisibility(View.GONE);
		}

	}


	/**
	 * Created in initView, before any tap can reach checkAndReserve.
	 */
	private ReservationHandler reservationHandler;

	/**
	 * 查询所选半天的号源，只有一个号源时直接进入确认页，多个时弹出时间点选择。
	 */
	private void checkAndReserve(String dayType, String schDate) {
		// Reserve mode 0 sends the isReserveAndRegister query type and any other mode sends
		// isReserve; onCreate chooses the page title from the same mode.
		String reserveType = CacheUtils.getReserveMode() == 0 ? "isReserveAndRegister" : "isReserve";
		reservationHandler.querySourceList(hospId, docId, dayType, schDate, reserveType, new HttpCallbacks.ResponseCallback() {
			@Override
			public void onSuccess(Response response, String responseBody) {
				try {
					// The response is handled only while this query still holds the flag that
					// onDateItemClick cleared; if the flag was set back to true in the meantime,
					// the result is dropped.
					if (!isFirstClick) {
						DataObject dataObject = DataObject.parseJSON(responseBody);
						String reserve_note = dataObject.getString("reserve_note");
						DataStore dataStore = dataObject.getDataStore("source_list");
						// A missing source_list counts as zero sources and leads to the fully
						// booked alert.
						int size = dataStore != null ? dataStore.size() : 0;
						if (size > 0) {
							if (size > 1) {
								showTimePopup(dataStore, dayType, schDate, reserve_note);
							} else {
								DataObject data = dataStore.get(0);
								String isremain = data.getString("isremain");
								// With exactly one source, the confirmation page opens only when
								// that source is marked y as remaining, and its hysj value is
								// passed on as the chosen time.
								if ("y".equals(isremain)) {
									String hysj = data.getString("hysj");
									Intent intent = new Intent(ChoseDoctorTimeTabActivity.this, SureDateActivity.class);
									intent.putExtra("userName", CacheUtils.getUserName());
									intent.putExtra("dept_name", deptName);
									intent.putExtra("bee_hosp_name", hospName);
									intent.putExtra("doc_name", docName);
									intent.putExtra("cost", cost);
									intent.putExtra("bee_hosp_id", hospId);
									intent.putExtra("doc_id", docId);
									intent.putExtra("dept_id", deptId);
									intent.putExtra("day_type", dayType);
									intent.putExtra("rsrc_type", rsrcType);
									intent.putExtra("rsrc_type_id", rsrcTypeId);
									intent.putExtra("sch_date", schDate);
									intent.putExtra("reserve_note", reserve_note);
									intent.putExtra("hysj", hysj);

									// Reset before leaving so date taps work again when the user
									// comes back to this page.
									isFirstClick = true;
									startActivity(intent);
								} else {
									// The flag is restored only from the button handler, so date
									// taps stay blocked while this alert is up.
									DialogUtils.showAlertDialog(ChoseDoctorTimeTabActivity.this, "", "该时间段预约已满，请选择其他时间", new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											isFirstClick = true;
											dialog.dismiss();
										}
									});
								}

							}
						} else {
							DialogUtils.showAlertDialog(ChoseDoctorTimeTabActivity.this, "", "该时间段预约已满，请选择其他时间", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									isFirstClick = true;
									dialog.dismiss();
								}
							});
						}



					}
				} catch (Exception e) {
					e.printStackTrace();
					isFirstClick = true;
					Toast.makeText(ChoseDoctorTimeTabActivity.this, "系统异常", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onError(Response response) {
				// Errors and cancellation release the flag so the user can tap a date again.
				isFirstClick = true;
				Toast.makeText(ChoseDoctorTimeTabActivity.this, "服务器异常，请重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel() {
				isFirstClick = true;
			}
		});


	}

	/**
	 * Builds row * 3 cells: row 0 holds the headers, column 0 of each later row holds its date
	 * label, and columns 1 and 2 take the parsed entry whose x + 3 * y equals the cell index.
	 * Example: x 2, y 1 fills cell 5, the afternoon slot of the first date row; unmatched cells
	 * stay as a blank DateModel.
	 */
	private void fillDateTable(int row, ArrayList<DateModel> data) {
		int count = row * 3;
		// Replaces the single-column layout manager set in initView with three columns: date,
		// morning, afternoon.
		rvDateTable.setLayoutManager(new GridLayoutManager(this, 3));
		for (int i = 0; i < count; i++) {
			DateModel dateModel = new DateModel();
			if (i == 0) {
				dateModel.setTxt("日期");
				dateModel.setData(false);
			} else if (i == 1) {
				dateModel.setTxt("上午");
				dateModel.setData(false);
			} else if (i == 2) {
				dateModel.setTxt("下午");
				dateModel.setData(false);
			} else {
				if (i % 3 == 0) {
					// Cell 3 starts row 1 and reads label 0; cell 6 reads label 1.
					dateModel.setTxt(dateStrings.get(i / 3 - 1));
					dateModel.setData(false);
				} else {
					// Scans every entry for each cell; if two entries map to one index, the later
					// one wins.
					for (int j = 0; j < data.size(); j++) {
						DateModel dateModel1 = data.get(j);
						int tempX = dateModel1.getX();
						int tempY = 3 * dateModel1.getY();
						int index = tempX + tempY;
						if (index == i) {
							dateModel.setSchId(dateModel1.getSchId());
							dateModel.setData(dateModel1.isData());
							dateModel.setTxt(dateModel1.getTxt());
							dateModel.setEndTime(dateModel1.getEndTime());
							dateModel.setSchDate(dateModel1.getSchDate());
							dateModel.setStartTime(dateModel1.getStartTime());
							dateModel.setDayType(dateModel1.getDayType());
						}
					}
				}
			}

			// Appends to the adapter's list without clearing it; this is reached only from
			// initView through parseDateWeek, once per onCreate.
			dateModels.add(dateModel);
		}
		dateTableAdapter.notifyDataSetChanged();

	}

	/**
	 * LinkedHashSet drops repeated labels and keeps their first-seen order, which is what keeps
	 * the labels in line with the rows numbered in parseDateWeek.
	 */
	private void removeDuplicateDates() {
		Set<String> dateSet = new LinkedHashSet<>();
		dateSet.addAll(dateStrings);
		ArrayList<String> dateStringList = new ArrayList<>();
		Iterator<String> iterator = dateSet.iterator();
		while (iterator.hasNext()) {
			dateStringList.add(iterator.next());
		}
		dateStrings.clear();
		dateStrings.addAll(dateStringList);
	}

	/**
	 * Lists every source of the half day as a selectable time point in a full-screen popup;
	 * picking one opens the confirmation page with that time as hysj.
	 */
	private void showTimePopup(DataStore dataStore, String dayType, String schDate, String reserve_note) throws Exception {
		clickEnabled = true;
		ArrayList<Map<String, String>> data = new ArrayList<>();
		for (int i = 0; i < dataStore.size(); i++) {
			DataObject dataObject = dataStore.get(i);
			Map<String, String> map = new HashMap<>();
			String hysj = dataObject.getString("hysj");
			String isremain = dataObject.getString("isremain");
			map.put("flag", "0");
			map.put("txt", hysj);
			// index records the position in data so the tapped map can be found again and marked
			// as selected.
			map.put("index", i + "");
			map.put("isremain", isremain);
			data.add(map);
		}
		// Three blank trailing items have an empty index, so the item listener ignores taps on
		// them.
		for (int i = 0; i < 3; i++) {
			Map<String, String> map = new HashMap<>();
			map.put("flag", "0");
			map.put("txt", "");
			map.put("index", "");
			data.add(map);
		}
		View view = LayoutInflater.from(ChoseDoctorTimeTabActivity.this).inflate(R.layout.layout_time_table_point, null);
		AutoUtils.auto(view, 1, 1);
		RelativeLayout llEmpty = view.findViewById(R.id.ll_empty);
		llEmpty.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Tapping the empty area closes the popup and lets date taps through again.
				if (popupWindow != null) {
					popupWindow.dismiss();
					isFirstClick = true;
				}
			}
		});
		RecyclerView recyclerView = view.findViewById(R.id.rv_time_table);
		TimePointAdapter timePointAdapter = new TimePointAdapter(data, this);
		timePointAdapter.setOnTableItemClickListener(new TimePointAdapter.OnTableItemClickListener() {
			@Override
			public void onTableItemClick(Map<String, String> item) {
				// clickEnabled blocks a second tap while one is being handled. It is set back
				// once the tap is handled and whenever a new popup opens.
				if (clickEnabled) {
					clickEnabled = false;
					if (!StringUtils.isEmpty(item.get("index"))) {
						// Only one item carries flag 1: all flags are cleared before the tapped
						// one is set, and the adapter is refreshed before the page is left.
						for (int i = 0; i < data.size(); i++) {
							Map<String, String> dataMap = data.get(i);
							dataMap.put("flag", "0");
						}
						int index = Integer.parseInt(item.get("index"));
						Map<String, String> map = data.get(index);
						map.put("flag", "1");
						timePointAdapter.notifyDataSetChanged();

						// Same extras as the single-source path in checkAndReserve, except that
						// hysj is the tapped item's text.
						Intent intent = new Intent(ChoseDoctorTimeTabActivity.this, SureDateActivity.class);
						intent.putExtra("userName", CacheUtils.getUserName());
						intent.putExtra("dept_name", deptName);
						intent.putExtra("bee_hosp_name", hospName);
						intent.putExtra("doc_name", docName);
						intent.putExtra("cost", cost);
						intent.putExtra("bee_hosp_id", hospId);
						intent.putExtra("doc_id", docId);
						intent.putExtra("dept_id", deptId);
						intent.putExtra("day_type", dayType);
						intent.putExtra("rsrc_type", rsrcType);
						intent.putExtra("rsrc_type_id", rsrcTypeId);
						intent.putExtra("sch_date", schDate);
						intent.putExtra("reserve_note", reserve_note);
						intent.putExtra("hysj", item.get("txt"));

						startActivity(intent);
					}
					clickEnabled = true;
				}


			}
		});
		recyclerView.setAdapter(timePointAdapter);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
		recyclerView.setLayoutManager(gridLayoutManager);

		popupWindow = new PopupWindow(ChoseDoctorTimeTabActivity.this);
		int height;
		WindowManager wm = this.getWindowManager();
		// Sizing the popup to the whole display lets its translucent background cover the page.
		height = wm.getDefaultDisplay().getHeight();
		int width = wm.getDefaultDisplay().getWidth();
		//设置popupwindow的宽度和高度
		popupWindow.setWidth(width);
		popupWindow.setHeight(height);
		popupWindow.setContentView(view);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// Context.getDrawable(int) exists only from API 21, so older versions go through
		// Resources.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			popupWindow.setBackgroundDrawable(getDrawable(R.color.bg_5F000000));
		} else {
			popupWindow.setBackgroundDrawable(getResources().getDrawable(R.color.bg_5F000000));
		}
		popupWindow.showAtLocation(nsDoctorInfo, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
		// The query ends once the popup is shown; onDateItemClick still ignores taps while the
		// popup is showing.
		isFirstClick = true;
	}

	/**
	 * The lists and the handler must exist before parseDateWeek runs, since it fills dateStrings
	 * and, through fillDateTable, dateModels; the loading text stays until parsing shows the table
	 * or an error message.
	 */
	private void initView() {
		tvTxt.setText("加载中..");
		txtNodata.setVisibility(View.VISIBLE);
		llFragme.setVisibility(View.GONE);
		dateModels = new ArrayList<>();
		dateStrings = new ArrayList<>();
		reservationHandler = new ReservationHandler(this);

		dateTableAdapter = new DateTableAdapter(ChoseDoctorTimeTabActivity.this, dateModels);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(ChoseDoctorTimeTabActivity.this, 1);
		gridLayoutManager.setAutoMeasureEnabled(true);
		gridLayoutManager.setSmoothScrollbarEnabled(true);
		rvDateTable.setLayoutManager(gridLayoutManager);
		rvDateTable.setHasFixedSize(true);
		rvDateTable.setNestedScrollingEnabled(false);
		rvDateTable.setAdapter(dateTableAdapter);
		dateTableAdapter.setOnDateTableItemClickListener(ChoseDoctorTimeTabActivity.this);
		// Spacing of 2 with the outer edges included, computed for a span count of 2.
		rvDateTable.addItemDecoration(new GridSpacingItemDecoration(2, true, 2));
		parseDateWeek();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open time popup and leaves the page only when no popup is showing.
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_chose_doctor_time_tab);
		ButterKnife.bind(this);
		isFirstClick = true;
		ivBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Listens for the reserve_finish broadcast while this page exists; onDestroy unregisters
		// it.
		reservationReceiver = new ReservationReceiver(ChoseDoctorTimeTabActivity.this);
		IntentFilter filter = new IntentFilter("reserve_finish");        //将所有要接受的广播动作添加到过滤器中
		registerReceiver(reservationReceiver, filter);
		// Every doctor and hospital field is read before initView parses dateWeek and before any
		// tap can build the confirmation intent.
		hospId = getIntent().getStringExtra("hosp_id");
		docId = getIntent().getStringExtra("doc_id");
		photoUrl = getIntent().getStringExtra("photo");
		selectDate = getIntent().getStringExtra("select_date");
		String goodat = getIntent().getStringExtra("goodat");
		hospName = getIntent().getStringExtra("hosp_name");
		docName = getIntent().getStringExtra("doc_name");
		String post = getIntent().getStringExtra("post");
		deptName = getIntent().getStringExtra("dept_name");
		dateWeek = getIntent().getStringExtra("date_week");
		cost = getIntent().getStringExtra("cost");

		//添加dept_id  rsrc_type   rsrc_type_id

		deptId = getIntent().getStringExtra("dept_id");
		rsrcType = getIntent().getStringExtra("rsrc_type");
		rsrcTypeId = getIntent().getStringExtra("rsrc_type_id");

		// The title follows the cached reserve mode: 1 shows 预约, any other value 预约挂号.
		if (1 == CacheUtils.getReserveMode()) {
			tvLabel.setText("预约");
		} else {
			tvLabel.setText("预约挂号");
		}
		tvLeft.setText(CacheUtils.getLeftText());
		tvLeft.setVisibility(View.VISIBLE);
		// A missing post is blanked so the line shows only the department instead of the word
		// null.
		if (StringUtils.isEmpty(post)) {
			post = "";
		}

		tvDoctorPost.setText(post + " " + deptName);
		tvDoctorName.setText(docName);
		tvGoodat.setText(goodat);
		RequestOptions options = new RequestOptions().placeholder(R.mipmap.icon_photo)
				.transform(new RoundImageTransform()).error(R.mipmap.icon_photo);
		Glide.with(this).asBitmap().load(photoUrl)
				.apply(options).into(ivDoctorPhoto);
		final TrusteeMenu trusteeMenu = new TrusteeMenu(ChoseDoctorTimeTabActivity.this, tvMenu);
		// Choosing a trustee updates the menu text and stores its name and id through CacheUtils.
		trusteeMenu.setOnTrusteeItemClickListener(new TrusteeMenu.OnTrusteeItemClickListener() {
			@Override
			public void onTrusteeItemClick(Map<String, String> item) {
				tvMenu.setText(item.get("name"));
				CacheUtils.setTrusteeName(item.get("name"));
				CacheUtils.setTrusteeId(item.get("id"));
			}
		});
		tvMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				trusteeMenu.show(tvMenu);
			}
		});
		initView();
	}

	@Override
	public void onDestroy() {
		//解绑定receiver
		unregisterReceiver(reservationReceiver);
		// Dismissing here keeps the popup window from outliving the activity.
		if(popupWindow!=null){
			popupWindow.dismiss();
		}
		super.onDestroy();
	}

	private boolean clickEnabled = true;

	/**
	 * Adds spacing around grid cells so that the outer edges and the gaps between columns come out
	 * even.
	 */
	class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

		private int spacing;
		private boolean includeEdge;
		private int spanCount;

		public GridSpacingItemDecoration(int spacing, boolean includeEdge, int spanCount) {
			this.spacing = spacing;
			this.includeEdge = includeEdge;
			this.spanCount = spanCount;
		}

		@Override
		public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
			super.getItemOffsets(outRect, view, parent, state);
			int position = parent.getChildAdapterPosition(view);
			int column = position % spanCount;

			if (includeEdge) {
				// Example with spacing 2 and spanCount 2: column 0 gets left 2 and right 1, column
				// 1 gets left 1 and right 2, so the inner gap is 1 + 1 = 2, the same as each outer
				// edge.
				outRect.left = spacing - column * spacing / spanCount;
				outRect.right = (column + 1) * spacing / spanCount;

				// Only the first row gets top spacing and every row gets bottom spacing, so
				// adjacent rows are one spacing apart.
				if (position < spanCount) {
					outRect.top = spacing;
				}
				outRect.bottom = spacing;
			} else {
				// Without edges the outer sides get 0 and the inner gaps are split between
				// neighbours; every row except the first gets top spacing.
				outRect.left = column * spacing / spanCount;
				outRect.right = spacing - (column + 1) * spacing / spanCount;
				if (position >= spanCount) {
					outRect.top = spacing;
				}
			}
		}
	}
}
