/*
 * Shows a non-cancelable dialog with consent text fetched from the server for consentKind. Next
 * closes it and starts a payment with consentType and consentCode, and Cancel only closes it.
 * onCreateView binds the views, sets the title, wires both buttons and requests the text. onStart
 * then sizes the window. The host context is cast to BaseActivity both for the request and for
 * starting the payment.
 */
package cn.com.solvovex.mhsc.models_zibo.prepayment;

import android.app.Dialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

public class ReadConsentFragment extends DialogFragment implements View.OnClickListener {

    @BindView(R.id.tv_title)
    TextView titleTv;
    @BindView(R.id.tv_content)
    TextView contentTv;
    @BindView(R.id.tv_cancel)
    TextView cancelTv;
    @BindView(R.id.bt_next)
    Button nextBt;


    /**
     * Decides the title and is sent as the key for the server text; only "yjf_tsxx" selects the
     * first title.
     */
    private String consentKind;
    private String consentCode;
    /**
     * Passed with consentCode to PaymentLauncher when the user confirms.
     */
    private int consentType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_consent,container,false);
        ButterKnife.bind(this,view);
        loadConsentText();
        // Together with the outside-touch setting, this means back presses and taps outside do not
        // dismiss the dialog, so only the two buttons close it.
        setCancelable(false);
        // The layout has its own title view, so the window title bar is removed.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // safety check
        Dialog dialog = getDialog();
        // getDialog() can be null when the fragment is not shown as a dialog, so the resize is
        // skipped then.
        if (dialog != null)
        {
            DisplayMetrics dm = new DisplayMetrics();
            // Fixes the window at 290 by 450 dp, converted for the device's screen density.
            dialog.getWindow().setLayout(dpToPx(290), dpToPx(450));
        }
    }

    private int dpToPx(int dp) {
        Resources r = getContext().getResources();
        // The cast truncates, e.g. density 1.5 with 290 dp gives 435 px and with 291 dp gives
        // 436.5, which becomes 436.
        int px = (int) (r.getDisplayMetrics().density * dp);
        return px;
    }

    private void loadConsentText() {

        if ("yjf_tsxx".equals(consentKind)) {
            titleTv.setText("职工医疗预缴费");
        } else {
            titleTv.setText("个体人员缴费");
        }

        cancelTv.setOnClickListener(this);
        nextBt.setOnClickListener(this);

        BusinessRequests.getTsxx((BaseActivity)getContext(), consentKind, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                try {
                    String consent=DataObject.parseJSON(data).getString("tsxx");

                    if(!TextUtils.isEmpty(consent)) {
                        String formattedConsent=consent.replace("<holder/>","\u3000")
                                .replace("<br/>","\n");
                        contentTv.setText(formattedConsent);
                    }

                } catch (AppException e) {
                    // A parse failure shows a fixed message, and the content view keeps its layout
                    // text.
                    ToastUtils.showTip(getContext(), "获取提示信息失败");
                }
            }

            @Override
            public void onError(String errorCode) {
                ToastUtils.showTip(getContext(), errorCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;

            case R.id.bt_next:
                // The dialog is closed before the payment screen starts, so it does not stay on
                // top of it.
                this.dismiss();
                PaymentLauncher.startPayment((BaseActivity)getContext(), consentType, consentCode);
                break;
        }
    }
}
