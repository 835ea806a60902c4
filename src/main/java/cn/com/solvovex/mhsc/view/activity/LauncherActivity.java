/*
 * Runs the app's launch screen, which checks the device, fetches the initial server config, asks
 * for privacy consent and permissions, and then either shows a guide page or moves on to the next
 * screen. Control runs from requestInitConfig through the privacy step to saveVersionInfo and
 * showBootOrContinue, which posts message 110 or 111 to the handler. When a city is stored, the
 * handler first checks login through checkAuth, which leads either to a token check or to
 * queryCardTrans, loadFunctionList and loadHomeModule, and only then calls navigateByState. The
 * state is shared through static URL fields on BaseApplication set by initUrl, static function
 * lists in ConstantRuningFunction and Constant, and the "LauncherFile" preferences. Failures show
 * one of two retry layouts, and their buttons re-enter the flow through onClick.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader2;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.constents.AllFunction;
import cn.com.solvovex.mhsc.constents.Commonfunction;
import cn.com.solvovex.mhsc.constents.Constant;
import cn.com.solvovex.mhsc.constents.ConstantRuningFunction;
import cn.com.solvovex.mhsc.data.function.FunctionRepository;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.FunctionListStore;
import cn.com.solvovex.mhsc.global.ServerConfig;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.boot.BootFragment;
import cn.com.solvovex.mhsc.models.notice.bean.NoticeBean;
import cn.com.solvovex.mhsc.models.notifydialog.NoticeDisplayManager;
import cn.com.solvovex.mhsc.models.trust.fragment.PrivacyPolicyFragment;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.runtime.config.LaunchConfig;
import cn.com.solvovex.mhsc.global.FunctionCache;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.badgers.shortcutbadger.ShortcutBadgeHelper;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.weex.bridge.BaiduLocationHandler;
import cn.com.solvovex.mhsc.weex.bridge.FileHandler;
import cn.com.solvovex.mhsc.weex.bridge.ImageHandler;
import cn.com.solvovex.mhsc.weex.bridge.DeviceInfoHandler;
import cn.com.solvovex.mhsc.weex.bridge.LoggingHandler;
import cn.com.solvovex.mhsc.weex.bridge.NavigationHandler;
import cn.com.solvovex.mhsc.weex.bridge.ShareHandler;
import cn.com.solvovex.mhsc.weex.bridge.StartActivityHandler;
import cn.com.solvovex.mhsc.weex.bridge.TokenHandler;
import cn.com.solvovex.mhsc.weex.bridge.ToastHandler;
import cn.com.solvovex.weex_support.WeexSupport;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.google.gson.Gson;
import com.snail.antifake.jni.EmulatorDetectUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import okhttp3.Call;

/**
 * Implements OnClickListener itself so the two exit and two retry buttons share one switch in
 * onClick.
 */
public class LauncherActivity extends BaseActivity implements View.OnClickListener {

	private static String TAG = "Debug_" + LauncherActivity.class.getSimpleName();
	/**
	 * Opened in initView; holds base_ip, lastbbh, zdjrbbh, downloadUrl, updateFlag and the
	 * showBooter flag read by shouldShowBoot. It is set to null in onDestroy.
	 */
	SharedPreferences prefs;
	/**
	 * Set to this in initView and used only to reach the files directory in requestInitConfig; it
	 * is cleared in onDestroy.
	 */
	private BaseActivity activity;
	private TextView versionText;
	private RelativeLayout bootBgLayout;
	@BindView(R.id.btn_exit)
	TextView btnExit;
	@BindView(R.id.btn_retry)
	TextView btnRetry;
	@BindView(R.id.btn_city_exit)
	TextView btnCityExit;
	@BindView(R.id.btn_city_retry)
	TextView btnCityRetry;
	/**
	 * Shown when the init-config request fails or message 1010 arrives; its retry button reruns
	 * requestInitConfig.
	 */
	@BindView(R.id.llayout_cer)
	LinearLayout llayoutCer;
	/**
	 * Shown by showCityFail on any failure in the customer-state, function-list or home-module
	 * chain; its retry button replays checkAuth with pendingAction.
	 */
	@BindView(R.id.llayout_city_fail)
	LinearLayout llayoutCityFail;
	@BindView(R.id.llayout_erenshe)
	LinearLayout llayoutErenshe;
	@BindView(R.id.layout_launcher)
	FrameLayout launcherLayout;
	/**
	 * Written by shouldShowBoot with the value it reads from the showBooter preference.
	 */
	boolean showBooter = false;

