/*
 * Shows one leave message as a list header above a paged list of its replies. From there the user
 * can delete the message, post a reply, or delete a single reply. initView reads the message from
 * the intent extra "message" first, because createListAdapter and loadData both dereference it.
 * createListAdapter fills the header once, and loadData fetches each page of replies by the
 * message's wtid and passes it to onDataLoaded. A successful reply calls onRefresh to reload the
 * list, a deleted reply is removed from the adapter in place, and deleting the message ends the
 * activity with RESULT_OK.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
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

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_gansu.leave_message.adapter.ReplyAdapter;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.LeaveMessage;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.Reply;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.ReplyList;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MessageDetailActivity extends BaseListActivity<Reply>implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * The message shown in the header, read from the intent in initView; its wtid keys the reply
     * query, each new reply and the message deletion.
     */
    private LeaveMessage leaveMessage;
    /**
     * Inflated on the first reply popup and reused afterwards, so text typed earlier stays in the
     * same EditText unless a send cleared it.
     */
    private View popupView = null;
    /**
     * Created once and reused; each showReplyPopup call reapplies its settings and listeners
     * before showing it again.
     */
    private PopupWindow popupWindow;
    private EditText inputEditText;
    private TextView confirmButton;
    private RelativeLayout inputContainer;
    private InputMethodManager inputMethodManager;
    private String replyContent;
    /**
     * Images of the message for the nine-grid header, filled in createListAdapter from the
     * comma-separated image URL.
     */
    private List<ImageInfo> imageInfoList = new ArrayList<ImageInfo>();

    @Override
    protected String getTitleText() {
        return "留言";
    }

    private void showDeleteConfirm() {
        DialogUtils.showConfirmDialog(context, "确定删除?", "确定删除此条留言", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusinessRequests.deleteQuestion(context, leaveMessage.getWtid(), new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        dialogAlert(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // RESULT_OK tells the activity that started this screen that the message
                        // is gone; finish closes the detail view, since there is nothing left to
                        // show.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
            }
        }, null);
    }


    @SuppressLint("WrongConstant")
    private void showReplyPopup() {
        // Inflation happens only once, but the findViewById lookups below run on every call and
        // return the same views each time.
        if (popupView == null) {
            popupView = LayoutInflater.from(context).inflate(R.layout.comment_popupwindow, null);
        }
        inputEditText = (EditText) popupView.findViewById(R.id.et_discuss);
        confirmButton = (Button) popupView.findViewById(R.id.btn_confirm);
        inputContainer = (RelativeLayout) popupView.findViewById(R.id.rl_input_container);

        // Asks for the keyboard 200 ms later on a timer thread, after the popup below has been
        // shown. inputMethodManager is assigned before, so the dismiss, close and send handlers
        // can use it at once.
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(inputEditText, 0);
            }
        }, 200);

        // The window spans the full width and is as tall as its content; focusable is set true
        // below so the EditText can take keyboard input.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        }
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // ACTION_OUTSIDE arrives because outside touches are enabled above; returning false leaves
        // the event unconsumed.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        // Adjust-resize lets the window shrink when the keyboard opens, so the input row at the
        // bottom stays visible.
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        popupWindow.showAtLocation(popupView, Gravity.BOTTOM, 0, 0);
        popupWindow.update();

        // Runs however the popup closes, including the outside-touch dismiss above, so the
        // keyboard is hidden along with it.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
            public void onDismiss() {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
            }
        });

        inputContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                popupWindow.dismiss();
            }
        });

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means input made only of spaces counts as empty and shows the prompt
                // instead of sending.
                replyContent = inputEditText.getText().toString().trim();
                if (replyContent != null && !"".equals(replyContent)) {
                    HashMap<String, String> map = new HashMap<String, String>();
                    map.put("wtid", leaveMessage.getWtid());
                    map.put("hfnr", replyContent);
                    // Sends wtid and hfnr, the reply text. The field is cleared and the popup
                    // closed right after the request starts, without waiting for its result; on
                    // success onRefresh reloads the replies so the new one appears.
                    BusinessRequests.saveAnswer(context, map, new SimpleDealListener() {
                        @Override
                        public void onError(String error) {
                            dialogAlert(error);
                        }

                        @Override
                        public void onSuccess(String result) {
                            ToastUtils.showText("回复成功");
                            onRefresh();
                        }
                    });
                    inputEditText.setText("");
                    inputMethodManager.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
                    MessageDetailActivity.this.popupWindow.dismiss();
                } else {
                    ToastUtils.showText("请输入回复内容");
                }
            }
        });
    }

    @Override
    protected void initView() {
        leaveMessage = getIntent().getParcelableExtra("message");
        super.initView();
        // Relies on listAdapter having been built by the time super.initView() returns. Because
        // setHeaderAndEmpty(true) shows the empty view under the header, its height is set to
        // WRAP_CONTENT so it stays only as tall as its own layout.
        View emptyView = listAdapter.getEmptyView();
        ViewGroup.LayoutParams params = emptyView.getLayoutParams();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        emptyView.setLayoutParams(params);
    }

    @Override
    protected BaseQuickAdapter<Reply, BaseViewHolder> createListAdapter() {
        // The header is added before any data arrives, and setHeaderAndEmpty(true) keeps it
        // visible while there are no replies, so the message itself always shows.
        listAdapter = new ReplyAdapter(R.layout.item_reply);
        View view = LayoutInflater.from(context).inflate((R.layout.header_reply_list), null);
        listAdapter.addHeaderView(view);
        listAdapter.setHeaderAndEmpty(true);
        listAdapter.setHeaderViewAsFlow(false);
        NineGridView ngv = (NineGridView) view.findViewById(R.id.ngv);
        String url = leaveMessage.getImgurl();
        if (!TextUtils.isEmpty(url)) {
            // A value like "a.jpg,b.jpg" yields two ImageInfo entries, and a single URL without a
            // comma yields one. Each entry uses the same URL for both thumbnail and full image. An
            // empty or null URL leaves the grid without an adapter.
            if (url.contains(",")) {
                for (String imageurl : url.split(",")) {
                    ImageInfo imageInfo = new ImageInfo();
                    imageInfo.setThumbnailUrl(imageurl);
                    imageInfo.setBigImageUrl(imageurl);
                    imageInfoList.add(imageInfo);

                }
            } else {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(url);
                imageInfo.setBigImageUrl(url);
                imageInfoList.add(imageInfo);
            }

            NineGridViewClickAdapter nineGridViewClickAdapter = new NineGridViewClickAdapter(context, imageInfoList);
            ngv.setAdapter(nineGridViewClickAdapter);
        }

        // Mask the middle digits of the ID number
        TextView tv_sfzhm = (TextView) view.findViewById(R.id.tv_sfzhm);
        // Needs an ID number of at least 18 characters, or substring throws. It keeps the first 6
        // and the last 4 characters and puts eight stars in place of characters 6 to 13, so
        // "ABCDEF12345678WXYZ" shows as "ABCDEF********WXYZ".
        String sfzhm = leaveMessage.getTwrsfzhm().substring(0, 6) + "********" +
                leaveMessage.getTwrsfzhm().substring(14, 18);
        tv_sfzhm.setText(sfzhm);

        ((TextView) view.findViewById(R.id.tv_date)).setText(leaveMessage.getTjsj());
        ((TextView) view.findViewById(R.id.tv_title)).setText(leaveMessage.getTitle());
        ((TextView) view.findViewById(R.id.tv_content)).setText(leaveMessage.getWtnr());
        TextView tv_delete = (TextView) view.findViewById(R.id.tv_delete);
        TextView tv_reply = (TextView) view.findViewById(R.id.tv_reply);

        // Type 3 hides both actions, type 2 shows delete and reply, and every other type shows
        // delete only.
        if (leaveMessage.getItemType() == 3) {
            tv_delete.setVisibility(View.GONE);
            tv_reply.setVisibility(View.GONE);
        } else if (leaveMessage.getItemType() == 2) {
            tv_delete.setVisibility(View.VISIBLE);
            tv_reply.setVisibility(View.VISIBLE);
        } else {
            tv_delete.setVisibility(View.VISIBLE);
            tv_reply.setVisibility(View.GONE);
        }
        tv_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReplyPopup();
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDeleteConfirm();
            }
        });

        // Child clicks inside reply rows go to onItemChildClick below, which deletes that reply
        // after confirmation.
        listAdapter.setOnItemChildClickListener(this);
        return listAdapter;
    }

    @Override
    protected View createEmptyView() {
        return View.inflate(context, R.layout.layout_empty_reply, null);
    }

    @Override
    protected void loadData() {
        // currentPage and pageSize are base-class fields; a parsed page goes to onDataLoaded and a
        // failure goes to showLoadError.
        BusinessRequests.queryAnswer(context, leaveMessage.getWtid(), currentPage, pageSize, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                showLoadError(error);
            }

            @Override
            public void onSuccess(String result) {
                ReplyList replyList = JsonUtils.fromJson(result, ReplyList.class);
                onDataLoaded(replyList.getDs());
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // getItem gives null for a position with no item, and then no dialog is shown.
        Reply reply = (Reply) adapter.getItem(position);
        if (reply != null) {
            DialogUtils.showConfirmDialog(context, "确定删除?", "确定删除此条回复", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletes by the reply's hfid. On success only that row is removed, using the
                    // position captured at click time, so the list is not reloaded.
                    BusinessRequests.deleteAnswer(context, reply.getHfid(), new SimpleDealListener() {
                        @Override
                        public void onError(String error) {
                            dialogAlert(error);
                        }

                        @Override
                        public void onSuccess(String result) {
                            adapter.remove(position);
                        }
                    });
                }
            }, null);
        }
    }
}
