/*
 * A dialog that shows a prompt text and a phone-number field, both filled by two asynchronous
 * requests made when the view is created. It passes the confirm and cancel taps on to an optional
 * listener. The window is centred at 80% of the screen's width and height. Because the back key
 * and taps outside are disabled, only the buttons can lead to closing it. The fragment never
 * dismisses itself, so the listener has to.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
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

public class ECardRewardFragment extends DialogFragment {
    /**
     * Set in onCreateView before loadData runs, and used as the request context.
     */
    private BaseActivity activity;
    private ECardRewardListener listener;
    @BindView(R.id.et_phone) EditText    et_phone;
    @BindView(R.id.tv_info)  TextView    tv_info;

    /**
     * Makes two independent requests whose replies may arrive in either order; each reply fills
     * only its own view. On onError the view keeps its inflated content, and a parse failure is
     * only printed.
     */
    private void loadData()
    {
        BusinessRequests.getTsxx(activity, "HDXZ", false, new SimpleDealListener()
        {
            @Override
            public void onSuccess(String re)
            {
                try
                {
                    // The reply is parsed as JSON and its "tsxx" field is shown as the prompt.
                    tv_info.setText(DataObject.parseJSON(re).getString("tsxx"));
                }
                catch(AppException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg)
            {

            }
        });

        BusinessRequests.getMediSjhm(activity, false, new SimpleDealListener()
        {
            @Override
            public void onSuccess(String re)
            {
                try
                {
                    // Prefills the field with the "sjhm" value; the user can still edit it before
                    // confirming.
                    et_phone.setText(DataObject.parseJSON(re).getString("sjhm"));
                }
                catch(AppException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String msg)
            {

            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.luck_draw_popup, container, false);
        ButterKnife.bind(this, view);
        // Must come before loadData, because both requests use this activity.
        activity = (BaseActivity) getActivity();
        loadData();
        return view;

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Runs once the dialog's window exists. It turns off back-key and outside-touch
        // cancelling, so the dialog closes only through the listener's handling of the buttons.
        Window dialogWindow = getDialog().getWindow();
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        int mScreenHeight = getContext().getResources().getDisplayMetrics().heightPixels;
        int mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        lp.gravity = Gravity.CENTER;
        // For a 1080x1920 screen this gives 864x1536 pixels, truncated by the int cast.
        lp.width = (int) (mScreenWidth * 0.8);
        lp.height = (int) (mScreenHeight * 0.8);
        dialogWindow.setAttributes(lp);
        // Colour 0 is fully transparent, so only the layout's own background is visible.
        dialogWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    @OnClick(R.id.btn_confirm)
    public void onVIewConfirmClick()
    {
        // Sends the field's current text, which may be edited or empty. The dialog stays open.
        if(listener != null) listener.onConfirm(et_phone.getText().toString());
    }

    @OnClick(R.id.btn_cancel)
    public void onVIewNetiveClick()
    {
        if(listener != null) listener.onCancel();
    }

    public void setOnClickListener(ECardRewardListener listener)
    {
        this.listener = listener;
    }

    public interface ECardRewardListener
    {
        void onConfirm(String phoneNum);
        void onCancel();
    }
}
