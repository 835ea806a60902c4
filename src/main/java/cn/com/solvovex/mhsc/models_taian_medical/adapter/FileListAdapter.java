/*
 * Shows a list of FileListActivity.File entries in a RecyclerView, one item_file row per entry,
 * with the entry's content as the row title. The caller passes the list and the hosting activity
 * to the constructor, then registers a click listener through setItemClickListener. Each bound row
 * forwards taps on its root layout to that listener, with the entry and its position.
 */
package cn.com.solvovex.mhsc.models_taian_medical.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models_taian_medical.activity.FileListActivity;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class FileListAdapter extends RecyclerView.Adapter<FileListAdapter.FileHolder> {

    /**
     * Held by reference, so the caller's later changes to this list appear only once the adapter
     * is notified.
     */
    private List<FileListActivity.File> files;
    private BaseActivity activity;
    private ItemClickListener<FileListActivity.File> itemClickListener;

    public FileListAdapter(List<FileListActivity.File> files, BaseActivity activity) {
        this.files = files;
        this.activity = activity;
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, final int position) {
        // A new listener is installed on every bind, so a recycled holder reports the entry at the
        // position it was last bound to.
        holder.layoutroot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // itemClickListener is read at tap time, so it must be set before the first tap
                // but not necessarily before binding.
                itemClickListener.onItemCLick(files.get(position), position);
            }
        });
        holder.tvName.setText(files.get(position).getContent());
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is still
        // passed so the row's layout params are resolved against it.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_file, parent, false);
        return new FileHolder(view);
    }

    public void setItemClickListener(ItemClickListener<FileListActivity.File> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    class FileHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView tvName;
        @BindView(R.id.layout_root)
        LinearLayout layoutroot;

        public FileHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
