/*
 * Presents a bottom sheet with two destinations and passes the choice to whichever host implements
 * SelectionListener. onCreate captures the host activity and picks the listener, preferring a
 * parent fragment over the activity. The two choice clicks call the listener and then dismiss,
 * while the cancel label and the blank area only dismiss. onStart places and styles the dialog
 * window.
 */
package cn.com.solvovex.mhsc.models_taian.ecard_entrance.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 选择进入电子社保卡或社保卡金融账户的底部弹窗
 */

public class ECardSelectionFragment extends DialogFragment {

    private BaseActivity activity;
    private SelectionListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.ECardSelectionDialog);
        activity = (BaseActivity) getActivity();
        // If neither host implements the interface, listener stays null and the choice clicks just
        // close the sheet.
        if (getParentFragment() instanceof SelectionListener) {
            listener = (SelectionListener) getParentFragment();
        } else if (activity instanceof SelectionListener) {
            listener = (SelectionListener) activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_ecard_selection, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The window is anchored to the bottom, animated with the ECardSelectionDialogAnimation
        // style and given a transparent background, so only the inflated layout is drawn.
        Window window = getDialog().getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.ECardSelectionDialogAnimation);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick() {
        dismiss();
    }

    @OnClick(R.id.fl_blank)
    public void onBlankClick() {
        dismiss();
    }

    @OnClick(R.id.tv_ecard)
    public void onECardClick() {
        if (listener != null) {
            // The activity captured in onCreate is passed on, and the callback runs before
            // dismiss, while the sheet is still attached.
            listener.onECardSelected(activity);
        }
        dismiss();
    }

    @OnClick(R.id.tv_account)
    public void onAccountClick() {
        if (listener != null) {
            listener.onAccountSelected(activity);
        }
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Implemented by a parent fragment or by the host activity; both methods receive that
     * activity.
     */
    public interface SelectionListener {
        void onECardSelected(BaseActivity activity);
        void onAccountSelected(BaseActivity activity);
    }

}
