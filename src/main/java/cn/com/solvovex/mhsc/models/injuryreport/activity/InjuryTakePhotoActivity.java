/*
 * Lets the user gather photos from the gallery or the camera, shows them in a list, and uploads
 * them to the server one request at a time. The add button and the item taps start gallery or
 * camera activities, after asking for permissions, with request codes 100 (new camera photo), 101
 * (retake the tapped photo) and 102 (gallery pick). onActivityResult decodes a downscaled bitmap
 * from filePath and appends it to, or replaces it in, the photos list that the adapter shares. The
 * upload button checks the photo count, asks for confirmation, and then uploadNextPhoto sends the
 * photos in order, advancing uploadIndex on each success.
 */
package cn.com.solvovex.mhsc.models.injuryreport.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.injuryreport.adapter.UploadPhotoAdapter;
import cn.com.solvovex.mhsc.models.injuryreport.bean.PhotoStringBean;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class InjuryTakePhotoActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<PhotoStringBean> {

    @BindView(R.id.rv_photo)
    RecyclerView photoRv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.iv_toolbar_news)
    ImageView uploadIv;
    @BindView(R.id.iv_back)
    ImageView backIv;
    @BindView(R.id.iv_add)
    ImageView addIv;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    /**
     * Read from the launching intent in initView and sent unchanged with every upload request,
     * together with personName.
     */
    private String bmiId;
    private String personName;
    /**
     * The default is replaced in initView by the "bsbz" extra, which is null when the intent does
     * not carry it.
     */
    private String subjectType = "0";
    private File photoFile;
    private String tag = "ziliao";
    /**
     * Path of the image to decode in onActivityResult: launchCamera sets it before a capture, and
     * the gallery branch sets it from the picked item.
     */
    private String filePath;
    private String storageDir;
    /**
     * The adapter holds this same list instance, so every add or set here must be followed by
     * notifyDataSetChanged to show up.
     */
    private List<PhotoStringBean> photos = new ArrayList<>();
    private UploadPhotoAdapter photoAdapter;
    /**
     * Index of the next photo to send; the server receives it 1-based as uploadIndex + 1.
     */
    private int uploadIndex = 0;
    /**
     * Position of the tapped photo, replaced when a request 101 capture returns.
     */
    private int clickedPosition = 0;
    /**
     * When this equals "sfz", the add and upload checks together limit the set to exactly four
     * photos.
     */
    private String typeCode;

    /**
     * Runs after ButterKnife.bind in onCreate, so the bound views exist; the state layout starts
     * empty until the first photo arrives.
     */
    private void initView() {
        stateLayout.showEmpty();
        bmiId = getIntent().getStringExtra("bmiid");
        personName = getIntent().getStringExtra("name");
        typeCode = getIntent().getStringExtra("code");
        subjectType = getIntent().getStringExtra("bsbz");
        titleTv.setText("上传材料");
        uploadIv.setImageResource(R.mipmap.icon_upload);
        uploadIv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        addIv.setOnClickListener(this);
        photoAdapter = new UploadPhotoAdapter(photos);
        photoRv.setItemAnimator(new DefaultItemAnimator());
        photoRv.setLayoutManager(new LinearLayoutManager(this));
        photoRv.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(this);
    }

    // 对打开的图片按照宽、高进行缩放
    public static Bitmap decodeScaledBitmap(String imageFile) throws IOException {
        // Decodes in two passes: a bounds-only pass reads the dimensions, then a second pass
        // decodes with a power-of-two sample size. The stream is reopened because the first pass
        // has already consumed it.
        BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
                new File(imageFile)));
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(bis, null, opts);
        bis.close();
        // Finds the smallest shift that brings both sides to at most 1000. For 4000x3000, 4000>>1
        // = 2000 is still over the limit, and 4000>>2 = 1000 is not, so scaleIndex is 2 and the
        // result is about 1000x750.
        int scaleIndex = 0;
        while ((opts.outWidth >> scaleIndex > 1000)
                || (opts.outHeight >> scaleIndex > 1000)) {
            scaleIndex++;
        }
        bis = new BufferedInputStream(new FileInputStream(new File(imageFile)));
        // 2^scaleIndex, the same as 1 << scaleIndex; for the example above, inSampleSize is 4.
        opts.inSampleSize = (int) Math.pow(2.0, (double) scaleIndex);
        opts.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(bis, null, opts);
    }

    /**
     * The positive button "相册" opens the gallery (code 102) once storage permission is granted.
     * The negative button "拍照" opens the camera (code 100) once both storage and camera
     * permissions are granted. RxPermissions emits true only when every requested permission is
     * granted.
     */
    private void showPickDialog() {
        DialogUtil.showDialog(this, "请选择", "请选择上传方式", "相册", "拍照",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        new RxPermissions(context)
                                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("image/*");//非照相机程序选择图片
                                            startActivityForResult(intent, 102);
                                        } else {
                                            ToastUtils.showMessage("请在设置中开启读写权限,否则无法使用此功能");
                                        }
                                    }
                                });
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        RxPermissions rxPermissions = new RxPermissions(context);
                        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean granted) throws Exception {
                                        if (granted) {
                                            launchCamera(100);
                                        } else {
                                            ToastUtils.showMessage("请在设置中开启权限,否则无法使用此功能");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * The dialog cannot be cancelled; confirming finishes without calling setResult, so the
     * collected photos are dropped.
     */
    private void showCancelDialog() {
        DialogUtil.showDialogNotCancelable(this, "提示", "确定要取消本次材料上传吗？", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                finish();
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Only the first upload starts here; each later one is chained from the previous request's
     * onSuccess.
     */
    private void showConfirmUploadDialog() {
        DialogUtil.showDialog(this, "提示", "确定要上传所拍照片吗？", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                uploadNextPhoto();
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Every capture targets the same storageDir/ziliao.jpg, and filePath is set here so that
     * onActivityResult decodes that file.
     */
    private void launchCamera(int requestCode) {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // 默认存储路径为sdcard根目录下的injury文件夹下
        storageDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath() + "/injury/";
        tag = "ziliao";
        filePath = storageDir + tag + ".jpg";
        File dir = new File(storageDir);
        // mkdir creates only the last directory level.
        if (!dir.exists())
            dir.mkdir();
        photoFile = new File(storageDir,
                tag + ".jpg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile));
        } else {
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                    Uri.fromFile(photoFile));
        }
        // Lets the camera app access the URI it was handed.
        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(cameraIntent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bmp;
        // Cancelled or failed results are ignored, so the list stays unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 100) {
                try {
                    bmp = decodeScaledBitmap(filePath);
                    photos.add(new PhotoStringBean(bmp));
                    stateLayout.showContent();
                    photoAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    // A decode failure is only printed; no photo is added and the state layout
                    // keeps its current view.
                    e.printStackTrace();
                }
            } else if (requestCode == 101) {
                try {
                    bmp = decodeScaledBitmap(filePath);
                    // The photo is replaced in place, so its upload sequence number (its position
                    // + 1) stays the same.
                    photos.set(clickedPosition, new PhotoStringBean(bmp));
                    stateLayout.showContent();
                    photoAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else if (requestCode == 102) {
                // Resolves the picked content URI to a file path through the MediaStore DATA
                // column, then decodes it the same way as a camera photo.
                Uri uri = data.getData();
                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = getContentResolver().query(uri,
                        proj, null, null, null);
                cursor.moveToFirst();
                int column_index = cursor
                        .getColumnIndex(proj[0]);
                filePath = cursor.getString(column_index);
                cursor.close();
                Bitmap bitmap = null;
                try {
                    bitmap = decodeScaledBitmap(filePath);
                    photos.add(new PhotoStringBean(bitmap));
                    stateLayout.showContent();
                    photoAdapter.notifyDataSetChanged();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Back goes through the same confirmation as the toolbar back icon.
     */
    @Override
    public void onBackPressed() {
        showCancelDialog();
    }

    /**
     * With no photos, an alert is shown. For "sfz", fewer than four photos also gives an alert,
     * for example 3 photos. Otherwise the confirmation dialog opens.
     */
    private void checkAndUpload() {
        if (photos.size() < 1) {
            dialogAlert("请先拍照再上传材料");
        } else {
            if ("sfz".equals(typeCode) && photos.size() < 4) {
                dialogAlert("当前资料需上传四张照片！");
            } else {
                showConfirmUploadDialog();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                showCancelDialog();
                break;
            case R.id.iv_toolbar_news:
                // Reset on every upload tap, so after an upload error a new tap sends all photos
                // again from the first one.
                uploadIndex = 0;
                checkAndUpload();
                break;
            case R.id.iv_add:
                // Blocks a fifth "sfz" photo. Combined with the check in checkAndUpload, that type
                // can only be uploaded as exactly four.
                if ("sfz".equals(typeCode) && photos.size() >= 4) {
                    dialogAlert("当前资料只需上传四张照片！");
                } else {
                    showPickDialog();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_injury_take_photo);
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Tapping a photo retakes it with the camera under request 101, which replaces the entry at
     * the stored position.
     */
    @Override
    public void onItemCLick(PhotoStringBean data, int position) {
        clickedPosition = position;
        new RxPermissions(context)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            launchCamera(101);
                        } else {
                            ToastUtils.showMessage("请在设置中开启权限,否则无法使用此功能");
                        }
                    }
                });
    }

    /**
     * Sends photos[uploadIndex] as the string form from BitmapUtils, with the type "jpg" and a
     * 1-based sequence number. With 3 photos: sequence "1" is sent, success moves the index to 1
     * and "2" is sent, then "3" is sent, and the index reaches 3, which sets RESULT_OK and
     * finishes.
     */
    private void uploadNextPhoto() {
        BusinessRequests.uploadPhotoByBmiid(this, bmiId, personName, BitmapUtils.bitmapToString(photos.get(uploadIndex).getPhoto()),
                "jpg", (uploadIndex + 1) + "", true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMsg) {
                        // An error stops the chain with uploadIndex left on the failed photo; no
                        // result is set.
                        dialogAlert(errorMsg);
                    }

                    @Override
                    public void onSuccess(String response) {
                        uploadIndex++;
                        if (uploadIndex < photos.size()) {
                            uploadNextPhoto();
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    }
                });
    }
}
