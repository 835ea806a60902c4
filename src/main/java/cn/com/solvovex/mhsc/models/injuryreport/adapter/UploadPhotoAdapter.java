/*
 * Shows PhotoStringBean bitmaps as item_upload_photo thumbnails. On every bind, compressBitmap
 * encodes the bean's Bitmap to JPEG bytes, and Glide decodes those bytes into the row's ImageView.
 * Taps report the photo and its layout position to the listener from setOnItemClickListener. That
 * listener must be set before a row is tapped, because it is called without a null check.
 */
package cn.com.solvovex.mhsc.models.injuryreport.adapter;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.models.injuryreport.bean.PhotoStringBean;

import com.bumptech.glide.Glide;
import com.zhy.autolayout.utils.AutoUtils;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class UploadPhotoAdapter extends RecyclerView.Adapter<UploadPhotoAdapter.VH> {
    private ItemClickListener<PhotoStringBean> itemClickListener;
    private List<PhotoStringBean> photos;

    public UploadPhotoAdapter(List<PhotoStringBean> photos) {
        this.photos = photos;
    }

    /**
     * Encodes at quality 100 on the calling thread, so the bytes are a full-quality JPEG of the
     * bitmap. Any alpha channel is lost, since JPEG has none. The encoding is repeated each time a
     * row is bound.
     */
    public byte[] compressBitmap(Bitmap newBitmap){
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        newBitmap.compress(Bitmap.CompressFormat.JPEG,100, baos);
        return baos.toByteArray();
    }

    @Override
    public void onBindViewHolder(final VH holder, int position) {
        byte[] bytes=compressBitmap(photos.get(position).getPhoto());
        // Passing the ImageView's context ties the load to the context the row was inflated with.
        Glide.with(holder.photoIv.getContext()).load(bytes).into(holder.photoIv);
    }


    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upload_photo, parent,
                false);
        return new VH(view);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than failing.
        return photos != null ? photos.size() : 0;
    }

    public void setOnItemClickListener(ItemClickListener<PhotoStringBean> itemCLickListener) {
        this.itemClickListener = itemCLickListener;
    }

    public class VH extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_photo)
        ImageView photoIv;

        public VH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            AutoUtils.autoSize(itemView);

            // Attached once per holder; the position is read at click time, so the photo passed
            // matches the row currently shown.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickListener.onItemCLick(photos.get(getLayoutPosition()), getLayoutPosition());
                }
            });
        }
    }
}
