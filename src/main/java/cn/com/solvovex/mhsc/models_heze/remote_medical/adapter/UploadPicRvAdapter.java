/*
 * RecyclerView adapter for a grid of pending images followed by one trailing add cell. The bitmap
 * list is shared with the caller, so adding or removing a picture means changing that list and
 * then notifying the adapter. Each view holder passes its click position to the listener without
 * deciding anything itself. onBindViewHolder chooses between the add icon and a picture by
 * comparing the position with the list size.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.solvovex.mhsc.R;

import java.util.List;

/**
 * 待上传图片网格：每张图片一格，最后一格（position == 图片数）是“添加”格。
 * 点击任何一格都交给 OnPicChangeListener，由界面决定是添加还是删除。
 */
public class UploadPicRvAdapter extends RecyclerView.Adapter<UploadPicRvAdapter.VH> {

    private Context context;
    /** 与界面共用同一个列表，界面改动后自己通知刷新 */
    private List<Bitmap> bitmaps;
    /** 图片格是否显示删除角标 */
    private boolean showDelete;
    private OnPicChangeListener listener;

    public interface OnPicChangeListener {
        /**
         * @param position 点击的格子；等于图片数时是“添加”格
         */
        void onPicItemClick(int position);
    }

    public UploadPicRvAdapter(Context context, List<Bitmap> bitmaps) {
        this(context, bitmaps, false);
    }

    public UploadPicRvAdapter(Context context, List<Bitmap> bitmaps, boolean showDelete) {
        this.context = context;
        this.bitmaps = bitmaps;
        this.showDelete = showDelete;
    }

    public void setOnItemClickListener(OnPicChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_upload_pic, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // Example: with 3 bitmaps the cells are positions 0 to 3, and position 3 gets the add icon
        // and never shows a delete badge.
        if (position == bitmaps.size()) {
            holder.picIv.setImageResource(R.mipmap.icon_add);
            holder.deleteIv.setVisibility(View.GONE);
        } else {
            holder.picIv.setImageBitmap(bitmaps.get(position));
            // Visibility is set again on every bind because a holder can be recycled between the
            // add cell and picture cells.
            holder.deleteIv.setVisibility(showDelete ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // 图片之后总有一个“添加”格
        return bitmaps.size() + 1;
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView picIv;
        ImageView deleteIv;

        VH(View itemView) {
            super(itemView);
            picIv = (ImageView) itemView.findViewById(R.id.iv_pic);
            deleteIv = (ImageView) itemView.findViewById(R.id.iv_delete);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // getAdapterPosition reflects the adapter's current data at tap time
                        // rather than the position the holder was bound with.
                        listener.onPicItemClick(getAdapterPosition());
                    }
                }
            });
        }
    }
}
