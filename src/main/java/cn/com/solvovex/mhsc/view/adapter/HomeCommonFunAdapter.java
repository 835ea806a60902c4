/*
 * Fills a grid with one cell per EmPolicyGridBean, optionally followed by a "more" cell. The
 * "more" cell sits at index functions.size() and switches the host MainActivity to the SiFragment
 * tab. Each cell's icon comes from the bean's image URL through Glide, or from its local resource
 * when the URL is empty.
 */
package cn.com.solvovex.mhsc.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.List;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.employment_policy.bean.EmPolicyGridBean;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.fragment.main.SiFragment;

/**
 * 首页常用功能宫格：一格一个功能（图标 + 名称）。
 * <p>
 * setShowMore(true) 时在末尾多一格“更多”，点它切到社保业务标签页（SiFragment）看全部功能；
 * 这一格自己处理点击，不经过宫格的 OnItemClickListener，getItem 也只取功能格。
 */
public class HomeCommonFunAdapter extends BaseAdapter {

    private final Context context;
    private final List<EmPolicyGridBean> functions;
    private boolean showMore;

    public HomeCommonFunAdapter(Context context, List<EmPolicyGridBean> functions) {
        this.context = context;
        this.functions = functions;
    }

    public void setShowMore(boolean showMore) {
        // Refreshes the grid because getCount depends on this flag.
        this.showMore = showMore;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The extra cell sits after every function; for example, 7 functions with showMore give 8
        // cells, and the last index, 7, equals functions.size().
        return functions.size() + (showMore ? 1 : 0);
    }

    @Override
    public Object getItem(int position) {
        return functions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new view is inflated on every call and convertView is ignored, so the "more" cell's
        // click handler is never carried onto a reused function cell.
        View view = LayoutInflater.from(context).inflate(R.layout.item_home_common_fun, parent, false);
        ImageView iconIv = (ImageView) view.findViewById(R.id.iv_fun_icon);
        TextView nameTv = (TextView) view.findViewById(R.id.tv_fun_name);
        // Only the trailing extra cell can have this index, because function indexes run from 0 to
        // size minus 1.
        if (position == functions.size()) {
            iconIv.setImageResource(R.mipmap.ic_home_fun_more);
            nameTv.setText(R.string.home_fun_more);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tab switch happens only when the grid is hosted by MainActivity; in any
                    // other context, tapping "more" does nothing.
                    if (context instanceof MainActivity) {
                        ((MainActivity) context).selectTabByFragmentName(SiFragment.class.getName());
                    }
                }
            });
            return view;
        }
        EmPolicyGridBean function = functions.get(position);
        // A non-empty remote URL is preferred; a null or empty one falls back to the bean's
        // bundled resource.
        if (function.getImageurl() != null && function.getImageurl().length() > 0) {
            Glide.with(context).load(function.getImageurl()).into(iconIv);
        } else {
            iconIv.setImageResource(function.getResource());
        }
        nameTv.setText(function.getName());
        return view;
    }
}
