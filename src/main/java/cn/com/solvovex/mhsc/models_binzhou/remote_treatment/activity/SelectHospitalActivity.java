/*
 * Lets the user pick a hospital from a paged, name-filtered server list and returns the choice
 * through setResult. loadPage fetches one page using the current search text. reloadFirstPage
 * clears the list and restarts from page 1; it runs at start, from the search icon, on the enter
 * key in the search field and from the error-state retry. Pulling from the end loads the next
 * page. The code passed in as yybm marks the matching row as checked.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter.SelectHospitalAdapter;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.SelectHospitalBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.SelectHospitalItemBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SelectHospitalActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_home)
    TextView homeIv;
    @BindView(R.id.iv_hospital)
    ImageView hospitalIv;
    @BindView(R.id.lv_hospital)
    PullToRefreshListView hospitalLv;
    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;
    @BindView(R.id.et_hospital)
    EditText hospitalEt;

    private List<SelectHospitalItemBean> hospitals = new ArrayList<>();
    private SelectHospitalAdapter adapter;
    /**
     * pageIndex is the next page to fetch; it is reset to 1 on reload and advanced only after a
     * non-empty page. pageSize must match the page size sent in loadPage for the last-page test to
     * hold.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    /**
     * Compared with each row's code to set its checked flag; a null value matches no row.
     */
    private String checkedHospitalCode;
    private String piid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_hospital);
        ButterKnife.bind(this);

        initView();
        initData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_hospital:
                reloadFirstPage();
                break;
        }
    }

    private void initData() {
        reloadFirstPage();
    }

    private void initView() {

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        // Forwarded unchanged to every gethospList request.
        piid=intent.getStringExtra("piid");
        checkedHospitalCode=intent.getStringExtra("yybm");
        titleTv.setText(title);
        backIv.setVisibility(View.VISIBLE);
        homeIv.setVisibility(View.GONE);

        hospitalIv.setOnClickListener(this);
        adapter = new SelectHospitalAdapter(SelectHospitalActivity.this, hospitals);
        hospitalLv.setAdapter(adapter);
        // Only the pull-up at the bottom is enabled, and it loads more rows; there is no pull-down
        // refresh from the top.
        hospitalLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        hospitalLv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });
        hospitalEt.setOnKeyListener(new View.OnKeyListener() {

            @Override

            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Matching only ACTION_UP reloads once per enter press, not on both key down and
                // key up. Returning false leaves the event unconsumed, so the EditText still
                // handles the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    reloadFirstPage();
                }
                return false;

            }

        });

        hospitalLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list view's header takes position 0
                String code = hospitals.get(position - 1).getYybm();
                String name = hospitals.get(position - 1).getYymc();
                // The chosen name and code go back under the "yymc" and "code" extras with
                // RESULT_OK, and the screen closes.
                Intent intent = new Intent();
                intent.putExtra("yymc", name);
                intent.putExtra("code", code);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Reuses pageIndex, which the last successful page already advanced, so this fetches the
     * following page.
     */
    private void loadNextPage() {
        loadPage(pageIndex);
    }

    private void reloadFirstPage() {
        hospitals.clear();
        pageIndex = 1;
        // Clearing and notifying before the request removes the old rows at once and makes the
        // callbacks see an empty list, so they choose the full-screen states.
        adapter.notifyDataSetChanged();

        loadPage(pageIndex);
    }

    private void loadPage(int page) {
        // The search text is read on every request, so a next-page load uses the field's current
        // text even if it changed after page 1.
        String yymc = hospitalEt.getText().toString().trim();
        BusinessRequests.gethospList(this, piid, yymc, String.valueOf(page), "20", true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                // Both callbacks end the pull indicator; otherwise a pull-to-load would stay in
                // its refreshing state.
                hospitalLv.onRefreshComplete();
                // The full-screen error appears only when nothing is loaded yet; otherwise a toast
                // keeps the loaded rows visible.
                if (hospitals.isEmpty()) {
                    layoutState.showError(message, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reloadFirstPage();
                        }
                    });
                } else {
                    ToastUtils.with(SelectHospitalActivity.this).show(message);
                }
            }

            @Override
            public void onSuccess(String json) {
                Logger.log("", json);
                hospitalLv.onRefreshComplete();
                SelectHospitalBean list = JsonUtils.fromJson(json, SelectHospitalBean.class);
                if (list.getDs() != null && !list.getDs().isEmpty()) {
                    pageIndex++;
                    layoutState.showContent();
                    // A short page marks the end. With pageSize 20, a page of 13 rows disables
                    // pulling, while a full page of 20 keeps it on. If the last page is exactly 20
                    // rows, the next pull returns an empty list and the empty branch disables
                    // pulling.
                    if (list.getDs().size() < pageSize) {
                        hospitalLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    } else {
                        hospitalLv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                    }
                    // Flags are set before the rows are added, so each row's checked state
                    // reflects the code passed in.
                    for (int i =0; i < list.getDs().size();i++) {
                        if (list.getDs().get(i).getYybm().equals(checkedHospitalCode)) {
                            list.getDs().get(i).setCheck(true);
                        } else {
                            list.getDs().get(i).setCheck(false);
                        }
                    }
                    hospitals.addAll(list.getDs());
                    adapter.notifyDataSetChanged();
                } else if (list.getDs() == null){
                    if (hospitals.isEmpty()) {
                        layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                reloadFirstPage();
                            }
                        });
                    } else {
                        ToastUtils.with(SelectHospitalActivity.this).show("服务器数据有误!");
                    }
                } else {
                    // An empty page shows the empty state when nothing is loaded; otherwise it
                    // means the end of the data, and pulling is turned off.
                    if (hospitals.isEmpty()) {
                        layoutState.showEmpty();
                    } else {
                        hospitalLv.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                }
            }
        });
    }
}
