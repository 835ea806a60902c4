/*
 * One class plays three roles: static flags read from bool resources, a lazily created singleton
 * that wraps one SharedPreferences file, and per-activity instances that drive the bottom
 * navigation. A navigation instance needs its calls in order. init builds the tab list, then
 * initTabs adds the fragments and buttons, wires the checked-change listener and checks the first
 * tab, which shows it through showTab. After that, selectMedicalTab, updateTabs and refresh move
 * the selection. destroy drops the references to the group, toolbar, pager and activity.
 */
package cn.com.solvovex.mhsc.main.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.remote.config.UiConfig;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.customview.NoScrollViewPager;
import cn.com.solvovex.mhsc.view.customview.NumberMarkerRadioButton;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;
import cn.com.solvovex.mhsc.view.fragment.main.BacchusMedFragment;
import cn.com.solvovex.mhsc.view.fragment.main.MeFragment;
import cn.com.solvovex.mhsc.view.fragment.main.ModuleHomeFragment;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;

/**
 * 应用配置。
 * <p>
 * 静态方法是本版本的开关，取自 bool 资源（res/values/config_utils.xml）；
 * {@link #getInstance()} 是服务端下发的地址、版本等键值的存储（SharedPreferences）；
 * 用 MainActivity 创建的实例是底部导航的控制器：建立“首页 / 医保 / 我的”三个页面的按钮，
 * 点击按钮切换 ViewPager 的页面，并把标题显示在工具栏中间。
 */
public class AppConfig {

    private static final String PREFS = "app_config";
    /**
     * Created on the first getInstance call and kept for the life of the process. Navigation
     * instances are separate objects and never become this one.
     */
    private static AppConfig instance;

    /**
     * Every instance, navigation ones included, opens the same app_config preferences file.
     */
    private SharedPreferences prefs;

    private MainActivity activity;
    private RadioGroup tabGroup;
    private RelativeLayout toolbar;
    private NoScrollViewPager pager;
    private final List<TabItem> tabItems = new ArrayList<>();

