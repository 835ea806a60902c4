/*
 * Searches medical treatment items by a keyword typed in the text box and shows them in a
 * pull-to-refresh list, ten per page. A reload empties the list, resets to page one and requests
 * it; it starts on create, from the search icon, on releasing Enter, or from a retry button.
 * Pulling from the bottom requests the next page. Each request reads the current trimmed keyword,
 * and one callback appends rows, advances the page and decides whether more pulls are allowed or
 * which state to show.
 */
package cn.com.solvovex.mhsc.models_zibo.medical_treatment.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.medicalitems.MedicalItemsQuery;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.adapter.MedicalTreatmentAdapter;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.bean.MedicalTreatmentBean;
import cn.com.solvovex.mhsc.models_zibo.medical_treatment.bean.MedicalTreatmentItemBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class MedicalTreatmentActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.et_medical_org)
    EditText etMedicalOrg;
    @BindView(R.id.iv_medical_org)
    ImageView ivMedicalOrg;
    @BindView(R.id.lv_medical_org)
    PullToRefreshListView listView;
    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;

    private MedicalTreatmentAdapter adapter;

    /**
     * Shared with the adapter. Whether this list is empty decides, in every callback, between
     * full-screen states and toasts.
     */
    private List<MedicalTreatmentItemBean> items = new ArrayList<>();

    /**
     * Next page to request. It advances only when a non-empty page arrives.
     */
    private int pageNo = 1;
    /**
     * Number of rows in a full page; a shorter page turns pulling off.
     */
    private int pageSize = 10;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_treatment);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        titleTv.setText("");

        ivMedicalOrg.setOnClickListener(this);

        adapter = new MedicalTreatmentAdapter(this, items);

        listView.setAdapter(adapter);
        // Only pulling from the bottom is enabled, and it loads the next page. There is no
        // pull-to-reload from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        etMedicalOrg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacts only on key release, so one press triggers a single search instead of one
                // for the down event and one for the up event.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before searching so the results are visible.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    reload();
                }
                // Returning false does not consume the key event, so the EditText still handles
                // it.
                return false;
            }
        });

        // Initial load with whatever the box holds at creation.
        reload();
    }

    private void loadNextPage() {

        requestPage(pageNo);
    }

    private void reload() {
        // Clearing and notifying before the request empties the visible list at once. It also
        // makes the callbacks treat the result as a first page.
        items.clear();
        pageNo = 1;
        adapter.notifyDataSetChanged();
        requestPage(pageNo);
    }

    private void requestPage(int pageNo) {
        // Read on every request, so a next-page pull uses the box's current text even if it
        // changed since page one. The page number is sent as a string.
        final String keyword = etMedicalOrg.getText().toString().trim();

        MedicalItemsQuery.queryByCategory(this, String.valueOf(pageNo), "", keyword, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String content) {
                // Ends the pull indicator before any branch returns.
                listView.onRefreshComplete();

                MedicalTreatmentBean bean = JsonUtils.fromJson(content, MedicalTreatmentBean.class);
                // A null ds is treated as bad data, while an empty ds means no results or no
                // further pages.
                if (bean.getDs() == null || bean.getDs().isEmpty()) {
                    if (bean.getDs() == null) {
                        if (items.isEmpty()) {
                            layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    reload();
                                }
                            });
                        } else {
                            ToastUtils.getToast(MedicalTreatmentActivity.this).show("服务器数据有误!");
                        }

                    } else {
                        if (items.isEmpty()) {
                            layoutState.showEmpty();
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);// 没有下一页了~
                        }
                    }
                    return;
                }

                // Qualified because the parameter pageNo shadows the field. For example, page 1
                // with 10 rows moves to page 2 and keeps pulling on; then page 2 with 3 rows moves
                // to page 3, turns pulling off and leaves 13 items.
                MedicalTreatmentActivity.this.pageNo++;
                layoutState.showContent();

                if (bean.getDs().size() < pageSize) {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                }

                items.addAll(bean.getDs());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Response response) {
                listView.onRefreshComplete();

                // With nothing loaded, the error fills the screen with a retry. Otherwise the rows
                // stay and the error text is shown as a toast.
                if (items.isEmpty()) {
                    layoutState.showError(response.getErrortext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                } else {
                    ToastUtils.getToast(MedicalTreatmentActivity.this).show(response.getErrortext());
                }

            }

            @Override
            public void onCancel() {
                listView.onRefreshComplete();
                // A cancelled request changes the view only when nothing is loaded; otherwise the
                // list is left as it was.
                if (items.isEmpty()) {
                    layoutState.showCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            reload();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The search icon starts a fresh search, the same as releasing Enter.
            case R.id.iv_medical_org:
                reload();
                break;
        }
    }

}
