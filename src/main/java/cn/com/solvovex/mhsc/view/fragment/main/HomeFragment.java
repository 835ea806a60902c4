/*
 * Builds the home screen: a banner carousel, a row of fixed shortcut tiles, a grid of common
 * functions and a grid of service segments. inflateView fills both grids from the static lists in
 * ConstantRuningFunction, keeping only ids found in the Constant id tables. initView starts the
 * banner with bundled images, which some flavors replace with server-supplied ones, and registers
 * the tile listeners. Each adapter holds the fragment's own list object, so every loader clears
 * and refills that list in place and then notifies the adapter. Tile clicks check the network and,
 * for some tiles, login before starting an activity; grid clicks go through FunctionRouter.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.credit_card_record.activity.CreditCardRecordActivity;
import cn.com.solvovex.mhsc.models.employment_policy.activity.EmploymentpPolicyActivity;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.models.government_through.activity.GovernmentThroughActivity;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.personal_interests.activity.WorkerInterestsActivity;
import cn.com.solvovex.mhsc.models.social_security.activity.SocialSecurityActivity;
import cn.com.solvovex.mhsc.router.callback.FragmentCallback;
import cn.com.solvovex.mhsc.navigation.FunctionRouter;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.EasyPeopleActivity;
import cn.com.solvovex.mhsc.view.activity.KeepInformationActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.adapter.HomeBannerAdapter;
import cn.com.solvovex.mhsc.view.adapter.HomeCommonFunAdapter;
import cn.com.solvovex.mhsc.view.adapter.SegmentGridAdapter;
import cn.com.solvovex.mhsc.view.bean.BannerBean;
import cn.com.solvovex.mhsc.view.bean.HomeSegmentGridBean;
import cn.com.solvovex.mhsc.view.customview.gridview.NoScrollGridView;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;
import com.viewpagerindicator.LinePageIndicator;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Serves as the click listener for the tile views and the item listener for both grids, telling
 * sources apart by view id.
 */
