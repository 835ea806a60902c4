/*
 * A search screen for medical items that loads its results one page at a time. onCreate binds the
 * views and reads the "title" and "mllb" extras, then initView wires the listeners and calls
 * reload for the first page. The items list is shared by reference with the adapter. reload
 * empties it and restarts at page 1. Pulling at the bottom of the list calls loadNextPage, which
 * requests the current page. When the list is still empty, errors and cancellations replace the
 * list with a full-screen state that offers a retry; otherwise a toast is shown and the loaded
 * rows stay.
 */
package cn.com.solvovex.mhsc.models_weinan.public_query.activity;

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
import cn.com.solvovex.mhsc.medicalitems.MedicalItemsQuery;
import cn.com.solvovex.mhsc.model.Response;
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

    @BindView(R.id.layout_state)
    AutoStateLayout layoutState;

    @BindView(R.id.et_medical_org)
    EditText etMedicalOrg;
    @BindView(R.id.iv_medical_org)
    ImageView ivMedicalOrg;
    @BindView(R.id.lv_medical_org)
    PullToRefreshListView listView;

    String title;
    /**
     * Taken from the "mllb" extra and sent with every page request as the category filter.
     */
    String category;

    private MedicalTreatmentAdapter listAdapter;
    /**
     * The adapter holds this same list, so it is only changed in place and then followed by
     * notifyDataSetChanged.
     */
    private List<MedicalTreatmentItemBean> items = new ArrayList<>();
    /**
     * The next page to request, starting at 1; it only advances after a page that returned rows.
     */
    private int page = 1;
    /**
     * Used only to detect the last page; the request itself always sends "10".
     */
    private int pageSize = 10;

    private void initView() {
        titleTv.setText(title);

        ivMedicalOrg.setOnClickListener(this);

        listAdapter = new MedicalTreatmentAdapter(this, items);
        listView.setAdapter(listAdapter);

        // Only pull-from-bottom is offered, so the gesture always loads the next page, never
        // refreshes the first.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);

        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadNextPage();
            }
        });

        etMedicalOrg.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
                // On Enter key-up, the soft keyboard is hidden and the search restarts with the
                // current text. Returning false lets the key event continue to the default
                // handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (keyEvent.getAction() == KeyEvent.ACTION_UP)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(MedicalTreatmentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                    reload();

                }
                return false;
            }
        });

        reload();
    }

    // 加载下一页
    private void loadNextPage() {
        // page is not incremented here but only in onSuccess, so a failed or cancelled request
        // retries the same page on the next pull.
        loadPage(page);

    }

    // 重新加载
    private void reload() {
        // Clearing and notifying before the request removes the old rows at once. It also makes
        // items.isEmpty() true, so a failure on the new search shows the full-screen state.
        items.clear();
        page = 1;
        listAdapter.notifyDataSetChanged();
        loadPage(page);
    }

    private void loadPage(int page) {
        // The filter is re-read on every request, so a next-page load uses whatever is in the box
        // now, even if it was edited since the last reload.
        String org = etMedicalOrg.getText().toString().trim();
        // The parameter hides the field, which is why the callback writes
        // MedicalTreatmentActivity.this.page.
        MedicalItemsQuery.queryMedicalItems(this, String.valueOf(page), "10", category, org, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onError(Response response) {
                // Every callback ends the pull indicator first so the list can be pulled again.
                listView.onRefreshComplete();
                if (items.isEmpty()) {
                    layoutState.showError(response.getErrortext(), new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            reload();
                        }
                    });
                } else {
                    ToastUtils.get(MedicalTreatmentActivity.this).show(response.getErrortext());
                }
            }

            @Override
            public void onSuccess(Response response, String jsonText) {

                listView.onRefreshComplete();
                    MedicalTreatmentBean treatmentBean = JsonUtils.fromJson(jsonText, MedicalTreatmentBean.class);

                    if (treatmentBean.getDs() != null && !treatmentBean.getDs().isEmpty()) {
                        // For example, after page 1 returns rows, page becomes 2 for the next
                        // pull.
                        MedicalTreatmentActivity.this.page++;

                        layoutState.showContent();
                        // A short page is taken as the last one. For example, 7 rows < 10 turns
                        // pulling off. Exactly 10 keeps it on, so the following pull may come back
                        // empty.
                        if (treatmentBean.getDs().size() < MedicalTreatmentActivity.this.pageSize) {
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
                        }

                        List<MedicalTreatmentItemBean> ds = treatmentBean.getDs();
                        items.addAll(ds);
                        listAdapter.notifyDataSetChanged();

                    } else if (treatmentBean.getDs() == null) {
                        // A missing ds list is treated as bad data, not as an empty result.
                        if (items.isEmpty()) {
                            layoutState.showError("服务器数据有误！", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    reload();
                                }
                            });
                        } else {
                            ToastUtils.get(MedicalTreatmentActivity.this).show("服务器数据有误!");
                        }
                    } else {
                        // An empty ds list on the first page means no matches. On a later page it
                        // means the previous page was the last, so pulling is turned off.
                        if (items.isEmpty()) {
                            layoutState.showEmpty();
                        } else {
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    }

            }

            @Override
            public void onCancel() {
                listView.onRefreshComplete();
                // If rows are already shown, a cancelled next-page load leaves them as they are
                // and shows no message.
                if (items.isEmpty()) {
                    layoutState.showCancel(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            MedicalTreatmentActivity.this.reload();
                        }
                    });
                }
            }

        });

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_treatment);
        ButterKnife.bind(this);
        // The extras must be read before initView, because it sets the title and its reload sends
        // category.
        title = getIntent().getStringExtra("title");
        category = getIntent().getStringExtra("mllb");

        initView();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_medical_org:
                // The search icon reruns the search from page 1.
                reload();
                break;
        }
    }
}
