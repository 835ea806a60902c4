/*
 * Builds a bottom-anchored list popup of items and dims the activity window while it is showing.
 * It restores full opacity when the popup is dismissed in any way. showCheckIcons picks one of two
 * modes. When false (the default), tapping an item reports its position right away and closes the
 * popup. When true, a tap only marks the item; the confirm icon reports the stored
 * selectedPosition, and the other icon closes the popup without reporting. create builds a new
 * helper each time and replaces the static instance.
 */
package cn.com.solvovex.mhsc.view.customview.popdialog;

import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info.bean.NationEduBaseBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class BottomPopupHelper {
    private BaseActivity activity;
    /**
     * Replaced by every call to create.
     */
    private static BottomPopupHelper instance;
    /**
     * Not reset between showPopup calls on the same helper. In check mode, confirming a reopened
     * popup without a new tap reports the earlier position.
     */
    private int selectedPosition = 0;
    private boolean showCheckIcons = false;     //是否拥有单选


    private BottomPopupHelper(BaseActivity activity) {
        this.activity = activity;
    }

    public static BottomPopupHelper create(BaseActivity activity) {
        instance = new BottomPopupHelper(activity);
        return instance;
    }

    /**
     * Sets the alpha of the whole activity window: 0.3 dims it behind the popup and 1.0 restores
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams wlBackground = this.activity.getWindow().getAttributes();
        wlBackground.alpha = alpha;
        this.activity.getWindow().setAttributes(wlBackground);
    }

    public void showPopup(List<? extends NationEduBaseBean> items, View relateView, String title, final ItemSelectListener listener) {
        // A null or empty list only shows a toast. No popup appears and the listener is never
        // called.
        if (items == null || items.size() <= 0) {
            ToastUtils.show(relateView.getContext(), "列表结果为空!");
            return;
        }
        View contentView = LayoutInflater.from(activity).inflate(R.layout.popup_window_bottom, null);
        // Passing true makes the popup focusable, so it receives touches and key events first.
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        // For example, 9 items on a 1920-pixel-tall display cap the height at 960. Eight or fewer
        // items keep WRAP_CONTENT.
        if (items.size() > 8) { //列表项过多,限制PopupWindow高度
            popupWindow.setHeight(activity.getWindowManager().getDefaultDisplay().getHeight() / 2);
        }

        ImageView unselectedTips = contentView.findViewById(R.id.iv_unselected);
        ImageView confirmIcon = contentView.findViewById(R.id.iv_select);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        // INVISIBLE rather than GONE keeps their space, so the title row's layout does not shift.
        if (!showCheckIcons) {   //隐藏单选相关的imageView
            unselectedTips.setVisibility(View.INVISIBLE);
            confirmIcon.setVisibility(View.INVISIBLE);
        }
        tvTitle.setText(title);    //设置标题
        RecyclerView RecyclerItem = (RecyclerView) contentView.findViewById(R.id.rv_item);
        RecyclerItem.setLayoutManager(new LinearLayoutManager(activity));            //给RecyclerView设置布局管理器
        RecyclerItem.setItemAnimator(new DefaultItemAnimator());             //设置Item的动画
        final PopBottomAdapter adapter = new PopBottomAdapter(items);
        RecyclerItem.setAdapter(adapter);



        // Covers every dismissal path (item tap, icons, back key, outside tap), so the dim is
        // always undone.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });


        adapter.setOnItemClickListener(new PopBottomAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the mode check so that check mode can read it later when confirm
                // is tapped.
                selectedPosition = position;
                adapter.setSelectedPosition(position);
                if (!showCheckIcons && listener != null) {
                    listener.onItemSelected(position);
                    popupWindow.dismiss();
                }
            }
        });

        unselectedTips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        confirmIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first restores the window alpha before the listener runs.
                popupWindow.dismiss();
                listener.onItemSelected(selectedPosition);
            }
        });

        popupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets taps outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        setWindowAlpha(0.3f);
        // relateView needs focus in order to receive the back key. Returning false below lets the
        // event continue to other handlers.
        relateView.setFocusable(true);
        relateView.setFocusableInTouchMode(true);
        //按返回键时关闭popupWindow
        relateView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                }
                return false;
            }
        });

        // Anchored to the bottom of the window that holds relateView, with no offset.
        popupWindow.showAtLocation(relateView, Gravity.BOTTOM, 0, 0);
    }

    public interface ItemSelectListener {
        void onItemSelected(int position);
    }
}
