/*
 * Loads the service hotline from the server, shows its tip text, and places a call when the user
 * taps the call area. loadHotline drives an AutoStateLayout through its loading, content and error
 * states, and each error state's retry button calls loadHotline again. A successful response
 * stores tellnum in phoneNumber. The click handler later reads phoneNumber to build the tel: URI
 * once RxPermissions grants CALL_PHONE.
 */
package cn.com.solvovex.mhsc.models_binzhou.hotline.activity;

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

public class HotLineActivity extends BaseActivity implements
        View.OnClickListener {
    @BindView(R.id.layout_state)
    AutoStateLayout stateLayout;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.layout_dialog)
    LinearLayout dialogLayout;

    /**
     * Set only inside the load's success callback; the call intent appends it to "tel:" as is.
     */
    private String phoneNumber;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_binzhou_hotline);
        ButterKnife.bind(this);

        initViews();
        loadHotline();
    }

    private void initViews() {
        titleTv.setText("12333");
        dialogLayout.setOnClickListener(this);
    }

    private void loadHotline() {
        // Loading is shown before the request. Every callback except onCancel then replaces it
        // with content or an error.
        stateLayout.showLoading();
        BusinessRequests.queryHotLine(this, false, "fwdh", new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(final String ds) {
                final HotLine hotLine =
                        JsonUtils.fromJson(ds, HotLine.class);
                // A null parse result and a missing or empty tellnum both count as bad data.
                // Either case shows an error with a retry, because there would be nothing to dial.
                phoneNumber = hotLine == null ? null : hotLine.getTellnum();
                if (phoneNumber == null || phoneNumber.isEmpty()) {
                    stateLayout.showError("服务器数据错误", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            loadHotline();
                        }
                    });

                    return;
                }

                // The tip text is optional; when it is absent the content view keeps its existing
                // text. When present it gets two full-width spaces in front to indent its first
                // line.
                if (hotLine.getTsxx() != null &&
                        !hotLine.getTsxx().isEmpty()) {
                    contentTv.setText("　　" + hotLine.getTsxx());
                }
                stateLayout.showContent();
            }

            @Override
            public void onException(@Nullable final Exception exception,
                                    final String code,
                                    @Nullable final String msg) {
                stateLayout.showError("网络错误", new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        loadHotline();
                    }
                });
            }

            // A cancelled request changes nothing, so the layout stays in its loading state.
            @Override
            public void onCancel() {
            }

            @Override
            public void onError(final String code, final String msg) {
                // Server-reported errors show the code argument as the error text, and msg is not
                // displayed.
                stateLayout.showError(code, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        loadHotline();
                    }
                });
            }
        });
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.layout_dialog:
                // The permission is requested again on each tap. RxPermissions emits true only
                // when it is granted, and a denial shows a toast instead of dialing.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(final Boolean
                                                       aBoolean) throws Exception {
                                if (aBoolean) {
                                    // ACTION_CALL dials immediately without opening the dialer
                                    // first, which is why CALL_PHONE has to be granted beforehand.
                                    Intent intent = new Intent(Intent.ACTION_CALL);
                                    intent.setData(Uri.parse("tel:" + phoneNumber));
                                    startActivity(intent);
                                } else {
                                    ToastUtils.showAppToast("请在设置中开启电话权限");
                                }
                            }
                        });
                break;
            default:
                break;
        }
    }
}
