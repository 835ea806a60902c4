/*
 * Shows the identity result step of the password-change flow and moves on automatically once
 * authorization succeeds. When the view is created, `doAuthrize` sends an authorization for
 * `piid`/`tpid` through `ProcessNavigator`. On success it completes the task with "gonext" and
 * reads the next fragment's class name and tpid from the reply's `data`. It then creates that
 * fragment by reflection and swaps it into `llayout_container`. Cancel completes the task with
 * "goabort" and closes the activity whatever the outcome; home just closes it.
 */
package cn.com.solvovex.mhsc.models.modify_password.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.process.service.ProcessNavigator;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.util.DataObject;

public class IdentityResultFragment extends BankBaseFragment {
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;

    @BindView(R.id.iv_cancle)
    TextView ivCancle;

    @BindView(R.id.iv_home)
    TextView ivHome;

    /**
     * Obtained from `ProcessNavigator.getInstance` in `onCreateView`.
     */
    private ProcessNavigator presenter;

    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.llaout_waitting)
    LinearLayout llaoutWaitting;
    @BindView(R.id.toolbar_bank)
    Toolbar toolbarBank;

    private String logTag = "Debug_" + IdentityResultFragment.class.getSimpleName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_identify_result, container, false);
        ButterKnife.bind(this, view);

        ivHome.setVisibility(View.VISIBLE);
        presenter = ProcessNavigator.getInstance(activity);
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        ivCancle.setVisibility(View.VISIBLE);
        labelToolbarCenter.setText("修改密码");
        ivCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three outcomes finish the activity, so cancel always closes the screen even
                // when the abort request fails.
                presenter.completeTask(piid, tpid , "goabort", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onError(Response response) {
                        activity.finish();
                    }

                    @Override
                    public void onSuccess(Response response, String jsonString) {
                        activity.finish();
                    }

                    @Override
                    public void onCancel() {
                        activity.finish();
                    }
                });

            }
        });
        Logger.log(logTag, "IdentityResultFragment");

        // Starts right away during view creation, so `piid` and `tpid` must already be set on this
        // fragment.
        doAuthrize();
        ButterKnife.bind(this, view);
        return view;
    }

    private void doAuthrize(){
         // Only success continues the flow; authorization errors and cancels leave the waiting
         // screen as is.
         presenter.authorize(piid,tpid,new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String jsonStringWithTpid) {
                Logger.log(logTag, "doAutMethod_success");
                presenter.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String info) {
                        try{
                            // The reply nests a second JSON document: the `data` value is itself a
                            // JSON string that holds `androiduiclass` and `tpid`.
                            DataObject dataObject = DataObject.parseJSON(info);
                            String data = dataObject.getString("data");
                            DataObject dataObject1 = DataObject.parseJSON(data);
                            String androiduiclass = dataObject1.getString("androiduiclass");//下一个fragment

                            String nextTpid = dataObject1.getString("tpid");

                            // `androiduiclass` must be the fully qualified name of a
                            // `BankBaseFragment` subclass with a public no-argument constructor.
                            // Otherwise the lookup, instantiation or cast throws into the catch,
                            // and the screen does not change.
                            Class<?> aClass = Class.forName(androiduiclass);
                            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                            BankBaseFragment bankBaseFragment = (BankBaseFragment) aClass.newInstance();
                            // Both ids are set before the transaction, so the next fragment has
                            // them when its own `onCreateView` runs.
                            bankBaseFragment.tpid = nextTpid;
                            bankBaseFragment.piid = piid;

                            // Replaces whatever fragment the container holds, this one included.
                            transaction.replace(R.id.llayout_container, bankBaseFragment);
                            transaction.commit();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    @Override
                    public void onError(Response response) {
                        // Completion errors are only logged; the user stays on this screen.
                        Logger.log(logTag, "doAutMethod_onError");
                    }
                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onError(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
