/*
 * Shows one document, passed in through start(), as a header holding its content, sender and time,
 * followed by its replies as a list without paging. loadDetail fetches extra header data: the
 * attachment and a flag that decides whether the toolbar offers a reply. The reply popup sends the
 * typed text with the document's pushid and, on success, calls onRefresh so that loadData reloads
 * the replies. The Document is read from the intent before anything else in initView, because
 * createAdapter, loadDetail and loadData all read its fields.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.document;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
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
import cn.com.solvovex.mhsc.models_zhangqiu_government.adapter.DocumentReplyAdapter;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.Document;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.DocumentHeader;
import cn.com.solvovex.mhsc.models_zhangqiu_government.entity.DocumentReplyList;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class DocumentDetailActivity extends BaseListActivity<DocumentReplyList.Reply> {


    @BindView(R.id.tv_toolbar_right)
    TextView tv_toolbar_right;

    /**
     * Taken from the "document" Parcelable extra; must be non-null whenever the header is built or
     * a request is made.
     */
    private Document document;
    /**
     * File line inside the list header, bound in createAdapter and then filled in or hidden by
     * loadDetail.
     */
    private TextView fileNameView;
    private View popupView = null;// 样式视图
    /**
     * 显示于屏幕的最下端 输入评论
     */
    private PopupWindow commentPopup;

    private EditText discussInput;// 输入框
    private TextView confirmButton;// 提交按钮
    private String replyContent;// 评论内容
    private RelativeLayout inputContainer;
    private InputMethodManager inputMethodManager;


    /**
     * Fetches the header data for this pushid without a progress dialog; errors are shown in an
     * alert.
     */
    private void loadDetail() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushid", document.getPushid());
        BusinessRequests.checkSfReply(mContext, false, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String json) {
                final DocumentHeader header = JsonUtils.fromJson(json, DocumentHeader.class);
                // An empty fileinfo means there is no attachment, so the file line is removed from
                // the layout.
                if (TextUtils.isEmpty(header.getFileinfo())) {
                    fileNameView.setVisibility(View.GONE);
                } else {
                    fileNameView.setText(header.getFilename());
                    fileNameView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each tap writes the attachment again before opening it, under the
                            // name "<pushxm>-<filename>"; sender "Li" and file "a.pdf" give
                            // "Li-a.pdf".
                            FileUtils.getInstance().openFile(mContext, FileUtils.saveToFile(mContext, header.getFileinfo(), document.getPushxm() + "-" + header.getFilename()));
                        }
                    });
                }

                // Only the exact string "true" shows the reply action; any other value, or null,
                // hides it.
                if ("true".equals(header.getFlag())) {
                    tv_toolbar_right.setVisibility(View.VISIBLE);
                    tv_toolbar_right.setText("回复");
                    tv_toolbar_right.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showReplyPopup();
                        }
                    });
                } else {
                    tv_toolbar_right.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Inflates the popup view and builds the PopupWindow only on the first call and reuses them
     * after that, but it looks up the input, button and container again on every call and sets all
     * their listeners again. It opens the window at the bottom of the screen and brings up the
     * keyboard after a short delay.
     */
    @SuppressLint("WrongConstant")
    private void showReplyPopup() {
        /**
         * 弹出输入框
         */
        if (popupView == null) {
            // 获取评论布局
            popupView = LayoutInflater.from(mContext).inflate(R.layout.comment_popupwindow, null);
        }
        // 输入框
        discussInput = (EditText) popupView.findViewById(R.id.et_discuss);
        // 提交按钮
        confirmButton = (Button) popupView.findViewById(R.id.btn_confirm);
        // Tapping this container closes the popup and hides the keyboard, as set further down.
        inputContainer = (RelativeLayout) popupView.findViewById(R.id.rl_input_container);
        // 自动弹出键盘
        inputMethodManager = (InputMethodManager) mContext
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // A new Timer is made on every call.
        Timer timer = new Timer();
        // This runs once after 200 ms on the Timer's own thread. inputMethodManager is also
        // assigned above, so the dismiss and click handlers below can use it at once.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(discussInput, 0);
            }

        }, 200);
        // Built as not focusable; setFocusable(true) below is what lets the EditText take keyboard
        // input.
        if (commentPopup == null) {
            // 创建弹出评论窗
            commentPopup = new PopupWindow(popupView,
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, false);
        }
        // PopupWindow获取焦点
        commentPopup.setTouchable(true);
        commentPopup.setFocusable(true);
        commentPopup.setOutsideTouchable(true);
        commentPopup.setBackgroundDrawable(new ColorDrawable(0));
        // A touch outside the popup dismisses it. Returning false lets the popup go on handling
        // every touch as usual.
        commentPopup.setTouchInterceptor(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    commentPopup.dismiss();
                }
                return false;
            }
        });

        // Each call sets the whole mode, so after the second call the popup uses
        // SOFT_INPUT_ADJUST_RESIZE.
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        commentPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        commentPopup.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        commentPopup.update();

        // Hides the keyboard on every way the popup can close: outside touch, container tap or
        // submit.
        commentPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            @Override
            public void onDismiss() {
                inputMethodManager.hideSoftInputFromWindow(
                        discussInput.getWindowToken(), 0);
            }
        });
        // 点击隐藏评论框
        inputContainer.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hide Keyboard
                inputMethodManager.hideSoftInputFromWindow(
                        discussInput.getWindowToken(), 0);
                commentPopup.dismiss();
            }
        });

        // 提交评论内容
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of whitespace is rejected and the popup
                // stays open.
                replyContent = discussInput.getText().toString().trim();
                if (replyContent == null || "".equals(replyContent)) {
                    ToastUtils.show("请输入回复内容");
                    return;
                }

                /**
                 * 提交评论
                 */
                HashMap<String, String> params = new HashMap<>();
                // Without a document nothing is sent, yet the input is still cleared and the popup
                // still closes.
                if (document != null) {
                    params.put("pushid", document.getPushid());
                    params.put("replycontent", replyContent);

                    BusinessRequests.replyPushContent(mContext, true, params, new SimpleDealListener() {
                        @Override
                        public void onError(String error) {
                            dialogAlert(error);
                        }

                        @Override
                        public void onSuccess(String json) {
                            ToastUtils.show("回复成功");
                            // Reloads the reply list so that the new reply appears under the
                            // header.
                            onRefresh();
                        }
                    });
                }

                // Runs right after the request is started, before any answer; on an error the
                // typed text is already gone.
                discussInput.setText("");
                inputMethodManager.hideSoftInputFromWindow(
                        discussInput.getWindowToken(), 0);
                // 隐藏评论
                commentPopup.dismiss();
            }
        });
    }

    /**
     * Entry point for this screen; the Document travels as a Parcelable under "document", which
     * initView reads back.
     */
    public static void start(Context context, Document document) {
        Intent intent = new Intent(context, DocumentDetailActivity.class);
        intent.putExtra("document", document);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return super.getLayoutId();
    }

    @Override
    protected void initView() {
        // Read before super.initView, so the field is set before the base class sets up the list.
        document = getIntent().getParcelableExtra("document");
        super.initView();
        // A height of -2 is WRAP_CONTENT, so the empty view takes only its own height below the
        // header.
        View emptyView = mAdapter.getEmptyView();
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        layoutParams.height = -2;
        emptyView.setLayoutParams(layoutParams);

        loadDetail();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    }

    @Override
    protected BaseQuickAdapter<DocumentReplyList.Reply, BaseViewHolder> createAdapter() {
        mAdapter = new DocumentReplyAdapter(R.layout.item_document_reply);
        View headerView = LayoutInflater.from(mContext).inflate(R.layout.header_document_detail, null);
        mAdapter.addHeaderView(headerView);
        // Keeps the header visible when there are no replies, with the empty view shown beneath
        // it.
        mAdapter.setHeaderAndEmpty(true);
        mAdapter.setHeaderViewAsFlow(false);

        // Kept as a field because loadDetail fills it in or hides it later, once its request
        // returns.
        fileNameView = headerView.findViewById(R.id.tv_file);
        TextView tv_content = headerView.findViewById(R.id.tv_content);
        TextView tv_name = headerView.findViewById(R.id.tv_name);
        TextView tv_time = headerView.findViewById(R.id.tv_time);

        tv_content.setText(document.getPushcontent());
        tv_name.setText(document.getPushxm());
        tv_time.setText(document.getPushtime());
        return mAdapter;
    }

    @Override
    protected View createEmptyView() {
        View emptyView = View.inflate(mContext, R.layout.layout_empty_reply, null);

        return emptyView;
    }

    @Override
    protected String getTitleText() {
        return "详情";
    }

    /**
     * Fetches every reply for this pushid and passes the "ds" list to the base class's result
     * handling.
     */
    @Override
    protected void loadData() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pushid", document.getPushid());
        BusinessRequests.queryReplyInfo(mContext, false, params, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                handleLoadError(error);
            }

            @Override
            public void onSuccess(String json) {
                DocumentReplyList replyList = JsonUtils.fromJson(json, DocumentReplyList.class);
                handleLoadResult(replyList.getDs());
            }
        });

    }

    @Override
    protected boolean isPagingEnabled() {
        return false;
    }

}