public class HomeFragment extends BaseFragment implements
        View.OnClickListener, AdapterView.OnItemClickListener, FragmentCallback{

    /**
     * The indicator is attached to this pager once in loadBanners, before any server banners swap
     * the pager's adapter.
     */
    @BindView(R.id.vp_banner) ViewPager bannerPager;
    @BindView(R.id.indicator_banner) LinePageIndicator bannerIndicator;

    /**
     * Tile views registered in initView and dispatched by id in onClick; setButtonClickable also
     * toggles some of them through string keys.
     */
    @BindView(R.id.llayout_jmyanglao) LinearLayout llayoutJmyanglao;
    @BindView(R.id.llayout_grqy) LinearLayout llayoutGrqy;
    @BindView(R.id.llayout_dtjf) LinearLayout llayoutDtjf;
    @BindView(R.id.llayout_jmyiliao) LinearLayout llayoutJmyiliao;
    @BindView(R.id.llayout_jbxx) LinearLayout llayoutJbxx;
    @BindView(R.id.llayout_skjl) LinearLayout llayoutSkjl;
    @BindView(R.id.rlayout_bmfw) RelativeLayout rlayoutBmfw;
    @BindView(R.id.rlayout_sbzc) RelativeLayout rlayoutSbzc;
    @BindView(R.id.rlayout_jyzc) RelativeLayout rlayoutJyzc;
    @BindView(R.id.rlayout_zwzt) RelativeLayout rlayoutZwzt;
    /**
     * Both grids get this fragment as item listener, and onItemClick routes on these two view ids.
     */
    @BindView(R.id.gv_contioner) NoScrollGridView homeGridView;
    @BindView(R.id.gv_segment_contioner) NoScrollGridView segmentGridView;

    /**
     * These same list objects are handed to the adapters, so they are cleared and refilled rather
     * than reassigned; a new list would not reach the adapter.
     */
    private List<EmPolicyGridBean> functionList = new LinkedList<>();
    private List<HomeSegmentGridBean> segmentList = new LinkedList<>();
    /**
     * Used by openPersonalInfo to queue the loading-dialog change as a separate message.
     */
    Handler handler = new Handler();
    private HomeBannerAdapter bannerAdapter;
    private HomeCommonFunAdapter functionAdapter;
    private SegmentGridAdapter segmentAdapter;
    private Intent launchIntent;
    /**
     * True once the pager has entered the settling state; cleared when a new drag starts, so the
     * idle handler can tell a drag that never settled from one that did.
     */
    private boolean bannerSettling = false;
    /**
     * Resolved once per instance; inflateView compares it against two package names to choose the
     * function grid's "more" setting.
     */
    private String packageName = NetworkUtils.getAppPackageName(BaseApplication.getInstance());
    private String logTag = "Debug_homeFragment ";

    public HomeFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and puts nothing in a Bundle, so every instance starts with the same
     * empty state.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        return fragment;
    }

    /**
     * The adapters must exist before the loaders run: each loader only calls notifyDataSetChanged
     * when its adapter field is non-null.
     */
    @Override
    protected View inflateView() {
        View view = View.inflate(activity,R.layout.fragment_home, null);
        ButterKnife.bind(this, view);
        AutoUtils.auto(view);

        getActivity().getSharedPreferences("LauncherFile",
                Context.MODE_MULTI_PROCESS);

        functionAdapter = new HomeCommonFunAdapter(activity, functionList);
        // Exactly these two package names turn the adapter's "more" entry off; every other build
        // turns it on.
        if ("cn.com.solvovex.mhsc_caoxian".equals(packageName) ||
                "cn.com.solvovex.mhsc_changxing".equals(packageName))  {
            functionAdapter.setShowMore(false);
        } else  {
            functionAdapter.setShowMore(true);
        }

        // loadFunctionList also calls loadSegmentList, but segmentAdapter is still null here, so
        // the segment list gets filled while no notify happens.
        loadFunctionList();

        homeGridView.setAdapter(functionAdapter);

        homeGridView.setOnItemClickListener(this);

        segmentAdapter = new SegmentGridAdapter(activity, segmentList);

        // Fills the segment list again now that the adapter exists; loadSegmentList clears the
        // list first, so the second pass does not duplicate entries.
        loadSegmentList();
        segmentGridView.setAdapter(segmentAdapter);
        segmentGridView.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onReload() {
        // Reloading the function list also reloads the segment list, because loadFunctionList ends
        // by calling loadSegmentList.
        loadFunctionList();
    }

    @Override
    protected void initView() {


        getContext();
        Logger.debug("Debug_HomeFragment", "initView");


        PaymentLauncher.getInstance(activity).prepare();

        loadBanners();
        // Stops parent views from intercepting the gesture so horizontal swipes reach the pager;
        // returning false leaves the pager's own touch handling untouched.
        bannerPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                bannerPager.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {
            }
            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // The values are ViewPager's scroll states: 0 is idle, 1 is dragging, 2 is
                // settling.
                switch (i) {
                    case 2:// 松手后自动滑动中
                        bannerSettling = true;
                        break;
                    case 1:// 手指拖动中
                        bannerSettling = false;
                        break;
                    case 0:// 滑动结束，即切换完毕或者加载完毕

                        // Wrapping happens only when idle follows a drag that never settled, which
                        // is what a swipe past the first or last page produces.
                        if (bannerPager.getCurrentItem() == (bannerPager.getAdapter().getCount() - 1) && !bannerSettling) {
                            bannerPager.setCurrentItem(0);
                        }
                        if (bannerPager.getCurrentItem() == 0 && !bannerSettling) {
                            bannerPager.setCurrentItem(bannerPager.getAdapter().getCount() - 1);
                        }
                        // Set back to true so a later idle event with no new drag in between does
                        // not wrap again.
                        bannerSettling = true;
                        break;
                    default:
                        break;
                }

            }
        });
        // Only some of these ids have a case in onClick; any other id falls to the default branch.
        llayoutDtjf.setOnClickListener(this);
        llayoutGrqy.setOnClickListener(this);
        llayoutJbxx.setOnClickListener(this);
        llayoutJmyiliao.setOnClickListener(this);
        llayoutJmyanglao.setOnClickListener(this);
        llayoutSkjl.setOnClickListener(this);
        rlayoutBmfw.setOnClickListener(this);
        rlayoutJyzc.setOnClickListener(this);
        rlayoutSbzc.setOnClickListener(this);
        rlayoutZwzt.setOnClickListener(this);
    }

    /**
     * Recreated on every loadBanners call, so banners from an earlier response are dropped.
     */
    private List<BannerBean> bannerList;
    /**
     * Shows the bundled images at once; for four flavors it then asks the server for banners and,
     * if any come back, swaps in an adapter built from them.
     */
    private void loadBanners() {
        int[] bannerImageIds = BaseApplication.bannerImageIds;
        bannerAdapter = new HomeBannerAdapter(bannerImageIds, activity);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setViewPager(bannerPager);

        bannerList = new ArrayList<>();
        if (Flavor.weiHai.match() || Flavor.dongYing.match() || Flavor.taiAn.match() || Flavor.jiNan.match()) {

            HomeDataService homeDataService = HomeDataService.create(activity);
            Map<String, String> param = new HashMap<>();
            // Fixed class id sent with every banner request; the other flavors send no request.
            param.put("classid", "99001");
            homeDataService.getShufflingFigureList(param, new HttpCallbacks.ResponseCallback() {
                @Override
                public void onError( Response response) {
                    // On error the bundled-image adapter stays in place and is only refreshed.
                    bannerAdapter.notifyDataSetChanged();
                }

                @Override
                public void onSuccess(Response response, String respText) {
                    Logger.debug(logTag, "ress:" + respText);
                    try {
                        DataObject data = DataObject.parseJSON(respText);
                        ArrayList ds = data.getDataStore("ds");
                        // An empty or missing "ds" store leaves the bundled images showing, as the
                        // original comment says.
                        if (ds == null || ds.size() == 0) {

                            //无数据，显示默认值
                            return;
                        } else {
                            for (int i = 0; i < ds.size(); i++) {
                                DataObject object = (DataObject) ds.get(i);

                                String androidClickevent = object.getString("androclickevent");
                                // Concatenating with "" turns a missing value into the text
                                // "null"; for xh that fails to parse later and sorts as 0.
                                String xh = object.get("xh") + "";
                                String clicktag = object.get("clicktag") + "";
                                String figureurl = object.getString("figureurl");
                                String clicktype = object.get("clicktype") + "";

                                BannerBean bannerBean = new BannerBean();
                                bannerBean.setAndroclickevent(androidClickevent);
                                bannerBean.setClicktag(clicktag);
                                bannerBean.setXh(xh);
                                bannerBean.setClicktype(clicktype);
                                bannerBean.setFigureurl(figureurl);
                                bannerList.add(bannerBean);
                            }
                            // Sorting happens before the new adapter is built, so pages appear in
                            // ascending xh order.
                            sortBannerList();
                            // Replaces the field so later notify calls reach the server-backed
                            // adapter; a click opens the detail screen with the image's url as the
                            // "url" extra.
                            bannerAdapter = new HomeBannerAdapter(activity, bannerList);
                            bannerAdapter.setOnImageClickListener(
                                    new HomeBannerAdapter.BannerClickListener() {
                                        @Override
                                        public void onImageClick(String url) {
                                            Intent intent = new Intent(activity,
                                                                       BannerDetailActivity.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        }
                                    });
                            bannerPager.setAdapter(bannerAdapter);
                            bannerAdapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {

                        // Any parse or cast failure is only printed, leaving whichever adapter was
                        // set last on screen.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancel() {

                }

            });


        }
    }

    /**
     * Bubble sort ascending by xh: each outer pass pushes the largest remaining value to the end.
     * Example: xh 3,1,2 becomes 1,2,3 after the first pass, and later passes change nothing.
     */
    private void sortBannerList() {
        for (int i = 0; i < bannerList.size(); i++) {
            for (int j = 0; j < bannerList.size()-1-i; j++) {
                BannerBean bean1 = bannerList.get(j);
                BannerBean bean2 = bannerList.get(j+1);
                if (isXhGreater(bean1,bean2)){
                    // Swaps by copying the five fields between the two existing objects, not by
                    // swapping list references, so a field added to BannerBean would need adding
                    // to all three blocks.
                    BannerBean temp = new BannerBean();
                    temp.setAndroclickevent(bannerList.get(j).getAndroclickevent());
                    temp.setClicktype(bannerList.get(j).getClicktype());
                    temp.setXh(bannerList.get(j).getXh());
                    temp.setClicktag(bannerList.get(j).getClicktag());
                    temp.setFigureurl(bannerList.get(j).getFigureurl());

                    bannerList.get(j).setClicktype(bannerList.get(j+1).getClicktype());
                    bannerList.get(j).setXh(bannerList.get(j+1).getXh());
                    bannerList.get(j).setClicktag(bannerList.get(j+1).getClicktag());
                    bannerList.get(j).setAndroclickevent(bannerList.get(j+1).getAndroclickevent());
                    bannerList.get(j).setFigureurl(bannerList.get(j+1).getFigureurl());

                    bannerList.get(j+1).setClicktype(temp.getClicktype());
                    bannerList.get(j+1).setXh(temp.getXh());
                    bannerList.get(j+1).setClicktag(temp.getClicktag());
                    bannerList.get(j+1).setAndroclickevent(temp.getAndroclickevent());
                    bannerList.get(j+1).setFigureurl(temp.getFigureurl());
                }
            }
        }
    }

    /**
     * Compares xh values as integers, reading any value that fails to parse, such as "null" or "",
     * as 0.
     */
    private boolean isXhGreater(BannerBean bean1, BannerBean bean2) {
        int xh1 = 0, xh2 =0;
        try {
                xh1 = Integer.parseInt(bean1.getXh());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                xh2 = Integer.parseInt(bean2.getXh());
            } catch (Exception e) {
                e.printStackTrace();
            }

        // Strictly greater only, so equal xh values are never swapped and keep their response
        // order.
        if (xh1 > xh2){
                return true;
            }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);

        LogUtils.debug(logTag, "onActivityResult:"+requestCode+"|"+resultCode);
        // For this request code, every MeFragment held by MainActivity's fragment manager
        // refreshes its user info.
        if (requestCode == 1110) {
            List<Fragment> fragments = MainActivity.fragmentManager.getFragments();
            for (int i =0; i< fragments.size(); i++){
                Fragment fragment = fragments.get(i);
                LogUtils.debug(logTag, "fragment:"+fragment);
                if (fragment instanceof MeFragment) {
                    MeFragment fragment1 = (MeFragment) fragment;
                    fragment1.refreshUserInfo();
                }
            }

        }
    }

    /**
     * The network check comes first, so with no connection even tiles that need no login only show
     * a toast.
     */
    public void onClick(View v) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.network_isnot_available, Toast.LENGTH_SHORT)
                 .show();
            return;
        }

        // A fresh UserManager is built on each click; the login state is read again in each
        // guarded case.
        UserManager userManager = new UserManager(getContext());
        boolean login = userManager.isLogin();
        LogUtils.debug(logTag,"login:"+login);
        switch (v.getId()) {

            // Not logged in opens the login screen and returns; otherwise openPersonalInfo
            // requests data before deciding which screen to open.
            case R.id.llayout_jbxx:
                if (!userManager.isLogin()) {
                    LogUtils.debug(logTag,"login:"+login);
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                    return;
                }else{
                    openPersonalInfo();
                    break;
                }

            // Login-guarded like the tile above, then opens the card record screen with a fixed
            // title extra.
            case R.id.llayout_skjl:
                if (!userManager.isLogin()) {
                    LogUtils.debug(logTag,"login:"+login);
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                    return;
                }
                launchIntent = new Intent();
                launchIntent.putExtra("title", "社保卡刷卡记录");
                launchIntent.setClass(activity, CreditCardRecordActivity.class);
                startActivity(launchIntent);
                break;
            // The four tiles from here down to rlayout_zwzt open their screens with no login
            // check.
            case R.id.rlayout_bmfw:
                launchIntent = new Intent();
                launchIntent.setClass(activity, EasyPeopleActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.rlayout_jyzc:
                launchIntent = new Intent();
                launchIntent.setClass(activity, EmploymentpPolicyActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.rlayout_sbzc:
                launchIntent = new Intent();
                launchIntent.setClass(activity, SocialSecurityActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.rlayout_zwzt:
                launchIntent = new Intent();
                launchIntent.setClass(activity, GovernmentThroughActivity.class);
                startActivity(launchIntent);
                break;
            case R.id.llayout_grqy:
                if (!userManager.isLogin()) {
                    LogUtils.debug(logTag,"login:"+login);
                    Intent i = new Intent(getContext(), LoginActivity.class);
                    startActivity(i);
                    return;
                } else{
                    Intent intent = new Intent(getContext(), WorkerInterestsActivity.class);
                    startActivity(intent);
                    break;
                }

            case R.id.llayout_jmyanglao:
                if (!userManager.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                break;

            case R.id.llayout_jmyiliao:
                if (!userManager.isLogin()) {
                    Intent intent = new Intent(getContext(), LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Binds the view fields to whatever root view the base class returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Both grids resolve the tapped bean from their own adapter and hand its id and login flag to
     * FunctionRouter, which gets this fragment attached first.
     */
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        LogUtils.debug(logTag, "position"+position+"|"+adapterView);
        switch (adapterView.getId()){
            case R.id.gv_segment_contioner:
                HomeSegmentGridBean gridBean1 =
                        (HomeSegmentGridBean) segmentAdapter.getItem(position);
                String objectId1 = gridBean1.getObjectId();
                // Segment beans always carry false here, because loadSegmentList sets login to
                // false on every one.
                boolean login1 = gridBean1.isLogin();

                FunctionRouter functionRouter1 = FunctionRouter.getInstance(activity);
                functionRouter1.attachFragment(this);
                functionRouter1.openFunction(objectId1, login1);
                Logger.debug(logTag,"gv_segment"+objectId1+"|"+login1);
                break;
            case R.id.gv_contioner:
                EmPolicyGridBean gridBean =
                        (EmPolicyGridBean) functionAdapter.getItem(position);
                String objectId = gridBean.getObjectId();
                // The flag comes from Constant.functionNeedLogin at the index where the id matched
                // in loadFunctionList.
                boolean login = gridBean.isLogin();
                FunctionRouter functionRouter = FunctionRouter.getInstance(activity);
                functionRouter.attachFragment(this);
                functionRouter.openFunction(objectId, login);

                break;
            default:
                break;
        }
    }

    /**
     * Posts to the personal-info url and opens KeepInformationActivity only when the JSON
     * errorCode is "0"; any other code shows errorText as a toast.
     */
    public void openPersonalInfo() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            if (activity != null) {
                String message = activity.getResources()
                                             .getString(R.string.network_isnot_available);
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
            return;
        }

        // Posting queues the dialog change as its own message; the old dialog is hidden before the
        // new one is shown.
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                showLoading("数据加载中....");
            }
        });
        // The tile is disabled while the request is in flight, so repeat taps cannot start a
        // second request.
        setButtonClickable("grxx", false);
        LogUtils.info(logTag + "111", "1111");
        // No request parameters are sent.
        HttpClient.getInstance(activity)
                  .post(activity, true, BaseApplication.getPerNatlUrl, null, new HttpClient.HttpCallback() {
                      @Override
                      public void onError(Call call, Exception e, int id) {
                          // Every callback re-enables the tile, so a failed or cancelled request
                          // never leaves it disabled.
                          hideLoading();
                          setButtonClickable("grxx", true);
                          Toast.makeText(activity, "网络异常", Toast.LENGTH_LONG).show();
                      }

                      @Override
                      public void onFailure() {
                          hideLoading();
                          setButtonClickable("grxx", true);

                      }

                      @Override
                      public void onResponse(String response) {
                          hideLoading();
                          setButtonClickable("grxx", true);

                          // The response is read as the GsonUtils shape; only errorCode and
                          // errorText are used.
                          Gson gson = new Gson();
                          GsonUtils userNatIfo = gson.fromJson(response,
                                                                         GsonUtils.class);
                          String errorCode = userNatIfo.getErrorCode();
                          String errorText = userNatIfo.getErrorText();
                          userNatIfo.getData();


                          // 错误码为0说明获取成功，否则提示错误信息
                          if (errorCode.equals("0")) {
                              Intent i = new Intent(activity, KeepInformationActivity.class);
                              startActivity(i);

                          } else {
                              Toast.makeText(activity, errorText, Toast.LENGTH_LONG).show();
                          }

                          LogUtils.info(logTag, response);


                      }

                      @Override
                      public void onCancel() {
                          // Cancel restores the tile's clickability.
                          setButtonClickable("grxx", true);

                      }
                  });
    }

    /**
     * Maps a string key to one tile view; a null or unknown key changes nothing.
     */
    private void setButtonClickable(String type, boolean clickable) {
        if(type == null){
            return;
        }
        if (type.equals("jmyl")) {
            llayoutJmyanglao.setClickable(clickable);
        } else if (type.equals("dntgryjf")) {
            llayoutDtjf.setClickable(clickable);
        } else if (type.equals("jmyiliao")) {
            llayoutJmyiliao.setClickable(clickable);
        } else if (type.equals("grxx")) {

            llayoutJbxx.setClickable(clickable);
            LogUtils.debug(logTag, "setButtonFalse:grxx:" + clickable);
        }
    }

    /**
     * Builds the segment grid from ConstantRuningFunction.allfunctionList: a segment is shown only
     * if its id is whitelisted in the switch, found in Constant.segmentIds, and contains at least
     * one function id from Constant.functionIds.
     */
    public void loadSegmentList(){
        // With no list the method returns before clearing, so any segments already shown stay
        // visible.
        if(ConstantRuningFunction.allfunctionList == null){
            Logger.debug(logTag,"initSegmentView: ConstantRuningFunction.allfunctionList:"+ ConstantRuningFunction.allfunctionList);
            return;
        }

        this.segmentList.clear();
        Logger.debug(logTag," ConstantRuningFunction.allfunctionList:"+ ConstantRuningFunction.allfunctionList);
        for (int j = 0; j < ConstantRuningFunction.allfunctionList.size(); j++) {
            AllFunction function = ConstantRuningFunction.allfunctionList.get(j);
            Logger.debug(logTag," ConstantRuningFunction.allfunctionList:"+ ConstantRuningFunction.allfunctionList);
            //由几部分组成，该部分的描述
            if(function.getSegid()!= null){
                HomeSegmentGridBean gridBean = new HomeSegmentGridBean();

            String segid = function.getSegid();
            List<Commonfunction> segment = function.getSegment();

            // Segment ids not named in these cases reach the default branch and are skipped.
            switch (segid) {
                case "S004":
                case "S005":
                case "S006":
                case "S007":
                case "S008":
                case "S009":
                case "S010":
                case "S011":
                case "S012":
                case "S013":
                case "S014":
                case "S015":
                case "S016":
                case "S017":
                case "S018":
                case "3706S004":
                case "3706S005":
                case "3706S006":
                case "3706S007":
                case "371721S004":
                case "371721S005":
                case "371721S006":
                case "371721S007":
                case "3717S004":
                case "3717S005":
                case "3717S006":
                case "3717S007":
                case "3716S015":
                case "1403S004":
                case "1403S005":
                case "1403S006":
                case "1403S007":
                case "3305S003":
                case "3305S004":
                case "3305S005":
                case "3305S006":
                case "3716S016":
                case "3716S017":
                case "3716S018":
                case "3716S019":
                case "3716S021":
                case "3716S022":
                case "3705S012":
                case "3705S013": {
                    try {
                        // Constant.segmentIds and Constant.segmentIcons are read as parallel
                        // arrays: the index that matched the id also picks the icon.
                        for (int k = 0; k < Constant.segmentIds.length; k++) {
                            if (segid.equals(Constant.segmentIds[k])) {
                                gridBean.setName(function.getSegname());
                                gridBean.setDesc(function.getSm());
                                gridBean.setObjectId(Constant.segmentIds[k]);
                                gridBean.setResource(Constant.segmentIcons[k]);
                                gridBean.setLogin(false);
                                // 板块下至少有一个已开通的功能才显示
                                boolean isOpen = false;
                                if (segment != null && segment.size() > 0) {
                                    // The label lets the break leave both nested loops as soon as
                                    // one function in the segment matches, since one match is
                                    // enough.
                                    segment:
                                    for (int l = 0; l < segment.size(); l++) {

                                        String id = segment.get(l)
                                                .getId();
                                        for (int i = 0; i < Constant.functionIds.length; i++) {
                                            if (id != null && id.equals(
                                                    Constant.functionIds[i])) {
                                                isOpen = true;
                                                break segment;
                                            }
                                        }
                                    }

                                }

                                if(isOpen){
                                    this.segmentList.add(gridBean);
                                }
                            }
                        }

                    } catch (Exception e) {
                        // A failure while building one segment is printed and skips only that
                        // segment; the loop goes on to the next function.
                        e.printStackTrace();
                    }
                }
            break;

                default:

                    break;
            }
            }
        }
        Logger.debug(logTag, "listSegment:" + segmentList);
        // Compares object ids as strings, so a code like "3706S004" sorts before "S004" because
        // '3' comes before 'S'.
        class SegmentComparator implements Comparator<HomeSegmentGridBean> {

            @Override
            public int compare(HomeSegmentGridBean o1, HomeSegmentGridBean o2) {

                return o1.getObjectId().compareTo(o2.getObjectId());
            }
        }

        // The dongYing and binZhou flavors skip sorting and keep the server's list order.
        if (!Flavor.dongYing.match() && !Flavor.binZhou.match() && segmentList != null
            && segmentList.size() > 0) {
            Collections.sort(segmentList, new SegmentComparator());
        }

        // Null during the first fill from inflateView; the later call after the adapter is created
        // does the notify.
        if (segmentAdapter != null) {
            segmentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the function grid from ConstantRuningFunction.commonfunctionList, keeping each
     * entry whose id appears in Constant.functionIds, then sorts by sxh and refreshes the segment
     * grid too.
     */
    public void loadFunctionList() {

        this.functionList.clear();
        for (int i = 0; i < ConstantRuningFunction.commonfunctionList.size(); i++) {
            Commonfunction commonfunction = ConstantRuningFunction.commonfunctionList.get(i);
            if (commonfunction == null) {
                continue;
            }
            String id = commonfunction.getId();
            String sxh = commonfunction.getSxh();
            // Constant.functionIds, functionIcons and functionNeedLogin are read as parallel
            // arrays indexed by j.
            for (int j = 0; j < Constant.functionIds.length; j++) {
                if (id != null && id.equals(Constant.functionIds[j])) {
                    EmPolicyGridBean gridBean = new EmPolicyGridBean();
                    gridBean.setResource(Constant.functionIcons[j]);
                    gridBean.setName(commonfunction.getName());
                    gridBean.setObjectId(id);
                    gridBean.setSxh(sxh);
                    gridBean.setLogin(Constant.functionNeedLogin[j]);
                    this.functionList.add(gridBean);
                    break;
                }
            }
            // Checked after each source entry, so the loop stops once the list holds six beans;
            // entries later in the source list are never considered.
            if (functionList != null && functionList.size() > 5) {
                break;
            }
        }
        LogUtils.debug(logTag, "adapter-List:" + functionList);
        // Orders beans numerically by sxh when both values parse, falling back to string order
        // otherwise.
        class FunctionComparator implements Comparator<EmPolicyGridBean> {

            @Override
            public int compare(EmPolicyGridBean o1, EmPolicyGridBean o2) {
                String  source = o1.getSxh();
                String obj = o2.getSxh();
                int sourceInt =  -1;
                int objInt = -1;
                try {
                    sourceInt = Integer.parseInt(source);
                    objInt = Integer.parseInt(obj);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Numeric order puts "2" before "10" (2 - 10 = -8), where string order would put
                // "10" first.
                if (sourceInt != -1 && objInt != -1) {
                    return sourceInt - objInt;
                } else {
                    // Reached when either value fails to parse, since that value stays -1.
                    return o1.getSxh().compareTo(o2.getSxh());
                }
            }
        }
        if (functionList != null && functionList.size() > 0) {
            Collections.sort(functionList, new FunctionComparator());
        }

        if (functionAdapter != null) {
            functionAdapter.notifyDataSetChanged();
        }
        // Called last so every reload of the function list also rebuilds the segment list.
        loadSegmentList();
    }

}
