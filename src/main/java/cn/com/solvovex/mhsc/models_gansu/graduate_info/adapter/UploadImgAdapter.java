/*
 * Shows the picked images followed by one add cell. Tapping the add cell opens
 * PictureSelectActivity for a single picture. The result callback decodes each returned path at a
 * screen-sized sample rate and appends the bitmap and its path to two parallel lists. The caller
 * supplies the bitmap list and reads both lists through the getters, which return the same list
 * objects, so they reflect every pick so far.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.weex_support.ui.PictureSelectActivity;

import com.zhihu.matisse.Matisse;

import java.util.ArrayList;
import java.util.List;

/**
 * 一组材料图片：已选图片的缩略图，末尾一格“添加”打开选图。图片与其本地路径一一对应、按选择顺序保存。
 */
public class UploadImgAdapter extends RecyclerView.Adapter<UploadImgAdapter.VH> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private FragmentActivity activity;
    private ArrayList<Bitmap> bitmaps;
    /**
     * Starts empty while bitmaps comes from the caller, so index i of paths matches index i of
     * bitmaps only when the constructor got an empty list.
     */
    private List<String> paths = new ArrayList<>();

    public UploadImgAdapter(FragmentActivity activity, ArrayList<Bitmap> bitmaps) {
        this.activity = activity;
        this.bitmaps = bitmaps;
    }

    public ArrayList<Bitmap> getBitmaps() {
        return bitmaps;
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getItemViewType(int position) {
        // With two bitmaps, positions 0 and 1 are images and position 2 is the add cell;
        // getItemCount adds that one extra cell, so an empty list still shows the add cell.
        return position < bitmaps.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.item_upload_img, parent, false);
        return new VH(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) == TYPE_IMAGE) {
            holder.image.setImageBitmap(bitmaps.get(position));
            // Holders are reused across both types, so a holder that used to be the add cell must
            // lose its click listener here, or tapping an image would still open the picker.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.image.setImageResource(R.drawable.ic_add_white_24dp);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pick();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return bitmaps.size() + 1;
    }

    private void pick() {
        // Asks for at most one picture under request code 997 and handles the result in the
        // callback below.
        ActivityResultProxy.create(activity)
                .param("maxCount", 1)
                .target(PictureSelectActivity.class)
                .startForResult(997, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            List<String> picked = Matisse.obtainPathResult(data);
                            if (picked != null) {
                                for (String path : picked) {
                                    Bitmap bitmap = decodeForScreen(path);
                                    // A path that fails to decode is left out of both lists, which
                                    // keeps them the same length.
                                    if (bitmap != null) {
                                        bitmaps.add(bitmap);
                                        paths.add(path);
                                    }
                                }
                                notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    private Bitmap decodeForScreen(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screenMax = Math.max(activity.getResources().getDisplayMetrics().widthPixels,
                activity.getResources().getDisplayMetrics().heightPixels);
        int imageMax = Math.max(options.outWidth, options.outHeight);
        int sample = 1;
        // Doubles sample while half of the current size still reaches the screen's longer side.
        // Example: a 1080x1920 screen gives screenMax 1920. For a 4000x3000 image, 4000/2 = 2000 ≥
        // 1920, so sample becomes 2. Then 4000/4 = 1000 < 1920 stops the loop, and the image
        // decodes to about 2000x1500. Images shorter than twice screenMax keep sample 1.
        while (imageMax / (sample * 2) >= screenMax) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    class VH extends RecyclerView.ViewHolder {
        ImageView image;

        VH(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_upload_img);
        }
    }
}
