/*
 * Shows tips text fetched from the server, with the intent extra "type" choosing the source. A "1"
 * loads template ZBDLTS through queryReminderByTemplate, and a "2" loads DDXXSM through getTsxx.
 * Both handlers parse the result with DataObject, turn <br/> tags into line breaks and put the
 * text into tvTips, and request errors go to dialogAlert. Any other type, or none, leaves the text
 * as laid out.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_medical.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

/**
 * 温馨提示界面
 */
public class WXTSActivity extends BaseActivity {


    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    /**
     * 加载模板 ZBDLTS 的温馨提示
     */
    public void loadZbdlTips() {
        BusinessRequests.queryReminderByTemplate(this, "ZBDLTS", false, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    DataObject jsonObj = DataObject.parseJSON(result);
                    // The text is read from the "mbnr" key; a parse failure is only printed, and
                    // tvTips keeps its previous text.
                    String tips = jsonObj.getString("mbnr");
                    tvTips.setText(tips.replaceAll("<br/>", "\n"));
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 加载 DDXXSM 的温馨提示
     */
    public void loadDdxxTips() {
        BusinessRequests.getTsxx(this, "DDXXSM", true, new SimpleDealListener() {
            @Override
            public void onError(String errMsg) {
                dialogAlert(errMsg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    DataObject jsonObj = DataObject.parseJSON(result);
                    String tsxx = jsonObj.getString("tsxx");
                    // Empty or missing tsxx leaves the view unchanged; otherwise each <holder/>
                    // becomes a full-width space before line breaks are applied.
                    if (!TextUtils.isEmpty(tsxx)) {
                        tsxx = tsxx.replace("<holder/>", "　").replace("<br/>", "\n");
                        tvTips.setText(tsxx);
                    }
                } catch (AppException e) {
                    // Unlike loadZbdlTips, a parse failure here is logged and also reported to the
                    // user in a dialog.
                    Logger.error(TAG, e.getMessage(), e);
                    dialogAlert("获取帮助信息失败");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxts);
        ButterKnife.bind(this);
        tvTitle.setText("温馨提示");
        String type = getIntent().getStringExtra("type");
        // Calling equals on the literal avoids a NullPointerException when the intent has no
        // "type" extra.
        if ("1".equals(type)) {
            loadZbdlTips();
        } else if ("2".equals(type)) {
            loadDdxxTips();
        }
    }
}
