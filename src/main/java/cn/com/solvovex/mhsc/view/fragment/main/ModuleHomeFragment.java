/*
 * Builds the home screen's module list into the `parent` container through the shared
 * `HomeModuleLoader`, and rebuilds it whenever the screen resumes, the host calls `onDataRefresh`,
 * a pull-to-refresh succeeds or certain EventBus events arrive. `onCreateView` inflates and binds
 * the layout, hooks the inherited `lifecycleHelper` to the message icon and registers with
 * EventBus; `onDestroy` undoes both. `initViews` configures the per-flavor top-right button, the
 * elastic refresh layout with its custom header, and the scroll and alpha listeners that tie the
 * toolbar and gradient to scrolling. A pull-to-refresh first fetches fresh module data through
 * `HomeModuleUpdater`, and only then rebuilds the views.
 */
package cn.com.solvovex.mhsc.view.fragment.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.views.loadingview.LoadingView;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.main.config.AppConfig;
import cn.com.solvovex.mhsc.router.callback.FragmentCallback;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleUpdater;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.feature.scan.HomeScanAction;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.new_edition_message.activity.NewEditionMessageActivity;
import cn.com.solvovex.mhsc.models.socialcard.SocialCardAction;
import cn.com.solvovex.mhsc.models_zibo.scan_login.ScanLoginAction;
import cn.com.solvovex.mhsc.utils.FragmentLifecycleHelper;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.chooser.AdvancedChooser;
import cn.com.solvovex.mhsc.utils.chooser.ChooserItem;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.com.solvovex.mhsc.view.customview.FakeToolbar;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;
import cn.com.solvovex.mhsc.view.viewmodules.message.HomeMessageBean;
import cn.com.solvovex.mhsc.view.viewmodules.message.HomeMessageData;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModuleHomeFragment extends BaseFragment implements FragmentCallback {
    /**
     * Bound to the main looper, so the delayed scroll-to-top posted from `initViews` runs on the
     * UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Entry for the plus-button popup. `key` is both the label and the `toString` result;
     * `clickListener` is run by the chooser's item listener rather than by the chooser itself.
     */
    private static class MenuItem implements ChooserItem<Integer>{

        private String key;

        private @DrawableRes int iconRes;

        private View.OnClickListener clickListener;

        MenuItem(String key, @DrawableRes int iconRes, @NonNull View.OnClickListener clickListener) {
            this.key = key;
            this.iconRes = iconRes;
            this.clickListener = clickListener;
        }

        @Override
        public int getIcon() {
            return iconRes;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String toString() {
            return getKey();
        }
    }
    @BindView(R.id.layout_toolbar_all)
    FrameLayout toolbarLayout;
    /**
     * Rebuilds the views from data already loaded; unlike pull-to-refresh, it does not fetch
     * anything through `HomeModuleUpdater` first.
     */
    @Override
    public void onDataRefresh() {
        refreshModules();
    }

    public static ModuleHomeFragment newInstance() {
        ModuleHomeFragment fragment = new ModuleHomeFragment();

        return fragment;
    }

    /**
     * Returns null because the layout is inflated in `onCreateView` instead.
     */
    @Override
    protected View getLayoutContent() {
        return null;
    }

    @BindView(R.id.layout_container)
    LinearLayout parent;


    @BindView(R.id.nsv)
    NestedScrollView nsv;
    @BindView(R.id.iv_message)
    ImageView messageIv;

    @OnClick(R.id.iv_message)
    public void onMessageClick() {
        // The "public" `msgType` extra picks which message list the opened activity shows.
        Intent intent = new Intent(activity, NewEditionMessageActivity.class);
        intent.putExtra("msgType", "public");
        activity.startActivity(intent);
    }


    /**
     * Login state is read fresh on every call and handed to the singleton loader before `load`, so
     * modules are rebuilt for whoever is logged in now rather than at first load.
     */
    private void refreshModules() {
        HomeModuleLoader homeModuleLoader = HomeModuleLoader.getInstance();
        homeModuleLoader.setLogin(UserManager.getInstance().isLogin());
        homeModuleLoader.load(parent);
    }

    @OnClick(R.id.iv_plus)
    public void onPlusClick() {
        List<MenuItem> items = new ArrayList<>();


        items.add(new MenuItem("社保卡", R.mipmap.icon_home_e_card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SocialCardAction(DialogUtils.findActivity(v)).start("电子社保卡");
            }
        }));
        // Pops up a 128dp-wide list anchored below `plusIv`, holding the single social-card entry.
        PopupChooser<MenuItem> chooser = new AdvancedChooser<MenuItem>(plusIv.getContext());
        chooser.setAnchor(plusIv);
        chooser.setWidth(DialogUtils.dp(128));
        chooser.setItems(items);
        chooser.setGravity(Gravity.BOTTOM);
        chooser.setListener(new ItemClickListener<MenuItem>() {
            @Override
            public void onItemCLick(MenuItem data, int index) {
                // Passes `plusIv` as the view so `DialogUtils.findActivity` in the item's listener
                // can resolve the hosting activity from it.
                data.clickListener.onClick(plusIv);
            }
        });
        chooser.show();
    }

    //region ===== 界面部分
    @BindView(R.id.layout_toolbar)
    FakeToolbar toolbar;
    @BindView(R.id.layout_root)
    ElasticLayout rootLayout;
    @BindView(R.id.view_gradient)
    View gradientView;
    @BindView(R.id.iv_plus)
    ImageView plusIv;


    /**
     * Both branches hide the plus button, and so does the aLaEr check. Only the taiAn and
     * zaoZhuang checks show it, each repurposed as a scan button with its own icon and action. The
     * checks run in order, so if both of those flavors matched, zaoZhuang's icon and listener
     * would be the ones left.
     */
    @Override
    protected void initViews() {
        if (AppConfig.isCustomHome()) {
            plusIv.setVisibility(View.GONE);
        } else {
            plusIv.setVisibility(View.GONE);
        }
        if (Flavor.aLaEr.match()) {
            plusIv.setVisibility(View.GONE);
        }
        if (Flavor.taiAn.match()) {
            plusIv.setVisibility(View.VISIBLE);
            plusIv.setImageResource(R.mipmap.ic_taian_home_scan);
            plusIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new HomeScanAction(getContext()).start();
                }
            });
        }
        if (Flavor.zaoZhuang.match()) {
            plusIv.setVisibility(View.VISIBLE);
            plusIv.setImageResource(R.mipmap.ic_ziboscan);
            plusIv.setOnClickListener(v -> new ScanLoginAction(getContext()).start());
        }
        rootLayout.setMode(ElasticLayout.Mode.RefreshMode);
        rootLayout.setRefreshMode(1);
        rootLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                // Every callback path calls `finishRefresh`, so the header never stays in its
                // refreshing state. Errors are also shown as a toast; failures are silent. Modules
                // are rebuilt only on success.
                HomeModuleUpdater.load(activity, false, new RequestCallback() {
                    @Override
                    public void onError(Object errorMessage) {
                        ToastUtils.show(activity, errorMessage + "");
                        rootLayout.finishRefresh();
                    }

                    @Override
                    public void onFailure(Object failureMessage) {
                        rootLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        refreshModules();
                        rootLayout.finishRefresh();
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
        ElasticLayout.RefreshHeader refreshH = new HomeDataHeader(rootLayout.getContext());
        rootLayout.setHeader(refreshH);
        // This `if` has no braces, so it governs only the `setOnScrollListener` statement. For
        // zhangQiuMedical the toolbar is never hidden by scrolling.
        if(!Flavor.zhangQiuMedical.match())
        rootLayout.setOnScrollListener(new ElasticLayout.ScrollListener() {
            @Override
            public void onScroll(int scrollX, int scrollY, int deltaX, int deltaY) {
                // Example: `scrollY` 10 and `deltaY` -30 give -20, so the toolbar is hidden. Any
                // sum of 0 or more shows it again.
                int currentTotal = deltaY + scrollY;
                if(currentTotal < 0){
                    toolbarLayout.setVisibility(View.INVISIBLE);
                } else if(currentTotal >= 0 ){
                    toolbarLayout.setVisibility(View.VISIBLE);
                }

            }
        });

        // The toolbar follows `nsv`'s scroll position and reports an alpha fraction to the
        // listener below.
        toolbar.setMode(FakeToolbar.MODE_SCROLL);
        toolbar.bindScrollView(nsv);
        toolbar.show();


        if(!Flavor.zhangQiuMedical.match()) {

            toolbar.setOnAlphaChangedListener(new FakeToolbar.AlphaListener() {
                @Override
                public void onAlphaChanged(float fraction, boolean updateByScroll) {
                    // Inverts the fraction so the gradient fades out as the toolbar fades in.
                    // Example: 0.25 becomes 0.75, giving alpha (int)191.25 = 191. A fraction above
                    // 1 would go negative and is clamped to 0. `mutate()` keeps the alpha change
                    // from affecting other views sharing the same background drawable.
                    fraction = 1 - fraction;
                    if (fraction < 0) fraction = 0;
                    gradientView.getBackground()
                            .mutate()
                            .setAlpha((int) (255 * fraction));
                }
            });
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls back to the top 200 ms later, after the module views have been laid out.
                nsv.scrollTo(0,0);
            }
        },200);
    }

    @BindView(R.id.tv_title)
    TextView titleTv;

    /**
     * 接收消息事件后刷新主页模块
     */

    @Subscribe//接收消息
    public void addMsg(HomeMessageBean msg){
       refreshModules();
    }

    @Subscribe
    public void clearMsg(HomeMessageData msg){
        CacheUtils.clearAll();
        lifecycleHelper.attach(this);
        refreshModules();
    }

    /**
     * Lets callers outside this fragment end a refresh that is in progress.
     */
    public void stopRefreshing() {
        rootLayout.stopRefresh();
    }

    /**
     * Header shown by `ElasticLayout` while pulling. The arrow sits at 0° while pulling, rotates
     * to 180° over 200 ms once release would trigger a refresh, and is replaced by the loading
     * view during the refresh.
     */
    static class HomeDataHeader extends ElasticLayout.RefreshHeader {

        @BindView(R.id.iv_arrow)
        ImageView arrowIv;

        @BindView(R.id.tv_tip)
        TextView tipTv;

        @BindView(R.id.lv)
        LoadingView lv;

        HomeDataHeader(Context context) {
            super(context, R.layout.layout_header);
        }

        @Override
        protected void onViewCreated(View view) {
            ButterKnife.bind(this, view);
        }

        @Override
        protected void showPullDownState() {
            // Sets rotation directly rather than animating, so a reset snaps the arrow back at
            // once.
            arrowIv.setRotation(0);
            arrowIv.setVisibility(View.VISIBLE);
            lv.setVisibility(View.GONE);
            tipTv.setText("下拉刷新主页数据");
        }

        @Override
        protected void showRefreshingState() {
            arrowIv.setVisibility(View.GONE);
            lv.setVisibility(View.VISIBLE);
            tipTv.setText("正在刷新主页数据");
        }

        @Override
        protected void showReleaseState() {
            arrowIv.animate()
                    .setDuration(200)
                    .rotation(180)
                    .start();
            tipTv.setText("松开刷新主页数据");
        }

        @Override
        protected void showPullBackState() {
            arrowIv.animate()
                    .setDuration(200)
                    .rotation(0)
                    .start();
            tipTv.setText("下拉刷新主页数据");
        }

        /**
         * After a refresh ends, the header returns to the pull-down appearance, with the arrow
         * shown and the loader hidden.
         */
        @Override
        public void resetState() {
            showPullDownState();
        }


    }
    //endregion
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_module_home, container, false);
        ButterKnife.bind(this, v);

        if(Flavor.taiAn.match()){
            messageIv.setVisibility(View.GONE);
        }

        //注册绑定事件
        FragmentLifecycleHelper helper = this.lifecycleHelper;
        if (helper != null) {
            helper.bindView(this, messageIv);
        }


        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }


    @Override
    public void onDestroy() {
        //取消绑定事件
        FragmentLifecycleHelper lifecycleHelper = this.lifecycleHelper;
        if (lifecycleHelper != null) {
            lifecycleHelper.detach(this);
        }

        super.onDestroy();
        // Unregisters after `super.onDestroy()`, so events can still arrive until this line runs.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        FragmentLifecycleHelper lifecycleHelper = this.lifecycleHelper;
        // The helper is attached and the modules rebuilt only when the helper exists;
        // `super.onResume()` runs afterwards either way.
        if (lifecycleHelper != null) {
            lifecycleHelper.attach(this);
            refreshModules();
        }
        super.onResume();
    }

    /**
     * Delivered on the main thread. `addMsg` and `clearMsg` use EventBus's default mode and run on
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateView(EditableFunctionData event) {
        refreshModules();
    }
}
