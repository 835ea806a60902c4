/*
 * Home tab for the Zhangqiu medical-insurance module. It shows a four-item function grid, an image
 * banner, a personal message list, the insurance balance and a short list of news articles.
 * initData builds the static parts once: loadData fills the shared lists, bindListViews hands them
 * to adapters and the banner, and loadArticles fetches the articles. onResume refreshes everything
 * that depends on the login state each time the fragment resumes. The messageAdapter field is
 * created in bindListViews and reused by onResume, so the initial setup must have run before the
 * first resume-time update.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view.tab_fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.base.homemodule.HomeModuleLoader2;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HomeFunctionAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HomeMessageAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HomeNewsAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ArticleList;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.HomeInfo;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.HomeMessage;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.ArticleListActivity;
import cn.com.solvovex.mhsc.router.callback.FragmentCallback;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZqHomeFragment extends BaseFragment implements FragmentCallback {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.rv_functions)
    RecyclerView rv_functions;
    @BindView(R.id.banner)
    Banner banner;


    /**
     * Holds drawable resource ids, not URLs; MyLoader casts each entry back to Integer when the
     * banner displays it.
     */
    private ArrayList<Integer> bannerImages = new ArrayList<>();
    /**
     * Filled by loadData and passed as the data list to the function adapter in bindListViews.
     */
    private ArrayList<AbsFunction> functions = new ArrayList<>();
    private ArrayList<HomeMessage> messages = new ArrayList<>();
    /**
     * Shared by bindListViews, which creates it with its empty view, and onResume, which replaces
     * its data.
     */
    private HomeMessageAdapter messageAdapter;

    @BindView(R.id.tv_money)
    TextView tv_money;

    @BindView(R.id.tv_state)
    TextView tv_state;

    @BindView(R.id.rv_news_article)
    RecyclerView rv_news_article;


    /**
     * Requests page 1 with four articles from channel "1006", the same channel moreArticle opens
     * in full; each success installs a fresh layout manager and adapter on the news list.
     */
    private void loadArticles() {

        HashMap<String, String> params = new HashMap<>();
        params.put("channelid", "1006");
        params.put("page", "1");
        params.put("count", "4");

        BusinessRequests.queryArticlesByChannel(context, false, params, new SimpleDealListener() {
            @Override
            public void onSuccess(String result) {
                List<ArticleList.Article> vds = JsonUtils.fromJson(result, ArticleList.class).getVds();

                rv_news_article.setLayoutManager(new LinearLayoutManager(getActivity()));
                // This local variable shadows the messageAdapter field, so only the news list is
                // touched here and the message list keeps its adapter.
                BaseQuickAdapter messageAdapter = new HomeNewsAdapter(R.layout.item_home_news_zq);
                rv_news_article.setAdapter(messageAdapter);
                messageAdapter.setNewData(vds);
            }

            @Override
            public void onError(String errorCode) {
                // A failed request only shows a toast, and the news list keeps whatever it already
                // showed.
                ToastUtils.show("获取文章失败");
            }
        });
    }


    private void bindListViews() {
        HomeFunctionAdapter functionAdapter = new HomeFunctionAdapter(R.layout.item_home_editable_function_zq);
        // Four columns, matching the four functions loadData copies into the list.
        rv_functions.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        rv_functions.setAdapter(functionAdapter);
        functionAdapter.setNewData(functions);

        banner.setBannerStyle(1);
        banner.setImageLoader(new MyLoader());
        banner.setBannerAnimation(Transformer.Default);
        // Three seconds between slides while auto-play is on.
        banner.setDelayTime(3000);
        banner.isAutoPlay(true);
        banner.setIndicatorGravity(6);
        banner.setImages(bannerImages)
                .start();


        rv_message.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new HomeMessageAdapter(R.layout.item_home_message);
        rv_message.setAdapter(messageAdapter);

        // The adapter shows this view whenever the message list is empty: at first bind, after
        // logout, or when the state query returns no text.
        View empty = View.inflate(context, R.layout.empty_zq_home_message, null);
        messageAdapter.setEmptyView(empty);
        messageAdapter.setNewData(messages);

    }

    private void loadData() {
        // Clearing first keeps repeated calls from appending duplicate entries to the shared
        // lists.
        functions.clear();
        bannerImages.clear();
        messages.clear();


        List<AbsFunction> functionList = FunctionRegister.getFunctionRegister().getAllFunctionList();
        // Copies only the first four registered functions; the registry must hold at least four,
        // or get(i) throws IndexOutOfBoundsException.
        for (int i = 0; i < 4; i++) {
            functions.add(functionList.get(i));
        }

        bannerImages.add(R.mipmap.ic_banner_zq1);
        bannerImages.add(R.mipmap.ic_banner_zq1);
    }

    public static ZqHomeFragment newInstance() {
        return new ZqHomeFragment();
    }


    @BindView(R.id.rv_message)
    RecyclerView rv_message;

    @Override
    public void onRefresh() {

    }

    @Override
    protected void initData() {
        tvTitle.setText("章丘医保");
        // The lists are filled before binding, so the adapters and the banner receive populated
        // data.
        loadData();
        bindListViews();

        loadArticles();
    }

    @Override
    protected View createContentView() {
        return View.inflate(context, R.layout.fragment_zhangqiu_home, null);
    }


    @OnClick(R.id.tv_more_article)
    public void moreArticle() {
        ArticleListActivity.start(context, "1006");
    }

    /**
     * Banner image loader that treats each path as a drawable resource id and centre-crops it to
     * fill the view.
     */
    public static class MyLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions myOptions = new RequestOptions()
                    .centerCrop();
            // Loading through the application context keeps the Glide request from being tied to
            // the fragment's lifecycle.
            Glide.with(context.getApplicationContext()).load((Integer) path).apply(myOptions).into(imageView);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler to the root view the base class
        // returns; those fields stay null until this call.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        final UserManager userManager = UserManager.getInstance();

        // When logged in, it shows the user's name and the state label, then requests the balance
        // and the message state separately.
        if (userManager.isLogin()) {
            tvName.setText(userManager.getName());
            tv_state.setVisibility(View.VISIBLE);

            // The callback ignores its argument and reads the balance (getYbye) from the cached
            // home-info JSON instead.
            HomeModuleLoader2.load(context, false, new RequestCallback() {

                @Override
                public void onSuccess(Object o) {
                    String json = CacheUtils.getHomeInfoJson();

                    HomeInfo homeInfo = JsonUtils.fromJson(json, HomeInfo.class);

                    tv_money.setText(homeInfo.getYbye());
                }

                @Override
                public void onFailure(Object o) {
                }

                @Override
                public void onComplete(Object o) {
                }
            });

            BusinessRequests.queryMGState(context, userManager.getIdcard(), new SimpleDealListener() {
                @Override
                public void onSuccess(String result) {
                    // Only a response with non-empty tsxx text becomes a message; otherwise an
                    // empty list is set and the empty view appears.
                    HomeMessage homeMessage = JsonUtils.fromJson(result, HomeMessage.class);
                    List<HomeMessage> messageList = new ArrayList<>();
                    if (!TextUtils.isEmpty(homeMessage.getTsxx())) {
                        messageList.add(homeMessage);
                    }
                    messageAdapter.setNewData(messageList);
                }

                @Override
                public void onError(String errorCode) {
                    // The error code itself is the toast text.
                    ToastUtils.show(errorCode);
                }
            });

        } else {
            // Logged-out state: a placeholder name, a zero balance, the state label hidden and the
            // message list emptied.
            tvName.setText("未登录");
            tv_money.setText("0 元");
            tv_state.setVisibility(View.GONE);

            messageAdapter.setNewData(new ArrayList<HomeMessage>());
        }
    }
}
