/*
 * Lists registered persons so they can be deleted or added. loadPersons fetches the same list as
 * the choose screen but drops its first entry, then shows either the RecyclerView or the empty
 * view. Tapping a row asks for confirmation; the person is then deleted on the server and removed
 * locally by position. The add row opens a flavor-specific form with request code 1000, and the
 * list is reloaded when the form returns RESULT_OK. A successful delete or add sets RESULT_OK,
 * which the choose screen uses to reload its own list.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.certification.adapter.CertificationManagePersonAdapter;
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonBean;
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonItemBean;
import cn.com.solvovex.mhsc.models.life_identify.activity.AddPersonActivity;
import cn.com.solvovex.mhsc.models_binzhou.authentication.activity.CertificationInfoActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class CertificationManagePersonActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<ChosePersonItemBean> {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.ll_add)
    LinearLayout addLl;
    @BindView(R.id.rv_person)
    RecyclerView personRv;
    @BindView(R.id.rl_no_data)
    RelativeLayout noDataRl;
    /**
     * Same list object the adapter holds, so changes only need notifyDataSetChanged.
     */
    private List<ChosePersonItemBean> persons = new ArrayList<>();
    private CertificationManagePersonAdapter adapter;

    private void initView() {
        titleTv.setText("认证人员管理");

        addLl.setOnClickListener(this);

        adapter = new CertificationManagePersonAdapter(persons);
        personRv.setLayoutManager(new LinearLayoutManager(this));
        personRv.setAdapter(adapter);
        adapter.setItemClickListener(this);

        loadPersons();
    }

    /**
     * position is captured when the dialog opens; the local row is removed only after the server
     * succeeds, so a failed request leaves the list unchanged.
     */
    private void deletePerson(String idNumber, final int position) {

        BusinessRequests.deleteDjrRecord(this, idNumber, true, new SimpleDealListener() {
            @Override
            public void onError(String errorCode) {
                dialogAlert(errorCode);
            }

            @Override
            public void onSuccess(String result) {
                persons.remove(position);
                adapter.notifyDataSetChanged();
                // Tells the caller that the list changed; the choose screen reloads on RESULT_OK.
                setResult(RESULT_OK);
            }
        });
    }

    private void loadPersons() {
        BusinessRequests.queryDjrxx(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorCode) {
                dialogAlert(errorCode);
            }

            @Override
            public void onSuccess(String result) {
                ChosePersonBean bean = JsonUtils.fromJson(result, ChosePersonBean.class);
                List<ChosePersonItemBean> list = bean.getDs();
                // The server's first entry is dropped, so it never appears here and cannot be
                // deleted; for example, three entries from the server become two rows.
                list.remove(0);
                persons.clear();
                persons.addAll(list);
                // An empty list after the drop shows the no-data view, and in that branch
                // notifyDataSetChanged is not called.
                if (persons != null && persons.size() > 0) {
                    showPersonList();
                    adapter.notifyDataSetChanged();

                } else {
                    showEmptyView();
                }
            }
        });
    }

    private void showPersonList() {
        noDataRl.setVisibility(View.GONE);
        personRv.setVisibility(View.VISIBLE);
    }

    private void showEmptyView() {
        noDataRl.setVisibility(View.VISIBLE);
        personRv.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            loadPersons();
            // RESULT_OK is set as soon as the form reports success, without waiting for the reload
            // to finish.
            setResult(RESULT_OK);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add) {
            // zaoZhuang uses its own add-person form; every other flavor uses
            // CertificationInfoActivity, and both use request code 1000.
            if (Flavor.zaoZhuang.match()) {
                Intent intent = new Intent(this, AddPersonActivity.class);
                startActivityForResult(intent, 1000);
            } else {
                Intent intent = new Intent(this, CertificationInfoActivity.class);
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_manage_person);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Only the positive button deletes, using the row's ID number and adapter position; the
     * negative button just dismisses the dialog.
     */
    @Override
    public void onItemCLick(final ChosePersonItemBean item, final int position) {
        DialogUtil.showDialog(this, "提示", "您确认要删除该认证人员吗？",
                "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        deletePerson(item.getDjrsfzhm(), position);
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
    }
}
