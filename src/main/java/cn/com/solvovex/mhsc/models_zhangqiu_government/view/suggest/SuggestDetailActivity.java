/*
 * Shows one suggestion as a list header, with its replies listed below it. The Suggest arrives as
 * a Parcelable extra, and initView reads it before the base setup runs. The replies are fetched in
 * one unpaged request keyed by the suggestion's id and anonymous flag. For a suggestion that is
 * not anonymous, a toolbar action opens a bottom popup with a text input. Confirming the popup
 * posts the reply, and a successful post reloads the list so the new reply appears.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.ReplyAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Reply;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.ReplyDs;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Suggest;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 留言回复详情
 */
public class SuggestDetailActivity extends BaseListActivity<Reply> {

    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    /**
     * Reassigned on every popup show and used by the dismiss, container and confirm handlers to
     * hide the keyboard.
     */
    private InputMethodManager inputMethodManager;
    /**
     * popupWindow and popupView are created on the first show only and reused after that; their
     * listeners are set again on each call.
     */
    private PopupWindow popupWindow;
    private View popupView = null;
    private RelativeLayout inputContainer;
    private EditText discussInput;
    private TextView confirmButton;
    private String replyContent;
    private Suggest suggest;
    /**
     * True only when suggest.getAnonymous() equals "1". It controls the reply action, the empty
     * view and the header's reply label.
     */
    private boolean anonymous;

    @SuppressLint("WrongConstant")
    private void showCommentPopup() {
        // Because the view is inflated once and reused, text left in the input carries over to the
        // next show. A successful submit path clears it.
        if (this.popupView == null) {
            this.popupView = LayoutInflater.from(context).inflate(R.layout.comment_popupwindow, null);
        }
        this.discussInput = popupView.findViewById(R.id.et_discuss);
        confirmButton = (Button) popupView.findViewById(R.id.btn_confirm);
        inputContainer = popupView.findViewById(R.id.rl_input_container);
        //延迟弹出键盘
        inputMethodManager = (InputMethodManager) SuggestDetailActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The showSoftInput call runs on a Timer thread 200 ms later, after showAtLocation below
        // has already put the popup on screen.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // inputMethodManager is also assigned before the timer is scheduled, so the
                // dismiss and click handlers below can read it at once.
                inputMethodManager = (InputMethodManager) SuggestDetailActivity.this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(discussInput, 0);
            }
        }, 200);
        int width = ViewGroup.LayoutParams.MATCH_PARENT;
        if (this.popupWindow == null) {
            this.popupWindow = new PopupWindow(popupView, width, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        }

        this.popupWindow.setTouchable(true);
        // Focusable lets the EditText in the popup take keyboard input. Outside-touchable plus a
        // transparent background let a touch outside close it.
        this.popupWindow.setFocusable(true);
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                // A touch outside the popup dismisses it. Returning false leaves the event to the
                // window's default handling.
                if (action == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();
        // Hides the keyboard however the popup closes: an outside touch, a tap on the container,
        // or a submit.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onDismiss() {
                inputMethodManager.hideSoftInputFromWindow(discussInput.getWindowToken(), 0);
            }
        });
        inputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(discussInput.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of whitespace becomes "" and is rejected with a
                // toast.
                replyContent = discussInput.getText().toString().trim();
                if (replyContent == null || "".equals(replyContent)) {
                    ToastUtils.show("请输入回复内容");
                    return;
                }
                //回复操作
                HashMap<String, String> map = new HashMap<>();
                map.put("id", suggest.getId());
                map.put("content", replyContent);
                // The body carries the suggestion id and the trimmed text.
                BusinessRequests.replySuggestion(context, map, true, new SimpleDealListener() {
                    @Override
                    public void onError(String message) {
                        dialogAlert(message);
                    }

                    @Override
                    public void onSuccess(String response) {
                        ToastUtils.show("回复成功");
                        // Reloads the reply list so the posted reply shows up.
                        onRefresh();
                    }
                });
                // Runs right after the request is issued, without waiting for its result, so the
                // input is cleared and the popup closed either way.
                discussInput.setText("");
                inputMethodManager.hideSoftInputFromWindow(discussInput.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });
    }

    public static void start(Context context, Suggest suggest) {
        Intent intent = new Intent(context, SuggestDetailActivity.class);
        // Requires Suggest to be Parcelable; initView reads it back with getParcelableExtra.
        intent.putExtra("suggest", suggest);
        context.startActivity(intent);
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }

    @Override
    protected void initView() {
        // suggest is used straight away, so this screen expects to be opened through start(). Both
        // fields are assigned before super.initView() runs.
        suggest = getIntent().getParcelableExtra("suggest");
        anonymous = "1".equals(suggest.getAnonymous());
        super.initView();
        // The reply action is offered only for suggestions that are not anonymous.
        if (!anonymous) {
            tv_toolbar_right.setVisibility(View.VISIBLE);
            tv_toolbar_right.setText("回复");
            tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SuggestDetailActivity.this.showCommentPopup();
                }
            });
        }
        // With replies allowed, the empty view shrinks to its content height so it sits under the
        // header. For anonymous suggestions the empty view is turned off and only the header
        // shows.
        if (!anonymous) {
            View emptyView = adapter.getEmptyView();
            ViewGroup.LayoutParams params = emptyView.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            emptyView.setLayoutParams(params);
        } else {
            adapter.isUseEmpty(false);
        }
    }

    @Override
    protected BaseQuickAdapter<Reply, BaseViewHolder> createAdapter() {
        // Also assigns the adapter field, so other methods can use it. The suggestion is shown as
        // a header, and setHeaderAndEmpty(true) keeps that header visible when there are no
        // replies.
        adapter = new ReplyAdapter(R.layout.item_reply_zq_g);
        View headerView = LayoutInflater.from(context).inflate(R.layout.activity_suggest_detail, null);
        adapter.addHeaderView(headerView);
        adapter.setHeaderAndEmpty(true);
        adapter.setHeaderViewAsFlow(false);
        TextView tv_content = headerView.findViewById(R.id.tv_content);
        TextView tv_phone = headerView.findViewById(R.id.tv_phone);
        TextView tv_channel = headerView.findViewById(R.id.tv_channel);
        TextView tv_time = headerView.findViewById(R.id.tv_time);
        TextView tv_reply = headerView.findViewById(R.id.tv_reply);
        // If suggest is null the header keeps the layout's default text.
        if (suggest != null) {
            tv_content.setText(suggest.getContent());
            tv_channel.setText(suggest.getChannel());
            tv_phone.setText(suggest.getSjhm());
            tv_time.setText(suggest.getTime());
        }
        if (anonymous) {
            tv_reply.setVisibility(View.GONE);
        }
        return adapter;
    }

    @Override
    protected boolean isPagingEnabled() {
        // Paging is off, so loadData gets every reply in one request.
        return false;
    }

    @Override
    protected View createEmptyView() {
        return View.inflate(context, R.layout.layout_empty_reply, null);
    }

    /**
     * Reply rows have no tap action.
     */
    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    protected void loadData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", suggest.getId());
        // The anonymous flag is sent as the raw string from the suggestion, not as the parsed
        // boolean.
        map.put("anonymous", suggest.getAnonymous());
        BusinessRequests.queryReplySuggestion(context, map, true, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                showError(message);
            }

            @Override
            public void onSuccess(String response) {
                ReplyDs data = JsonUtils.fromJson(response, ReplyDs.class);
                showData(data.getDs());
            }
        });
    }
}
