/*
 * Runs a home-screen fragment for medical services: it binds its views, fills three lists (events,
 * tips and a one-row function grid) and wires taps that open other activities. Click handlers read
 * the shared fields trustees, tip, resultType, reservationState and dataStore when they fire, not
 * when they are registered, so those values must be set before the user taps. initData builds the
 * adapters and handlers, and initFunctionGrid must run before setupClickListeners because the
 * function listener is attached only when functionAdapter already exists. Tip flags open a dimmed
 * popup whose text comes from CacheUtils, and a Timer is created in initData and torn down in
 * onStop and onDestroyView.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.boot.GuideActivity;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.modules.service.ServiceClient;
import cn.com.solvovex.mhsc.utils.init.ComponentInitializer;
import cn.com.solvovex.mhsc.nymph.function.models.FunctionModel;
import cn.com.solvovex.mhsc.models.reservation.view.activity.HospitalListActivity;
import cn.com.solvovex.mhsc.nymph.hospital.views.activity.HospitalMainActivity;
import cn.com.solvovex.mhsc.nymph.hospital.views.adapter.SpeakerFunctionAdapter;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.ReservationDetailActivity;
import cn.com.solvovex.mhsc.nymph.reservation.views.activity.ReserverListActivity;
import cn.com.solvovex.mhsc.nymph.tips.views.activity.MedTipsActivity;
import cn.com.solvovex.mhsc.utils.RecycleViewDivider;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.screen.GridSizer;
import cn.com.solvovex.mhsc.utils.StringValidator;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.adapter.EventAdapter;
import cn.com.solvovex.mhsc.view.adapter.TipAdapter;
import cn.com.solvovex.mhsc.view.bean.EventBean;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.solvovex.framework.util.DataStoreUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives event-row taps and tip-flag taps from its two adapters through the listener interfaces
 * it implements.
 */
public class MedHealthNativeFragment extends BaseFragment implements EventAdapter.EventItemClickListener, TipAdapter.TipItemClickListener {

    @BindView(R.id.rv_function) RecyclerView rvFunction;
    private SpeakerFunctionAdapter functionAdapter;
    /**
     * Full function list; the adapter receives only the visible part plus hiddenFunctionList,
     * which holds the entries that did not fit in the row.
     */
    private ArrayList<FunctionModel> functionList;
    private ArrayList<FunctionModel> hiddenFunctionList;

    private String logTag = "Debug_" + MedHealthNativeFragment.class.getSimpleName();

    @BindView(R.id.rv_container) RecyclerView rvEvents;
    private ArrayList<EventBean> eventList;

    private EventAdapter eventAdapter;

    @BindView(R.id.rv_detail) RecyclerView rvDetail;