	/**
	 * Message code saved by queryCardTrans so btn_city_retry can rerun checkAuth with the same
	 * code; it stays 0 until the first query.
	 */
	private int pendingAction = 0;
	/**
	 * Holds "match" or "unMatch" from the token check, or the server's customerstate from
	 * queryCardTrans. navigateByState compares it with "match" only for the three token-only
	 * flavors.
	 */
	private String loginState = "";
	/**
	 * Package from NetworkUtils.getAppPackage, used as the prefix when flavor entry activities are
	 * looked up by class name.
	 */
	private  String appPackage;
	 /**
	  * Set in initView to false for zaoZhuang, ziBoMedical and shaoXingMedical, then passed to
	  * FunctionRequester and HomeModuleLoader2.
	  */
	 private boolean needLogin = true;
	@BindView(R.id.iv_gif)
	ImageView ivGif;
	@BindView(R.id.bg_boot_company)
	ImageView oldBootIv;
	@BindView(R.id.iv_tiny_launcher)
	ImageView tinyLauncherIv;
	private Runnable gifRunnable;
	/**
	 * Set by showGifLauncher; navigateByState measures from it so the GIF stays on screen for 7
	 * seconds in all.
	 */
	private long startTime;
	/**
	 * Kept so its extras can be forwarded to MainActivity when its flags equal exactly
	 * FLAG_ACTIVITY_NEW_TASK.
	 */
	private Intent launchIntent;
	/**
	 * Created with the no-argument constructor, so it binds to the looper of the thread building
	 * the activity. It receives the 110 and 111 messages posted by showBootOrContinue and also
	 * runs the tiny-launcher image loop.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			int what = msg.what;
			// 已选择城市时先校验登录状态
			if (CityStore.getInstance(LauncherActivity.this).getCityId() != null) {
				// Every message code goes through checkAuth when a city is stored. The chain ends
				// in navigateByState with the same code, except for the token-only flavors, which
				// always navigate with 110.
				checkAuth(what);
			} else {
				// With no city stored, navigation happens at once, without a login check or
				// function lists.
				navigateByState(what);
			}

		}
	};

	/**
	 * Dispatches on the message code: 1010 reveals the config-failure layout, 110 leaves for the
	 * next screen, and 111 hides the launch layouts so the BootFragment added by
	 * showBootOrContinue becomes visible. Any other code does nothing.
	 */
	private void navigateByState(int what) {
		switch (what) {
			case 1010:
				if (llayoutCer != null)
					llayoutCer.setVisibility(View.VISIBLE);
				break;
			case 110:
				// Turns on the shared HttpClient's loading flag before the next screen starts.
				HttpClient.getInstance(this).setLoading(true);
				// 这些版本按登录状态进入各自包下的入口
				if (Flavor.riZhao.match() || Flavor.riZhaoManager.match() || Flavor.yingKouPhotoCollect.match()) {
					// These flavors keep their entry screens under their own package, so the class
					// is found by name. For example, "cn.com.solvovex.mhsc_rizhao" resolves to
					// "cn.com.solvovex.mhsc_rizhao.main.home.activity.MainActivity".
					String classPrefix = appPackage+".main.";
					Intent intent = null;
					// Only the exact string "match" leads to the home screen. "unMatch", any other
					// state or the initial empty string leads to login.
					if ("match".equals(loginState)) {
						try {
							Class<?> clazz = Class.forName(classPrefix+"home.activity.MainActivity");
							intent = new Intent(this, clazz);

						} catch (ClassNotFoundException e) {
							Logger.e(TAG, "启动MainActivity时产生异常！");
							ToastUtils.getInstance(this).show("没有找到程序入口！");
							// Returning here leaves the launcher open when the class is not
							// present in this build.
							return;
						}
					} else {
						try {
							Class<?> clazz = Class.forName(classPrefix+"login.activity.LoginActivity");
							intent = new Intent(this, clazz);

						} catch (ClassNotFoundException e) {
							Logger.e(TAG, "启动LoginActivity时产生异常！");
							ToastUtils.getInstance(this).show("没有找到程序入口！");
							return;
						}
					}

					// No finish() follows on this path. When it is reached through checkAuth, the
					// token request's onFinish callback finishes the launcher.
					startActivity(intent);
					return;
				}

				final Intent intent = new Intent(this, MainActivity.class);
				// Carries the NoticeBean that saveVersionInfo parsed from the init-config
				// response.
				intent.putExtra("notice", notice);

				// The == test compares the whole flag word, so the extras are forwarded only when
				// NEW_TASK is the only flag set; for example, NEW_TASK|CLEAR_TOP is not forwarded.
				if (launchIntent != null && launchIntent.getFlags() == Intent.FLAG_ACTIVITY_NEW_TASK) {
					Bundle extras = launchIntent.getExtras();
					if (extras != null) {
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtras(extras);
					}
				}

				// 启动动画播放满7秒后再跳转
				if (Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match()) {
					long delayTime = 7000L;
					long currentTime = System.currentTimeMillis();
					// Example: if 3000 ms have passed since startTime, diff is 3000 and the start
					// waits another 4000 ms, so the GIF plays for 7 s in total.
					long diff = currentTime - startTime;
					// diff is zero or less only when the clock has not moved past startTime; in
					// that case the next screen starts at once.
					if (diff <= 0) {
						startActivity(intent);
						finish();
					} else {
						// Posted on the GIF view so the start runs on the main thread once the
						// remaining time has passed.
						ivGif.postDelayed(new Runnable() {
							@Override
							public void run() {
								startActivity(intent);
								finish();
							}
						}, delayTime-diff);
					}
				} else {
					startActivity(intent);
					finish();
				}


				break;
			case 111:
				// 隐藏启动页布局
				bootBgLayout.setVisibility(View.GONE);
				launcherLayout.setVisibility(View.GONE);
				llayoutErenshe.setVisibility(View.GONE);
				// For the GIF flavors, the GIF view stays until 7 s after startTime and is then
				// hidden, using the same arithmetic as case 110.
				if (Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match()) {
					int delayTime = 7000;
					long currentTime = System.currentTimeMillis();
					long diff = currentTime - startTime;
					if (diff <= 0) {
						ivGif.setVisibility(View.GONE);
					} else {
						ivGif.postDelayed(new Runnable() {
							@Override
							public void run() {
								ivGif.setVisibility(View.GONE);
							}
						}, delayTime-diff);
					}
				}
				break;

			default:
				break;
		}
	}

	/**
	 * Chooses how login is checked before navigating. The riZhao, riZhaoManager and
	 * yingKouPhotoCollect flavors only verify the stored token, while every other flavor queries
	 * the customer state and then loads function data. The shared callback below serves only the
	 * token path: success sets loginState to "match", failure sets "unMatch", and both navigate
	 * with 110 whatever the code was.
	 */
	private void checkAuth(final int what) {

		HttpCallbacks.ResponseCallback callback = new HttpCallbacks.ResponseCallback() {
			@Override
			public void onSuccess(Response response, String json) {
				loginState = "match";
				navigateByState(110);
			}

			@Override
			public void onFailure(Response response) {
				loginState = "unMatch";
				navigateByState(110);
			}

			@Override
			public void onCancel() {

			}
		};

		// 这些版本只校验token
		if (Flavor.riZhao.match() || Flavor.riZhaoManager.match() || Flavor.yingKouPhotoCollect.match()) {

			// Built from mhssUrl, which requestInitConfig sets through initUrl before any
			// navigation message is posted.
			String url =  BaseApplication.mhssUrl + "secure/auth/checkToken";
			// Posts an empty parameter map; the raw response string goes through
			// HttpCallbacks.handleResponse, which routes it to the shared callback.
			HttpClient.getInstance(this).post(url, new HashMap<>(), new HttpClient.HttpCallback() {

				@Override
				public void onError(Call call, Exception e, int id) {
					HttpCallbacks.handleFailure(LauncherActivity.this, call, e, callback);
				}

				@Override
				public void onFinish() {
					// Finishes the launcher once HttpClient reports that the request is finished,
					// whatever its outcome.
					finish();
				}

				@Override
				public void onResponse(String s) {
					HttpCallbacks.handleResponse(LauncherActivity.this, s, callback);
				}

				@Override
				public void onCancel() {
					// The shared callback's onCancel is empty, so a cancelled check neither
					// navigates nor shows a retry layout.
					callback.onCancel();
				}
			});

			return;
		}

		// 查询客户状态
		queryCardTrans(what);
	}

