/*
 * Lets the user pick a photo from the gallery or take one with the camera, then checks it against
 * a 358x441 pixel target. A larger image is sent to the system crop screen, and the crop result
 * goes back through the same dimension check. An image at exactly the target size is JPEG-encoded
 * and must fall between 14,000 and 40,000 bytes; above that range, quality is lowered one step at
 * a time. The accepted bytes are kept as a Base64 string, and the upload button sends that string
 * with the id passed to start. Request codes 1000 (gallery), 1001 (camera) and 1002 (crop) tie
 * each launched activity to its branch in onActivityResult. onCreate must run first because it
 * sets infoId and both working files.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add;

import android.Manifest;
import android.app.Activity;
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
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.utils.ActivityStack;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.file.FileUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;

public class UploadPhotoActivity extends BaseActivity {

    @BindView(R.id.btn_upload)
    Button uploadBtn;

    @BindView(R.id.img_photo)
    ImageView img_photo;

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;

    /**
     * Target passed to the camera app through EXTRA_OUTPUT; on request 1001 the photo is read back
     * from this path rather than from the result Intent.
     */
    private File cameraFile;
    /**
     * Where the crop screen writes its output; read back on request 1002.
     */
    private File croppedFile;
    /**
     * Read from the "id" extra in onCreate and sent as yhinfo_id with the photo.
     */
    private String infoId;

    /**
     * Maps the stream's current byte count to -1, 0 or 1 through checkMemorySize.
     */
    private int checkStreamSize(ByteArrayOutputStream stream) {
        int memorySize = stream.size();
        return checkMemorySize(memorySize);
    }

    private void showPickDialog() {
        DialogUtil.showDialog(this, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The Consumer receives true only when the requested permission is granted;
                // otherwise a toast asks the user to enable it in settings.
                new RxPermissions(context)
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // Creates the siphoto folder so a later crop of the picked
                                    // image can write croppedFile there.
                                    croppedFile.getParentFile().mkdirs();
                                    Intent albumIntent = new Intent(Intent.ACTION_PICK);
                                    albumIntent.setType("image/*");
                                    startActivityForResult(albumIntent, 1000);
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions(context)
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    // The camera app writes straight to cameraFile, so its folder
                                    // has to exist before the intent is sent.
                                    cameraFile.getParentFile().mkdirs();
                                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                                            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                                                    FileProvider.getUriForFile(getApplicationContext(),
                                                            getPackageName() + ".fileprovider", cameraFile)
                                                    : Uri.fromFile(cameraFile));
                                    cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivityForResult(cameraIntent, 1001);
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
            }
        });
    }

    /**
     * Empty until a photo passes both the dimension and byte-size checks; uploadPhoto refuses to
     * send while it is empty.
     */
    private String base64Image;

    private void setBase64Image(byte[] bitmapBytes) {
        base64Image = encodeBase64(bitmapBytes);
        Logger.debug(TAG, "converted String of img is : " + base64Image);
    }

    /**
     * Entry point for other screens; the id put here is the one onCreate reads into infoId.
     */
    public static void start(Context context, String infoId) {
        Intent starter = new Intent(context, UploadPhotoActivity.class);
        starter.putExtra("id", infoId);
        context.startActivity(starter);
    }

    /**
     * Sends the Base64 photo under key sbkzp and the id under yhinfo_id. On success it finishes
     * this screen and the two ID-card screens tracked by ActivityStack; on error the server
     * message is shown in a dialog.
     */
    private void uploadPhoto() {
        if (TextUtils.isEmpty(base64Image)) {
            dialogAlert("请选择要上传的照片");
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("sbkzp", base64Image);
        params.put("yhinfo_id", infoId);
        BusinessRequests.addBasePerInfo(context, params, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                dialogAlert(msg);
            }

            @Override
            public void onSuccess(String msg) {
                ToastUtils.showToast("上传成功");
                ActivityStack.getInstance().finishActivity(IdCardRecognizeActivity.class);
                ActivityStack.getInstance().finishActivity(IdCardInfoActivity.class);
                finish();
            }
        });
    }

    /**
     * Encodes at JPEG quality 100. On any exception it returns an empty array, which
     * checkMemorySize then classifies as -1, too small.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);

            byte[] bytes = bos.toByteArray();
            Logger.debug(TAG, "memory size of bitmap is : " + bytes.length);
            bos.close();
            return bytes;
        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
            return new byte[0];
        }
    }

    /**
     * Base64.DEFAULT wraps the output with line breaks. If encoding fails the result stays empty,
     * so uploadPhoto treats it as no photo chosen.
     */
    private String encodeBase64(byte[] bytes) {
        String encoded = "";
        try {
            encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.error(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(this).show("照片转换失败！");
        }
        return encoded;
    }

    /**
     * Gallery results arrive as a Uri and are turned into a file path so they share the dimension
     * checks with camera and crop results.
     */
    private void handleUri(Uri uri) {
        String filePath = getRealPathFromUri(this, uri);
        handleImagePath(filePath);
    }

    /**
     * Dimension gate. Example: 300x500 is rejected because the width is below 358; 400x500 is
     * offered for cropping; exactly 358x441 is decoded and passed on to the byte-size check.
     */
    private void handleImagePath(String filePath) {
        int[] sizes = getImageSize(filePath);
        int width = sizes[0];
        int height = sizes[1];
        if (width < 358 || height < 441) {
            dialogAlert("您当前选择的照片大小不符合要求，请选择分辨率为:358x441的照片" +
                    "\n当前选择为:" + width + "x" + height + "\n请重新选择");
        } else {
            // Any dimension larger than the target leads to cropping; the crop output returns via
            // request 1002 and enters this method again.
            if (width != 358 || height != 441) {
                dialogAlert("您选择的照片尺寸太大，请进行裁剪", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startCrop(filePath);
                    }
                });
            } else {
                handleBitmap(BitmapFactory.decodeFile(filePath));
            }
        }
    }

    /**
     * inJustDecodeBounds fills outWidth and outHeight without allocating pixel memory. If the file
     * cannot be decoded, both fields report -1, which the width check then rejects.
     */
    private int[] getImageSize(String imagePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imagePath, options); // 只读取宽高
        return new int[]{options.outWidth, options.outHeight};
    }

    /**
     * Chooses by JPEG size at quality 100: in range, the image is shown and stored; below 14,000
     * bytes it is rejected; above 40,000 bytes it is recompressed starting at quality 99.
     */
    private void handleBitmap(Bitmap bitmap) {
        // Each call to checkBitmapSize re-encodes the whole bitmap, so reaching the else-if branch
        // encodes it twice.
        if (checkBitmapSize(bitmap) == 0) {
            Logger.debug(TAG, "image memory size ok");
            img_photo.setImageBitmap(bitmap);
            setBase64Image(bitmapToBytes(bitmap));
        } else if (checkBitmapSize(bitmap) < 0) {
            Logger.debug(TAG, "image memory size too low");
            dialogAlert("您选择的照片大小低于14KB，质量过低。请重新选择！");
        } else {
            Logger.debug(TAG, "image memory size too high,need compress");
            byte[] after = compressBitmap(bitmap, 99);

            //save image
            FileUtils.saveImage(after, "siphoto", "si_photo_upload.jpg");

            Logger.debug(TAG, "memory size of bitmap is : " + after.length);
            // The preview is decoded from the compressed bytes, so what is shown matches what gets
            // uploaded.
            Bitmap afterBitmap = BitmapFactory.decodeByteArray(after, 0, after.length);
            img_photo.setImageBitmap(afterBitmap);
            setBase64Image(after);
        }
    }

    /**
     * Builds a crop request with a 358:441 aspect ratio and a 358x441 output size. The result is
     * written to croppedFile and comes back as request 1002.
     */
    private void startCrop(String imgPath) {
        Uri imgUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ?
                FileProvider.getUriForFile(getApplicationContext(),
                        getPackageName() + ".fileprovider", new File(imgPath))
                : Uri.fromFile(new File(imgPath));
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imgUri, "image/*");
        intent.putExtra("crop", "true");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 358);
        intent.putExtra("aspectY", 441);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // With return-data false, the cropped image is not carried in the result Intent, so
        // onActivityResult reads it from croppedFile.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(croppedFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);

        startActivityForResult(intent, 1002);
    }

    /**
     * Recursive search for a quality that gives between 14,000 and 40,000 bytes, one quality point
     * lower per step. Example: at 99 the stream is 52,000 bytes, giving 1, so it retries at 98; at
     * 97 it is 38,000 bytes, giving 0, and those bytes are returned.
     */
    public byte[] compressBitmap(Bitmap bitmap, int quality) {
        int memorySize;
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);

        //check memory size to adjust quality recursively
        switch (checkStreamSize(stream)) {
            case 0:
            case -1:
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                try {
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return compressBitmap(bitmap, quality - 1);
        }
        byte[] bytes = stream.toByteArray();

        memorySize = bytes.length;

        Logger.debug(TAG, "memory size of compressed bitmap is : " +
                memorySize);

        return bytes;
    }

    /**
     * A null or file scheme yields the Uri's own path. A content scheme queries the MediaStore
     * DATA column and takes the first row. Any other scheme, an empty cursor or a missing column
     * yields null.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        if (contentUri == null) return null;
        String res = null;
        String scheme = contentUri.getScheme();
        if (scheme == null)
            res = contentUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            res = contentUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(contentUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        res = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return res;
    }

    /**
     * @param size stream size or bitmap size
     * @return 0 is that equal format
     * less than 0 is less than 14K
     * larger than 0 is greater than 40K
     */
    private int checkMemorySize(int size) {
        // Thresholds are decimal thousands and both bounds are strict. Example: 20,000 gives 0,
        // 45,000 gives 1, 10,000 gives -1; exactly 14,000 or exactly 40,000 also falls to -1.
        Logger.debug(TAG, "bitmapToArray memory size : " + size);

        if (size < 40 * 1000 && size > 14 * 1000) {
            return 0;
        } else if (size > 40 * 1000) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * Measures the bitmap by its quality-100 JPEG encoding, not by its in-memory pixel size.
     */
    private int checkBitmapSize(Bitmap bitmap) {
        byte[] bytes = bitmapToBytes(bitmap);
        return checkMemorySize(bytes.length);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick, capture or crop leaves the current photo and base64Image
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1000:
                if (data != null) {
                    handleUri(data.getData());
                }
                break;
            case 1002:
                // The crop screen may return without an Intent, so the presence of the output file
                // is also accepted as success.
                if (data != null || croppedFile.exists()) {
                    handleImagePath(croppedFile.getAbsolutePath());
                }
                break;
            case 1001:
                // The camera was told to write to cameraFile, so no Intent data is needed here.
                handleImagePath(cameraFile.getAbsolutePath());
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upload_photo_zz);
        ButterKnife.bind(this);
        titleTv.setText("社保卡照片上传");
        infoId = getIntent().getStringExtra("id");
        // Every session works inside the same siphoto folder on external storage. The camera and
        // crop files have fixed names, so each new capture or crop overwrites the last one.
        File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/siphoto");
        file.delete();
        file.mkdir();
        cameraFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/siphoto/si_photo_camera.jpg");
        croppedFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/siphoto/si_photo_croped.jpg");
    }

    @OnClick({R.id.btn_upload, R.id.img_photo})
    public void onViewClicked(View view) {
        // Tapping the image opens the gallery/camera chooser, and the button starts the upload.
        switch (view.getId()) {
            case R.id.btn_upload:
                uploadPhoto();
                break;
            case R.id.img_photo:
                showPickDialog();
                break;
        }
    }
}
