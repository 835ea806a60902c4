/*
 * Lets the user pick one entry from a list fetched from the server and hands it back through the
 * activity result. launch starts the activity for a result, passing a title ("target") and an item
 * type. onCreate reads both, builds the title and list, and initData picks a loader based on the
 * type. Each loader parses the JSON reply into EnumListBean and appends its ds entries to the
 * adapter's list; on an error or an empty reply it shows an alert and then finishes. Tapping a row
 * returns that row's code and content with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_taian.apply_card.adapter.BaseRvAdapter;
import cn.com.solvovex.mhsc.models_taian.apply_card.adapter.EnumRvAdapter;
import cn.com.solvovex.mhsc.models_taian.apply_card.bean.EnumBean;
import cn.com.solvovex.mhsc.models_taian.apply_card.bean.EnumListBean;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ApplyCardSelectItemActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.rv_list)
    RecyclerView rvList;

    // 选择项类型到字典代码的映射
    private HashMap<Integer,String> typeCodes = new HashMap<Integer,String>(){{
        put(1002, "XB");
        put(1003, "MZ");
        put(1004, "GJ");
    }};

    //选择类别名称，显示在标题中
    private String itemTitle;
    //选择项类型
    private int itemType;
    private BaseRvAdapter adapter;
    /**
     * Backing list for the adapter, filled in place by the loaders. It starts empty, so the screen
     * shows no rows until a request succeeds.
     */
    private List<EnumBean> items = new ArrayList<>();


    /**跳转选择类页面
     * @param activity 页面上下文
     * @param target 选择类别
     * @param type 选择项类型
     * @param requestCode requestCode
     */
    public static void launch(Activity activity, String target, int type, int requestCode) {
        Intent intent = new Intent(activity, ApplyCardSelectItemActivity.class);
        intent.putExtra("target", target);
        intent.putExtra("type", type);
        // The requestCode comes back in the caller's onActivityResult, where the "code" and
        // "content" extras set on row click can be read.
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_applaycard_select);
        ButterKnife.bind(this);

        itemTitle = getIntent().getStringExtra("target");
        // A missing "type" extra defaults to 1001, the type whose loader depends on the build
        // flavor.
        itemType = getIntent().getIntExtra("type", 1001);

        initViews();
        initData();
    }

    private void initViews() {
        String title = "选择" + itemTitle;
        tvTitle.setText(title);
        setupRecycler();
    }

    private void setupRecycler() {
        adapter = new EnumRvAdapter(items);
        // Sets the tapped bean's code and content as the result and closes the activity. The
        // result reaches the caller because launch uses startActivityForResult.
        adapter.setOnItemClickListener(new BaseRvAdapter.OnItemClickListener<EnumBean>() {
            @Override
            public void onItemClick(View v, EnumBean bean) {
                Intent intent = new Intent();
                intent.putExtra("code", bean.getCode());
                intent.putExtra("content", bean.getContent());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        rvList.setLayoutManager(layoutManager);
        rvList.setAdapter(adapter);
    }

    private void initData() {
        // Types outside 1001 to 1004 match no case, so no request is sent and the list stays
        // empty.
        switch (itemType) {
            case 1001:
                // Flavor.weiFang.match() selects the queryZkYhWf request; any other flavor uses
                // queryZkyhInfoAll.
                if (Flavor.weiFang.match()) {
                    loadWeiFangItems();
                } else {
                    loadItems();
                }
                break;
            case 1002:
            case 1003:
            case 1004:
                loadItemsByType();
                break;
        }
    }

    private void loadItems() {
        BusinessRequests.queryZkyhInfoAll(this, true, new SimpleDealListener() {
            @Override
            public void onError(String retInfo) {
                // A request error is shown in an alert whose positive button closes the activity.
                // setResult is never called on this path, so the caller receives RESULT_CANCELED.
                dialogAlert(retInfo, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                EnumListBean bean = JsonUtils.fromJson(data, EnumListBean.class);
                List<EnumBean> items = bean.getDs();
                // Only a non-null, non-empty ds list is appended. A null or empty list is handled
                // like an error: an alert naming the title, then finish.
                if (items != null && items.size() > 0) {
                    ApplyCardSelectItemActivity.this.items.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取" + itemTitle + "信息为空", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    private void loadItemsByType(){
        BusinessRequests.getCode(this, typeCodes.get(itemType), true, new SimpleDealListener() {
            @Override
            public void onError(String retInfo) {
                dialogAlert(retInfo, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                EnumListBean bean = JsonUtils.fromJson(data, EnumListBean.class);
                List<EnumBean> items = bean.getDs();
                if (items != null && items.size() > 0) {
                    ApplyCardSelectItemActivity.this.items.addAll(items);
                    // Only the by-type loader sorts, using EnumBean's natural ordering; the other
                    // two loaders keep the server's order.
                    Collections.sort(ApplyCardSelectItemActivity.this.items);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取" + itemTitle + "信息为空", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }

    /**
     * Handles the reply the same way as loadItems; the only difference is the request it sends.
     */
    private void loadWeiFangItems() {
        BusinessRequests.queryZkYhWf(this, true, new SimpleDealListener() {
            @Override
            public void onError(String retInfo) {
                dialogAlert(retInfo, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(String data) {
                EnumListBean bean = JsonUtils.fromJson(data, EnumListBean.class);
                List<EnumBean> items = bean.getDs();
                if (items != null && items.size() > 0) {
                    ApplyCardSelectItemActivity.this.items.addAll(items);
                    adapter.notifyDataSetChanged();
                } else {
                    dialogAlert("获取" + itemTitle + "信息为空", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            }
        });
    }

}