	/**
	 * Fetches the customer state for the stored token, name and city, and stores customerstate,
	 * customerid and tsxx in CityStore. Errorcode 0 continues to loadFunctionList. A failure, a
	 * cancel, a parse exception or a non-zero errorcode shows the city-failure layout instead,
	 * with pendingAction kept for the retry.
	 */
	private void queryCardTrans(final int action) {
		// Saved before the request so a retry after any failure below replays the same action.
		pendingAction = action;
		HashMap<String, String>  params = new HashMap<>();
		UserManager  manager = new UserManager(this);
		String longtoken = manager.getLongtoken();
		params.put("longtoken",longtoken);
		String xm = manager.getName();
		params.put("xm",xm);
		CityStore cityStore = CityStore.getInstance(this);
		String cityId = cityStore.getCityId();
		params.put("cityid",cityId);
		HomeDataService.create(this).getCustomerState(params, new HttpCallbacks.ResponseCallback() {
			@Override
			public void onSuccess(Response response, String data) {

				try {
					DataObject result = DataObject.parseJSON(data);
					// Errorcode is read before the data field, so the state below is stored even
					// when errorcode is non-zero.
					int errorCode = result.getInt("errorcode");
					if (result != null && result.getString("data") != null) {
						DataObject obj = DataObject.parseJSON(result.getString("data"));
						String customerstate = obj.getString("customerstate");

						// A missing tsxx is stored as "" rather than null.
						String tsxx = obj.getString("tsxx", "");
						// Replaces loginState with the server's customerstate. The token-only
						// flavors return early in checkAuth and never reach this method.
						loginState = customerstate;

						String customerid = obj.getString("customerid");
						Logger.d(TAG, "getCardTrans-onResponse:customerid:" + customerid + "|customerstate:" + customerstate);
						CityStore.getInstance(LauncherActivity.this).setCustomerState(customerstate);
						CityStore.getInstance(LauncherActivity.this).setCustomerId(customerid);
						CityStore.getInstance(LauncherActivity.this).setTsxx(tsxx);
					}
					// Only errorcode 0 goes on to the function list; errorcode 1, for example,
					// shows llayoutCityFail and leaves navigation waiting for a retry.
					if (errorCode == 0) {
						// 查询功能列表
						loadFunctionList(action);
					} else {
						// 显示城市异常布局
						showCityFail();
					}

				} catch (Exception e) {
					e.printStackTrace();
					showCityFail();
				}
			}

			@Override
			public void onFailure(Response response) {
				// 显示城市异常布局
				showCityFail();
			}

			@Override
			public void onCancel() {
				showCityFail();
			}
		});
	}


