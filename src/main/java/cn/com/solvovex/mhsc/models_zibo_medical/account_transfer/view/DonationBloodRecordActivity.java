/*
 * Shows the user's blood donation record: personal details in fixed TextViews and a list of
 * donation entries below them. initView makes a single queryDonateBloodOrder request and parses
 * its JSON into a DataObject. Named strings from that object fill the header views, and its "vds"
 * store feeds DonationBloodAdapter. An empty store shows the no-data layout instead of the list.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.adapter.DonationBloodAdapter;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.List;

public class DonationBloodRecordActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.rv_list)
    RecyclerView rv_list;
    /**
     * This layout is only ever made visible in this class, never hidden again.
     */
    @BindView(R.id.txt_nodata)
    RelativeLayout relativeLayout;

    @BindView(R.id.tv_xm)
    TextView xm;
    @BindView(R.id.tv_xx)
    TextView xx;
    @BindView(R.id.tv_zjlx)
    TextView zjlx;
    @BindView(R.id.tv_zjhm)
    TextView zjhm;
    @BindView(R.id.tv_xxcs)
    TextView xxcs;
    @BindView(R.id.tv_xxzl)
    TextView xxzl;
    @BindView(R.id.tv_tsxx)
    TextView tsxx;

    DonationBloodAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_donation_blood_record);
        ButterKnife.bind(this);

        initView();
    }

    private void initView() {
        tvTitle.setText("献血记录");

        // Request errors appear in a dialog and leave all views as laid out.
        BusinessRequests.queryDonateBloodOrder(this, new SimpleDealListener() {
            @Override
            public void onError(String exceptionMessage) {
                dialogAlert(exceptionMessage);
            }

            @Override
            public void onSuccess(String jsonString) {
                try {
                    // If parsing or any lookup throws AppException, the stack trace is printed.
                    // Views set before the failure keep their new text, and later views stay
                    // unchanged.
                    DataObject dataObject = DataObject.parseJSON(jsonString);
                    xm.setText(dataObject.getString("xm"));
                    xx.setText(dataObject.getString("xx"));
                    zjlx.setText(dataObject.getString("yxzjlx"));
                    zjhm.setText(dataObject.getString("sfzhm"));
                    xxcs.setText(dataObject.getString("xxcs"));
                    xxzl.setText(dataObject.getString("zl"));
                    // The server text uses <br/> breaks; replacing them with newlines lets the
                    // TextView show separate lines.
                    tsxx.setText(dataObject.getString("tsxx").replaceAll("<br/>", "\n"));

                    List<DataObject> xxjlDs = dataObject.getDataStore("vds");
                    // With zero entries no adapter is attached, so the RecyclerView stays empty
                    // behind the no-data layout.
                    if (xxjlDs.size() == 0){
                        relativeLayout.setVisibility(View.VISIBLE);
                    }else {
                        adapter = new DonationBloodAdapter(xxjlDs, DonationBloodRecordActivity.this);
                        adapter.setHasStableIds(true);
                        // Nested scrolling is turned off so the list does not handle scroll
                        // gestures on its own inside its parent.
                        rv_list.setNestedScrollingEnabled(false);
                        rv_list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        rv_list.setAdapter(adapter);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
