/*
 * Lists the people of one community page by page and starts social security card signing for a
 * chosen person through the e-card SDK. initData sends the "sqid" extra, the stored user id, the
 * search text, pageNum and pageSize, and the reply is added to the people list that the adapter
 * reads. pageNum moves forward only after a non-null page. Pull-to-refresh, the query button and a
 * matching SDK result reset it to 1, while load-more keeps it. Tapping a row signs at once when
 * the row holds a mobile number, and otherwise asks for one first. The toolbar icon offers logout,
 * which goes back to the login screen.
 */
package cn.com.solvovex.mhsc.models_jining.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ECardSign;
import cn.com.solvovex.mhsc.models.ecard_new.bean.ESSCCallBackResultBean;
import cn.com.solvovex.mhsc.models.ecard_new.config.ECardConfig;
import cn.com.solvovex.mhsc.models_jining.bean.PeopleBean;
import cn.com.solvovex.mhsc.utils.RecycleViewDivider;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ElasticLayout;
import cn.hutool.core.util.PhoneUtil;

import essclib.pingan.ai.request.biap.Biap;

import hc.mhis.paic.com.essclibrary.EsscSDK;
import hc.mhis.paic.com.essclibrary.listener.ESSCCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BatchManageCardActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView backImage;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.iv_toolbar_news)
    ImageView logoutView;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.layout_elastic)
    ElasticLayout elasticLayout;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.queryText)
    AutoCompleteTextView queryText;
    @BindView(R.id.queryBtn)
    Button queryBtn;

    /**
     * Next page to request. It starts at 1 and is raised after each non-null page, so loadMore
     * asks for the page after the last one received.
     */
    private int pageNum;
    /**
     * Set to 10 in onCreate. A page with fewer rows than this is taken as the last page.
     */
    private int pageSize;
    private String userId;
    private String sqId;
    /**
     * The adapter gets this same list object, and initData only clears and fills it in place
     * before notifyDataSetChanged. It must not be reassigned, or the adapter would keep showing
     * the old list.
     */
    private List<PeopleBean.PeopleMessage> people = new ArrayList<>();
    BatchManageCardAdapter adapter;
    /**
     * Re-read from the query box on every initData call, so refresh and load-more also filter by
     * whatever text is typed, even when the query button was not tapped.
     */
    private String keyword = "";

    /**
     * Sends the userId and sqId stored by the last initData call. On success it opens
     * BatchManageCardLogin and finishes, so Back does not return here. On error it shows an alert
     * and stays.
     */
    private void logout() {
        BusinessRequests.doEmpnoLogout(context, userId, sqId, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                Intent intent = new Intent(BatchManageCardActivity.this, BatchManageCardLogin.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * pageNum is not touched here because the last successful load already raised it. For example,
     * after page 1 has loaded, pageNum is 2 and this call fetches page 2.
     */
    private void loadMore() {
        initData();
    }

    /**
     * With pageNum at 1, the next successful reply clears people before adding, so the list is
     * replaced rather than extended.
     */
    private void refresh() {
        pageNum = 1;
        initData();
    }

    /**
     * Requests signing parameters for one person, then opens the SDK at the Biap main URL with the
     * returned urlparams added after "?". The person's id, name and phone go under the keys shown,
     * and channelno comes from ECardConfig.appId.
     */
    private void startSign(String shbzhm, String xm, String sjhm) {

        HashMap<String, String> params = new HashMap<>();
        params.put("channelno", ECardConfig.appId);

        // "1" when the current ECardConfig has the sign type enabled, else "0".
        params.put("type", ECardConfig.currentConfig().isSignTypeEnabled() ? "1" : "0");
        params.put("aac002", shbzhm);
        params.put("aac003", xm);
        params.put("aac067", sjhm);
        BusinessRequests.getEcardSign(context, params, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                context.onFinish();
                // The toast is posted with runOnUiThread, so it runs on the main thread whichever
                // thread calls onError.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showToast(context, message);
                    }
                });
            }

            @Override
            public void onSuccess(String response) {
                ECardSign signResponse = JsonUtils.fromJson(response, ECardSign.class);
                EsscSDK esscSDK = EsscSDK.getInstance();
                // Builds the SDK title colour from colorPrimary as "#" plus the hex of its ARGB
                // int. For example, 0xFF3F51B5 gives "#ff3f51b5".
                esscSDK.setTitleColor("#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary)));
                esscSDK.startSdk(context, Biap.getInstance().getMainUrl() + "?" + signResponse.getUrlparams(), new ESSCCallBack() {
                    @Override
                    public void onESSCResult(String json) {
                        ESSCCallBackResultBean bean = JsonUtils.fromJson(json, ESSCCallBackResultBean.class);
                        // Only an SDK result whose actionType is "011" reloads the list from page
                        // 1. Any other result leaves the list as it is. Writing the literal first
                        // avoids an exception when actionType is null.
                        if ("011".equals(bean.getActionType())) {
                            refresh();
                        }
                    }
                });
                context.onFinish();
            }
        });
    }


    /**
     * Reads the request inputs fresh on each call. On error it stops the refresh spinner and shows
     * an alert. On success it merges the page into people and picks the refresh mode.
     */
    private void initData() {
        sqId = getIntent().getStringExtra("sqid");
        userId = CityStore.getInstance(context).getUserId();
        keyword = queryText.getText().toString();
        BusinessRequests.getCommunityPerInfo(this, sqId, userId, keyword, pageNum, pageSize, false, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                elasticLayout.finishRefresh();
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String response) {
                hideLoading();
                elasticLayout.finishRefresh();
                PeopleBean beans = JsonUtils.fromJson(response, PeopleBean.class);
                List<PeopleBean.PeopleMessage> list = beans.getDs();
                // The list is cleared before the null check. A first-page reply with no list
                // therefore leaves the list empty and shows the empty state.
                if (pageNum == 1) {
                    people.clear();
                }
                // A null list shows the empty state and keeps pageNum as it is. A non-null list,
                // even an empty one, shows the content and raises pageNum.
                if (list == null) {
                    stateLayout.showEmpty();
                } else {
                    stateLayout.showContent();
                    people.addAll(list);
                    pageNum++;
                }
                // Mode 1 follows a short or null page and mode 3 a full one. With pageSize 10, a
                // 7-row page gives 1 and a 10-row page gives 3. setupList also starts at 3.
                if (list == null || list.size() < pageSize) {
                    elasticLayout.setRefreshMode(1);
                } else {
                    elasticLayout.setRefreshMode(3);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sets up a vertical list over the given people list and connects the refresh and load-more
     * gestures. It creates the adapter that initData later notifies, and it handles row taps.
     */
    public void setupList(List<PeopleBean.PeopleMessage> people) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        elasticLayout.setRefreshMode(3);
        elasticLayout.setRefreshListener(new ElasticLayout.RefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        recyclerView.addItemDecoration(new RecycleViewDivider(this, R.color.divider_dde6e3, 4));
        adapter = new BatchManageCardAdapter(people, this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            String shbzhm = people.get(position).getShbzhm();
            String xm = people.get(position).getXm();
            String sjhm = people.get(position).getSjhm();
            // The null and empty checks come first, so PhoneUtil.isMobile only sees a non-empty
            // string. A valid mobile number goes straight to signing.
            if ((sjhm != null && !sjhm.isEmpty()) && PhoneUtil.isMobile(sjhm)) {
                startSign(shbzhm, xm, sjhm);
            } else {
                // No usable mobile number: ask the user to enter one
                View textEntryView = View.inflate(this, R.layout.view_dialog_with_edittext, null);
                AlertDialog dialog = new AlertDialog.Builder(this)
                        .create();
                dialog.setView(textEntryView);
                TextView tvTitle = textEntryView.findViewById(R.id.tv_title);
                EditText editText = textEntryView.findViewById(R.id.edit_txet);
                TextView tvMessage = textEntryView.findViewById(R.id.tv_message);
                TextView tvCancel = textEntryView.findViewById(R.id.tv_cancel);
                TextView tvSubmit = textEntryView.findViewById(R.id.tv_submit);
                tvTitle.setText("温馨提示");
                // The two checks set the dialog message. No number gives one text, and a landline
                // number gives the other. If neither matches, the message from the layout stays.
                if (sjhm == null || sjhm.isEmpty()) {
                    tvMessage.setText("未获取到您的手机号，请手动维护");
                }
                if (PhoneUtil.isTel(sjhm)) {
                    tvMessage.setText("查询到您的手机号为座机号码，请输入手机号码");
                }
                tvCancel.setOnClickListener((view1) -> {
                    dialog.dismiss();
                });
                tvSubmit.setOnClickListener((view1) -> {
                    // Only empty input is rejected. Any other text goes to startSign as the phone
                    // number, and the dialog then closes.
                    if (editText.getText().toString().isEmpty()) {
                        ToastUtils.showToast("请输入您的手机号码");
                    } else {
                        startSign(shbzhm, xm, editText.getText().toString());
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_toolbar_news:
                DialogUtil.showDialog(this, "温馨提示", "是否退出登录？", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.queryBtn:
                // A new search starts again from page 1 and shows a loading indicator, which the
                // success branch of initData hides.
                pageNum = 1;
                showLoading("数据加载中");
                initData();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_manage_card);
        ButterKnife.bind(this);
        tvTitle.setText("社保卡批量协领");
        // The back arrow is hidden. The toolbar news icon instead shows a three-dot image and
        // opens the logout prompt.
        backImage.setVisibility(View.GONE);
        logoutView.setVisibility(View.VISIBLE);
        logoutView.setImageResource(R.mipmap.ic_three_point_white);
        logoutView.setOnClickListener(this);
        queryBtn.setOnClickListener(this);
        recyclerView.setHasFixedSize(true);
        // pageNum and pageSize must be set before initData, because the request sends both.
        pageNum = 1;
        pageSize = 10;
        initData();
        setupList(people);
    }
}
