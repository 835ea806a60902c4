/*
 * Shows news classes as a grid of icon-and-name cells and opens a class page on tap.
 * onCreateViewHolder inflates item_news_func_wh, and the ViewHolder binds its iv and tv views
 * through ButterKnife. onBindViewHolder fills those views from the ClassBean at that position and
 * picks the icon from the static iconMap by class id. The list is held by reference, so the owner
 * changes it in place and then calls notifyDataSetChanged.
 */
package cn.com.solvovex.mhsc.models_weihai.news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_weihai.news.bean.ClassBean;
import cn.com.solvovex.mhsc.policy.query.ClassNavigator;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsClassRvAdapter extends RecyclerView.Adapter<NewsClassRvAdapter.ViewHolder> {

    /**
     * Maps class id to icon resource. setImageResource takes an int, so a class id without an
     * entry here is shown with no icon.
     */
    private static HashMap<String, Integer> iconMap = new HashMap<String, Integer>() {{
        put("371001", R.mipmap.icon_news_sbzc);
        put("371002", R.mipmap.icon_news_mzzc);
        put("371003", R.mipmap.icon_news_jyzc);
        put("371004", R.mipmap.icon_news_zcfg);
    }};
    private Context context;
    /**
     * This is the caller's own list, not a copy; a null list gives zero items through
     * getItemCount.
     */
    private ArrayList<ClassBean> classes;

    public NewsClassRvAdapter(Context context, ArrayList<ClassBean> classes) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClassBean classBean = classes.get(position);
        Integer iconRes = iconMap.get(classBean.getClassid());
        holder.icon.setImageResource(iconRes != null ? iconRes : 0);
        holder.name.setText(classBean.getClassname());
        // A new listener is set on each bind, so a recycled cell opens the class it currently
        // shows rather than one it showed earlier.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ClassNavigator gets the context passed to the constructor, and the class name is
                // handed to open.
                ClassNavigator classNavigator = new ClassNavigator(context, classBean.getClassid());
                classNavigator.open(classBean.getClassname());
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves it to RecyclerView to add the cell to the
        // parent.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news_func_wh, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return classes == null ? 0 : classes.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv)
        ImageView icon;
        @BindView(R.id.tv)
        TextView name;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
