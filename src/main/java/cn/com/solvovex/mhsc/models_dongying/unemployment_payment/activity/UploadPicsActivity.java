/*
 * Collects pictures for one material and uploads them one at a time, returning RESULT_OK to the
 * caller only after every picture is accepted. start packs the material id, title and tips into
 * the launching intent, and onCreate reads them back and registers this activity with
 * PictureSelector. onCreate also builds a three-column grid over selectedBitmaps. The upload
 * button turns every bitmap into a Base64 bean on a worker thread, then sends them in order
 * through setBmiSection from the UI thread, with each success starting the next send. A failure
 * stops the chain and enables the button again.
 */
package cn.com.solvovex.mhsc.models_dongying.unemployment_payment.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.media.picture.selector.PictureSelector;
import cn.com.solvovex.mhsc.models_dongying.unemployment_payment.bean.UploadPictureBean;
import cn.com.solvovex.mhsc.models_heze.remote_medical.adapter.UploadPicRvAdapter;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;

public class UploadPicsActivity extends BaseActivity implements PictureSelector.OnPictureSelectedListener, UploadPicRvAdapter.OnPicChangeListener {

    @BindView(R.id.rv_pics)
    RecyclerView rvPics;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivTsxx;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.fab_upload)
    FloatingActionButton fabUpload;

    private UploadPicRvAdapter adapter;
    /**
     * This list backs the adapter, and every change to it is followed by the matching notify call
     * so the grid stays in step.
     */
    private ArrayList<Bitmap> selectedBitmaps = new ArrayList<>();

    private String bmiId;
    private String title;
    private String tips;

    private LoadingDialog loadingDialog;

    /**
     * Rebuilt from selectedBitmaps on every upload attempt; uploadPicture walks it by index.
     */
    private ArrayList<UploadPictureBean> pictureBeans = new ArrayList<>();

    private void initViews() {
        tvTitle.setText(title);
        // The tips icon appears only when tips are non-empty, and showTips below then opens them
        // once on its own.
        if (StringUtils.isEmpty(tips)){
            ivTsxx.setVisibility(View.GONE);
        }else {
            ivTsxx.setImageResource(R.mipmap.icon_rule2);
            ivTsxx.setVisibility(View.VISIBLE);
        }
        initRecyclerView();
        showTips();

        loadingDialog = LoadingDialog.create(this);
        // While an upload runs, neither a touch outside nor Back can dismiss the dialog.
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
    }

    /**
     * The caller checks requestCode in onActivityResult, and the extra keys here must match those
     * read in onCreate.
     */
    public static void start(BaseActivity activity,String bmiid, String bmmc, String tips, int requestCode) {
        Intent intent = new Intent(activity,UploadPicsActivity.class);
        intent.putExtra("bmiid",bmiid);
        intent.putExtra("tsxx",tips);
        intent.putExtra("title",bmmc);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    public void onPictureSelected(Bitmap bitmap) {
        selectedBitmaps.add(bitmap);
        // A new bitmap is always added last, so only that position is announced.
        adapter.notifyItemInserted(selectedBitmaps.size() - 1);
    }

    @Override
    public void onPicItemClick(int position) {
        // A position one past the last bitmap opens the picker, and any other position deletes
        // that picture. For example, with two pictures, tapping position 2 adds one and position 0
        // removes the first.
        if (position == selectedBitmaps.size()){
            PictureSelector.open(this);
        }else {
            selectedBitmaps.remove(position);
            adapter.notifyItemRemoved(position);
        }
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        // Leaving without setResult gives the caller RESULT_CANCELED, so the material is not
        // marked as uploaded.
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_pics);
        ButterKnife.bind(this);

        bmiId = getIntent().getStringExtra("bmiid");
        title = getIntent().getStringExtra("title");
        tips = getIntent().getStringExtra("tsxx");

        // Must be registered before onPicItemClick can open PictureSelector from this screen.
        PictureSelector.setOnPictureSelectedListener(this);

        initViews();
    }

    @OnClick(R.id.iv_toolbar_news)
    public void onIvTsxxClick() {
        showTips();
    }

    private void showTips() {
        if (StringUtils.isEmpty(tips)){return;}
        dialogAlert(tips);
    }

    @OnClick(R.id.fab_upload)
    public void onUploadClick() {
        if (selectedBitmaps.size() == 0){
            ToastUtils.show(this,"请选择图片后上传");
            return;
        }

        loadingDialog.show();

        // Blocks repeat taps so that two upload chains cannot run at once; only an error enables
        // the button again.
        fabUpload.setClickable(false);
        uploadPictures();
    }

    private void uploadPictures() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Cleared first so a retry after an error does not append to the beans from the
                // last attempt. The retry starts again at index 0 and resends pictures that had
                // already succeeded.
                pictureBeans.clear();

                int i =1;
                for (Bitmap bitmap : selectedBitmaps) {
                    UploadPictureBean bean = new UploadPictureBean();
                    // Sequence numbers are 1-based strings, so three pictures get "1", "2" and
                    // "3".
                    bean.setXh("" + i++);
                    bean.setBmiid(bmiId);
                    bean.setPhotoname(title);
                    // The Base64 encoding of every bitmap happens here, off the UI thread.
                    bean.setPhotostr(BitmapUtils.toBase64(bitmap));
                    bean.setPhototype("png");

                    pictureBeans.add(bean);
                }

                // The send chain starts on the UI thread only after all beans are built.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadPicture(0);
                    }
                });
            }
        }).start();
    }

    private void initRecyclerView() {
        adapter = new UploadPicRvAdapter(this,selectedBitmaps,true);
        adapter.setOnItemClickListener(this);
        rvPics.setLayoutManager(new GridLayoutManager(this,3));
        rvPics.setAdapter(adapter);
    }

    private void uploadPicture(final int index) {
        // Reaching the list size means every request succeeded. With three beans, the third
        // success calls uploadPicture(3) and the screen finishes with RESULT_OK.
        if (index == pictureBeans.size()){
            ToastUtils.show(UploadPicsActivity.this,"上传完成");
            setResult(RESULT_OK);
            finish();
            return;
        }
        UploadPictureBean pictureBean = pictureBeans.get(index);
        BusinessRequests.setBmiSection(this, pictureBean.getXh(), pictureBean.getBmiid(),
                pictureBean.getPhotoname(), pictureBean.getPhotostr(), pictureBean.getPhototype(), false, new SimpleDealListener() {
                    @Override
                    public void onError(String content) {
                        dialogAlert(content);
                        // Hiding the dialog and enabling the button lets the user retry the whole
                        // set.
                        loadingDialog.hide();
                        fabUpload.setClickable(true);
                    }

                    @Override
                    public void onSuccess(String content) {
                        // Calling the next index from the success callback keeps uploads strictly
                        // in sequence, with one request in flight at a time.
                        uploadPicture(index + 1);
                    }
                });
    }
}
