/*
 * Shows the result of a card cancellation as an icon and a text. Both come from two fields that
 * the caller sets through the setters before the view is built. initViews reads them once, so
 * calling a setter after the view exists does not change what is shown.
 */
package cn.com.solvovex.mhsc.models_binzhou.cancel_card.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

/**
 * 社保卡注销结果：成功或失败的图标和结果文字。setCancelSuccess 和 setCancelResult 须在
 * 显示之前调用，initViews 只读一次。
 */
public class CancelCardResultFragment extends AbstractFragment {

    /**
     * Defaults: if neither setter is called, the screen shows the error icon and empty text.
     */
    private boolean cancelSuccess = false;
    private String cancelResult = "";

    @BindView(R.id.img_cancel_card_result)
    ImageView resultImage;
    @BindView(R.id.txt_cancel_card_result)
    TextView resultText;

    public void setCancelSuccess(boolean cancelSuccess) {
        this.cancelSuccess = cancelSuccess;
    }

    public void setCancelResult(String cancelResult) {
        this.cancelResult = cancelResult;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cancel_card_result;
    }

    @Override
    protected void initViews(View rootView) {
        resultImage.setImageResource(cancelSuccess ? R.mipmap.icon_ok : R.mipmap.icon_err);
        resultText.setText(cancelResult);
    }
}