    @BindView(R.id.rl_pic) RelativeLayout rlPic;
    @BindView(R.id.rl_toolbar) RelativeLayout rlToolBar;
    @BindView(R.id.iv_marker) ImageView ivMarker;
    @BindView(R.id.iv) ImageView iv;
    @BindView(R.id.iv_back) ImageView ivBack;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.iv_menu) ImageView ivMenu;
    @BindView(R.id.tv_subtitle) TextView tvSubtitle;
    @BindView(R.id.iv_delete) ImageView ivDelete;

    /**
     * Paging state is kept as strings; initData and the pull-to-refresh listener both reset it to
     * page "0" with an empty cursor.
     */
    private String pageKey = "";
    private boolean needRefresh = true;
    private String pageCursor = "";
    private String pageNo = "0";

    @BindView(R.id.sv_container) TwinklingRefreshLayout svContainer;
    @BindView(R.id.btn_start) Button btnStart;

    /**
     * Rows read by the reservation click handler: the first row drives the detail page and the
     * whole store is sent to the list page.
     */
    private DataStore dataStore;

    @BindView(R.id.rl_med_helper) RelativeLayout rlMedHelper;
    @BindView(R.id.iv_logo) ImageView ivLogo;
    @BindView(R.id.tv_hosp_name) TextView tvHospName;
    @BindView(R.id.tv_description) TextView tvDescription;
    @BindView(R.id.tv_nodata) TextView tvNodata;

    private TipAdapter tipAdapter;
    private ArrayList<Map<String, String>> tipList;

    @BindView(R.id.ll_event_function) LinearLayout llEventFunction;

    private PopupWindow popupWindow;

    @BindView(R.id.ll_function) LinearLayout llFunction;
    @BindView(R.id.ll_notice) LinearLayout llNotice;
    @BindView(R.id.tv_reservation_notice) TextView tvReservationNotice;
    @BindView(R.id.ll_reservation_visit) LinearLayout llReservationVisit;
    @BindView(R.id.ll_visit) LinearLayout llVisit;
    @BindView(R.id.rl_med_reservation) RelativeLayout rlMedReservation;
    @BindView(R.id.ll_tip) LinearLayout llTip;
    @BindView(R.id.rl_reservation_pic) RelativeLayout rlReservationPic;
    @BindView(R.id.tv_reservation_title) TextView tvReservationTitle;
    @BindView(R.id.iv_reservation_logo) ImageView ivReservationLogo;
    @BindView(R.id.tv_flag) TextView tvFlag;
    @BindView(R.id.tv_reservation_flag) TextView tvReservationFlag;
    @BindView(R.id.tv_reservation_subtitle) TextView tvReservationSubtitle;

    @BindView(R.id.txt_nodata) LinearLayout txtNodata;

    /**
     * Chooses the reservation target: 1 opens the detail page, any other value opens the list
     * page.
     */
    private int resultType = 0;

    private UserManager userSession;

    /**
     * When it equals "1", tapping the reservation area sets the cached reservation flag before
     * opening the detail page.
     */
    private String reservationState;

    /**
     * Both values are forwarded as intent extras or router args by several click handlers.
     */
    private String trustees;
    private String tip;

    /**
     * The timer is created in initData and cancelled and cleared in onDestroyView, while onStop
     * cancels only timerTask.
     */
    private Timer timer;
    private TimerTask timerTask;


    /**
     * Builds a single-row grid: GridSizer picks a column count for the three functions, and when
     * they don't all fit, the last cell becomes a "more" entry. Example: with 2 columns, the first
     * loop adds F1, then "more" is appended and the second loop puts F2 and F3 into
     * hiddenFunctionList, giving [F1, more]. With 3 or more columns, all three are shown and the
     * hidden list stays empty. With 1 column, only "more" is shown and all three are hidden.
     */
    private void initFunctionGrid() {
        functionList = new ArrayList<FunctionModel>();

        FunctionModel mp1 = new FunctionModel();
        mp1.setFunctionId("F1");
        mp1.setFunctionName("找医院");
        mp1.setFunctionIconId(R.mipmap.icon_zytx);
        functionList.add(mp1);

        FunctionModel mp2 = new FunctionModel();
        mp2.setFunctionId("F2");
        mp2.setFunctionName("健康档案");
        mp2.setFunctionIconId(R.mipmap.icon_jcbg);
        functionList.add(mp2);

        FunctionModel mp3 = new FunctionModel();
        mp3.setFunctionId("F3");
        mp3.setFunctionName("线上交费记录");
        mp3.setFunctionIconId(R.mipmap.icon_xsjfjl);
        functionList.add(mp3);

        int functionCount = functionList.size();

        GridSizer gridSizer = new GridSizer(activity);
        gridSizer.setItemWidth(72);
        // The same count becomes the GridLayoutManager span below, so the visible list never
        // exceeds one row.
        int columnCount = gridSizer.getColumnCount(functionCount);
        gridSizer.setColumnCount(columnCount);

        ArrayList<FunctionModel> visibleList = new ArrayList<FunctionModel>();
        hiddenFunctionList = new ArrayList<FunctionModel>();

        // When not all functions fit, the last visible cell becomes a "more" entry
        if (columnCount < functionCount) {
            for (int i = 0; i < columnCount - 1; i ++) {
                visibleList.add(functionList.get(i));
            }

            // The "more" entry gets only a name and an id, with no icon resource.
            FunctionModel moreFunctionModel = new FunctionModel();
            moreFunctionModel.setFunctionName("更多");
            moreFunctionModel.setFunctionId("moreFunction");
            visibleList.add(moreFunctionModel);

            for (int i = columnCount - 1; i < functionCount; i ++) {
                hiddenFunctionList.add(functionList.get(i));
            }
        } else {
            visibleList.addAll(functionList);
        }

        functionAdapter = new SpeakerFunctionAdapter(activity, visibleList, hiddenFunctionList);
        rvFunction.setLayoutManager(new GridLayoutManager(activity, columnCount));
        rvFunction.setAdapter(functionAdapter);
    }

    /**
     * Creates the fragment without an arguments bundle; all its state is set up later in initData.
     */
    public static MedHealthNativeFragment newInstance(){
        MedHealthNativeFragment fragment = new MedHealthNativeFragment();
        return fragment;
    }

    /**
     * Opens the guide screen, passing the type extra "yyt".
     */
    @OnClick(R.id.iv_help)
    public void onHelpClick() {
        Intent helpIntent = new Intent(activity, GuideActivity.class);
        helpIntent.putExtra("type", "yyt");
        startActivity(helpIntent);
    }

    /**
     * Each listener is attached only if its target exists, so this must run after the views are
     * bound and after initFunctionGrid has created functionAdapter.
     */
    private void setupClickListeners() {
        if (rlMedHelper != null) {
            rlMedHelper.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.setClass(activity, MedTipsActivity.class);
                    intent.putExtra("tip", tip);
                    intent.putExtra("trustees", trustees);
                    startActivity(intent);
                }
            });
        }

        if (functionAdapter != null) {
            functionAdapter.setOnFunctionItemClickListener(new SpeakerFunctionAdapter.FunctionItemClickListener() {
                @Override
                public void onFunctionItemClick(FunctionModel functionModel) {
                    // A logged-out user is sent to the login screen and the chosen function is not
                    // opened afterwards.
                    if (userSession.isLogin()) {
                        Map<String, Object> args = new HashMap<>();
                        args.put("trustees", trustees);
                        // This replaces the args on the shared FunctionModel instance, so each tap
                        // overwrites the trustees value left by the previous tap.
                        functionModel.setArgs(args);
                        FunctionRouter.getInstance(activity).open(functionModel);
                    } else {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Dims the activity window, then shows a centered popup sized to four fifths of the screen on
     * each axis, for example 864 by 1536 pixels on a 1080 by 1920 display. The dismiss listener
     * restores full alpha and clears the dim flag.
     */
    private void showTipPopup(String content, String title) {
        WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
        float bgAlpha = 0.2f;
        // bgAlpha is fixed at 0.2 here, so lightOff is false and FLAG_DIM_BEHIND is added.
        boolean lightOff = bgAlpha == 1;
        attrs.alpha = bgAlpha;
        if (lightOff) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(attrs);

        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        popupWindow = new PopupWindow(activity);
        popupWindow.setWidth(4 * screenWidth / 5);
        popupWindow.setHeight(4 * screenHeight / 5);

        View contentView = LayoutInflater.from(activity).inflate(R.layout.layout_poup_tip_med, null);
        TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
        tvTitle.setText(title);
        TextView tvContent = (TextView) contentView.findViewById(R.id.tv_content);
        tvContent.setText(content);
        Button btnIKnow = (Button) contentView.findViewById(R.id.btn_i_know);
        btnIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setContentView(contentView);
        // Focusable lets the popup take key input, and outside touches are not passed through, so
        // the button is the intended way to close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams attrs = activity.getWindow().getAttributes();
                float bgAlpha = 1;
                boolean lightOff = bgAlpha == 1;
                attrs.alpha = bgAlpha;
                if (lightOff) {
                    activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                } else {
                    activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                }
                activity.getWindow().setAttributes(attrs);
            }
        });
        Drawable drawable = null;
        // Context.getDrawable(int) exists only from API 21, so older devices go through
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.LOLLIPOP) {
            drawable = activity.getDrawable(R.drawable.bg_poup_tip);
        } else {
            drawable = activity.getResources().getDrawable(R.drawable.bg_poup_tip);
        }
        popupWindow.setBackgroundDrawable(drawable);

        // The window was just created and is not showing yet, so it is shown centered over this
        // fragment's root view.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.showAtLocation(getView(), Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Inflates the layout, binds the annotated fields, and configures the event-list divider, the
     * pull-to-refresh header and the reservation notice.
     */
    @Override
    protected View inflateContentView() {
        View rootView =  View.inflate(activity, R.layout.fragment_med_health_native, null);
        ButterKnife.bind(this, rootView);

        RecycleViewDivider divider = new RecycleViewDivider(activity, R.color.divider_dde6e3, 2);
        rvEvents.addItemDecoration(divider);

        ivBack.setVisibility(View.GONE);

        // Forwards taps on the notice text to the reservation area, so both share the handler
        // registered in initData.
        tvReservationNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rlMedReservation.callOnClick();
            }
        });

        // Refresh and load-more are both switched off, although the header and listener are still
        // configured below.
        svContainer.setEnableLoadmore(false);
        svContainer.setEnableRefresh(false);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(activity);
        sinaRefreshView.setRefreshingStr("加载中...");
        sinaRefreshView.setArrowResource(R.mipmap.indicator_arrow);
        sinaRefreshView.setPullDownStr("下拉刷新");
        sinaRefreshView.setReleaseRefreshStr("松开刷新");

        // Context.getColor(int) exists only from API 23, so older devices read the color through
        // Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            sinaRefreshView.setTextColor(activity.getColor(R.color.txt_grey));
        } else {
            sinaRefreshView.setTextColor(activity.getResources().getColor(R.color.txt_grey));
        }

        svContainer.setHeaderView(sinaRefreshView);

        svContainer.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resets paging to the first page with an empty cursor.
                pageNo = "0";
                pageCursor = "";
            }
        });

        return rootView;
    }

    /**
     * Sets up the event and tip lists, the user session, the timer, and the tap handlers for the
     * start button and the reservation area, then builds the function grid and attaches its
     * listeners.
     */
    @Override
    protected void initData() {
        eventList = new ArrayList<>();
        eventAdapter = new EventAdapter(eventList, activity);
        rvEvents.setAdapter(eventAdapter);

        rvEvents.setLayoutManager(new LinearLayoutManager(activity));
        eventAdapter.setOnEventItemClickListener(this);
        ComponentInitializer.init(activity);
        new ServiceClient(activity);
        // The function-grid click handler calls isLogin on this session.
        userSession = new UserManager(BaseApplication.getInstance());

        tvNodata.setText("加载中...");

        // Starts from a clean paging state each time the data is initialized.
        needRefresh = true;
        pageCursor = "";
        pageNo = "0";

        tipList = new ArrayList<Map<String, String>>();
        tipAdapter = new TipAdapter(tipList);
        tipAdapter.setOnTipItemClickListener(this);
        rvDetail.setAdapter(tipAdapter);
        rvDetail.setLayoutManager(new LinearLayoutManager(activity));

        timer = new Timer();

        //就医初期按钮点击事件
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent start = new Intent();
                start.setClass(activity, HospitalListActivity.class);
                start.putExtra("trustees", trustees);
                startActivity(start);
            }
        });

        // Any exception in this handler, such as malformed JSON or missing rows, is caught and
        // printed, so the tap then simply does nothing.
        rlMedReservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    // Detail path: it parses the first row's "actionlist" JSON, takes the first
                    // action's "para" JSON, and sends the first para object as JSON. The detail
                    // page opens only when both parsed lists are non-empty.
                    if (resultType == 1) {
                        //详情页
                        String actionList = dataStore.get(0).getString("actionlist");
                        if ("1".equals(reservationState)) {
                            // The reservation flag is cached before parsing, so it is set even
                            // when no page opens.
                            CacheUtils.setReservationFlag(1);
                        }
                        String prid = dataStore.get(0).getString("prid");
                        String xm = dataStore.get(0).getString("xm");
                        String evid = dataStore.get(0).getString("evid");
                        String evtId = dataStore.get(0).getString("evt_id");
                        ArrayList<DataObject> actionDataStore = DataStoreUtil.parseJSON(actionList);
                        if (actionDataStore != null && actionDataStore.size() > 0) {
                            String para = actionDataStore.get(0).getString("para");
                            ArrayList<DataObject> paraDataStore = DataStoreUtil.parseJSON(para);
                            if (paraDataStore != null && paraDataStore.size() > 0) {
                                DataObject paraDataObject = paraDataStore.get(0);
                                intent.putExtra("para", paraDataObject.toJSON());
                                intent.putExtra("evid", evid);
                                intent.putExtra("evtId", evtId);
                                // prid and xm are cached only on the path that actually opens the
                                // detail page.
                                CacheUtils.setPrid(prid);
                                CacheUtils.setXm(xm);
                                intent.setClass(activity, ReservationDetailActivity.class);
                                startActivity(intent);
                            }
                        }
                    } else {
                        //列表页

                        intent.putExtra("ds", dataStore.toJSON());
                        intent.setClass(activity, ReserverListActivity.class);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        ivMenu.setVisibility(View.GONE);

        // Order matters here: setupClickListeners attaches the function listener only if
        // initFunctionGrid has already created the adapter.
        initFunctionGrid();
        setupClickListeners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the annotated fields to the view returned by the base class.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Cancels the timer, purges its queue and clears the field, swallowing any exception. After
     * this, onStop's null check skips the purge.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            if (timer != null) {
                timer.cancel();
                timer.purge();
                timer = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns early when the fragment has no activity or trustees is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (activity == null) {
            return;
        }

        if (StringValidator.isEmpty(trustees)) {
            return;
        }
        boolean needRefresh = this.needRefresh;
    }

    /**
     * Cancels the current timer task and purges cancelled tasks from the timer's queue, while the
     * timer itself stays usable until onDestroyView.
     */
    @Override
    public void onStop() {
        super.onStop();
        try {
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (timer != null) {
                timer.purge();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Ignores null events and events marked as functions. Otherwise it opens the hospital page
     * with the event's hospital id, its title as the hospital name, its current id, its para and
     * the current trustees value.
     */
    @Override
    public void onEventItemClick(EventBean eventBean) {
        if (eventBean == null || eventBean.isFunction()) {
            return;
        }

        Intent eventIntent = new Intent();
        eventBean.getEvtId();

        eventIntent.setClass(activity, HospitalMainActivity.class);

        eventIntent.putExtra("bee_hosp_id", eventBean.getHospId());
        eventIntent.putExtra("bee_hosp_name", eventBean.getTitle());
        eventIntent.putExtra("current_id", eventBean.getCurrentId());
        eventIntent.putExtra("para", eventBean.getPara());
        eventIntent.putExtra("trustees", trustees);
        startActivity(eventIntent);
    }

    /**
     * Maps a flag code to a cached tip key and a title: "ybxszf" reads "ktxszf" and "jtcyrz" reads
     * "jtcygl". Other codes, a missing "flag" entry, or empty cached content show no popup.
     */
    @Override
    public void onFlagItemClick(Map<String, String> model) {
        String code = model.get("flag");
        if ("ybxszf".equals(code)) {
            String content = (String) CacheUtils.getTipMap().get("ktxszf");
            if (!StringValidator.isEmpty(content)) {
                showTipPopup(content, activity.getString(R.string.string_ktxszftx));
            }
        } else if ("jtcyrz".equals(code)) {
            String content = (String) CacheUtils.getTipMap().get("jtcygl");
            if (!StringValidator.isEmpty(content)) {
                showTipPopup(content, activity.getString(R.string.string_jtcygl));
            }
        }
    }

    /**
     * Only delegates to the base class, with no extra behavior on visibility changes.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }
}