	/**
	 * Logged-in users get their functions through FunctionRequester and then HomeModuleLoader2.
	 * Everyone else gets the raw function list here, which is parsed into
	 * ConstantRuningFunction.commonfunctionList and allfunctionList and saved to
	 * FunctionListStore. Both paths end in navigateByState with the original action, or in
	 * showCityFail.
	 */
	private void loadFunctionList(int action) {

		// 已登录时由FunctionRequester加载功能
		if (BaseApplication.getInstance().isLoggedIn()) {
			FunctionRequester  requester = new FunctionRequester(this);
			requester.loadFunctions(needLogin, new RequestCallback() {
				@Override
				public void onFailure(Object data) {
					showCityFail();
				}

				@Override
				public void onNetworkError(Object data) {
					showCityFail();
				}

				@Override
				public void onSuccess(Object data) {
					// Home modules load only after the functions succeed, so the two requests run
					// one after the other.
					loadHomeModule(action);
				}
			});

		} else {
			// Uses the customer state and id that queryCardTrans has just stored.
			String customerState = CityStore.getInstance(this).getCustomerState();
			String customerId = CityStore.getInstance(this).getCustomerId();
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("customerstate", customerState);
			params.put("customerid", customerId);
			HomeDataService service = HomeDataService.create(this);
			service.getFunctionList(params, new HttpCallbacks.ResponseCallback() {
				@Override
				public void onSuccess(Response response, String s) {
					try {
						Logger.d(TAG, "getFunctionList-response:" + s);
						DataObject result = DataObject.parseJSON(s);
						DataStore allStore = result.getDataStore("allfunlist");
						DataStore commonStore = result.getDataStore("commonfunlist");
						// The common list and the weex URL cache are cleared before parsing, so
						// entries from an earlier launch or retry are not kept. allfunctionList is
						// cleared later, just before its own loop.
						ConstantRuningFunction.commonfunctionList.clear();
						FunctionCache.clearWeexUrls();

						if (commonStore != null) {
							// Orders entries by ascending sxh, and an entry whose sxh cannot be
							// read compares as equal. For example, sxh 3, 1, 2 sorts to 1, 2, 3.
							class CommonFunctionComparator implements Comparator<DataObject> {
								@Override
								public int compare(DataObject o1, DataObject o2) {
									int result;
									try {
										result = (o1.getInt("sxh") - o2.getInt("sxh"));
									} catch (AppException e) {
										e.printStackTrace();
										return 0;
									}
									return result;
								}
							}
							Collections.sort(commonStore, new CommonFunctionComparator());

							for (int i = 0; i < commonStore.size(); i++) {
								DataObject data = commonStore.get(i);
								String id = data.getString("fnid");
								int sxh = data.getInt("sxh");
								String name = data.getString("fnname");
								String isWeex = data.getString("isweex");
								// The server entry carries no login flag; the function registered
								// under the same id says whether it needs login.
								boolean didLogin = false;
								// Scans every registered function in order; the first id match
								// wins, and an id with no match leaves didLogin false.
								for (AbsFunction registered : FunctionRegister.getFunctionRegister().getAllFunctionList()) {
									if (registered.getId().equals(id)) {
										didLogin = registered.isNeedLogin();
										break;
									}
								}
								// Only the exact string "true" stores a weex URL; null or any
								// other spelling does not.
								if ("true".equals(isWeex)) {
									FunctionCache.putWeexUrl(id, data.getString("weexurl"));
								}
								Commonfunction commonfunction = new Commonfunction();
								// imageurl is optional, and without it the Commonfunction keeps
								// its default image URL.
								if (data.containsKey("imageurl"))
									commonfunction.setImageurl(data.getString("imageurl"));
								commonfunction.setId(id);
								commonfunction.setName(name);
								commonfunction.setSxh("" + sxh);
								commonfunction.setIsweex(isWeex);
								if (didLogin)
									commonfunction.setLogin(true);
								boolean flag = false;
								// For jiNan and binZhou, every entry is kept, but only while the
								// id array is non-null and non-empty, because the flavor check
								// sits inside the loop.
								String functionIds[] = NetworkUtils.getCommonFunctionIds(LauncherActivity.this);
								if (functionIds != null) {
									for (int j = 0; j < functionIds.length; j++) {
										//济南、滨州直接取全部常用功能
										if (Flavor.jiNan.match()||Flavor.binZhou.match() || (id != null && id.equals(functionIds[j]))) {
											flag = true;
											break;
										}
									}
								}
								// Entries whose id is not in the configured list are dropped; for
								// example, configured ids {"a","b"} with server ids a and c keep
								// only a.
								if (flag) {
									ConstantRuningFunction.commonfunctionList.add(commonfunction);
								}
							}
						}

						ConstantRuningFunction.allfunctionList.clear();
						if (allStore != null) {
							for (int i = 0; i < allStore.size(); i++) {
								DataObject data = allStore.get(i);
								String segmentId = data.getString("segid");
								int segmentSxh = data.getInt("sxh");
								DataStore functionStore = data.getDataStore("segment");
								String segmentSM = data.getString("sm");
								String segmentName = data.getString("segname");
								// The seven built-in packages below skip the lookup. Any other
								// package calls getSegmentId and getSegmentName on its own
								// constents.Constant class.
								String checkAppName = NetworkUtils.getAppPackage(LauncherActivity.this);
								if (checkAppName != null) {
									switch (checkAppName) {
										case "cn.com.solvovex.mhsc":
										case "cn.com.solvovex.mhsc_taian":
										case "cn.com.solvovex.mhsc_dongying":
										case "cn.com.solvovex.mhsc_binzhou":
										case "cn.com.solvovex.mhsc_rizhao":
										case "cn.com.solvovex.mhsc_rizhao_manager":
										case "cn.com.solvovex.mhsc_yingkou_photo_collect":
											break;
										default:
											try {
												Class clazz = Class.forName(checkAppName + ".constents.Constant");
												Method me = clazz.getMethod("getSegmentId");
												String segmentIds[] = (String[]) me.invoke(null);

												me = clazz.getMethod("getSegmentName");
												String segmentNames[] = (String[]) me.invoke(null);

												// Writes the server's segment name into the returned
												// name array at each index whose segment id matches
												// this segid.
												for (int j = 0; j < segmentIds.length; j++) {
													if (segmentIds[j].equals(segmentId)) {
														segmentNames[j] = segmentName;
													}
												}
											} catch (Exception e1) {
												e1.printStackTrace();
											}
											break;
									}
								}
								AllFunction allfuntion = new AllFunction();
								allfuntion.setSegid(segmentId);
								allfuntion.setSxh("" + segmentSxh);
								allfuntion.setSegname(segmentName);
								allfuntion.setSm(segmentSM);
								final List<Commonfunction> fnlist = new LinkedList<Commonfunction>();
								// functionStore is read without a null check, so a segment with no
								// "segment" list throws into the outer catch, which toasts and
								// shows the city-failure layout.
								for (int j = 0; j < functionStore.size(); j++) {
									final DataObject funtionData = functionStore.get(j);
									String id = funtionData.getString("fnid");
									int sxh = funtionData.getInt("sxh");
									String name = funtionData.getString("fnname");
									String isWeex = funtionData.getString("isweex");
									// weexUrl is set on every entry, but the cache only gets it
									// when isweex is "true".
									String weexUrl = funtionData.getString("weexurl");
									if ("true".equals(isWeex)) {
										FunctionCache.putWeexUrl(id, funtionData.getString("weexurl"));
									}
									final Commonfunction cfn = new Commonfunction();
									cfn.setId(id);
									if (funtionData.containsKey("imageurl"))
										cfn.setImageurl(funtionData.getString("imageurl"));
									cfn.setName(name);
									cfn.setSxh("" + sxh);
									cfn.setWeexurl(weexUrl);
									cfn.setIsweex(isWeex);
									// Functions inside a segment are filtered against the same
									// common-function ids as the common list above.
									boolean flag = false;
									String functionIds[] = NetworkUtils.getCommonFunctionIds(LauncherActivity.this);
									if (functionIds != null) {
										for (int w = 0; w < functionIds.length; w++) {
											if (Flavor.jiNan.match()||Flavor.binZhou.match() || (id != null && id.equals(functionIds[w]))) {
												flag = true;
												break;
											}
										}
									}

									if (flag) {
										fnlist.add(cfn);
									}
								}
								allfuntion.setSegment(fnlist);

								// Segments are kept by segment id against getAllFunctionIds, while
								// jiNan and binZhou keep every segment. The inner loop does not
								// break, so an id listed twice in allFunctionIds adds the segment
								// twice.
								String allFunctionIds[] = NetworkUtils.getAllFunctionIds(LauncherActivity.this);
								if (Flavor.jiNan.match()||Flavor.binZhou.match()) {
									ConstantRuningFunction.allfunctionList.add(allfuntion);
								} else {
									if (allFunctionIds != null) {
										for (int w = 0; w < allFunctionIds.length; w++) {
											if (segmentId != null && segmentId.equals(allFunctionIds[w])) {
												ConstantRuningFunction.allfunctionList.add(allfuntion);
											}
										}
									}
								}
							}
						}
						Logger.d(TAG, "Constant.allfunctionList:" + ConstantRuningFunction.allfunctionList);

						// Compares sxh as numbers when both parse, and falls back to string order
						// when either fails or equals -1. For example, "2" against "10" gives -8,
						// so 2 comes first; as strings, "10" would come first.
						class AllFunctionComparator implements Comparator<AllFunction> {
							@Override
							public int compare(AllFunction o1, AllFunction o2) {
								int sx1 = -1;
								int sx2 = -1;
								try {
									sx1 = Integer.parseInt(o1.getSxh());
									sx2 = Integer.parseInt(o2.getSxh());
								} catch (Exception e) {
									e.printStackTrace();
								}
								if (sx1 == -1 || sx2 == -1) {
									return o1.getSxh().compareTo(o2.getSxh());
								} else {
									return sx1 - sx2;
								}
							}
						}
						Collections.sort(ConstantRuningFunction.allfunctionList, new AllFunctionComparator());
						// The raw response string replaces the stored list, so later readers of
						// FunctionListStore see exactly this payload.
						FunctionListStore.getInstance(LauncherActivity.this).clear();
						FunctionListStore.getInstance(LauncherActivity.this).save(s);
						// 济南、滨州保存功能列表数据
						if (Flavor.jiNan.match() || Flavor.binZhou.match()) {
							// commonStore and allStore are used here without null checks, so a
							// response missing either list throws into the catch below.
							FunctionRepository repository = new FunctionRepository();
							Gson gson = JsonUtils.newGsonExcludeTransient();
							// Gson reads the DataStore JSON into an untyped List whose elements it
							// builds as maps.
							List commonFunctionList = gson.fromJson(commonStore.toJSON(), List.class);
							repository.setCommonList(commonFunctionList);
							List allFunctionList = gson.fromJson(allStore.toJSON(), List.class);
							repository.setAllList(allFunctionList);
							UserManager.getInstance().isLogin();
							// A null or empty user list both count as no user choice, so the
							// common list becomes the user list and userDefined is set to "false".
							if (repository.getUserList() == null || repository.getUserList().equals("")) {
								// 没有用户自选功能时取常用功能
								repository.setUserList(commonFunctionList);
								repository.setUserDefined("false");
							}
						}
						// Navigation happens only after all parsing and saving have succeeded.
						navigateByState(action);
					} catch (Exception e1) {
						e1.printStackTrace();
						// Any parse error shows a toast and the city-failure layout instead of
						// navigating.
						ToastUtils.getInstance(LauncherActivity.this).show("解析异常，请退出app");
						showCityFail();
					}
				}

				@Override
				public void onFailure(Response response) {
					showCityFail();
				}

				@Override
				public void onCancel() {
					showCityFail();
				}
			});
		}


	}

	/**
	 * Final step of the logged-in path: it navigates with the original action on success and shows
	 * the city-failure layout on any failure.
	 */
	private void loadHomeModule(final int action) {
		HomeModuleLoader2.load(this, needLogin, new RequestCallback() {
			@Override
			public void onFailure(Object data) {
				showCityFail();
			}

			@Override
			public void onNetworkError(Object data) {
				showCityFail();
			}

			@Override
			public void onSuccess(Object data) {
				navigateByState(action);
			}
		});
	}

