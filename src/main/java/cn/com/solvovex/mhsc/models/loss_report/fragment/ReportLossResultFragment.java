/*
 * Shows the outcome of a loss report as an icon and a message. The host sets the success flag and
 * error text through the setters; initViews then hides the icon and progress bar and calls
 * showSuccess or showError. showSuccess also sends a business record built from the current user's
 * details and the flavor's city id, and ignores the reply.
 */
package cn.com.solvovex.mhsc.models.loss_report.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.view.fragment.AbstractFragment;

public class ReportLossResultFragment extends AbstractFragment {

    /**
     * Read only in initViews; it defaults to false, so if setSuccess is never called the fragment
     * shows the error state with an empty message.
     */
    private boolean success = false;
    private String errorMessage = "";

    @BindView(R.id.img_loss_report_result)
    ImageView img_loss_report_result;

    @BindView(R.id.txt_loss_report_result)
    TextView txt_loss_report_result;

    @BindView(R.id.pro_bar_loss_report)
    ProgressBar pro_bar_loss_report;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loss_report_result;
    }

    @Override
    protected void initViews(View rootView) {
        // Both start hidden; whichever show method runs next makes the icon visible and leaves the
        // progress bar hidden.
        img_loss_report_result.setVisibility(View.INVISIBLE);
        pro_bar_loss_report.setVisibility(View.INVISIBLE);
        if (success) {
            showSuccess();
        } else {
            showError();
        }
    }

    @Override
    protected void initData() {

    }

    public void showError() {
        img_loss_report_result.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_err));
        // Shows whatever text setErrorMessage stored, which is the empty string by default.
        txt_loss_report_result.setText(this.errorMessage);
        img_loss_report_result.setVisibility(View.VISIBLE);
        pro_bar_loss_report.setVisibility(View.INVISIBLE);
    }

    public void showSuccess() {
        img_loss_report_result.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.mipmap.icon_ok));
        img_loss_report_result.setVisibility(View.VISIBLE);
        txt_loss_report_result.setText(R.string.loss_report_ok);
        pro_bar_loss_report.setVisibility(View.INVISIBLE);

        UserManager userManager = UserManager.getInstance();
        String idCard = userManager.getIdcard();
        String userName = userManager.getName();
        String phone =  userManager.getCellphone();
        String jgbh = Flavor.current().getCityId();
        // Sends a record built from the user's id card number, name and phone plus the flavor's
        // city id; both callbacks are empty, so a failed send leaves the success screen unchanged.
        BusinessRequests.saveAndTsDataBz(this.activity, "sbklsgs",
                idCard, jgbh, "shbx", userName, phone, false, new SimpleDealListener() {
                    @Override
                    public void onSuccess(String data) {

                    }

                    @Override
                    public void onError(String errorMsg) {

                    }
                });
    }

    public void setErrorMessage(String msg) {
        this.errorMessage = msg;
    }

    /**
     * Takes effect only if called before the views are initialized, since initViews is the only
     * place the flag is read.
     */
    public void setSuccess(boolean isSuccess) {
        this.success = isSuccess;
    }


}
