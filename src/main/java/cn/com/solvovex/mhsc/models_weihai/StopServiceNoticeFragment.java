/*
 * Non-cancelable dialog that shows a service stop notice. It inflates its layout and forwards the
 * close button to OnCloseListener without dismissing itself.
 */
package cn.com.solvovex.mhsc.models_weihai;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.solvovex.mhsc.R;

/**
 * 停服公告：提示系统停机维护期间部分业务暂停办理。关闭按钮交给 OnCloseListener，由调用方决定是否关闭。
 */
public class StopServiceNoticeFragment extends DialogFragment {

    public interface OnCloseListener {
        void onClose();
    }

    private OnCloseListener onCloseListener;

    /**
     * Takes no arguments, so the notice text comes only from the layout.
     */
    public static StopServiceNoticeFragment newInstance() {
        return new StopServiceNoticeFragment();
    }

    public void setOnCloseListener(OnCloseListener onCloseListener) {
        // Must be set before the button is tapped. The field is not kept in saved state, so a
        // recreated fragment starts without a listener.
        this.onCloseListener = onCloseListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the close button ends the notice.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_stop_service_notice, container, false);
        view.findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the tap does nothing, and the dialog stays open because back
                // and outside taps cannot dismiss it.
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
            }
        });
        return view;
    }
}
