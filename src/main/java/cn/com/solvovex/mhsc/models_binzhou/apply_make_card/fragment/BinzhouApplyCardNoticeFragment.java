/*
 * Shows the card-application notice in a modal dialog whose text comes from the server. Once the
 * host activity exists, loadNotice requests the notice template by code and shows its mbnr value
 * as HTML. The static loadNotice builds the request on its own, so it can be called without the
 * dialog. Cancel and confirm are forwarded to an optional OnNoticeClickListener.
 */
package cn.com.solvovex.mhsc.models_binzhou.apply_make_card.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.HashMap;

public class BinzhouApplyCardNoticeFragment extends DialogFragment {

    public BaseActivity activity;
    @BindView(R.id.main_content)
    TextView textView;

    /**
     * The activity is kept in a public field and not in the Bundle; onActivityCreated falls back
     * to the host when the field is null.
     */
    public static BinzhouApplyCardNoticeFragment newInstance(BaseActivity activity) {
        Bundle args = new Bundle();
        BinzhouApplyCardNoticeFragment fragment = new BinzhouApplyCardNoticeFragment();
        fragment.setArguments(args);
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (activity == null && getActivity() instanceof BaseActivity) {
            activity = (BaseActivity) getActivity();
        }
        loadNotice(activity, false, new SimpleDealListener() {
            @Override
            public void onSuccess(String content) {
                try {
                    DataObject dataObject = DataObject.parseJSON(content);
                    String mbnr = dataObject.getString("mbnr");
                    // The mbnr value is treated as HTML markup, so its tags are rendered as
                    // formatting. A parse error is only printed and leaves the text unchanged.
                    textView.setText(Html.fromHtml(mbnr));
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String s) {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_binzhou_apply_card_notice, container, true);
        ButterKnife.bind(this, view);
        return view;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        //自定义DialogFragment的位置大小
        Window window = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        // As with the outlet dialog, the back key and outside touches are ignored, so closing
        // depends on the listener.
        getDialog().setCancelable(false);
        WindowManager.LayoutParams params = window.getAttributes();
        // Only the width is set, to 80% of the screen (1080 becomes 864), and the height stays as
        // the window already had it.
        int w = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8);
        params.gravity = Gravity.CENTER;
        params.width = w;
        window.setAttributes(params);
        //设置背景为透明色
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    public interface OnNoticeClickListener {
        void onCancelClick();
        void onConfirmClick();
    }
    private OnNoticeClickListener listener;
    public void setListener(OnNoticeClickListener listener) {
        this.listener = listener;
    }
    @OnClick({R.id.tv_cancel, R.id.tv_confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                if (listener != null) {
                    listener.onCancelClick();
                }
                break;
            case R.id.tv_confirm:
                if (listener != null) {
                    listener.onConfirmClick();
                }
                break;
        }
    }

    /**
     * Posts template code bzzksqwxts to the notice-query path under BaseApplication.mhssUrl. The
     * addProgress flag is set on the client before the request, and the listener receives the raw
     * response.
     */
    public static void loadNotice(BaseActivity activity, boolean addProgress, ResponseDealer.DealResponseListener listener) {
        String url = BaseApplication.mhssUrl + "common/businessQuery/queryWxtsByMbbh";
        HashMap<String, String> map = new HashMap<>();

        map.put("mbbh", "bzzksqwxts");
        HttpClient httpClient = HttpClient.getInstance(activity);
        httpClient.setShowProgress(addProgress);

        httpClient.request(
               url,
                map, listener);
    }

}
