/*
 * Shows a list of codes fetched from the server, marks the entry whose code came in the launching
 * intent, and returns the tapped entry to the caller. onCreate binds the views, then initView
 * reads the "title" and "code" extras and connects the adapter to the items list, and loadTypes
 * fills that list when the response arrives. The adapter holds the same list object, so loadTypes
 * changes it in place and notifies the adapter instead of building a new one. Tapping a row ends
 * the activity with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.adapter.ConditionSelectAdapter;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.TypeSelectBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.TypeSelectItemBean;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class TypeSelectActivity extends BaseActivity {
    private ConditionSelectAdapter adapter;

    @BindView(R.id.iv_back)
    ImageView backIv;

    /**
     * Code taken from the launching intent's "code" extra. If the extra is absent this is null,
     * and equals against null is false, so no row starts checked.
     */
    private String selectedCode;
    @BindView(R.id.rv_condition)
    RecyclerView conditionRv;
    @BindView(R.id.iv_home)
    TextView homeIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    /**
     * The adapter holds this list by reference. It is cleared and refilled but never reassigned,
     * so the adapter always sees the current data.
     */
    private List<TypeSelectItemBean> items = new ArrayList<>();

    private void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        selectedCode = intent.getStringExtra("code");
        titleTv.setText(title);
        backIv.setVisibility(View.VISIBLE);
        homeIv.setVisibility(View.GONE);

        // The adapter is built over the still-empty list, so rows appear only after loadTypes
        // succeeds.
        adapter = new ConditionSelectAdapter(items);
        conditionRv.setItemAnimator(new DefaultItemAnimator());
        conditionRv.setLayoutManager(new LinearLayoutManager(this));
        conditionRv.setAdapter(adapter);

        // A tap puts the row's content and code into the "content" and "code" extras and closes
        // the screen. The checked flags are not updated here, because the caller receives the new
        // pick directly.
        adapter.setItemClickListener(new ItemClickListener<TypeSelectItemBean>() {
            @Override
            public void onItemCLick(TypeSelectItemBean object, int position) {
                String content = object.getContent();
                String code = object.getCode();
                Intent it = new Intent();
                it.putExtra("content", content);
                it.putExtra("code", code);
                setResult(Activity.RESULT_OK, it);
                finish();
            }
        });
    }

    private void loadTypes() {
        // On error, the message is shown in a dialog that only dismisses itself, and the list
        // stays as it was.
        BusinessRequests.getCodeByDm(this, "", true, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                DialogUtil.showDialog(TypeSelectActivity.this, "", msg, "", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                LogHelper.Logger.log("", msg);
                TypeSelectBean typeSelectBean = JsonUtils.fromJson(msg, TypeSelectBean.class);
                List<TypeSelectItemBean> codes = typeSelectBean.getDs();
                // A response without a ds list returns early and leaves the current items
                // untouched.
                if (codes == null) {
                    return;
                }
                // mark the entry whose code was passed in as the current selection
                for (int i = 0; i < codes.size(); i++) {
                    // Every entry's flag is set explicitly. With selectedCode "B" and codes A, B,
                    // C, only B ends up checked, and any duplicate entry with code "B" would be
                    // checked too.
                    if (codes.get(i).getCode().equals(selectedCode)) {
                        codes.get(i).setChecked(true);
                    } else {
                        codes.get(i).setChecked(false);
                    }
                }
                // Replacing the contents in place keeps the adapter's reference valid, and
                // notifyDataSetChanged then rebinds every row.
                items.clear();
                items.addAll(codes);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_condition_select);
        ButterKnife.bind(this);

        // initView runs first so that adapter and selectedCode are set before any response from
        // loadTypes reaches onSuccess.
        initView();
        loadTypes();
    }
}
