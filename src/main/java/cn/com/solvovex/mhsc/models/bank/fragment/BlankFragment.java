/*
 * Shows the waiting screen of a bank flow and drives it with one Handler. onCreateView picks the
 * toolbar title and waiting text from the inherited tpid, piid and noteText, then posts either a
 * start message or the first countdown tick. Handler messages cycle through three codes: 110 calls
 * BankFlowController.startProcess and shows its result or error text, 120 lowers countdown once a
 * second, and 130 asks BusinessRequests.sendReceipt whether the flow may start. The countdown
 * field is shared by onCreateView and the handler, and onDestroyView clears queued messages and
 * nulls ivHome so that later messages stop at the handler's guard.
 */
package cn.com.solvovex.mhsc.models.bank.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.DataBean;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

/**
 * Waiting screen for a bank flow: picks a title from tpid, then either starts the payment request
 * at once or first counts down countdownSeconds.
 */
public class BlankFragment extends BankBaseFragment implements View.OnClickListener {
    public static String defaultText = "";

    @BindView(R.id.iv_cancle)
    TextView ivCancle;
    @BindView(R.id.iv_home)
    TextView ivHome;
    @BindView(R.id.txt_desc)
    TextView txtDesc;
    @BindView(R.id.toolbar_bank)
    Toolbar toolbar;
    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.rl_toolbar)
    RelativeLayout rlToolbar;
    @BindView(R.id.tv_hosp_name)
    TextView tvHospName;
    @BindView(R.id.iv_back_nymph)
    ImageView ivBackNymph;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_menu)
    ImageView ivMenu;
    private String param1;
    private String param2;
    /**
     * Set in onCreateView and used only by message 110, which is always queued from there or
     * later.
     */
    public BankFlowController alipayManager;
    private String tag = "Debug_" + BlankFragment.class.getSimpleName();
    /**
     * Seconds left before the request starts; set from countdownSeconds in onCreateView and
     * lowered once per 120 tick.
     */
    public int countdown = 0;//倒计时
    /**
     * Looked up by the same id as txtDesc, so both fields point to one view: countdown text,
     * success text and error text all land in it.
     */
    private TextView descText;

    @Override
    public void onAttach(Context context) {
        Logger.debug(tag, "onAttach");
        super.onAttach(context);
    }

    @Override
    public void onClick(View v) {
        // Only the home button is given this listener in onCreateView; it finishes the whole host
        // activity.
        if (v.getId()==R.id.iv_home) {

            activity.finish();

        }

    }

    public BlankFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them param1 and param2 stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
        Logger.debug(tag, "onCreate");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        Logger.debug(tag, "onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view= inflater.inflate(R.layout.fragment_blank, container, false);
        ButterKnife.bind(this,view);
        alipayManager= BankFlowController.getInstance(activity);
        descText= (TextView) view.findViewById(R.id.txt_desc);


        // Titles are chosen by substring, and the first matching branch wins, so order matters:
        // "bztgryjf" and "zbytgryjf" are tested before the generic title, and below "rmjfbj" comes
        // before "rmjf" because any tpid containing "rmjfbj" also contains "rmjf". A null tpid, or
        // one that matches nothing, leaves the layout's own title in place.
        if (tpid!=null&&tpid.contains("tgryjf")) {
            if (tpid.contains("bztgryjf")) {
                labelToolbarCenter.setText("个体人员缴费");
            } else if(tpid.contains("zbytgryjf")){
                labelToolbarCenter.setText("职工医疗预缴费");
            }else if(tpid.contains("zbtgryjf")){
                labelToolbarCenter.setText("个体人员缴费");
            }else{

                // The flavor check swaps in a build-specific string resource for the generic
                // trustee title.
                if (Flavor.zaoZhuang.match()) {
                    labelToolbarCenter.setText(R.string.zaozhuang_tgjf_title);
                } else {
                    labelToolbarCenter.setText("档案托管人员缴费");
                }
            }

        } else if (tpid!=null&&tpid.contains("rgjf")){
            labelToolbarCenter.setText("居民养老缴费");
        } else if (tpid!=null&&tpid.contains( "rmjfbj")){
            labelToolbarCenter.setText("居民补缴缴费");
        } else if (tpid!=null&&tpid.contains( "rmjf") ){
            labelToolbarCenter.setText("居民医疗缴费");
        } else if (tpid!=null&&tpid.contains( "zg29hwjf")){
            labelToolbarCenter.setText("29号文补缴");
        } else if (tpid!=null&&tpid.contains( "dwjf")){
            labelToolbarCenter.setText("单位缴费");
        } else if (tpid!=null&&tpid.contains( "cbrzgrz")){
            labelToolbarCenter.setText("资格认证");
        }else if (tpid!=null&&tpid.contains( "cbrzgrz")){
            labelToolbarCenter.setText("资格认证");
        } else if (tpid!=null&&tpid.contains( "czyzgrz") && Flavor.zaoZhuang.match()){
            labelToolbarCenter.setText("养老资格认证");
        } else if (tpid!=null&&tpid.contains( "nzg29hwjf")){
            labelToolbarCenter.setText("29号文补缴");
        } else if (tpid!=null&&tpid.contains( "ddyl")){
            labelToolbarCenter.setText("单独补缴医疗");
        } else if (tpid!=null&&tpid.contains("bjwx")){
            labelToolbarCenter.setText("补缴社保法实施后五险");
        } else if (tpid!=null&&tpid.contains( "ddsy")){
            labelToolbarCenter.setText("单独补缴生育");
        } else if (tpid!=null&&tpid.contains("ljmyljf")){
            labelToolbarCenter.setText("老居民医疗缴费");
        }else if(tpid!=null&&tpid.contains("whzgrz")){
            labelToolbarCenter.setText("资格认证");
        }else if(tpid!=null&&tpid.contains("whdyhf")){
            labelToolbarCenter.setText("申请待遇恢复");
        } else if(tpid!=null&&tpid.contains("yygh")){
            labelToolbarCenter.setText("预约挂号");
        }else if(tpid!=null&&tpid.contains("adpay")){
            // The adpay flow hides the standard toolbar and shows rl_toolbar instead. Its back
            // image closes the activity, its menu is hidden, and labelToolbarCenter is left unset.
            toolbar.setVisibility(View.GONE);
            rlToolbar.setVisibility(View.VISIBLE);
            tvHospName.setText("缴费");
            ivBackNymph.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    activity.finish();
                }
            });
            ivMenu.setVisibility(View.GONE);
        }else if(tpid!=null&&tpid.contains("gzsbcsh")){
            labelToolbarCenter.setText("工资申报");
        }else  if (tpid!=null&&tpid.contains("xgmm")){
            labelToolbarCenter.setText("修改密码");
            // Changing noteText here feeds the description text set just below.
            noteText = "请稍候...";
        }
        else if (tpid!=null&&tpid.contains("ydazba")) {
            labelToolbarCenter.setText("异地安置备案");
        }else if (tpid!=null&&tpid.contains("swjf")){
            labelToolbarCenter.setText("居民税务缴费");
        }
        // Checked after the whole tpid chain, so a piid of "xgmm" overrides any title picked
        // above. For example, tpid "swjf" with piid "xgmm" ends up titled 修改密码.
        if (piid!=null&&piid.equals("xgmm")){
            labelToolbarCenter.setText("修改密码");
            noteText = "请稍候...";
        }

        Logger.debug("Debug_BlankFragment","error："+ noteText);
        // A null noteText gives an empty description. The countdown branch below may overwrite
        // either value.
        if (noteText != null) {
            descText.setText(""+ noteText);
        }else {
            descText.setText("");
        }

        Logger.debug("Debug_BlankFragment", "openFragment-tpid:" + tpid + "|piid:" + piid);

        // An empty countdownSeconds, or a value of zero or less, starts the request with no wait.
        // A non-numeric value makes parseInt throw NumberFormatException out of onCreateView.
        // Either message is queued rather than handled inline, so views are bound before it runs.
        if (StringUtils.isEmpty(countdownSeconds) || Integer.parseInt(countdownSeconds) <= 0) {
            Message message = Message.obtain();
            message.obj = 110;
            handler.sendMessage(message);
        } else {
            Message message = Message.obtain();
            message.obj = 120;
            handler.sendMessageDelayed(message, 1000);
            // Only swjf flows show the full starting count at once; other flows show the plain
            // message until the first tick.
            if (tpid != null && tpid.contains("swjf")) {
                descText.setText( this.message + " " + countdownSeconds + " 秒");
            } else {
                descText.setText("" + this.message);
            }
        }

        ivHome.setVisibility(View.VISIBLE);
        ivHome.setOnClickListener(this);
        // countdown is assigned after the first 120 tick is queued; that tick is delayed by one
        // second, so it still sees this value. On the immediate path countdown keeps zero or the
        // parsed non-positive value, and message 110 does not read it.
        if (!StringUtils.isEmpty(countdownSeconds)){
            countdown = Integer.parseInt(countdownSeconds);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        Logger.debug(tag, "onDestroyView");
        // Drops all queued 110, 120 and 130 messages. A startProcess or sendReceipt callback that
        // arrives later can still post new ones, which is why ivHome is nulled next so the
        // handler's guard discards them.
        handler.removeCallbacksAndMessages(null);
        ivHome = null;
        super.onDestroyView();
    }




    /**
     * Built when the fragment is constructed, with no Looper argument, so it is bound to the
     * looper of that thread. Every message here carries an Integer code in obj, which the handler
     * unboxes.
     */
    Handler handler= new Handler(){
        @Override
        public void handleMessage(final Message msg) {
            Logger.debug(tag,"handleMessage:"+ivHome);
            // Ignores messages that arrive before the views are bound or after they are destroyed.
            if (ivHome==null){
                return;
            }
            int obj= (int) msg.obj;
            switch (obj) {

                case 110://执行请求
                    // On success the response is read as a BankBean and data.autwaitsm is shown.
                    // Any parse failure or missing data is caught and logged, and the text stays
                    // as it was.
                    alipayManager.startProcess(piid,tpid, new BankFlowController.PaymentCallback() {
                        @Override
                        public void onSuccess(String response) {
                            try {
                                String data= new Gson().fromJson(response,BankBean.class).getData().getAutwaitsm();
                                descText.setText(""+data);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Logger.debug("Debug_BlankFragment", "doAutMethod:Exception" +
                                                e + "|response:" + response
                                        );
                            }
                        }

                        @Override
                        public void onError(String string) {
                            try {
                                // The error string's "data" field is itself JSON text and is
                                // parsed a second time to reach reporttext. A non-empty reporttext
                                // is shown and ends the method.
                                String msg = DataObject.parseJSON(DataObject.parseJSON(string).getString("data")).getString("reporttext");
                                if (!TextUtils.isEmpty(msg)) {
                                    txtDesc.setText(msg);
                                    return;
                                }
                            } catch (AppException e) {
                                e.printStackTrace();
                            }
                            // Reached when reporttext is empty or when either parse throws
                            // AppException.
                            txtDesc.setText("缴费流程发生未知错误，请稍后重试");
                        }
                    });
                    break;
                case 120://倒计时
                    try {
                        Logger.debug(tag, "倒计时" + countdownSeconds + "|" + BlankFragment.this.message + "|" + countdown);

                        // Example for a non-"swjf" flow: with countdownSeconds "3" the screen shows
                        // 2, 1 and 0 at one-second intervals. The next tick sees 0 and starts the
                        // request, about four seconds after the view was created.
                        if (countdown > 0) {
                            // For swjf flows, take countdownSeconds "60" as an example. The first
                            // tick sees 60, and since 60 % 30 == 0 it sends 130 at once and shows
                            // 59. If the receipt query does not succeed, 130 schedules the next
                            // tick. Ticks 59 down to 31 reschedule themselves, and 30 queries
                            // again. The request then starts early on a successful query, or on
                            // the tick that sees 0.
                            if (tpid != null && tpid.contains("swjf")) {
                                if (countdown % 30 == 0) {
                                    Message message = new Message();
                                    message.obj = 130;
                                    handler.sendMessage(message);
                                } else {
                                    Message message = new Message();
                                    message.obj = 120;
                                    handler.sendMessageDelayed(message, 1000);
                                }
                                // Lowered before any 130 reply comes back, so the screen keeps
                                // counting while the query is pending.
                                countdown--;
                                descText.setText( BlankFragment.this.message + " " + countdown + " 秒");
                                Logger.debug(tag, "倒计时1" + countdown);

                            } else {
                                countdown--;
                                descText.setText( BlankFragment.this.message + " " + countdown + " 秒");
                                Message message = new Message();
                                message.obj = 120;
                                handler.sendMessageDelayed(message, 1000);
                            }

                        } else {
                            // At zero or below no further 120 is queued, which ends the countdown
                            // loop and starts the request.
                            Message message = new Message();
                            message.obj = 110;
                            handler.sendMessage(message);
                        }

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                    break;
                case 130://查询结果，成功则执行请求，否则继续倒计时
                        // Errorcode "0" starts the request. Any other code, or a failed call,
                        // resumes counting with a 120 tick one second later. The decrement has
                        // already happened, so the count continues from where it stopped.
                        BusinessRequests.sendReceipt(activity, true, piid, new SimpleDealListener() {
                                    @Override
                                    public void onSuccess(String base64) {
                                        DataBean bean = JsonUtils.fromJson(base64, DataBean.class);
                                        if (bean.getErrorcode().equals("0")) {
                                            Message message = new Message();
                                            message.obj = 110;
                                            handler.sendMessage(message);
                                        } else {
                                            Message message = new Message();
                                            message.obj = 120;
                                            handler.sendMessageDelayed(message, 1000);
                                        }
                                    }

                                    @Override
                                    public void onError(String errorMsg) {
                                        Message message = new Message();
                                        message.obj = 120;
                                        handler.sendMessageDelayed(message, 1000);
                                    }
                                }
                        );
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        Logger.debug(tag,"onDestroy");
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        Logger.debug(tag,"onDetach");
        super.onDetach();
    }
}
