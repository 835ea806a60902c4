/*
 * Adapts a list of NewNessageBean items to a list view, showing each item's message text in the
 * title field of a recycled row layout. getView inflates a row only when none is recycled, builds
 * the ViewHolder only for rows that carry none in their tag, and sets the title on every call.
 */
package cn.com.solvovex.mhsc.messages.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.viewmodules.weihai.newmessage.NewNessageBean;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.List;

/**
 * 个人消息列表适配器
 */
public class PersonMessageListAdapter extends BaseAdapter {
    String TAG = "PersonMessageListAdapter";
    private List<NewNessageBean> messages;
    private LayoutInflater inflater;

    public PersonMessageListAdapter(Context context, List<NewNessageBean> messages) {
        inflater = LayoutInflater.from(context);
        this.messages = messages;
    }

    @Override
    public int getCount() {
        return messages != null ? messages.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // With a null list, the position itself is returned as a boxed Integer rather than an
        // item.
        return messages != null ? messages.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder;
        // The list is read directly; a null list reaches no row here, because getCount then
        // reports zero rows.
        NewNessageBean bean = messages.get(position);
        Logger.debug(TAG, "article-bean::" + bean.getMsg());
        if (view == null) {
            view = inflater.inflate(R.layout.item_person_message_list, parent, false);
            Logger.debug(TAG, "article-view=null");
        } else {
            Logger.debug(TAG, "article-view!=null");
        }

        // The holder is taken from the view's tag, so a recycled row reuses its looked-up title
        // view instead of searching the layout again.
        holder = (ViewHolder) view.getTag();
        if (holder == null) {
            Logger.debug(TAG, "article-holder=null");
            holder = new ViewHolder();
            ImageView iconView = (ImageView) view.findViewById(R.id.iv_item_articlelist_icon);
            holder.titleView = (TextView) view.findViewById(R.id.tv_item_articlelist_title);
            RelativeLayout rl = (RelativeLayout) view.findViewById(R.id.rl_item_articlelist_bg);
            TextView timeView = (TextView) view.findViewById(R.id.tv_item_articlelist_time);
            
            // AutoUtils.auto runs only when the holder is created, so each row view is adjusted
            // once and not on every rebind.
            AutoUtils.auto(view);
            view.setTag(holder);
        }

        holder.titleView.setText(bean.getMsg());

        return view;
    }

    class ViewHolder {
        TextView titleView;
    }
}