    private AppConfig(Context context) {
        // Going through the application context keeps the preferences from holding a screen.
        // MODE_PRIVATE limits the file to this app.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** 底部导航控制器 */
    public AppConfig(MainActivity activity) {
        // Delegates to the private constructor so that a navigation instance can also read and
        // write stored values.
        this((Context) activity);
        this.activity = activity;
    }

    /**
     * synchronized makes the null check and the creation one step, so two threads cannot each
     * create an instance.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(BaseApplication.getInstance());
        }
        return instance;
    }

    // ---- 键值存储 ----

    public String getString(String key) {
        // Returns null for a key that was never stored.
        return prefs.getString(key, null);
    }

    public String getValue(String key) {
        return getString(key);
    }

    public void putString(String key, String value) {
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getString right after sees the new value.
        prefs.edit().putString(key, value).apply();
    }

    // ---- 开关 ----

    private static boolean flag(int id) {
        // Reads through the application's resources, so the answer follows the build's bool values
        // and any configuration qualifiers.
        return BaseApplication.getInstance().getResources().getBoolean(id);
    }

    /** 是否已登录 */
    public static boolean isLoggedIn() {
        return UserManager.getInstance().isLogin();
    }

    public static boolean isTransparentStatusBar() {
        return flag(R.bool.config_transparent_status_bar);
    }

    /** 推送消息是否直接打开详情（否则先加载消息列表） */
    public static boolean isPushToDetail() {
        return flag(R.bool.config_push_to_detail);
    }

    /** 首页是否带托管菜单 */
    public static boolean isTrusteeHome() {
        return flag(R.bool.config_trustee_home);
    }

    /** 首页是否可自定义功能 */
    public static boolean isCustomHome() {
        return flag(R.bool.config_custom_home);
    }

    /** 注册是否走新流程（注册后打开成功页） */
    public static boolean isNewRegFlow() {
        return flag(R.bool.config_new_reg_flow);
    }

    public static boolean isRegSuccessEnabled() {
        return flag(R.bool.config_reg_success_enabled);
    }

    /** 是否需要从服务端取地址配置 */
    public static boolean needsUrlConfig() {
        return flag(R.bool.config_url_config);
    }

    /** 分享二维码是否用应用图标 */
    public static boolean useLauncherIcon() {
        return flag(R.bool.config_share_launcher_icon);
    }

    /** 注册时是否要再次输入密码 */
    public static boolean isEnsurePasswordEnabled() {
        return flag(R.bool.config_ensure_password);
    }

    /**
     * Both this method and isShowMessage return UiConfig's answer rather than a bool resource.
     */
    public static boolean isMessageEnabled() {
        return UiConfig.isMessageEnabled();
    }

    public static boolean isShowMessage() {
        return UiConfig.isMessageEnabled();
    }

    // ---- 底部导航 ----

    public void setTabGroup(RadioGroup tabGroup) {
        this.tabGroup = tabGroup;
    }

    /** 建立导航项 */
    public void init() {
        // clear() makes a repeated init rebuild the list instead of appending to it, but each call
        // creates new fragment objects.
        tabItems.clear();
        tabItems.add(new TabItem("首页", ModuleHomeFragment.newInstance()));
        tabItems.add(new TabItem("医保", BacchusMedFragment.newInstance()));
        // 首页“社会保险”板块和常用功能的“更多”都切到这一页（MainActivity.selectTabByFragmentName）
        tabItems.add(new TabItem("社保", new SiFragment()));
        tabItems.add(new TabItem("我的", MeFragment.newInstance()));
    }

    public void setToolbar(RelativeLayout toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * 把各页面加入 fragments（ViewPager 的适配器持有同一个列表），为每页在 group 中加一个按钮，
     * 并选中第一页。
     */
    public void initTabs(RadioGroup group, NoScrollViewPager pager, List<BaseFragment> fragments) {
        // Must follow init. With an empty tabItems, no buttons are added and nothing is checked.
        this.tabGroup = group;
        this.pager = pager;
        // Removes earlier buttons so a second call does not duplicate them. fragments is not
        // cleared here, so the caller must pass an empty list to avoid duplicate pages.
        group.removeAllViews();
        for (TabItem item : tabItems) {
            // Page i and button i come from the same tabItems entry, which is what lets indexOf
            // map a checked button to a pager page.
            fragments.add(item.getFragment());
            NumberMarkerRadioButton button = new NumberMarkerRadioButton(activity);
            // Generated ids give each button a unique id without declaring ids in resources, and
            // indexOf depends on that uniqueness.
            button.setId(View.generateViewId());
            button.setText(item.getTitle());
            button.setGravity(Gravity.CENTER);
            button.setButtonDrawable(null);
            // Width 0 with weight 1 splits the group width evenly; with the four items from init,
            // each button gets a quarter.
            group.addView(button, new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.WRAP_CONTENT, 1));
            item.setButton(button);
        }
        if (pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        // The listener is set before the first check below, so checking tab 0 already fires it and
        // shows page 0 with its title.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int index = indexOf(checkedId);
                if (index >= 0) {
                    showTab(index);
                }
            }
        });
        if (!tabItems.isEmpty()) {
            group.check(tabItems.get(0).getButton().getId());
        }
    }

    public List<TabItem> getTabItems() {
        return tabItems;
    }

    private int indexOf(int buttonId) {
        for (int i = 0; i < tabItems.size(); i++) {
            // Buttons stay null until initTabs, so items without one are skipped rather than
            // dereferenced, and an unknown id gives -1.
            if (tabItems.get(i).getButton() != null && tabItems.get(i).getButton().getId() == buttonId) {
                return i;
            }
        }
        return -1;
    }

    private void showTab(int index) {
        if (pager != null) {
            // false turns off the page animation, so a tab switch jumps straight to the page.
            pager.setCurrentItem(index, false);
        }
        if (toolbar != null) {
            TextView title = toolbar.findViewById(R.id.label_toolbar_center);
            if (title != null) {
                // Example: checking the button at index 1 moves the pager to page 1 and sets the
                // toolbar title to 医保.
                title.setText(tabItems.get(index).getTitle());
            }
        }
    }

    /** 选中医保页 */
    public void selectMedicalTab(RadioGroup group) {
        for (TabItem item : tabItems) {
            // Matches by fragment type rather than position, so it still finds the right tab if
            // init's order changes. Before initTabs the buttons are null and nothing happens.
            if (item.getFragment() instanceof BacchusMedFragment && item.getButton() != null) {
                group.check(item.getButton().getId());
                return;
            }
        }
    }

    /** 登录状态变化后，让选中的按钮与当前页面一致 */
    public void updateTabs(RadioGroup group) {
        // Before initTabs there is no pager, so nothing is checked.
        if (pager == null) {
            return;
        }
        int index = pager.getCurrentItem();
        // The bounds check covers a pager index past tabItems. Checking a button that is already
        // checked fires no change event, so this only acts when the selection and the page differ.
        if (index >= 0 && index < tabItems.size() && tabItems.get(index).getButton() != null) {
            group.check(tabItems.get(index).getButton().getId());
        }
    }

    /** 重新显示当前页 */
    public void refresh() {
        // Has the pager's adapter recheck its pages before the selection is synced to the current
        // page.
        if (pager != null && pager.getAdapter() != null) {
            pager.getAdapter().notifyDataSetChanged();
        }
        if (tabGroup != null) {
            updateTabs(tabGroup);
        }
    }

    /** 界面不可见时调用；导航不持有需要暂停的任务 */
    public void stop() {
    }

    /** 释放对界面的引用 */
    public void destroy() {
        // Removes the listener so the group no longer refers back to this object through it.
        if (tabGroup != null) {
            tabGroup.setOnCheckedChangeListener(null);
        }
        tabGroup = null;
        toolbar = null;
        pager = null;
        // tabItems keeps its fragments and buttons; the next init clears the list.
        activity = null;
    }
}
