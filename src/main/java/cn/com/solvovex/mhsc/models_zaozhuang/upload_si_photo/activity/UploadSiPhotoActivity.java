/*
 * Lets the user pick a social security card photo from the gallery or the camera, checks it and
 * uploads it as Base64. onCreate binds the views, reads the intent extras and asks the server for
 * an existing photo. Tapping the image opens the pick dialog, whose result comes back through
 * onActivityResult into handleImagePath. That method demands 358x441 pixels and sends larger
 * images through the system crop screen first. handleBitmap then keeps the JPEG between 14000 and
 * 30000 bytes, recompressing it if larger, before storing it in photoBase64 for uploadPhoto.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.activity;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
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
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.bean.PhotoBean;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

public class UploadSiPhotoActivity extends BaseActivity implements View.OnClickListener {
    public static String TAG = "Debug_" + UploadSiPhotoActivity.class.getSimpleName();
    /**
     * Base64 of the photo waiting to be uploaded; it stays empty until a picked image passes the
     * size checks in handleBitmap.
     */
    String photoBase64 = "";
    @BindView(R.id.img_photo)
    ImageView img_photo;
    /**
     * Set when the server already holds a photo; showPickDialog and uploadPhoto then stop unless
     * the zaoZhuang or dongYing flavor matches.
     */
    private boolean photoExists = false;

    @BindView(R.id.btn_upload)
    Button uploadBtn;

    @BindView(R.id.btn_apply)
    Button applyBtn;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    /**
     * Both files are assigned at the end of onCreate, inside the siphoto folder on external
     * storage.
     */
    private File cameraFile; // 相机拍摄的文件
    private File cropFile; // 裁剪后的文件
    /**
     * Read from the "applyMode" intent extra; the apply button is shown only when it is true.
     */
    private boolean applyMode = false;

    /**********************************************
     * 图片压缩处理相关
     **********************************************/

    /**
     * 判断内存中图片字节数是否符合条件
     *
     * @return -1--图片过小 0--图片尺寸合适 1--图片过大
     */
    private int checkMemorySize(int byteSize) {
        Logger.debug(TAG, "bitmapToArray memory size : " + byteSize);

        // Both bounds are exclusive: 20000 bytes returns 0, 35000 returns 1, and 14000 or less
        // returns -1.
        if (byteSize < 30 * 1000 && byteSize > 14 * 1000) {
            // 如果图片尺寸大于14kb且小于30kb 表示尺寸恰好
            return 0;
        } else if (byteSize > 30 * 1000) {
            // 图片过大
            return 1;
        } else {
            // 图片过小
            return -1;
        }
    }

    /**
     * 检测bitmap中图片数据尺寸
     */
    private int checkBitmapSize(Bitmap bitmap) {
        // Measures the bitmap as a quality-100 JPEG, so every call re-encodes the whole image.
        return checkMemorySize(bitmapToBytes(bitmap).length);
    }

    /**
     * 检测文件流中图片数据尺寸
     */
    private int checkStreamSize(ByteArrayOutputStream os) {
        // Uses the count of bytes already written to the stream, without copying them out.
        return checkMemorySize(os.size());
    }

    /**
     * 解析获取图片宽高
     */
    private int[] decodeImageSize(String filePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Only the header is read, so the width and height are filled in without allocating pixels
        // for a possibly large photo.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);
        int photoW = options.outWidth;
        int photoH = options.outHeight;
        return new int[]{photoW, photoH};
    }

    /**********************************************
     * 工具方法
     **********************************************/
    private void showPickDialog() {
        if (photoExists && !Flavor.zaoZhuang.match() && !Flavor.dongYing.match()) {
            dialogAlert("系统里已经存在您的社保卡照片，无需重复上传");
        } else {
            // The positive button picks from the gallery and the negative one starts the camera;
            // each asks for its permissions first.
            DialogUtil.showDialog(this, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Storage permission is requested before the gallery opens; mkdirs makes sure
                    // the folder of cropFile exists for the crop that may follow.
                    new RxPermissions(context)
                            .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        cropFile.getParentFile().mkdirs();
                                        Intent intent = new Intent(Intent.ACTION_PICK);    // 打开文件夹
                                        intent.setType("image/*");
                                        startActivityForResult(intent, REQUEST_CODE_GALLERY);
                                    } else {
                                        ToastUtils.showToast("请在设置中开启权限");
                                    }
                                }
                            });
                }
            }, new DialogUtil.OnNegativeClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RxPermissions emits true here only if both the camera and storage
                    // permissions are granted.
                    new RxPermissions(context)
                            .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean granted) throws Exception {
                                    if (granted) {
                                        cameraFile.getParentFile().mkdirs();
                                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", cameraFile) :
                                                Uri.fromFile(cameraFile));
                                        cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                        startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
                                    } else {
                                        ToastUtils.showToast("请在设置中开启权限");
                                    }
                                }
                            });
                }
            });

        }
    }

    //加载有无社保卡照片
    private void loadSiPhoto() {
        // Cancelling this lookup closes the screen, while an error only shows a dialog and the
        // screen stays open.
        BusinessRequests.queryPhotoInfo(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errInfo) {
                dialogAlert(errInfo, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }

            @Override
            public void onCancel() {
                UploadSiPhotoActivity.this.finish();
            }

            @Override
            public void onSuccess(String result) {
                String siPhotoBase64 = JsonUtils.fromJson(result, PhotoBean.class).getPhoto();
                // An empty photo field means nothing is stored yet, so photoExists stays false and
                // picking is allowed.
                if (!StringUtils.isEmpty(siPhotoBase64)) {
                    // Flag 0 is Base64.DEFAULT.
                    byte[] baseImg = Base64.decode(siPhotoBase64, 0);
                    Bitmap bitmap = BitmapFactory.decodeByteArray(baseImg, 0, baseImg.length);
                    //标志已经上传过照片
                    photoExists = true;
                    img_photo.setImageBitmap(bitmap);
                }

            }
        });
    }

    private void setPhotoData(byte[] bytes) {
        // Only this method fills photoBase64, so uploadPhoto sends whatever image last passed
        // handleBitmap.
        photoBase64 = bytesToBase64(bytes);
        Logger.debug(TAG, "converted String of img is : " + photoBase64);
    }

    //上传照片
    private void uploadPhoto() {
        if (photoExists && !Flavor.zaoZhuang.match() && !Flavor.dongYing.match()) {
            dialogAlert("系统里已经存在您的社保卡照片，无需重复上传");
            return;
        }
        // An empty value also covers a failed Base64 encoding, because bytesToBase64 returns an
        // empty string in that case.
        if (TextUtils.isEmpty(photoBase64)) {
            dialogAlert("请选择要上传的照片");
            return;
        } else {
            //直接上传
            BusinessRequests.saveCardPhoto(this, true, photoBase64, new SimpleDealListener() {
                @Override
                public void onError(String errInfo) {
                    dialogAlert(errInfo);
                }

                @Override
                public void onSuccess(String result) {
                    // The screen closes only after the user confirms the success dialog.
                    dialogAlert("您的社保卡照片已成功上传", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }
            });

        }
    }

    private void initViews() {
        // Two optional extras are read: "applyMode", which defaults to false, and "title", which
        // falls back to the default heading when it is missing or empty.
        applyMode = getIntent().getBooleanExtra("applyMode", false);
        String intentTitle = getIntent().getStringExtra("title");
        String title = TextUtils.isEmpty(intentTitle) ? "社保卡照片上传" : intentTitle;
        titleTv.setText(title);
        uploadBtn.setOnClickListener(this);
        img_photo.setOnClickListener(this);
        applyBtn.setOnClickListener(this);
        if (applyMode) {
            applyBtn.setVisibility(View.VISIBLE);
        } else {
            applyBtn.setVisibility(View.GONE);
        }
        // The server lookup starts here while cameraFile and cropFile are still unset; onCreate
        // assigns them right afterwards, before any pick can be made.
        loadSiPhoto();
    }

    private void applyCard() {
        // No photo data is sent with this request; on success the screen closes after the dialog
        // is confirmed.
        BusinessRequests.saveScXxshBatch(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errInfo) {
                dialogAlert(errInfo);
            }

            @Override
            public void onSuccess(String result) {
                dialogAlert("申请成功，请持身份证到附近即时制卡网点制卡", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * bitmap转字节流
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 gives the largest JPEG, and that is the size checkMemorySize compares
            // against.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            Logger.debug(TAG, "memory size of bitmap is : " + bytes.length);
            //关闭流
            baos.close();
            return bytes;
        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
            // On failure an empty array is returned, which checkMemorySize classes as too small.
            return new byte[0];
        }
    }

    //base64编码
    private String bytesToBase64(byte[] bytes) {
        String siPhotoBase64 = "";
        try {
            // Base64.DEFAULT breaks the output into lines with newline characters, and the string
            // is sent with them.
            siPhotoBase64 = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.error(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(UploadSiPhotoActivity.this).showMessage("照片转换失败！");
        }
        return siPhotoBase64;
    }

    private void handleGalleryUri(Uri uri) {
        // A URI that the resolver cannot map to a path gives null here.
        String file = getPathFromUri(this, uri);
        handleImagePath(file);
    }


    private void handleImagePath(String imgPath) {
        String file = imgPath;

        final int photoW;
        final int photoH;
        int[] size = decodeImageSize(file);
        photoW = size[0];
        photoH = size[1];
        // For example, 358x441 is used directly, 600x800 goes to cropping, and 358x400 or 300x500
        // is rejected with its size shown.
        if (photoW >= 358 && photoH >= 441) {
            // 如果宽高都满足358*441，判断是否需要裁剪
            if (photoW == 358 && photoH == 441) {
                handleBitmap(BitmapFactory.decodeFile(file));

            } else {
                // 如果尺寸超出358*441 需要进行裁剪
                dialogAlert("您选择的照片尺寸太大，请进行裁剪", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The crop output is 358x441, so when it comes back through
                        // onActivityResult it takes the direct branch.
                        startCrop(file);
                    }
                });
            }
        } else {
            dialogAlert("您当前选择的照片大小不符合要求，请选择分辨率为:358x441的照片\n" +
                    "当前选择为:" + photoW + "x" + photoH + "\n请重新选择");
        }
    }

    private void handleBitmap(Bitmap bitmap) {
        // checkBitmapSize re-encodes the bitmap on each call, so the next branch encodes it a
        // second time.
        if (checkBitmapSize(bitmap) == 0) {
            // 通过检测照片 压缩率为100
            Logger.debug(TAG, "image memory size ok");
            img_photo.setImageBitmap(bitmap);
            byte[] bytes = bitmapToBytes(bitmap);
            setPhotoData(bytes);
        } else if (checkBitmapSize(bitmap) < 0) {
            // 如果图片过小 提示重新选择
            Logger.debug(TAG, "image memory size too low");
            dialogAlert("您选择的照片大小低于14KB，质量过低。请重新选择！");
        } else {
            // 图片过大 需要进行压缩
            Logger.debug(TAG, "image memory size too high,need compress");
            // compressBitmap lowers the JPEG quality from 99 until the result is no larger than
            // 30000 bytes. That output is then passed through BitmapUtils.compress with 30 and
            // saved under siphoto before it is shown and uploaded.
            byte[] temp = compressBitmap(bitmap, 99);
            byte[] bytes = BitmapUtils.compress(temp, 30);

            FileUtils.saveToFile(bytes, "siphoto", "si_photo_upload.jpg");

            Logger.debug(TAG, "memory size of bitmap is : " + bytes.length);
            img_photo.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));

            setPhotoData(bytes);
        }
    }


    /**
     * These request codes tell apart the three results handled in onActivityResult.
     */
    private final static int REQUEST_CODE_CAMERA = 1001;
    private final static int REQUEST_CODE_GALLERY = 1000;
    private final static int REQUEST_CODE_CROP = 1002;

    private void startCrop(String file) {
        // 打开系统裁剪界面
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", new File(file)) :
                Uri.fromFile(new File(file));

        // The aspect ratio and the output size are both 358x441, so the crop lands exactly on the
        // required size.
        Intent cropIntent = new Intent("com.android.camera.action.CROP");
        cropIntent.setDataAndType(uri, "image/*");
        cropIntent.putExtra("crop", "true");
        cropIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        cropIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // aspectX aspectY 是宽高的比例
        cropIntent.putExtra("aspectX", 358);
        cropIntent.putExtra("aspectY", 441);
        // outputX outputY 是裁剪图片宽高
        cropIntent.putExtra("outputX", 358);
        cropIntent.putExtra("outputY", 441);
        cropIntent.putExtra("outputFormat", "JPEG");
        cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cropFile));
        // With return-data false the cropped image comes back only in cropFile, which is why
        // onActivityResult reads that file.
        cropIntent.putExtra("return-data", false);
        cropIntent.putExtra("noFaceDetection", true);
        startActivityForResult(cropIntent, REQUEST_CODE_CROP);
    }

    /**
     * 根据Uri获取图片绝对路径
     */
    public static String getPathFromUri(Context context, final Uri imageUri) {
        if (imageUri == null) {
            return null;
        }

        String imagePath = null;
        String uriScheme = imageUri.getScheme();

        // A URI with no scheme or the file scheme already holds the path; content URIs are looked
        // up through the MediaStore DATA column; any other scheme gives null.
        if (uriScheme == null)
            imagePath = imageUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(uriScheme))
            imagePath = imageUri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(uriScheme)) {

            String[] STORE_IMAGES = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(imageUri, STORE_IMAGES, null, null, null);
            if (cursor != null) {
                // An empty cursor or a missing DATA column leaves the path null.
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (columnIndex > -1) {
                        imagePath = cursor.getString(columnIndex);
                    }
                }
                cursor.close();
            }
        }

        return imagePath;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored entirely.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_GALLERY:
                    if (data != null) {
                        handleGalleryUri(data.getData());
                    }
                    break;
                case REQUEST_CODE_CROP:
                    // Some crop apps return no intent data even after writing the file, so an
                    // existing cropFile is accepted as well.
                    if (data != null || cropFile.exists()) {
                        handleImagePath(cropFile.getAbsolutePath());
                    }
                    break;
                case REQUEST_CODE_CAMERA:
                    // With EXTRA_OUTPUT set, the photo exists only in cameraFile, so the returned
                    // intent is not read.
                    handleImagePath(cameraFile.getAbsolutePath());
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_upload: // 点击上传按钮
                uploadPhoto();
                break;
            case R.id.img_photo: // 相片
                showPickDialog();
                break;
            case R.id.btn_apply:
                applyCard();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_si_photo);
        // The views must be bound before initViews runs, because it uses them.
        ButterKnife.bind(this);
        initViews();
        // The siphoto folder on external storage holds the camera, crop and compressed upload
        // files.
        File tempDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/siphoto");
        tempDir.delete();
        tempDir.mkdir();
        cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/siphoto/si_photo_camera.jpg");
        cropFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/siphoto/si_photo_croped.jpg");
    }


    public byte[] compressBitmap(Bitmap src, int quality) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        src.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // checkStreamSize returns 1 only above 30000 bytes, so a result at or below that is
        // returned even if it is under 14000.
        if (checkStreamSize(baos) > 0) {
            // 如果检测结果图片过大  进行压缩
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Each retry re-encodes the original bitmap one quality step lower: for example, 99
            // gives 40000 bytes, 98 gives 31000, and 97 gives 29000, which is returned.
            return compressBitmap(src, quality - 1);
        }
        // 如果尺寸适配  不再压缩
        byte[] data = null;
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        data = baos.toByteArray();
        Logger.debug(TAG, "memory size of compressed bitmap is : " + data.length);
        return data;
    }


}
