/*
 * Shows a hotline screen: on creation it binds views, sets the toolbar title and requests the fwdh
 * hotline record. The state layout moves from loading to content, or to an error view whose click
 * reruns the request. A successful response supplies the phone number kept in tellNum and a text
 * that is reformatted before display. Tapping the dialog layout requests the CALL_PHONE permission
 * and, if it is granted, calls tellNum directly.
 */
package cn.com.solvovex.mhsc.models.hotline.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.AutoStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_binzhou.hotline.bean.HotLine;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class HotLineActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;
    @BindView(R.id.tv_content)
    TextView contentTv;
    /**
     * Filled only by onSuccess; the dialog tap reads it, so it holds the number from the latest
     * completed load.
     */
    private String tellNum;

    private void initViews() {
        titleTv.setText("12333");
        dialogLayout.setOnClickListener(this);
    }

    private void loadHotLine() {
        stateLayout.showLoading();
        // Each error view's retry calls this method again, so every attempt restarts from the
        // loading state.
        BusinessRequests.queryHotLine(this, false, "fwdh", new ResponseDealer.DealResponseListener() {
            @Override
            public void onException(@Nullable Exception e, String requestCommand, @Nullable String errMsg) {
                stateLayout.showError("网络错误", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadHotLine();
                    }
                });
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onError(String errMsg, String serviceName) {
                stateLayout.showError(errMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadHotLine();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonResult) {
                HotLine hotLine = JsonUtils.fromJson(jsonResult, HotLine.class);
                tellNum = hotLine.getTellnum();
                // A missing or empty number counts as a server data error, so content is never
                // shown without a number to dial.
                if (tellNum == null || tellNum.isEmpty()) {
                    stateLayout.showError("服务器数据错误", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            loadHotLine();
                        }
                    });
                    return;
                }
                String content = hotLine.getTsxx();
                // The text is optional: when it is absent the content view is still shown with the
                // layout's own text. <holder/> becomes a full-width space and <br/> a line break,
                // so a<br/><holder/>b shows as two lines with the second indented.
                if (content != null && !content.isEmpty()) {
                    content = content.replace("<holder/>", "　");
                    content = content.replace("<br/>", "\n");
                    contentTv.setText(content);
                }

                stateLayout.showContent();
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hotline);
        // Binding must come before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initViews();
        loadHotLine();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_dialog:
                // The consumer gets true only if CALL_PHONE is granted; ACTION_CALL dials without
                // the dialer's confirmation and needs that permission.
                new RxPermissions(this).request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            Intent intent = new Intent(Intent.ACTION_CALL);
                            Uri data = Uri.parse("tel:" + tellNum);
                            intent.setData(data);
                            startActivity(intent);
                        } else {
                            ToastUtils.show("请在设置中开启电话权限");
                        }
                    }
                });
                break;
        }
    }
}
