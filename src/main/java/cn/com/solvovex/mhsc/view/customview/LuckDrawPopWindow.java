/*
 * A PopupWindow that passes confirm and cancel clicks to a listener, ignoring them while none is
 * set. It also holds a nested bean with one string field.
 */
package cn.com.solvovex.mhsc.view.customview;

import android.widget.PopupWindow;

import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;

public class LuckDrawPopWindow extends PopupWindow {
    private LuckDrawListener listener;

    @OnClick(R.id.btn_confirm)
    public void onVIewConfirmClick()
    {
        if(listener != null) listener.onConfirmClick();
    }

    @OnClick(R.id.btn_cancel)
    public void onVIewNetiveClick()
    {
        if(listener != null) listener.onCancel();
    }

    public void setOnClickListener(LuckDrawListener listener)
    {
        this.listener = listener;
    }

    public interface LuckDrawListener
    {
        void onConfirmClick();

        void onCancel();
    }

    /**
     * An inner, non-static class, so each instance needs an enclosing LuckDrawPopWindow.
     */
    public class Tip extends JsonUtils
    {
        private String ds;

        public String getDs()
        {
            return ds;
        }

        public void setDs(String ds)
        {
            this.ds = ds;
        }
    }
}
