/*
 * Shows the user's messages as a paged list on BaseListActivity, which supplies the adapter, the
 * recycler view, paging values and refresh. The toolbar button opens the add screen after a login
 * check, and tapping a row opens its detail. Each row's operator button offers reply and delete,
 * or delete only, depending on the item type. The add and detail screens both start with request
 * code 100, and any RESULT_OK from them scrolls to the top and calls onRefresh.
 */
package cn.com.solvovex.mhsc.models_gansu.leave_message;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.view.BaseListActivity;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_gansu.leave_message.adapter.LeaveMessageAdapter;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.LeaveMessage;
import cn.com.solvovex.mhsc.models_gansu.leave_message.entity.LeaveMessageList;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.LoginActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

public class LeaveMessageListActivity extends BaseListActivity<LeaveMessage> implements BaseQuickAdapter.OnItemChildClickListener {
    /**
     * Reassigned each time an operator menu opens and read only by the dialog being built.
     */
    private String[] menuItems;
    /**
     * Users who are not logged in go to the login screen; otherwise the add screen opens with
     * request code 100, and its RESULT_OK is handled in onActivityResult.
     */
    @OnClick(R.id.iv_toolbar_news)
    public void addMessage() {
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(activityContext, LoginActivity.class));
        } else {
            startActivityForResult(new Intent(activityContext, AddMessageActivity.class), 100);
        }
    }

    @BindView(R.id.iv_toolbar_news)
    ImageView ivRight;
    @Override
    protected void initView() {
        super.initView();
        ivRight.setImageResource(R.drawable.ic_add_white_24dp);
    }

    @Override
    protected BaseQuickAdapter<LeaveMessage, BaseViewHolder> createAdapter() {
        adapter = new LeaveMessageAdapter(R.layout.item_leave_message);
        adapter.setOnItemChildClickListener(this);
        return adapter;
    }

    /**
     * Only resultCode is tested, so RESULT_OK from either the add screen or the detail screen
     * scrolls to the top and refreshes.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            recyclerView.scrollToPosition(0);
            onRefresh();
        }
    }

    /**
     * Only the operator button is handled. Type 2 items get a two-entry menu where index 0 opens
     * the detail screen and index 1 deletes; type 1 items get a single delete entry; other types
     * show no menu. position is captured here and later used to remove the row.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, final int position) {
        if (view.getId()==R.id.btn_operator) {
            final LeaveMessage message = (LeaveMessage) adapter.getItem(position);
            if (message != null) {
                switch (message.getItemType()) {
                    case 2:
                        menuItems = new String[]{"回复", "删除"};
                        new QMUIDialog.CheckableDialogBuilder(activityContext).setCheckedIndex(-1)
                                .addItems(menuItems, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        if (which == 0) {
                                            Intent intent = new Intent(activityContext, MessageDetailActivity.class);
                                            intent.putExtra("message", message);
                                            startActivityForResult(intent, 100);
                                        } else if (which == 1) {
                                            deleteMessage(message, position);
                                        }
                                        dialog.dismiss();
                                    }
                                }).create(R.style.QMUI_Dialog).show();
                        break;
                    case 1:
                        menuItems = new String[]{"删除"};
                        new QMUIDialog.CheckableDialogBuilder(activityContext).setCheckedIndex(-1)
                                .addItems(menuItems, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // The menu has one entry, so any choice is a delete.
                                        deleteMessage(message, position);
                                        dialog.dismiss();
                                    }
                                }).create(R.style.QMUI_Dialog).show();
                        break;
                }

            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        LeaveMessage message = (LeaveMessage) adapter.getItem(position);
        if (message != null) {
            Intent intent = new Intent(activityContext, MessageDetailActivity.class);
            intent.putExtra("message", message);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Requests one page using BaseListActivity's pageIndex and pageSize and passes the parsed ds
     * list to showLoadData; errors go to showLoadError.
     */
    @Override
    protected void loadData() {

        BusinessRequests.queryQuestionList(activityContext, pageIndex, pageSize, new SimpleDealListener() {
            @Override
            public void onError(String content) {
                showLoadError(content);
            }

            @Override
            public void onSuccess(String content) {
                LeaveMessageList response = JsonUtils.fromJson(content, LeaveMessageList.class);
                showLoadData(response.getDs());
            }
        });
    }

    /**
     * Asks for confirmation first, with no cancel handler, and only a confirm sends the delete by
     * wtid. On success, the row at the position captured when the menu opened is removed from the
     * adapter without reloading the list.
     */
    private void deleteMessage(final LeaveMessage message, final int position) {
        DialogUtils.showConfirmDialog(activityContext, "确定删除?", "确定删除此条留言", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusinessRequests.deleteQuestion(activityContext, message.getWtid(), new SimpleDealListener() {
                    @Override
                    public void onError(String content) {
                        dialogAlert(content);
                    }

                    @Override
                    public void onSuccess(String content) {
                        adapter.remove(position);
                    }
                });
            }
        }, null);
    }


    @Override
    protected String getTitleText() {
        return "留言";
    }
}
