/*
 * Modal notice dialog for the card application. It loads the notice text from the server, shows an
 * agreement line with two policy links, and reports the user's choice through NoticeListener.
 * Cancel is always forwarded, while confirm is forwarded only when the agreement checkbox is
 * ticked. The dialog never dismisses itself; the listener decides whether to dismiss it or to
 * close the host screen.
 */
package cn.com.solvovex.mhsc.models_zibo.apply_card;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.ServerConfig;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

public class NoticeFragment extends DialogFragment {
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.tv_yszc)
    TextView tv_yszc;
    @BindView(R.id.checkbox_yszc)
    CheckBox checkBox_yszc;

    /**
     * May be null, in which case both buttons do nothing except the unchecked-box toast.
     */
    private NoticeListener listener;

    /**
     * Fetches the notice with code "ZYSX"; the host context is cast to BaseActivity, so showing
     * the dialog from any other host throws ClassCastException.
     */
    private void loadNoticeText() {
        BusinessRequests.getTsxx((BaseActivity) getContext(), "ZYSX",
                true, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String result) {
                        try {
                            DataObject dataObject = DataObject.parseJSON(result);
                            // Server text marks a full-width space with <holder/> and a line break
                            // with <br/>; both are converted so plain setText can show them.
                            String content = dataObject.getString("tsxx").replace("<holder/>", "　").replace("<br/>","\n");
                            // Empty content leaves the text already in the layout.
                            if (!TextUtils.isEmpty(content))
                                tv_content.setText(content);
                        } catch (AppException e) {
                            // Parse failures are only logged, and the dialog stays open with its
                            // default text.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(String errorCode) {
                        ((BaseActivity) getContext()).dialogAlert(errorCode);
                    }
                });
    }

    public static NoticeFragment newInstance() {
        Bundle args = new Bundle();
        NoticeFragment fragment = new NoticeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_fragment_zibo_notice, container, false);


        ButterKnife.bind(this, rootView);
        // Called after binding because the success callback writes to tv_content.
        loadNoticeText();

        String yszcUrl = ServerConfig.getServerUrl() + "/mhss/mhss/3703/sbkslyszc/index.html";

        String yhxyUrl = ServerConfig.getServerUrl() + "/mhss/mhss/3703/sbkslyhxy/index.html";

        String notice = "我已认真阅读、理解同意以上内容，并接受《<a href = '" + yszcUrl + "'>个人信息与隐私保护政策</a>》、《<a href = '" + yhxyUrl + "'>实名授权协议</a>》协议。";

        // Html.fromHtml turns the two anchors into URL spans, and LinkMovementMethod makes them
        // clickable so each opens its policy page.
        tv_yszc.setText(Html.fromHtml(notice));
        tv_yszc.setMovementMethod(LinkMovementMethod.getInstance());

        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onStart() {
        super.onStart();

        Window window = getDialog().getWindow();
        // Outside taps and back presses are disabled, so the dialog closes only through its
        // buttons and the listener.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Sized to 80% of each screen dimension, truncated to int: a 1080 by 1920 pixel screen
        // gives an 864 by 1536 dialog.
        int screenHeight = (int) (getContext().getResources().getDisplayMetrics().heightPixels * 0.8);
        int screenWidth = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        params.gravity = Gravity.CENTER;
        params.width = screenWidth;
        params.height = screenHeight;

        window.setAttributes(params);
        // A transparent window background leaves only the layout's own background visible, instead
        // of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null)
                    listener.onCancelClick();
                break;
            case R.id.tv_confirm:
                // Confirm requires the privacy checkbox; otherwise a toast asks the user to tick
                // it and the listener is not called.
                if (checkBox_yszc.isChecked()) {
                    if (listener != null)
                        listener.onConfirmClick();
                } else {
                    ToastUtils.show("使用功能前请先勾选并同意《用户协议》!");
                }
                break;
        }
    }

    public void setListener(NoticeListener listener) {
        this.listener = listener;
    }

    public interface NoticeListener {
        void onCancelClick();

        void onConfirmClick();
    }
}
