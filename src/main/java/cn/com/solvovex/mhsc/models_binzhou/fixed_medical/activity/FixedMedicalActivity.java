/*
 * Lets the user pick a jbjg entry from a server-supplied list, then opens FixedMedicalListActivity
 * with that pick and the typed yljg fields as extras. A tap on the selection field goes through
 * onTextClick to showChooser. showChooser fetches the list with BusinessRequests.queryCommonInfo
 * and shows it in a PopupChooser anchored to the field. Picking an item writes its display name
 * into the field and its id into jbjgId, which is the only state that the chooser callback and
 * onQueryClick share. The query button does nothing more than show a toast until the field reports
 * a value.
 */
package cn.com.solvovex.mhsc.models_binzhou.fixed_medical.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean.JbjgBean;
import cn.com.solvovex.mhsc.models_binzhou.fixed_medical.bean.JbjgListBean;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleEditTextView;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleSelectTextView;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

public class FixedMedicalActivity extends BaseActivity implements
        SimpleSelectTextView.OnTextClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.sstv_jbjg)
    SimpleSelectTextView sstvJbjg;
    @BindView(R.id.setv_yljgbm)
    SimpleEditTextView setvYljgbm;
    @BindView(R.id.setv_yljgmc)
    SimpleEditTextView setvYljgmc;
    @BindView(R.id.setv_yljgjb)
    SimpleEditTextView setvYljgjb;

    /**
     * Id of the chosen jbjg item, and null until an item is picked. This id is what the list
     * screen receives, while sstvJbjg only shows the display name.
     */
    private String jbjgId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fixed_medical);
        ButterKnife.bind(this);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Reads the title passed by the launching screen and registers this activity as the selection
     * field's tap listener. Under the binZhou flavor it also hides the three yljg inputs.
     */
    private void initViews() {
        final Intent intent = getIntent();
        final String title = intent.getStringExtra("title");
        tvTitle.setText(title);

        sstvJbjg.setOnTextClickListener(this);

        // Hidden fields still exist, so onQueryClick keeps reading and sending their text under
        // this flavor too.
        if (Flavor.binZhou.match()) {
            setvYljgbm.setVisibility(View.GONE);
            setvYljgmc.setVisibility(View.GONE);
            setvYljgjb.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.label_toolbar_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Builds the extras that FixedMedicalListActivity reads back under the same keys. yyjglx is
     * always sent as an empty string, and the yljg texts are passed as typed, possibly empty.
     */
    @OnClick(R.id.tv_query)
    public void onQueryClick() {
        // Validation checks the field's display state through hasValue rather than jbjgId; the
        // chooser callback sets both together.
        if (!validateJbjgSelected()) {
            return;
        }

        final Intent intent = new Intent(this, FixedMedicalListActivity.class);
        intent.putExtra("jbjgid", jbjgId);
        intent.putExtra("yybm", setvYljgbm.getText());
        intent.putExtra("yymc", setvYljgmc.getText());
        intent.putExtra("yyjb", setvYljgjb.getText());
        intent.putExtra("yyjglx", "");
        startActivity(intent);
    }

    /**
     * Only taps on the jbjg field open the chooser; any other view reaching this listener is
     * ignored.
     */
    @Override
    public void onTextClick(final View view) {
        if (view.getId() == R.id.sstv_jbjg) {
            showChooser();
        }
    }

    /**
     * Returns false after showing a toast when nothing has been picked, so the caller only has to
     * return.
     */
    private boolean validateJbjgSelected() {
        if (!sstvJbjg.hasValue()) {
            ToastUtils.showToast(this, "请选择经办机构");
            return false;
        }

        return true;
    }

    /**
     * The list is fetched again on every tap rather than cached, so each opening shows the
     * server's current data.
     */
    private void showChooser() {
        BusinessRequests.queryCommonInfo(this, true, new SimpleDealListener() {
            @Override
            public void onError(final String error) {
                // A failed fetch ends the whole screen once the alert's positive button is
                // clicked, not only the chooser.
                dialogAlert(error, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        finish();
                    }
                });
            }

            @Override
            public void onSuccess(final String ds) {
                // The response is parsed into JbjgListBean and its ds list becomes the chooser's
                // data. A null or empty list only raises an alert, and unlike onError the screen
                // stays open.
                final JbjgListBean jbjgListBean = JsonUtils.fromJson(ds, JbjgListBean.class);
                final ArrayList<JbjgBean> items = jbjgListBean.getDs();
                if (items != null && items.size() > 0) {
                    final PopupChooser<JbjgBean> chooser =
                            new PopupChooser<JbjgBean>(FixedMedicalActivity.this);
                    /*
                     * set data
                     */
                    chooser.setItems(items);

                    /*
                     * set anchor
                     */
                    chooser.setAnchor(sstvJbjg.popupAnchorView);

                    /*
                     * set width
                     */
                    chooser.wrapContentWidth();

                    /*
                     * set callback
                     */
                    chooser.setListener(new ItemClickListener<JbjgBean>() {
                        @Override
                        public void onItemCLick(final JbjgBean data, final int position) {
                            // The field shows the display name while jbjgId keeps the id; a later
                            // pick overwrites both.
                            sstvJbjg.setText(data.getDisplayName());
                            jbjgId = data.getJbjgid();
                        }
                    });

                    chooser.show();
                } else {
                    dialogAlert("获取经办机构数据为空");
                }
            }
        });
    }
}
