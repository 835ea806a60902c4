/*
 * Drives one picture item on a form. bindData shows the existing photos as thumbnails and wires
 * the add button to PictureAddListener, keyed by xxbh. The caller hands the chosen photo back
 * through setBitmap, which grows both viewData.pictures and the row of thumbnails. On save, each
 * photo is compressed to JPEG, Base64 encoded and queued in a static list shared by all picture
 * items, while the item value becomes the joined photo names. That list keeps its entries until
 * clearPictures empties it.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessPictureBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.UploadPicBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 材料信息项：一排照片缩略图和添加按钮。添加交给 PictureAddListener 取照片，取到后由 setBitmap 加入。
 * 保存时每张照片编成 Base64 的 JPEG，放进所有材料共用的待上传列表（提交前逐张上传）。详情中不能添加。
 */
public class BusinessPictureModule extends BaseViewModule<BusinessPictureData, BusinessPictureModule.PictureHolder> {

    /**
     * Receives the xxbh of the item whose add button was tapped.
     */
    public interface PictureAddListener {
        void onPictureAdd(String key);
    }

    /** 所有材料信息项待上传的照片，按保存顺序 */
    private static List<UploadPicBean> pictures = new ArrayList<>();

    private PictureAddListener listener;

    public BusinessPictureModule(@NonNull ViewGroup parent, BusinessPictureData viewData, int type) {
        super(parent, viewData, type);
        // Registers under xxbh, the same key that onPictureAdd passes out.
        modulesByKey.put(viewData.getXxbh(), this);
    }

    public static List<UploadPicBean> getPictures() {
        // Returns the live shared list, not a copy; every item's saveData appends to it.
        return pictures;
    }

    public static void clearPictures() {
        pictures.clear();
    }

    public void setOnAddClickListener(PictureAddListener listener) {
        this.listener = listener;
    }

    /**
     * 加入一张照片；为 null（照片读取失败）时不加
     */
    public void setBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        BusinessPictureBean picture = new BusinessPictureBean(bitmap);
        // Relies on bindData having replaced a null list, and on the holder already existing.
        viewData.pictures.add(picture);
        addThumbnail(holder, picture);
    }

    private void addThumbnail(PictureHolder holder, BusinessPictureBean picture) {
        ImageView imageView = new ImageView(holder.llPictures.getContext());
        // The size is 64 dp converted to pixels and truncated: at density 2.0 this gives 128 px
        // with a 16 px right margin, and at 1.5 it gives 96 px with 12 px.
        int size = (int) (64 * holder.llPictures.getResources().getDisplayMetrics().density);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
        params.rightMargin = size / 8;
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(picture.getBitmap());
        // 添加按钮保持在最后
        holder.llPictures.addView(imageView, holder.llPictures.indexOfChild(holder.ivAdd));
    }

    @Override
    protected void bindData(PictureHolder holder, final BusinessPictureData viewData) {
        if (viewData.pictures == null) {
            // Gives the later setBitmap, isValid and saveData calls a list to work on.
            viewData.pictures = new ArrayList<>();
        }
        for (BusinessPictureBean picture : viewData.pictures) {
            addThumbnail(holder, picture);
        }
        holder.ivAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onPictureAdd(viewData.getXxbh());
                }
            }
        });
    }

    @Override
    protected PictureHolder createHolder() {
        return new PictureHolder(container);
    }

    @Override
    protected void bindExtra(PictureHolder holder, BusinessPictureData viewData) {
        // Only the add button is hidden; thumbnails that were already added stay visible.
        holder.ivAdd.setVisibility(View.GONE);
    }

    @Override
    public boolean isValid() {
        // An optional item passes with no photos; a required one needs at least one.
        if (viewData.isRequired() && viewData.pictures.isEmpty()) {
            ToastUtils.showToast(context, "请上传" + viewData.getXxmc());
            return false;
        }
        return true;
    }

    /**
     * 照片名为 信息项编号_序号.jpg；信息项的值为这些照片名，以 & 连接
     */
    @Override
    public void saveData() {
        // Example: xxbh "A01" with two photos queues two entries numbered 1 and 2 and stores
        // "A01_1.jpg&A01_2.jpg". With no photos, nothing is queued and the value is the empty
        // string. Each call appends to the shared list again.
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < viewData.pictures.size(); i++) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            viewData.pictures.get(i).getBitmap().compress(Bitmap.CompressFormat.JPEG, 80, out);
            // NO_WRAP keeps the Base64 text on a single line.
            String photostr = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            String photoname = viewData.getXxbh() + "_" + (i + 1) + ".jpg";
            pictures.add(new UploadPicBean(viewData.getPiid(), viewData.getBmiid(), photostr, photoname, i + 1));
            if (i > 0) {
                names.append("&");
            }
            names.append(photoname);
        }
        putValue(piidKey, viewData.getPiid());
        putValue(viewData.getXxbh(), names.toString());
    }

    static class PictureHolder extends ViewHolder {
        LinearLayout llPictures;
        ImageView ivAdd;

        PictureHolder(ViewGroup parent) {
            super(parent, R.layout.module_business_picture);
            llPictures = (LinearLayout) itemView.findViewById(R.id.ll_pictures);
            ivAdd = (ImageView) itemView.findViewById(R.id.iv_add);
        }
    }
}
