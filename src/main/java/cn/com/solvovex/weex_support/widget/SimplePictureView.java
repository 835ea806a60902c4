/*
 * Shows a horizontal row of square thumbnails ending in an add button. Tapping the button launches
 * PictureSelectActivity through ActivityResultProxy with the remaining capacity, and each returned
 * path becomes a PictureBean plus an ImageView. The pictures list and the child views stay in
 * step: each addPicture call adds one bean and one thumbnail just before the add button, which
 * always stays the last child.
 */
package cn.com.solvovex.weex_support.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.solvovex.library.android.utils.activityresult.ActivityResultCallback;
import cn.com.solvovex.library.android.utils.activityresult.ActivityResultProxy;
import cn.com.solvovex.weex_support.entity.PictureBean;
import cn.com.solvovex.weex_support.ui.PictureSelectActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 选图控件：一行缩略图，末尾的“＋”打开 PictureSelectActivity 选图，最多 MAX_COUNT 张。
 * 选中的图片按选择顺序由 getPictures 给出。
 */
public class SimplePictureView extends LinearLayout {

    /**
     * This also sets the remaining count that is passed to the picker as maxCount.
     */
    private static final int MAX_COUNT = 9;
    /**
     * This must match the key PictureSelectActivity uses to return its paths.
     */
    private static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    /**
     * Holds pictures in the order they were added. getPictures returns this same list, and
     * changing it does not update the thumbnails.
     */
    private final List<PictureBean> pictures = new ArrayList<>();
    private TextView addView;

    public SimplePictureView(Context context) {
        this(context, null);
    }

    public SimplePictureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        addView = new TextView(context);
        addView.setText("＋");
        addView.setTextSize(28);
        addView.setGravity(Gravity.CENTER);
        // dp(72) converts 72 density-independent pixels to pixels, so the add button and the
        // thumbnails share one square size.
        addView.setLayoutParams(new LayoutParams(dp(72), dp(72)));
        addView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pick();
            }
        });
        addView(addView);
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }

    private void pick() {
        // The result proxy needs a FragmentActivity. If the context chain holds none, the tap does
        // nothing.
        FragmentActivity activity = findActivity();
        if (activity == null) {
            return;
        }
        // For example, with 4 pictures already added, the picker is allowed 9 - 4 = 5 more.
        ActivityResultProxy.create(activity)
                .param("maxCount", MAX_COUNT - pictures.size())
                .target(PictureSelectActivity.class)
                .startForResult(998, new ActivityResultCallback() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            ArrayList<String> paths = data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
                            if (paths != null) {
                                for (String path : paths) {
                                    addPicture(new File(path));
                                }
                            }
                        }
                    }
                });
    }

    private void addPicture(File file) {
        // The cap is checked again here so that extra returned paths are dropped instead of added.
        if (pictures.size() >= MAX_COUNT) {
            return;
        }
        pictures.add(new PictureBean(file));
        ImageView iv = new ImageView(getContext());
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setImageBitmap(decodeThumbnail(file.getAbsolutePath(), dp(72)));
        LayoutParams lp = new LayoutParams(dp(72), dp(72));
        lp.rightMargin = dp(4);
        // Inserting at childCount - 1 places the thumbnail before the add button. For example,
        // with 2 thumbnails plus the button (3 children), the new view goes to index 2 and the
        // button moves to index 3.
        addView(iv, getChildCount() - 1, lp);
        // The add button is hidden once the row holds MAX_COUNT pictures.
        addView.setVisibility(pictures.size() >= MAX_COUNT ? GONE : VISIBLE);
    }

    private FragmentActivity findActivity() {
        Context c = getContext();
        // The view's context may be a wrapper around the activity, so base contexts are unwrapped
        // until a FragmentActivity turns up or the chain ends.
        while (c instanceof ContextWrapper) {
            if (c instanceof FragmentActivity) {
                return (FragmentActivity) c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private Bitmap decodeThumbnail(String path, int size) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // Doubles the sample size while both halved dimensions stay at or above the target size.
        // For example, a 4000x3000 image with a 216 px target stops at 8, because 3000/16 = 187 is
        // below 216, so the decoded bitmap is 500x375.
        while (opts.outWidth / (sample * 2) >= size && opts.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }

    private int dp(int v) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating.
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
