/*
 * Hosts one Weex page. onCreate reads the page name, bundle URL and extras, then renderWeex turns
 * the extras into render options, configures the toolbar from the "options" entry and starts an
 * asynchronous render whose root view onViewCreated places in the container. The options choose
 * between two toolbars, whether back and close show, and whether back presses are sent to the page
 * as a "customBackEvent" global event. They also set what seeMore does: open a menu of pages
 * parsed from "wxfn", or show a notice dialog that is fetched and then cached.
 */
package cn.com.solvovex.mhsc.weex;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.ServerConfig;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.bean.AnswerFunBean;
import cn.com.solvovex.mhsc.view.bean.AnswerTipBean;
import cn.com.solvovex.mhsc.view.customview.ActionPopup;
import cn.com.solvovex.mhsc.view.customview.CustomDialog;
import cn.com.solvovex.weex_support.ActivityUtils;
import cn.com.solvovex.weex_support.WeexSupport;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeexActivity extends BaseActivity implements IWXRenderListener {

    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_toolbar_right)
    TextView toolbarRightTv;
    @BindView(R.id.layout_weex_container)
    FrameLayout containerLayout;
    @BindView(R.id.rl_toobar_dt)
    RelativeLayout rlToolbarDt;
    @BindView(R.id.tv_title)
    TextView tvTitleDt;
    @BindView(R.id.iv_more_dt)
    ImageView ivRight;
    @BindView(R.id.rl_toobar)
    RelativeLayout rlToolbar;

    private String pageName;
    private String pageUrl;
    private Bundle extras;
    private WXSDKInstance wxInstance;
    private JSONObject options;
    private String rightBtnItem;//右侧按钮项
    private List<AnswerFunBean> answerFuns = new ArrayList<AnswerFunBean>();//右侧按钮对应的页面项目
    private ActionPopup moreMenu;//右侧菜单
    private String tipContent;

    /**
     * When this is true, both the toolbar back button and the system back key go to the page
     * instead of closing the activity.
     */
    private boolean hasCustomBack = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weex_page);
        ButterKnife.bind(this);

        wxInstance = new WXSDKInstance(this);
        wxInstance.registerRenderListener(this);
        pageName = getIntent().getStringExtra("pageName");
        // The "pageName" extra is preferred, and the "name" extra is used when it is empty.
        if (TextUtils.isEmpty(pageName)) {
            pageName = getIntent().getStringExtra("name");
        }
        // The intent must carry data, and its string form is the bundle URL, as startWeexPage sets
        // it.
        pageUrl = getIntent().getData().toString();
        extras = getIntent().getExtras();
        // The activity is pushed onto the ActivityUtils stack here and popped in onDestroy.
        ActivityUtils.push(this);
        renderWeex(pageName, pageUrl, extras);
    }

    private void applyOptions(JSONObject options, String pageName) {
        // ToolBar 主要来源于 options 中的数据
        titleTv.setText(pageName);
        // The flags are read as strings and compared with "true" below, so only that exact text
        // turns them on. A missing key gives null and leaves the default.
        String hideBack = options.getString("hideback");
        String showClose = options.getString("showclose");
        rightBtnItem = options.getString("showRightBtnItem");
        String hideNavigationBar = options.getString("hidenavigationbar");
        try {
            // parseBoolean ignores case and returns false for null, so only "true" in any case
            // enables custom back handling.
            hasCustomBack = Boolean.parseBoolean(options.getString("customBackEvent"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        String rankStrs = options.getString("wxfn");
        // Parsing happens before the toolbar branch because the AnswerRank case builds its menu
        // from answerFuns.
        parseAnswerFuns(rankStrs);
        //设置逻辑
        if ("true".equals(hideBack)) {
            backIv.setVisibility(View.INVISIBLE);
        }
        if ("true".equals(showClose)) {
            toolbarRightTv.setText("关闭");
            toolbarRightTv.setVisibility(View.VISIBLE);
        }

        // AnswerGuidelines and AnswerRank replace the normal toolbar with the alternate one and
        // its right icon. Any other value keeps the normal toolbar unless hidenavigationbar is
        // "true".
        if ("AnswerGuidelines".equals(rightBtnItem)) {
            rlToolbar.setVisibility(View.GONE);
            ivRight.setImageResource(R.mipmap.icon_rule2);
            rlToolbarDt.setVisibility(View.VISIBLE);
            tvTitleDt.setText(pageName);
        } else if ("AnswerRank".equals(rightBtnItem)) {
            rlToolbar.setVisibility(View.GONE);
            rlToolbarDt.setVisibility(View.VISIBLE);
            ivRight.setImageResource(R.mipmap.icon_more_rankinfo);
            tvTitleDt.setText(pageName);
            showRankMenu();
        } else {
            rlToolbarDt.setVisibility(View.GONE);
            if ("true".equals(hideNavigationBar)) {
                rlToolbar.setVisibility(View.GONE);
            } else {
                rlToolbar.setVisibility(View.VISIBLE);
            }
        }

    }

    private void showRankMenu() {
        if (answerFuns == null)
            return;

        moreMenu = new ActionPopup(this);
        // Menu items are added in the order of answerFuns, so a clicked position indexes that list
        // directly.
        for (int i = 0; i < answerFuns.size(); i++) {
            moreMenu.addItem(answerFuns.get(i).getWxfnname());
        }
        moreMenu.setItemOnClickListener(new ActionPopup.PopupItemClickListener() {
            @Override
            public void onItemClick(String item, int position) {
                moreMenu.dismiss();
                startWeexPage(WeexActivity.this, answerFuns.get(position).getWxfnname(), answerFuns.get(position).getWxfnurl());
            }
        });
    }

    private void renderWeex(String pageName, String pageUrl, Bundle extras) {
        Map<String, Object> options = new HashMap<>();
        // bundleUrl is set first, so an extra with the same key overwrites it.
        options.put("bundleUrl", pageUrl);

        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            try {
                // String extras holding JSON are stored as parsed values, so the "options" string
                // built by startWeexPage becomes a JSONObject. Values that fail the cast or the
                // parse are stored unchanged.
                options.put(key, JSON.parse((String) value));
            } catch (Exception e) {
                e.printStackTrace();
                options.put(key, value);
            }
        }

        // The "options" extra must be present and parse to a JSON object, because applyOptions
        // reads its keys directly.
        this.options = (JSONObject) options.get("options");
        applyOptions(this.options, pageName);
        // The render is asynchronous, and its view arrives later through onViewCreated.
        wxInstance.renderByUrl(pageName, pageUrl, options, null, WXRenderStrategy.APPEND_ASYNC);
    }

    private void parseAnswerFuns(String str) {
        if (TextUtils.isEmpty(str))
            return;

        // The list is only cleared when new text is present, so an empty "wxfn" keeps the earlier
        // entries.
        answerFuns.clear();
        com.alibaba.fastjson.JSONArray array = JSON.parseArray(str);
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                com.alibaba.fastjson.JSONObject obj = array.getJSONObject(i);
                if (obj != null) {
                    // Each element is re-serialised and mapped in array order, which is the order
                    // the menu positions rely on.
                    AnswerFunBean bean = JsonUtils.fromJson(obj.toJSONString(), AnswerFunBean.class);
                    answerFuns.add(bean);
                }
            }
        }

    }

    @Override
    public void back(View view) {
        if (hasCustomBack) {
            HashMap<String, Object> map = new HashMap<>();
            // The page receives an empty event map and decides for itself whether to close.
            wxInstance.fireGlobalEventCallback("customBackEvent", map);
        } else {
            super.back(view);
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onBackPressed() {
        if (hasCustomBack) {
            HashMap<String, Object> map = new HashMap<>();
            wxInstance.fireGlobalEventCallback("customBackEvent", map);
        } else {
            super.onBackPressed();
            try {
                options.getBoolean("hideback").booleanValue();
            } catch (Exception e) {

            }

        }
    }

    @Override
    protected void onDestroy() {
        // This pop matches the push in onCreate.
        ActivityUtils.pop(this);
        super.onDestroy();
        if (wxInstance != null) {
            wxInstance.onActivityDestroy();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (wxInstance != null) {
            wxInstance.onActivityStop();
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // Clearing first means a repeated callback leaves only the newest root view, which then
        // fills the container.
        containerLayout.removeAllViews();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(view, params);
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {

    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {

    }

    public void seeMore(View view) {
        // For AnswerRank the menu built in applyOptions is shown; with no parsed entries nothing
        // appears.
        if ("AnswerRank".equals(rightBtnItem)) {
            if (answerFuns == null || answerFuns.size() == 0)
                return;
            moreMenu.showBelow(view);
        } else {
            // The notice is fetched only while no text is cached. A null bean stores an empty
            // string, so the next tap fetches again.
            if (TextUtils.isEmpty(tipContent)) {
                BusinessRequests.queryAnswerNotice(this, true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String response) {
                        AnswerTipBean bean = JsonUtils.fromJson(response, AnswerTipBean.class);
                        tipContent = bean != null ? bean.getMbnr() : "";
                        showDialog(WeexActivity.this, tipContent, null);
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // On failure tipContent stays unset, so the next tap retries the request.
                        Toast.makeText(WeexActivity.this.getApplicationContext(), WeexActivity.this.getResources().getString(R.string.lable_sorryconnecterror), Toast.LENGTH_LONG).show();
                        LogUtils.error(BaseActivity.TAG, "Exception：" + errorMsg);
                    }
                });
            } else {
                showDialog(WeexActivity.this, tipContent, null);
            }
        }

    }


    public Dialog showDialog(Context context, String content, DialogInterface.OnClickListener listener) {
        CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setMessage(content);
        // A null listener is replaced by one that only dismisses the dialog.
        if (listener == null) {
            listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
        }
        builder.setPositiveButton(listener);
        Dialog dialog = builder.create();
        // Touching outside the dialog does not close it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    protected void startWeexPage(Context context, String name, String url) {

        Intent intent = new Intent(context, WeexActivity.class);
        intent.putExtra("pageName", name);
        intent.setData(Uri.parse(url));

        Bundle bundle = new Bundle();
        // The options travel as a JSON string under "options", which renderWeex parses back into a
        // JSONObject. The new page shows its back button, has no close button and receives the
        // server address.
        com.alibaba.fastjson.JSONObject obj = new com.alibaba.fastjson.JSONObject();
        obj.put("hideback", "false");
        obj.put("showclose", "false");
        obj.put("serveraddress", ServerConfig.getServerUrl());
        bundle.putSerializable("options", obj.toJSONString());
        intent.putExtras(bundle);
        WeexSupport.startWeexActivity(context, intent);
    }


}
