/*
 * Shows a notice text fetched from the server and lets the user go on to the graduate info form
 * only after ticking the agree box. onCreate binds the views, sets the title and starts
 * loadAgreement, whose callback fills the text view. The submit click checks the boxes, may store
 * a preference flag, opens GraduateInfoActivity and then finishes this screen so that Back does
 * not return to it.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

public class GraduateHelpActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.cb_agree)
    CheckBox cbAgree;
    @BindView(R.id.cb_never_show)
    CheckBox cbNeverShow;

    private void loadAgreement() {
        BusinessRequests.queryReminderByTemplate(context, "GSBYSXYS", true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                dialogAlert(message);
            }

            @Override
            public void onSuccess(String message) {
                try {
                    DataObject dataObject = DataObject.parseJSON(message);
                    // The template text marks spacing with "<holder/>" and line breaks with
                    // "<br/>". These become a full-width ideographic space (U+3000) and a newline,
                    // so a plain TextView can show them without HTML parsing.
                    String data = dataObject.getString("mbnr").replace("<holder/>", "\u3000").replace("<br/>", "\n");
                    // An empty result leaves the layout's own text in place.
                    if (!TextUtils.isEmpty(data)) {
                        tvContent.setText(data);
                    }
                } catch (AppException e) {
                    // A parse failure only shows a toast; request errors go to a dialog instead,
                    // and the screen stays usable in both cases.
                    e.printStackTrace();
                    ToastUtils.show("获取信息失败");
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_graduate_help);
        ButterKnife.bind(this);

        labelToolbarCenter.setText("注意事项");

        loadAgreement();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (!cbAgree.isChecked()) {
            ToastUtils.show("请先阅读注意事项");
            return;
        }

        // Writes false under "graduateHelp" in the "LauncherFile" preferences only when the box is
        // ticked. An unticked box leaves any stored value unchanged.
        if (cbNeverShow.isChecked()) {
            getSharedPreferences("LauncherFile", Context.MODE_MULTI_PROCESS).edit().putBoolean("graduateHelp", false).apply();
        }
        GraduateInfoActivity.start(context);
        finish();
    }
}