	/**
	 * Fills the static arrays on Constant by calling nine static getters on the package's
	 * constents.Constant class through reflection. The seven built-in packages return true without
	 * loading anything, and a null package returns false. A reflection or cast failure shows a
	 * toast and returns false, which makes initView stop before the screen is wired.
	 */
	private boolean loadFlavorConstants() {
		String searchName = NetworkUtils.getAppPackage(this);
		if(searchName == null){
			return false;
		}
			boolean flag = false;
			switch (searchName) {
				case "cn.com.solvovex.mhsc":
				case "cn.com.solvovex.mhsc_taian":
				case "cn.com.solvovex.mhsc_dongying":
				case "cn.com.solvovex.mhsc_binzhou":
				case "cn.com.solvovex.mhsc_rizhao":
				case "cn.com.solvovex.mhsc_rizhao_manager":
				case "cn.com.solvovex.mhsc_yingkou_photo_collect":
					return true;
				default:
					break;
			}
			try {

				Class clazz = Class.forName(searchName + ".constents.Constant");

				Method me = clazz.getMethod("getSegmentId");
				// invoke(null) only works for static methods, and each cast needs the exact array
				// type; getSegmentResource, for example, must return int[].
				Constant.segmentIds = (String[]) me.invoke(null);

				me = clazz.getMethod("getSegmentName");
				Constant.segmentNames = (String[]) me.invoke(null);

				me = clazz.getMethod("getSegmentDesc");
				Constant.segmentDescs = (String[]) me.invoke(null);

				me = clazz.getMethod("getSegmentResource");
				Constant.segmentResources = (int[]) me.invoke(null);

				me = clazz.getMethod("getFunctionStr");
				Constant.functionStrs = (String[]) me.invoke(null);

				me = clazz.getMethod("getFunctionResource");
				Constant.functionResources = (int[]) me.invoke(null);

				me = clazz.getMethod("getLoginJudge");
				Constant.loginJudges = (boolean[]) me.invoke(null);

				me = clazz.getMethod("getAllfunctionResource");
				Constant.allFunctionResources = (int[]) me.invoke(null);

				me = clazz.getMethod("getFunctionId");
				Constant.functionIds = (String[]) me.invoke(null);
				// Set only after all nine assignments. A failure part-way leaves the earlier
				// Constant arrays already replaced.
				flag = true;
			} catch (Exception e) {
				ToastUtils.getInstance(this).show("配置信息有误");
				e.printStackTrace();
			}

		return flag;
	}

	/**
	 * Points all URLs at serveraddress or back at the default server, stores the version fields,
	 * parses the whole response as a NoticeBean, and goes on to showBootOrContinue unless
	 * NoticeDisplayManager shows an update notice.
	 */
	private void saveVersionInfo(String lastbbh, String zdjrbbh, String desurl, String updateflag, final String result) {
		// serverAddress comes from requestInitConfig's response. When it is blank, the URLs are
		// reset to ServerConfig and storing null removes the base_ip key.
		if (!StringUtils.isBlank(serverAddress)) {
			//替换网络请求地址
			initUrl(serverAddress);
			// commit() writes the preference synchronously on the calling thread.
			prefs.edit().putString("base_ip",
					serverAddress).commit();

		} else {
			initUrl(ServerConfig.getServerUrl());
			prefs.edit().putString("base_ip", null).commit();

		}

		if (!StringUtils.isBlank(lastbbh)) {
			prefs.edit().putString("lastbbh", lastbbh).commit();
		} else {
			prefs.edit().putString("lastbbh", null).commit();

		}


		if (!StringUtils.isBlank(zdjrbbh)) {
			prefs.edit().putString("zdjrbbh", zdjrbbh).commit();
		} else {
			prefs.edit().putString("zdjrbbh", null).commit();

		}

		if (!StringUtils.isBlank(zdjrbbh)) {
			prefs.edit().putString("downloadUrl", desurl).commit();
		} else {
			prefs.edit().putString("downloadUrl", null).commit();

		}
		// updateFlag is stored exactly as received, null included.
		prefs.edit().putString("updateFlag", updateflag).commit();
		// The full init-config JSON becomes notice, which is passed to BootFragment and
		// MainActivity.
		notice = JsonUtils.fromJson(result, NoticeBean.class);
		boolean showNotice = new NoticeDisplayManager(this, notice).showServerUpdateIfNeeded();
		// A false result means no notice dialog was shown, so the flow goes on at once.
		if (!showNotice) {
			showBootOrContinue();//直接跳到下一页面
		}

	}
	/**
	 * When true, initView asks for a server address in a dialog before requestInitConfig runs.
	 */
	boolean	 showServerDialog = false;


