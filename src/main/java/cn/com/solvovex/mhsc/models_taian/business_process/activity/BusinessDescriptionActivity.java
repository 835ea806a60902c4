/*
 * Shows the notice a user must accept before handling a business. The business number, name and
 * info arrive as Intent extras, which `onCreate` reads before filling the title and info text. A
 * server request then fetches the notice text by template key. Agreeing opens
 * `BusinessHandleActivity` in create mode and closes this screen; disagreeing just closes it.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

public class BusinessDescriptionActivity extends BaseActivity {

    @BindView(R.id.tv_busi_notice)
    TextView tvBusiNotice;
    @BindView(R.id.tv_busi_info)
    TextView tvBusiInfo;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    private String busiNo;
    private String busiName;
    private String busiInfo;

    /**
     * Asks for the notice text with template key "ywblxz" and shows the "mbnr" field of the JSON
     * reply. A request error appears in an alert dialog. A parse failure only prints the stack
     * trace, so the notice text stays empty.
     */
    private void initData() {
        HashMap<String, String> param = new HashMap<>();
        param.put("mbbh", "ywblxz");
        BusinessRequests.queryWxtsByTemplate(BusinessDescriptionActivity.this, param, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                dialogAlert(errorMessage);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    String mbnr = dataObject.getString("mbnr");
                    tvBusiNotice.setText(mbnr);
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initViews() {
        // `busiName` comes from the Intent, so it must be read before this runs; a missing extra
        // makes the string concatenation start with "null".
        String title = busiName + "业务须知";
        tvTitle.setText(title);
        tvBusiInfo.setText(busiInfo);
    }

    /**
     * The extra keys written here must match the ones `onCreate` reads.
     */
    public static void launch(Context context, String busiNo, String busiName, String busiInfo) {
        Intent intent = new Intent(context, BusinessDescriptionActivity.class);
        intent.putExtra("busiNo", busiNo);
        intent.putExtra("busiName", busiName);
        intent.putExtra("busiInfo", busiInfo);
        context.startActivity(intent);
    }

    @OnClick(R.id.btn_agree)
    public void onAgressClick() {
        // Name goes before number to match `launch(title, busiCode, model, state)`. Model 1 is
        // create mode (detail mode is model 2), and "-1" is a state that leaves the delete icon
        // hidden. Calling `finish` keeps Back from returning to this notice.
        BusinessHandleActivity.launch(BusinessDescriptionActivity.this, busiName, busiNo, 1, "-1");
        finish();
    }

    @OnClick(R.id.btn_disagree)
    public void onDisagressClick() {
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_description);
        ButterKnife.bind(this);
        // The extras are read before `initViews`, which uses `busiName` and `busiInfo`, and before
        // `initData`, which sends the request.
        busiNo = getIntent().getStringExtra("busiNo");
        busiName = getIntent().getStringExtra("busiName");
        busiInfo = getIntent().getStringExtra("busiInfo");
        initViews();
        initData();
    }
}
