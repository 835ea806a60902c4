/*
 * Renders function tiles in a grid of spanCount columns, hiding the bottom divider on the last row
 * and the right divider in the last column. For the item with one fixed id, and only while a user
 * is logged in, binding starts two chained requests that fetch a count and show it as a badge on
 * the icon. The adapter registers with EventBus when constructed and unregisters when detached
 * from its RecyclerView; a StickyEvent carrying one specific message rebinds every tile, which
 * sends the count requests again.
 */
package cn.com.solvovex.mhsc.base.function.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.FunctionItem;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.models_zibo.data_number.bean.DigitalInsurance;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class ZBSiFunctionAdapter extends RecyclerView.Adapter<ZBSiFunctionAdapter.ViewHolder> {

    private List<? extends FunctionItem> items;
    private int spanCount = 3;
    private int remainderCount = 0;
    private Context context;
    /**
     * spanCount must not be zero because it is used as a modulus here and in onBindViewHolder.
     */
    public ZBSiFunctionAdapter(List<? extends FunctionItem> items, int spanCount,Context context) {
        this.items = items;
        this.spanCount = spanCount;
        // remainderCount is the number of items in the last grid row: 7 items in 3 columns gives
        // 1, while 6 items gives 0, which is turned into a full row of 3.
        int reminder = items.size() % spanCount;
        remainderCount = reminder == 0 ? this.spanCount : reminder;
        this.context = context;
        // Registration makes onEvent receive StickyEvent posts; it is undone in
        // onDetachedFromRecyclerView.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FunctionItem item = items.get(position);
        // Records which item this holder now shows, so the asynchronous count reply can tell
        // whether the holder was rebound meanwhile.
        holder.boundItem = item;
        // Holders are recycled, so a badge left from an earlier item is zeroed before this item's
        // count arrives.
        if (holder.badgeView != null) {
            holder.badgeView.setBadgeNumber(0);
        }

        holder.iconIv.setImageResource(item.getSiIcon());

        // Every bind of this item sends a fresh lookup, so scrolling or notifyDataSetChanged
        // repeats the requests.
        if (item.getId().equals("3703F10001")&& UserManager.getInstance().isLogin() ){
            JSONObject para = new JSONObject();
            para.put("idnumber", UserManager.getInstance().getIdcard());
            HashMap<String, String> textParasMap = new HashMap<>();
            textParasMap.put("para", para.toJSONString());
            // context must be a BaseActivity, since both requests cast it.
            BusinessRequests.queryUserInfoByIdnumber((BaseActivity)context, textParasMap, false, new SimpleDealListener() {
                @Override
                public void onSuccess(String response) {
                    DigitalInsurance bean = JsonUtils.fromJson(response,DigitalInsurance.class);
                    // The count query runs only when the lookup's isIsnullflag is false, and it is
                    // keyed by the userid that lookup returned.
                    if (!bean.isIsnullflag()){
                        HashMap<String, String> textParasMap = new HashMap<>();
                        textParasMap.put("userid", bean.getUserid());
                        BusinessRequests.queryAccountAssetsNumByUserId((BaseActivity)context, textParasMap, false, new SimpleDealListener() {
                            @Override
                            public void onSuccess(String response) {
                                // The reply must carry a numeric "num" field; Integer.valueOf is
                                // applied to it without a fallback.
                                JSONObject myjson = JSON.parseObject(response);
                                String readnum = myjson.getString("num");
                                Integer redNum = Integer.valueOf(readnum);
                                // The holder was rebound to another item while the request was in
                                // flight, so the count is dropped rather than shown on the wrong
                                // tile.
                                if (holder.boundItem != item) {
                                    return;
                                }
                                if (redNum > 0) {
                                    // The badge view is created once per holder, bound to the
                                    // icon, and reused by later binds.
                                    if (holder.badgeView == null) {
                                        holder.badgeView = new QBadgeView(context);
                                        holder.badgeView.bindTarget(holder.iconIv);
                                    }
                                    // A count of zero or below skips this block, leaving the badge
                                    // at the zero set at the start of the bind.
                                    holder.badgeView.setBadgeNumber(Integer.valueOf(readnum)).setBadgeTextSize(12,false).setBadgeGravity(Gravity.END|Gravity.TOP).setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
                                        @Override
                                        public void onDragStateChanged(int dragState, Badge badge, View targetView) {

                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(String message) {

                            }
                        });
                    }
                }

                @Override
                public void onError(String message) {

                }
            });
        }



        // Every name box is exactly four lines tall, so tiles keep the same height whatever the
        // name length.
        holder.nameTv.setLines(4);
        holder.nameTv.setText(item.getName());
        // The FunctionItem itself is the tile's click listener.
        holder.itemView.setOnClickListener(item);
        // 最后一行不显示底部分割线
        if ((items.size() - position - 1) < remainderCount) {
            // Example with 7 items and 3 columns: remainderCount is 1, so only position 6
            // (7-6-1=0) hides the divider; with 6 items, positions 3 to 5 hide it.
            holder.vDividerBottom.setVisibility(View.INVISIBLE);
        } else {
            holder.vDividerBottom.setVisibility(View.VISIBLE);
        }

        // With 3 columns, positions 2, 5, 8 and so on are in the last column and drop the right
        // divider.
        if ((position + 1) % spanCount == 0) {
            holder.rightDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.rightDivider.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_function, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_icon)
        ImageView iconIv;

        @BindView(R.id.tv_name)
        TextView nameTv;

        @BindView(R.id.v_divider_bottom)
        View vDividerBottom;

        @BindView(R.id.v_divider_right)
        View rightDivider;

        QBadgeView badgeView;

        FunctionItem boundItem;

        ViewHolder(View itemView) {
            super(itemView);

            // AutoUtils scales the inflated item's sizes to the screen before the views are bound.
            AutoUtils.autoSize(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        EventBus.getDefault().unregister(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StickyEvent event) {
        // Only this exact message triggers the rebind; any other StickyEvent is ignored.
        if (event.msg.equals("通知数量刷新")) {
            notifyDataSetChanged();
        }
    }

}
