/*
 * Builds the Zhangqiu home screen from three parts: an auto-playing banner with one image, a to-do
 * list, and a preview of four articles. initData sets the title, then fills the banner, creates
 * the to-do adapter and requests the articles, in that order. onResume refills that same to-do
 * adapter on every resume, so it relies on initTodoList having run first. When a user is logged in
 * the list holds server data; otherwise it holds a single sign-in prompt. Taps on to-do items and
 * on the more-news link open other screens.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.HomeTodAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Todo;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.TodoList;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.MailListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest.SuggestListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.adapter.HomeNewsAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.entity.ArticleList;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.ArticleListActivity;
import cn.com.solvovex.mhsc.models_zhangqiu_medical.view.tab_fragment.ZqHomeFragment;
import cn.com.solvovex.mhsc.router.callback.FragmentCallback;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;
import cn.com.solvovex.mhsc.view.fragment.BaseFragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ZqGovHomeFragment extends BaseFragment implements FragmentCallback {

    @BindView(R.id.rv_todo)
    RecyclerView            rv_todo;
    @BindView(R.id.rv_news_article)
    RecyclerView            rv_news_article;
    @BindView(R.id.label_toolbar_center)
    TextView                tvTitle;

    @BindView(R.id.banner)
    Banner                  banner;
    /**
     * Created in initTodoList and used by both the item click listener and onResume. It is null
     * until initTodoList runs.
     */
    private HomeTodAdapter  todoAdapter;
    /**
     * Drawable resource ids for the banner. initBanner clears this list before adding to it, so a
     * repeated call still leaves exactly one image.
     */
    private ArrayList<Integer> bannerImages      = new ArrayList<>();

    public static ZqGovHomeFragment newInstance() {
        return new ZqGovHomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binds the @BindView fields to the view returned by the superclass, so those fields can
        // only be used after this call.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void initData() {
        tvTitle.setText("章丘医保");
        initBanner();
        initTodoList();
        loadArticles();
    }

    @Override
    protected View inflateLayout() {
        // logTag is passed as the Context for inflation. The null parent means no layout params
        // are taken from a container.
        return View.inflate(logTag, R.layout.fragment_zhangqiu_gov_home, null);
    }


    private void loadArticles() {
        HashMap<String, String> map = new HashMap<>();
        // Asks for page 1 of channel 1007 with at most four items. moreArticle opens the full list
        // for the same channel id.
        map.put("channelid", "1007");
        map.put("page", "1");
        map.put("count", "4");

        BusinessRequests.queryArticlesByChannel(logTag, false, map, new SimpleDealListener() {

            @Override
            public void onSuccess(String json) {
                ArticleList articleList = JsonUtils.fromJson(json, ArticleList.class);
                List<ArticleList.Article> articles = articleList.getVds();
                // The layout manager and a fresh HomeNewsAdapter are only set up inside the
                // success callback. On error the list has no adapter and shows nothing, and only a
                // toast appears.
                rv_news_article.setLayoutManager(new LinearLayoutManager(getActivity()));
                BaseQuickAdapter<ArticleList.Article, BaseViewHolder> adapter = new HomeNewsAdapter(R.layout.item_home_news_zq);
                rv_news_article.setAdapter(adapter);
                adapter.setNewData(articles);
            }

            @Override
            public void onError(String error) {
                ToastUtils.show("获取文章失败");
            }
        });
    }

    private void initTodoList() {
        rv_todo.setLayoutManager(new LinearLayoutManager(getActivity()));
        todoAdapter = new HomeTodAdapter(R.layout.item_home_todo);
        rv_todo.setAdapter(todoAdapter);
        todoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener
                () {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Login is checked at tap time, not when the list was filled. A tap while logged
                // out, including on the placeholder, opens LoginActivity instead.
                if (UserManager.getInstance().isLogin()) {
                    Todo todo = todoAdapter.getItem(
                            position);
                    if (todo != null && todo.getType() != null) {
                        String type = todo.getType();
                        // Items with a null type are skipped, since switching on a null String throws
                        // NullPointerException. Types "5", "6" and "7" route to the mailbox, the
                        // suggestion list and online chat (type 7); any other type is ignored.
                        switch (type) {

                            //获取待办的类型给予处理
                            case "5":
                                MailListActivity.start(getContext(),"局长信箱");
                                break;
                            case "6":
                                SuggestListActivity.start(getContext(),"投诉建议");
                                break;
                            case "7":
                                // startWithType reuses the suggestion list screen and passes 7 as
                                // its type, whereas case 6 opens it without a type.
                                SuggestListActivity.startWithType(getContext(),"在线交流",7);
                                break;
                            default:
                                break;
                        }


                    }
                } else {
                    startActivity(new Intent(logTag, LoginActivity.class));
                }
            }
        });

    }

    //初始化首页轮播
    private void initBanner() {
        bannerImages.clear();
        bannerImages.add(R.mipmap.ic_banner_zq1);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new ZqHomeFragment.MyLoader());
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //设置自动轮播
        banner.isAutoPlay(true);
        // Waits 3000 ms between slides while auto-play is on.
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        // start() is chained last so that every setting above is applied before playback begins.
        banner.setImages(bannerImages).start();

    }

    @OnClick(R.id.tv_more_news)
    public void moreArticle() {
        // Uses the same channel id as loadArticles, so this list continues the four-item preview.
        ArticleListActivity.start(logTag, "1007");
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (UserManager.getInstance().isLogin()) {
            //查询待办统计信息
            HashMap<String, String> map = new HashMap<>();

            // The request map is sent empty. getContext() is cast to BaseActivity, so this
            // fragment has to be hosted by a BaseActivity.
            BusinessRequests.querySuggestionCount((BaseActivity) getContext(), map, false, new SimpleDealListener() {
                @Override
                public void onSuccess(String json) {
                    TodoList todoList = JsonUtils.fromJson(json, TodoList.class);
                    // setNewData replaces the whole to-do list, which drops the logged-out
                    // placeholder.
                    todoAdapter.setNewData(todoList.getDs());
                }

                @Override
                public void onError(String error) {
                    ((BaseActivity) getActivity()).dialogAlert(error);
                }
            });
        } else {
            // Placeholder shown while logged out. Its type is never set, so a tap on it after a
            // login elsewhere is skipped before the type switch.
            Todo todo = new Todo();
            todo.setContent("登录后查看待办事项");
            List<Todo> todos = new ArrayList<>();
            todos.add(todo);
            // Replacing the data with this one item stops server to-dos from an earlier session
            // from staying visible after logout.
            todoAdapter.setNewData(todos);
        }
    }
}