	/**
	 * First network step: it points the URLs at the default server and posts device info to
	 * getInitConfig, then on errorcode "0" reads the update, server, jis and privacy fields. If
	 * the stored privacy version equals the server's, the SDKs start and the flow continues at
	 * once. Otherwise the PrivacyPolicyFragment must be confirmed first, and cancelling it
	 * finishes the launcher. Any other result or exception shows llayoutCer.
	 */
	public void requestInitConfig() {
		String serverUrl = ServerConfig.getServerUrl();
		initUrl(serverUrl);

		AccountApi.getInstance(this).postDeviceInfo(serverUrl + "/mhss/common/system/getInitConfig", new HttpCallbacks.ResponseCallback() {
			@Override
			public void onSuccess(Response response, final String data) {
				Logger.d(TAG, "getCertAndUrl:onSuccess:" + data);
				try {
					if ("0".equals(response.getErrorCode())) {
						final DataObject result = DataObject.parseJSON(data);
						// downloadPath is only logged.
						String downloadPath = activity.getBaseContext().getFilesDir().getAbsolutePath();
						Logger.d(TAG, "获取路径:" + downloadPath);

						result.getString("cerurl");
						String desurl = result.getString("appupdateurl");
						final String lastbbh = result.getString("lastbbh");
						final String zdjrbbh = result.getString("zdjrbbh");
						// Stored in the field so saveVersionInfo can point the URLs at it.
						serverAddress = result.getString("serveraddress");

						// 返回了jis服务地址时初始化jis
						if (result.containsKey("jisserviceurl") && !StringUtils.isBlank(result.getString("jisserviceurl"))) {

							// Records in ActivityStack whether the jis service is configured; a
							// present but blank jisserviceurl counts as absent.
							ActivityStack.getInstance().setJisEnabled(true);
							String jisserviceurl = result.getString("jisserviceurl");
							String jisurl = result.getString("jisurl");
							String appmark = result.getString("appmark");
							String appword = result.getString("appword");
							com.hanweb.android.weexlib.a_2.b(getApplication(),jisserviceurl,jisurl,"",appmark,appword);

						} else {
							ActivityStack.getInstance().setJisEnabled(false);
						}

						if (result.containsKey("zhaqurl")) {
							String zhaqurl = result.getString("zhaqurl");
							// 保存账户安全地址
							AppConfig.getInstance().putString("accountSafeUrl", zhaqurl);
						}

						// A missing yszcversion defaults to "1.0.0", so a user who accepted 1.0.0
						// is not asked again.
						final String privacyVersion=result.getString("yszcversion", "1.0.0");
						final String privacyUrl = result.getString("yssmurl", "http://hsapp.example/mhscd/yinsi_zhengce.html");
						final String protocolUrl = result.getString("yhxyurl", "http://hsapp.example/mhscd/yinsi_zhengce.html");
						final String updateFlag = result.getString("updateflag");
						String hisPrivacyVersion=AppConfig.getInstance().getString("privacyVersion");
						// Any change of version shows the policy fragment, for example stored
						// 1.0.0 against server 1.0.1, and so does having no stored version at all,
						// because equals(null) is false.
						if(privacyVersion.equals(hisPrivacyVersion)){
							// Same steps as onConfirmClick below, without storing consent again.
							// showPermissionDialog runs after saveVersionInfo has posted the
							// delayed navigation message.
							initSdks();
							//保存版本信息
							saveVersionInfo(lastbbh, zdjrbbh, desurl,updateFlag,data);
							showPermissionDialog();
							return;
						}
						final PrivacyPolicyFragment privacyFragment=PrivacyPolicyFragment.newInstance(privacyUrl,protocolUrl);
						privacyFragment.setListener(new PrivacyPolicyFragment.Listener() {
							@Override
							public void onConfirmClick() {
								// Consent is stored before the SDKs start, so the next launch
								// skips the fragment for this version.
								AppConfig.getInstance().putString("privacyVersion", privacyVersion);
								AppConfig.getInstance().putString("privacyUrl", privacyUrl);
								AppConfig.getInstance().putString("protocolUrl", protocolUrl);
								privacyFragment.dismiss();
								initSdks();

								//保存版本信息
								saveVersionInfo(lastbbh, zdjrbbh, desurl,updateFlag,data);
								showPermissionDialog();
							}

							@Override
							public void onCancelClick() {
								privacyFragment.dismiss();
								// Declining the policy closes the launcher without any further
								// request.
								finish();
							}
						});
						privacyFragment.show(getSupportFragmentManager(),"privacy");
					} else {
						// A non-"0" errorcode is treated like a network failure and shows the
						// retry layout.
						Logger.d(TAG, "证书解析失败errorCode:" + response.getErrorText());
						if (llayoutCer != null)
							llayoutCer.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();

					if (llayoutCer != null)
						llayoutCer.setVisibility(View.VISIBLE);
				}


			}

			@Override
			public void onFailure(Response response) {
				if (llayoutCer != null)
					llayoutCer.setVisibility(View.VISIBLE);
			}

			@Override
			public void onCancel() {
				Logger.d("Debug_MainActivity", "getCert:onCancel:");
				if (llayoutCer != null)
					llayoutCer.setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Swaps tinyLauncherIv through gifResources every 2500 ms on handler. The runnable re-posts
	 * itself and is removed only in onDestroy. mGifIndex starts at 0 and is incremented before
	 * use, so the images shown run index 1, 2, 0, 1 and so on.
	 */
	private void startTinyLauncherAnimation() {
		int period = 2500;
		gifRunnable = new Runnable() {
			@Override
			public void run() {
				// Each swap skips both the memory and disk caches and cross-fades from the
				// previous image.
				RequestOptions options = new RequestOptions()
						.skipMemoryCache(true)
						.diskCacheStrategy(DiskCacheStrategy.NONE);
				RequestManager with = Glide.with(LauncherActivity.this);
				mGifIndex += 1;
				with.load(gifResources[mGifIndex % gifResources.length]).apply(options)
						.transition(com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions.withCrossFade())
						.into(tinyLauncherIv);
				handler.postDelayed(this,period);				}
		};

		handler.postDelayed(gifRunnable, period);
	}

	/**
	 * Starts the x5 web core, the weex engine with the app's bridge handlers, and analytics. It is
	 * called only after the privacy version matches or has just been confirmed.
	 */
	private void initSdks() {
		// Both callbacks are empty, so nothing waits for the x5 result.
		QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
			@Override
			public void onViewInitFinished(boolean arg0) {
			}

			@Override
			public void onCoreInitFinished() {
			}
		};
		//x5内核初始化接口
		QbSdk.initX5Environment(getApplicationContext(),  cb);

		//初始化weex引擎
		WeexSupport.init(getApplication(), new ImageHandler(getApplicationContext()),
				new DeviceInfoHandler(getApplicationContext()), new TokenHandler(getApplicationContext())
				, new ShareHandler(getApplicationContext()),new ToastHandler(getApplicationContext())
				, new LoggingHandler(),new StartActivityHandler(getApplicationContext())
				,new FileHandler(getApplicationContext()),new BaiduLocationHandler(getApplicationContext())
				,new NavigationHandler());

		MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

	}

	/**
	 * Shows the explanation dialog only when any of the three permissions is missing. Its button
	 * dismisses the dialog and requests all three through RxPermissions, which emits true only
	 * when all are granted, and shows a toast otherwise. Navigation does not wait for the answer.
	 */
	private void showPermissionDialog() {
		View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_common_only_submit_button, null, false);
		TextView tvTitle = view.findViewById(R.id.tv_title);
		TextView tvContent = view.findViewById(R.id.tv_content);
		TextView tvSubmit = view.findViewById(R.id.tv_submit);
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(R.drawable.dialog_bg_common));
		tvTitle.setText("温馨提示");
		tvContent.setText(R.string.sqqx_txss_launch);
		tvSubmit.setOnClickListener(v -> {
			dialog.dismiss();
			RxPermissions rxPermissions = new RxPermissions(context);
			rxPermissions.request(Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
					.subscribe(granted -> {
						if (!granted) {
							ToastUtils.showLong(context, "请在设置中开启权限！");
						}
					});
		});
		dialog.setView(view);
		// If all three permissions are already granted, the dialog is built but never shown.
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
				ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			dialog.show();
		};
	}


	private int mGifIndex = 0;

	/**
	 * The three images cycled by startTinyLauncherAnimation, picked as mGifIndex % 3.
	 */
	final int[] gifResources = {R.mipmap.bg_tiny_launcher, R.mipmap.pic_launcher_1, R.mipmap.pic_launcher_2};

	/**
	 * Loads the launch GIF with full disk caching and records startTime, the base for the 7 s
	 * minimum in navigateByState.
	 */
	private void showGifLauncher() {
		RequestOptions options = new RequestOptions()
				.centerCrop()
				.diskCacheStrategy(DiskCacheStrategy.ALL);
		Glide.with(this).asGif().load(R.mipmap.gif_launcher).apply(options).into(ivGif);
		startTime = System.currentTimeMillis();
	}

	private String serverAddress;

	/**
	 * When shouldShowBoot is true, posts 110 after 200 ms to go to the next screen. Otherwise it
	 * posts 111 to hide the launch layouts and adds a BootFragment carrying notice to
	 * llyout_continer. Both paths go through the handler, so the login check runs first when a
	 * city is stored.
	 */
	private void showBootOrContinue() {
		if(shouldShowBoot()){
			// 直接进入主页
			Message mesg = new Message();
			mesg.what = 110;
			handler.sendMessageDelayed(mesg, 200);

		}else{
			// 隐藏启动页并显示引导页
			Message mesg = new Message();
			mesg.what = 111;
			handler.sendMessageDelayed(mesg, 200);
			FragmentManager fragmentManager = getSupportFragmentManager() ;
			BootFragment bootFragment = new BootFragment();
			bootFragment.setNotice(notice);
			FragmentTransaction ft = fragmentManager.beginTransaction();
			ft.add(R.id.llyout_continer,bootFragment);
			// Committed at once, while the 111 message is still pending.
			ft.commit();


		}
	}

	NoticeBean notice;

	/**
	 * laiWu, ziBoMedical and shaoXingMedical always return true. Other flavors read the showBooter
	 * preference with a default of false, so a device without that key gets the BootFragment
	 * branch.
	 */
	public boolean shouldShowBoot() {
		if (Flavor.laiWu.match() || Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match())	{
			return true;
		}
		return showBooter = prefs.getBoolean("showBooter", false);
	}

	/**
	 * The null check matters because onDestroy clears this field while network callbacks can still
	 * arrive.
	 */
	public void showCityFail() {
		if (llayoutCityFail != null)
			llayoutCityFail.setVisibility(View.VISIBLE);
	}


	/**
	 * Rebuilds every endpoint on BaseApplication from one base URL. Other screens read these
	 * static fields, so this must run before their requests. For example, base "B" gives mhssUrl
	 * "B/mhss/" and loginUrl "B/mhss/common/login".
	 */
	@Override
	public void initUrl(String baseurl) {
		BaseApplication.baseUrl = baseurl;
		BaseApplication.mhssUrl =  BaseApplication.baseUrl + "/mhss/";
		Logger.d(TAG,"BaseApplication.BASE_URL:"+ BaseApplication.mhssUrl);

		// secureUrl must be set before the last three URLs, which are built on it rather than on
		// mhssUrl.
		BaseApplication.secureUrl =  BaseApplication.mhssUrl + "secure/";
		BaseApplication.thirdPartyLoginUrl =  BaseApplication.mhssUrl + "common/thirdPartyLogin";
		BaseApplication.loginUrl =  BaseApplication.mhssUrl + "common/login";
		BaseApplication.checkAccountUrl =  BaseApplication.mhssUrl + "common/register/checkAccount";
		BaseApplication.checkIdCardUrl =  BaseApplication.mhssUrl + "common/register/checkIDCard";
		BaseApplication.sendSecurityCodeUrl =  BaseApplication.mhssUrl + "common/register/sendSecurityCode";
		BaseApplication.sendSmsUrl =  BaseApplication.mhssUrl + "common/sms/sendYZMSMS";
		BaseApplication.checkSmsUrl =  BaseApplication.mhssUrl + "common/sms/checkYZM";
		BaseApplication.checkYzmUrl =  BaseApplication.mhssUrl + "common/sms/checkYZM";
		BaseApplication.modifyUserInfoUrl = BaseApplication.mhssUrl + "common/user/modifyUserInfo";
		BaseApplication.secureModifyUserInfoUrl =  BaseApplication.mhssUrl + "secure/user/modifyUserInfo";
		BaseApplication.checkMessageCodeUrl =  BaseApplication.mhssUrl + "common/register/checkMessageCode";
		BaseApplication.thirdPartyCheckIdCardUrl =  BaseApplication.mhssUrl + "common/thirdPartyCheckIDCard";
		BaseApplication.saveAccountUrl =  BaseApplication.mhssUrl + "common/register/saveAccount";
		BaseApplication.thirdPartyCheckIdCardAndNameUrl =  BaseApplication.mhssUrl + "common/thirdPartyCheckIDCardAndName";
		BaseApplication.retrieveMessageCodeUrl =  BaseApplication.mhssUrl + "common/retrieve/messageCode";
		BaseApplication.getUserInfoUrl =  BaseApplication.mhssUrl + "common/retrieve/getUserInfo";
		BaseApplication.changePasswordUrl =  BaseApplication.mhssUrl + "common/retrieve/changePassword";
		BaseApplication.thirdPartyCheckIdCardSecondUrl =  BaseApplication.mhssUrl + "common/thirdPartyCheckIDCard";
		BaseApplication.thirdPartySaveAccountUrl =  BaseApplication.mhssUrl + "common/register/thirdPartySaveAccount";
		BaseApplication.thirdPartyLoginChangeOpenidUrl =  BaseApplication.mhssUrl + "common/thirdPartyLoginChangeOpenid";
		BaseApplication.thirdPartyLoginChangeOpenidSecondUrl =  BaseApplication.mhssUrl + "common/thirdPartyLoginChangeOpenid";
		BaseApplication.checkVersionUrl =  BaseApplication.mhssUrl + "common/check/version";
		BaseApplication.weatherUrl =  BaseApplication.mhssUrl + "common/query/weather";
		BaseApplication.getCardUrl =  BaseApplication.mhssUrl + "secure/businessQuery/getCard";
		BaseApplication.interimReportLossUrl =  BaseApplication.mhssUrl + "secure/businessHandle/interimReportLoss";
		BaseApplication.messageListUrl =  BaseApplication.secureUrl + "message/getMessageList";
		BaseApplication.getPerNatlUrl =  BaseApplication.secureUrl + "businessQuery/getPerNatl";
		BaseApplication.savePersonModifyUrl =  BaseApplication.secureUrl + "businessHandle/savePersonModify";
		Logger.d(TAG,"BaseApplication.url_change_news:"+ BaseApplication.savePersonModifyUrl);


	}

	/**
	 * Both exit buttons finish the launcher. btn_retry hides llayoutCer and reruns the whole init
	 * flow. btn_city_retry replays checkAuth with pendingAction and leaves llayoutCityFail
	 * visible.
	 */
	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.btn_exit:
			case R.id.btn_city_exit:
				finish();
				break;
			case R.id.btn_retry:
				llayoutCer.setVisibility(View.GONE);
				requestInitConfig();
				break;
			case R.id.btn_city_retry:
				checkAuth(pendingAction);
				break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Binds the views, loads the flavor constants when the config is not ready, and sets up the
	 * per-flavor launch visuals and needLogin. It then either asks for a server address or runs
	 * the device checks before requestInitConfig. prefs and the click listeners must be set before
	 * requestInitConfig, whose callbacks use prefs.
	 */
	private void initView() {
		setContentView(R.layout.activity_launcher);
		// Must come before any use of the @BindView fields below.
		ButterKnife.bind(this);
		if (Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match()) {
			// 这两个版本保留gif启动动画
		} else {
			// Only ziBoMedical and shaoXingMedical keep the GIF view visible.
			ivGif.setVisibility(View.GONE);
		}

		launchIntent = getIntent();
		//获取app包名
		appPackage = NetworkUtils.getAppPackage(this);

		// Clears the launcher icon badge on every launch.
		ShortcutBadgeHelper.clearBadge(this);


		// 配置未就绪时从当前版本的常量类加载
		if (!LaunchConfig.isConfigReady())
			if (!loadFlavorConstants())
				return;

		// If the flavor constants failed to load, initView has already returned, leaving prefs
		// unset, no listeners wired and no request started.
		LinearLayout layout_continer = (LinearLayout) findViewById(R.id.llyout_continer);
		bootBgLayout = (RelativeLayout) findViewById(R.id.iv_boot_bg1);
		versionText = (TextView) findViewById(R.id.tv_version);
		String versionStr = NetworkUtils.getVersionName();
		versionText.setText("版本号:" + versionStr);
		// Opened here, before any request, because saveVersionInfo and shouldShowBoot read it.
		prefs = getSharedPreferences("LauncherFile", Context.MODE_MULTI_PROCESS);

		activity = this;
		btnExit.setOnClickListener(this);
		btnRetry.setOnClickListener(this);
		btnCityExit.setOnClickListener(this);
		btnCityRetry.setOnClickListener(this);

		// 是否使用小图标启动动画
		boolean enableMicroAnim = LaunchConfig.isTinyLauncherEnabled();
		if (enableMicroAnim) {
			oldBootIv.setVisibility(View.GONE);
			tinyLauncherIv.setVisibility(View.VISIBLE);
		} else {
			oldBootIv.setVisibility(View.VISIBLE);
			tinyLauncherIv.setVisibility(View.GONE);
		}
		// The GIF flavors hide the old boot image whatever the tiny-launcher setting is.
		if (Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match()) {
			oldBootIv.setVisibility(View.GONE);
		}
		// The same three flavors that skip login here also get the GIF or the image loop below.
		needLogin = !(Flavor.zaoZhuang.match() || Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match());
		if (Flavor.ziBoMedical.match() || Flavor.shaoXingMedical.match()) {
			showGifLauncher();
		}

		if (Flavor.zaoZhuang.match()) {
			startTinyLauncherAnimation();
		}

		if (showServerDialog) {

			final EditText editServeraddress = new EditText(LauncherActivity.this);
			// An empty cached address is replaced by the default server URL and saved.
			String serveaddress = CacheUtils.getServerAddress();
			if (TextUtils.isEmpty(serveaddress)) {
				serveaddress = ServerConfig.getServerUrl();
				CacheUtils.saveServerAddress(serveaddress);
			}
			editServeraddress.setText(serveaddress);
			editServeraddress.setTextColor(getResources().getColor(R.color.colorPrimary));

			AlertDialog.Builder builder = null;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				builder = new AlertDialog.Builder(LauncherActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
			} else {
				builder = new AlertDialog.Builder(LauncherActivity.this);
			}
			builder.setTitle("请输入服务器地址")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						// The button only closes the dialog. Saving and the request happen in the
						// dismiss listener below, so any way of dismissing it starts them.
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					})
					.setView(editServeraddress)
					.create();

			builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					CacheUtils.saveServerAddress(editServeraddress.getText().toString());
					requestInitConfig();
				}
			});
			builder.show();
		} else {
			// 东营版本不做设备检测
			if (Flavor.dongYing.match()){
				requestInitConfig();
			}else if (EmulatorDetectUtil.a(context)){
				// Each alert's positive button finishes the launcher, so the init flow never
				// starts on a flagged device.
				dialogAlert("检测到您的设备为模拟器,无法使用APP,请更换设备重试！", "警告", new DialogUtil.OnPositiveClickedListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}else if(isDeviceRooted()){
				dialogAlert("检测到您的设备已获取Root权限,无法使用APP,请更换设备重试！", "警告", new DialogUtil.OnPositiveClickedListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}else  if(isMockLocationEnabled()){
				dialogAlert("检测到您的设备已开启模拟定位,无法使用APP,请更改设置重试！", "警告", new DialogUtil.OnPositiveClickedListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						finish();
					}
				});
			}else{
				// Reached only when none of the three device checks matched.
				requestInitConfig();
			}
		}
	}


	/** 设备是否已root */
	private boolean isDeviceRooted() {
		// 方法1.检查是否为test-keys版本
		if (isTestKeysBuild()) {
			// The checks return on the first match, so the which process is only started when the
			// first two find nothing.
			return true;
		}
		// 方法2.检查是否存在su文件
		if (hasSuBinaryFile()) {
			return true;
		}
		// 方法3. 检查是否存在SU命令
		if (hasSuCommand()) {
			return true;
		}
		return false;
	}

	/** 检查是否使用测试版本.**/
	private boolean isTestKeysBuild() {
		String TAGS = Build.TAGS;
		// Build.TAGS can be null; only a tags string containing test-keys counts.
		if (TAGS != null && TAGS.contains("test-keys")) {
			return true;
		}
		return false;
	}

	/** 检查是否存在Superuser.apk或su文件**/
	private boolean hasSuBinaryFile() {
		String paths[] = {
				"/system/app/Superuser.apk",
				"/sbin/su",
				"/system/bin/su",
				"/system/xbin/su",
				"/data/local/xbin/su",
				"/data/local/bin/su",
				"/system/sd/xbin/su",
				"/system/bin/failsafe/su",
				"/data/local/su",
				"/su/bin/su"
		};

		// The path only has to exist; the file is never run or read.
		for (int i = 0; i < paths.length; i++) {
			String path = paths[i];
			if ((new File(path)).exists()) {
				return true;
			}
		}
		return false;
	}

	/** 检查which能否找到su**/
	private boolean hasSuCommand(){
		Process process = null;
		BufferedReader in = null;

		try {
			// Runs which by its absolute path; if that binary is missing, exec throws and the
			// catch returns false.
			process = Runtime.getRuntime().exec(new String[] {
					"/system/xbin/which", "su"});
			in = new BufferedReader(new InputStreamReader(process.getInputStream()));
			// Any output line means which found su, and empty output means it did not.
			if (in.readLine() != null) {
				return true;
			}
			else {
				return false;
			}
		} catch (Throwable t) {
			return false;
		} finally {
			// The child process is destroyed whether or not su was found.
			if (process != null) {
				process.destroy();
			}
		}
	}


	/** 判断是否开启模拟定位**/
	private boolean isMockLocationEnabled() {
		// Reads the secure setting mock_location with a default of 0; any non-zero value counts as
		// enabled.
		return Settings.Secure.getInt(context.getContentResolver(), "mock_location", 0) != 0;
	}


	/**
	 * Removes the image-loop runnable and any pending 110 or 111 message, so the handler does not
	 * navigate or swap images after destruction.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		llayoutCityFail = null;
		activity = null;
		bootBgLayout = null;
		versionText = null;
		prefs = null;
		handler.removeCallbacks(gifRunnable);
		handler.removeMessages(110);
		handler.removeMessages(111);
		System.gc();
	}

}
