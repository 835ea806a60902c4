/*
 * Builds a home-screen row of function segments, one tappable item per segment. Each item's width
 * is an even share of the screen. A tap opens the function list screen, passing the segment's
 * name, id and banner. For the one segment id checked in the click handler, a notice is first
 * requested from the server. If the notice has text, it is shown in a dialog whose confirm button
 * stays disabled during a short countdown. A background Timer drives the countdown by posting
 * messages to a Handler, which updates the button on that Handler's thread. The dialog views, the
 * countdown value and the timer objects are fields shared by these steps, and each new dialog
 * replaces them.
 */
package cn.com.solvovex.mhsc.models_weihai.homemodules.functionmodule.module;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_weihai.functionlist.FunctionListActivity;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewHolder2;
import cn.com.solvovex.mhsc.view.viewmodules.base.BaseViewModule;

import com.solvovex.framework.util.DataObject;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class WhSegmentModule extends BaseViewModule<WhSegmentData, WhSegmentModule.VH> {
    /**
     * Root view of the most recent dialog. It and the three text views below are replaced each
     * time showDialog runs, so the countdown always updates the newest dialog's button.
     */
    private View view;
    private TextView tv_title, tv_content, tv_submit;
    /**
     * Seconds left before the confirm button is enabled. createTime sets it and the Handler counts
     * it down.
     */
    private int waitTime;                              //等待时长(秒)
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Message code that marks countdown ticks, so the Handler reacts only to messages from
     * CountdownTask.
     */
    private final int waitMsg = 18;
    private AlertDialog alertDialog;

    public WhSegmentModule(@NonNull ViewGroup group) {
        super(group);
    }

    @Override
    protected VH createViewHolder(@NonNull ViewGroup parent) {
        return new VH(parent);
    }

    @Override
    protected void bindData(VH viewHolder, WhSegmentData element) {
        // Clears items from any earlier bind so a rebind does not add the same segments twice.
        viewHolder.llContainer.removeAllViews();
        List<AbsSegment> segments = element.getSegments();

        // With an empty segment list the loop body never runs, so the width division below is
        // never reached.
        for (AbsSegment segment : segments) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_home_seg_wh, null);
            ((ImageView) v.findViewById(R.id.iv_function_icon)).setImageResource(segment.segmentIcon());
            ((TextView) v.findViewById(R.id.tv_function_name)).setText(segment.getSegname());
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String segid = segment.getSegid();
                    Intent intent = new Intent(context, FunctionListActivity.class);
                    intent.putExtra("title", segment.getSegname());
                    intent.putExtra("sedid", segment.getSegid());
                    intent.putExtra("bannerid",segment.segmentBanner());
                    // Only this segment id goes through the notice dialog. Every other segment
                    // opens the list screen at once.
                    if ("3710NS003".equals(segid)) {
                        showDialog(intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
            });
            viewHolder.llContainer.addView(v);


            // Read after addView: the item was inflated with a null parent, so its layout params
            // come from the container when it is added.
            ViewGroup.LayoutParams layoutParams = v.getLayoutParams();

            int screenWidth = DialogUtils.getScreenWidth(context);
            // Splits the full screen width evenly across the segments. For example, a width of
            // 1080 with 4 segments gives each item 270; any remainder from integer division is
            // dropped.
            layoutParams.width = screenWidth / segments.size();
            v.setLayoutParams(layoutParams);

        }
    }

    /**
     * The dialog is built before the request but shown only when the response carries text. If the
     * request fails, the screen opens directly. If parsing throws, the exception is only printed,
     * so neither the dialog nor the screen opens.
     */
    private void showDialog(Intent intent) {
        view = View.inflate(context, R.layout.view_dialog_common_only_submit_button, null);
        alertDialog = new AlertDialog.Builder(context)
                .setView(view).create();
        tv_title = view.findViewById(R.id.tv_title);
        tv_content = view.findViewById(R.id.tv_content);
        tv_submit = view.findViewById(R.id.tv_submit);

        BusinessRequests.getTsxx((BaseActivity) context, "sbkfw_tsxx", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String rspStr) {
                try {
                    DataObject dataObject = DataObject.parseJSON(rspStr);
                    // Turns the server's "</br>" break markers into newlines for the TextView.
                    String tsxx = dataObject.getString("tsxx").replace("</br>", "\n");
                    if (null != tsxx && !tsxx.isEmpty()) {
                        tv_title.setText("温馨提示");
                        tv_content.setText(tsxx);

                        // Confirming starts the pending screen and closes the dialog. While the
                        // countdown runs, the Handler makes the button unclickable.
                        tv_submit.setOnClickListener(v -> {
                            context.startActivity(intent);
                            alertDialog.dismiss();
                        });
                        alertDialog.show();
                        // Starts the countdown after show(), so the first tick changes a button
                        // that is already visible.
                        createTime();
                    } else {
                        context.startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorInfo) {
                context.startActivity(intent);
            }
        });

    }


    /**
     * Created with no Looper argument, so it handles messages on the thread that constructs the
     * module. TimerTask.run executes on the Timer's own thread, and the view updates are routed
     * through this Handler.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == waitMsg) {
                // Starting from 3, the ticks show "(3)", "(2)" and "(1)" and leave waitTime at 0.
                // The fourth tick, about three seconds after the first, enables the button and
                // stops the timer.
                if (waitTime > 0) {
                    tv_submit.setClickable(false);
                    tv_submit.setBackgroundColor(context.getResources().getColor(R.color.gray));
                    tv_submit.setText("(" + waitTime + ")确定");
                    waitTime--;
                } else {
                    tv_submit.setClickable(true);
                    tv_submit.setBackgroundColor(context.getResources().getColor(R.color.white));
                    tv_submit.setText("确定");
                    destroyTimer();
                    waitTime = 0;
                }
            }
        }
    };

    /**
     * Cancels any running timer and task before making new ones, so opening the dialog again
     * restarts from 3 and never runs two countdowns at once. The first tick fires right away, then
     * one follows every 1000 ms.
     */
    private void createTime() {
        waitTime = 3;
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        timer = new Timer();

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

        timerTask = new CountdownTask();
        if (timerTask != null && timer != null) {
            timer.schedule(timerTask, 0, 1000);
        }

    }

    /**
     * 销毁计时器
     */
    private void destroyTimer() {
        if (timer != null) {
            timer.purge();
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }


    /**
     * Only posts a message. All view changes happen in the Handler, not on the timer thread.
     */
    class CountdownTask extends TimerTask {
        @Override
        public void run() {
            Message message = new Message();
            message.what = waitMsg;
            handler.sendMessage(message);
        }
    }

    /**
     * Holds the container that bindData fills with one item view per segment.
     */
    public class VH extends BaseViewHolder2 {
        @BindView(R.id.ll_container)
        LinearLayout llContainer;

        public VH(@NonNull ViewGroup parent) {
            super(parent);
        }

        @Override
        protected int getLayoutRes() {
            return R.layout.layout_segment_module_wh;
        }
    }
}
