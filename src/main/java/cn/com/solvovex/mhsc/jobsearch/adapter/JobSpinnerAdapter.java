/*
 * Shows a list of strings in a dropdown and narrows it through Android's Filter by
 * case-insensitive substring match. The first filtering pass copies the current items into
 * originalItems, and every later pass searches that copy, so an empty query brings the full list
 * back. publishResults points items at the filter result and notifies the views. The matches for
 * the latest non-empty query are also stored in the static filteredResults, which is shared by all
 * instances.
 */
package cn.com.solvovex.mhsc.jobsearch.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import cn.com.solvovex.mhsc.R;

import java.util.ArrayList;
import java.util.List;

public class JobSpinnerAdapter  extends BaseAdapter
        implements Filterable {

    /**
     * A snapshot of items taken on the first filter call. It is null until then and is never
     * refreshed afterwards.
     */
    private ArrayList<String> originalItems;
    private SpinnerFilter filter;
    /**
     * Public and static, so code outside the adapter can read the latest matches. It is replaced
     * on each non-empty query.
     */
    public static ArrayList<String> filteredResults;
    private Context context;
    private List<String> items;

    public JobSpinnerAdapter(List<String> list, Context context){
        this.items=list;
        this.context=context;
    }
    @Override
    public int getCount() {
        return items ==null?0: items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        SpinnerViewHolder holder;
        // A new row is inflated without a parent and its TextView is cached as the tag; a recycled
        // row reuses that holder.
        if(convertView ==null ){
            convertView = View.inflate(context,R.layout.item_job_spinner,null);
            holder = new SpinnerViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.text1);
            convertView.setTag(holder);
        }else {
            holder = (SpinnerViewHolder) convertView.getTag();
        }
        String tabItemData = items.get(position);
        holder.label.setText(tabItemData);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            filter = new SpinnerFilter();
        }
        return filter;
    }

    class SpinnerFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence prefix) {

            FilterResults results = new FilterResults();
            // The snapshot is taken from items before any filter result has replaced them, so
            // every query searches the unfiltered list.
            if (originalItems == null) {
                originalItems = new ArrayList<>(items); // saves the original data in originalItems
            }

            // A null or empty query returns the snapshot list itself, not a copy of it.
            if (prefix == null || prefix.length() == 0) {

                ArrayList<String> list = originalItems;
                results.values = list;
                results.count = list.size();

            } else {

                // The query and each entry are lowercased, and an entry matches if it contains the
                // query anywhere. For example, the query "Java" becomes "java" and matches the
                // entry "Java".
                String prefixString = prefix.toString().toLowerCase();

                final ArrayList<String> list = originalItems;

                int count = list.size();

                final ArrayList<String> nlist = new ArrayList<String>(count);
                filteredResults = nlist;

                String filterableString;

                // If the snapshot is empty, the loop body never runs, so values stays null and
                // count stays 0; publishResults then sets items to null and getCount reports zero.
                for (int i = 0; i < count; i++) {
                    filterableString = list.get(i);
                    if (filterableString != null
                            && filterableString != null
                            && filterableString.toLowerCase().contains(prefixString)) {
                        nlist.add(filterableString);
                    }
                    results.values = filteredResults;
                    results.count = filteredResults.size();
                }
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                                      FilterResults results) {

            // items now refers to the result list, which is either the snapshot or the new match
            // list. A zero count invalidates the views instead of just refreshing them.
            items= (List<String>) results.values;

            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
    class SpinnerViewHolder {
        public TextView label;
    }
}
