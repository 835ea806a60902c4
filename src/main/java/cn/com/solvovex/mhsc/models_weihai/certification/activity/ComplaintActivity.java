/*
 * Collects a personal photo and an identity photo for a certification complaint and submits both,
 * as Base64 strings, with the complaint id. Tapping a photo area asks for camera and storage
 * permission, then launches the camera, which writes to a fixed file. onActivityResult copies that
 * shot into the media store and sends it to the system cropper. When the crop returns, it checks
 * the size, shrinks the JPEG if needed and stores it as Base64. The personal flow uses codes 20,
 * 1001 and 1002, and the identity flow uses 21, 1004 and 1005. The submit button sends whatever
 * strings are set at that moment, which stay null if a flow never finished.
 */
package cn.com.solvovex.mhsc.models_weihai.certification.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ComplaintActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Bound to the submit button, whose click runs onBtnComplainClick.
     */
    @BindView(R.id.btn_identify)
    Button btnComplain;
    //照片路径--个人照
    private File personPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/take");
    //照片路径--证件照
    private File identityPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/front");

    @BindView(R.id.label_toolbar_center)
    TextView labelToolbarCenter;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.img_person_photo)
    ImageView ivTakePhoto;
    @BindView(R.id.img_all_photo)
    ImageView ivIdentityPhoto;
    @BindView(R.id.layout_take_person_photo)
    LinearLayout layout_take_person_photo;
    @BindView(R.id.layout_take_all_photo)
    LinearLayout layout_take_all_photo;

    private PersonRepository complaintModel;
    /**
     * Read from the "id" intent extra in onCreate and passed unchanged to submitComplaint.
     */
    private String complaintId;
    //两张图片转出的base64字符串
    private String personPhotoBase64;
    /**
     * Set only by a successful 1005 crop result; it stays null until then and keeps its old value
     * if a later crop fails the size check.
     */
    private String allPhotoBase64;

    private void initViews() {
        labelToolbarCenter.setText("认证申诉");
        ivBack.setVisibility(View.VISIBLE);
        layout_take_all_photo.setOnClickListener(this);
        layout_take_person_photo.setOnClickListener(this);
    }

    /**
     * 循环压缩，直到不再大于50k
     */
    public byte[] compressBitmap(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Starts at JPEG quality 80 and drops by 10 while the output is over 50 KB, so there are
        // at most eight retries, the last at quality 0, and the result can still exceed 50 KB. For
        // example, 70 KB at quality 80 followed by 48 KB at quality 70 stops at 70.
        int quality = 80;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        //降低质量重新压缩，直到不再大于50k或质量降到最低
        while (getStreamCompressLevel(baos) > 0 && quality > 0) {
            quality -= 10;
            // reset discards the previous attempt's bytes; without it each pass would append to
            // the last and the measured size would only grow.
            baos.reset();
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        byte[] outputData = baos.toByteArray();
        Logger.debug(TAG, "memory size of compressed bitmap is : " + outputData.length);

        return baos.toByteArray();
    }

    /**
     * 解析bitmap的byte[]
     *
     * @param bitmap image
     * @return byte[]
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        // Encodes at quality 100, the largest JPEG of this bitmap; any exception yields an empty
        // array instead of propagating.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] outputData = baos.toByteArray();
            Logger.debug(TAG, "memory size of bitmap is : " + outputData.length);
            baos.close();
            return outputData;
        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
            return new byte[]{};
        }
    }

    /**
     * 将图片的byte[]转为base64字符串
     */
    private String encodeBase64(byte[] b) {
        try {
            // Base64.DEFAULT inserts line breaks every 76 characters, so the stored string
            // contains newlines. On failure the user sees a toast and the caller gets an empty
            // string.
            return Base64.encodeToString(b, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.error(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(this).show("照片转换失败！");
        }
        //失败了返回""
        return "";
    }

    /**
     * 调用系统裁剪截取图片
     */
    private void cropPersonPhoto(Uri uri) {
        // Asks the system crop activity for a 358×441 JPEG at a 24:29 aspect, written to
        // personPhotoFile rather than returned in the intent (return-data false), so the 1002
        // handler reads the file back.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 24);
        intent.putExtra("aspectY", 29);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(personPhotoFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 1002);
    }

    /**
     * 调用系统裁剪截取图片
     */
    private void cropIdentityPhoto(Uri uri) {
        // Same crop settings as cropPersonPhoto, but the output goes to identityPhotoFile and the
        // result arrives as 1005.
        final Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 24);
        intent.putExtra("aspectY", 29);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(identityPhotoFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, 1005);
    }

    /**
     * 获取压缩的等级（针对bitmap）
     * 1 大于50k，需要压缩
     * 0 在15k与50k之间
     * -1 其他情况
     */
    private int getBitmapCompressLevel(Bitmap bitmap) {
        // Measures the bitmap as a quality-100 JPEG. Over 51200 bytes gives 1; above 15360 and
        // below 51200 gives 0; everything else, including exactly 51200 or 15360 and below, gives
        // -1. Callers only test for > 0, so 0 and -1 are handled alike.
        byte[] outputData = bitmapToBytes(bitmap);
        Logger.debug(TAG, "bitmapToArray memory size : " + outputData.length);
        if (outputData.length < 50 * 1024 && outputData.length > 15 * 1024) {
            return 0;
        } else if (outputData.length > 50 * 1024) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * 获取压缩的等级（针对stream）
     * 1 大于50k，需要压缩
     * 0 在15k与50k之间
     * -1 其他情况
     */
    private int getStreamCompressLevel(ByteArrayOutputStream baos) {
        // Same thresholds as getBitmapCompressLevel, but it reads the bytes already in the stream,
        // so compressBitmap can test each attempt without encoding again.
        byte[] outputData = baos.toByteArray();
        Logger.debug(TAG, "bitmapToArray memory size : " + outputData.length);
        if (outputData.length < 50 * 1024 && outputData.length > 15 * 1024) {
            return 0;
        } else if (outputData.length > 50 * 1024) {
            return 1;
        } else {
            return -1;
        }
    }

    /**
     * requestCode
     * 20 调用相机获取个人照
     * 21 调用相机获取证件照
     */
    private void startCamera(int requestCode) {

        // 20 and 21 only choose the target file and result code; any other value does nothing.
        if (requestCode == 20) {
            personPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/take");
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(DialogUtils.getContext(), getPackageName() + ".fileprovider", personPhotoFile);


            } else {
                uri = Uri.fromFile(personPhotoFile);
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 1001 brings the shot back to onActivityResult, which reads the same /take path.
            startActivityForResult(intent, 1001);
        } else if (requestCode == 21) {
            identityPhotoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/front");
            Uri uri;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(DialogUtils.getContext(), getPackageName() + ".fileprovider", identityPhotoFile);


            } else {
                uri = Uri.fromFile(identityPhotoFile);
            }
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // 1004 pairs with the /front file read in the 1004 branch of onActivityResult.
            startActivityForResult(intent, 1004);
        }
    }

    /**
     * An encoding failure leaves an empty string here rather than null.
     */
    private void setAllPhotoBase64(byte[] imgByte) {
        allPhotoBase64 = encodeBase64(imgByte);
        Logger.debug(TAG, "converted String of img is : " + allPhotoBase64);
    }

    /**
     * An encoding failure leaves an empty string here rather than null.
     */
    private void setPersonPhotoBase64(byte[] imgByte) {
        personPhotoBase64 = encodeBase64(imgByte);
        Logger.debug(TAG, "converted String of img is : " + personPhotoBase64);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        this.finish();
    }

    /**
     * 是对调用完相册裁剪后的返回结果进行处理
     * 1000:代表着从相册所得到的照片结果->调用截取部分的处理
     * 1002:代表着截取（裁剪）过后的图片结果->换成base64字符串转成String类型，最后显示在imageView中
     * 1001:拍摄照片（普通拍摄）
     * 1003:默认调用系统相册
     * 1004:默认调用系统拍摄
     * -1:代表返回数据
     * 1005:截取证件照
     *
     * @param requestCode 用于标识是从哪个Activity返回的
     * @param resultCode  代表数据的处理结果：成功或失败
     * @param data        代表返回的数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches only on requestCode; codes not listed fall through with no effect. The crop
        // results accept either returned data or an existing output file, since the crop was asked
        // to write a file instead of returning data.
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 takes a picked image URI from the result and sends it to the personal-photo crop.
        if (requestCode == 1000) {
            if (resultCode == RESULT_OK && data != null) {
                Uri uri = data.getData();
                cropPersonPhoto(uri);
            }
        } else {
            Bitmap bit = null;
            if (requestCode == 1002) {
                if (resultCode == RESULT_OK && (data != null || personPhotoFile.exists())) {
                    Uri uri = Uri.fromFile(personPhotoFile);
                    try {
                        bit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //没有截取图片则直接返回
                    if (bit == null) {
                        // A failed decode ends here, leaving personPhotoBase64 and the preview
                        // unchanged.
                        return;
                    }
                    // The preview is set before the size check, so an image of the wrong size is
                    // shown even though it is not stored.
                    ivTakePhoto.setImageBitmap(bit);
                    if (bit != null) {
                        // Only a width of exactly 358 with a height of at least 441 is accepted,
                        // matching the crop output; anything else only shows a toast with the
                        // actual size.
                        int width = bit.getWidth();
                        int height = bit.getHeight();
                        //图片分辨率标准：358 * 441
                        if (358 == width && height >= 441) {
                            //获取压缩等级：是0或是1?
                            if (getBitmapCompressLevel(bit) > 0) {
                                //compress
                                byte[] bytes = compressBitmap(bit);
                                // Images over 50 KB at quality 100 go through the quality loop;
                                // smaller ones are stored as quality-100 bytes, so a 40 KB crop is
                                // kept at full quality.
                                setPersonPhotoBase64(bytes);
                            } else {
                                //no need to compress
                                byte[] bytes = bitmapToBytes(bit);
                                setPersonPhotoBase64(bytes);
                            }


                        } else {
                            ToastUtils.with(this).show("选择的图片分辨率不正确！\n当前选择的图片分辨率为：\n宽：" + width + " 高：" + height
                                    + "要求为：宽：358 高：441");
                        }
                    }


                }
            } else if (requestCode == 1001) {
                if (resultCode == RESULT_OK) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/take");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Decodes the full camera shot from /take and inserts it into the media store,
                    // which returns a URI string for the cropper. A null result ends the flow with
                    // no crop and no message.
                    Bitmap b = BitmapFactory.decodeStream(is);
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, null, null);
                    if (path == null) {
                        return;
                    }
                    cropPersonPhoto(Uri.parse(path));
                }
            } else if (requestCode == 1003) {
                // 1003 mirrors 1000 for the identity photo.
                if (resultCode == RESULT_OK && data != null) {
                    Uri uri = data.getData();
                    cropIdentityPhoto(uri);
                }
            } else if (requestCode == 1005) {
                // Same steps as 1002, but it fills the identity preview and allPhotoBase64.
                if (resultCode == RESULT_OK && (data != null || identityPhotoFile.exists())) {
                    Uri uri = Uri.fromFile(identityPhotoFile);
                    try {
                        bit = MediaStore.Images.Media.getBitmap(this.getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    //没有截取图片则直接返回
                    if (bit == null) {
                        return;
                    }
                    ivIdentityPhoto.setImageBitmap(bit);
                    if (bit != null) {
                        int width = bit.getWidth();
                        int height = bit.getHeight();
                        //图片分辨率标准：358 * 441
                        if (358 == width && height >= 441) {
                            //设置身份证照片的base64字节数组
                            if (getBitmapCompressLevel(bit) > 0) {
                                //compress
                                byte[] bytes = compressBitmap(bit);
                                setAllPhotoBase64(bytes);
                            } else {
                                //no need to compress
                                byte[] bytes = bitmapToBytes(bit);
                                setAllPhotoBase64(bytes);
                            }
                        } else {
                            ToastUtils.with(this).show("选择的图片分辨率不正确！\n当前选择的图片分辨率为：\n宽：" + width + " 高：" + height
                                    + "要求为：宽：358 高：441");
                        }
                    }
                }
            } else if (requestCode == 1004) {
                if (resultCode == RESULT_OK) {
                    FileInputStream is = null;
                    try {
                        is = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/front");
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Same as 1001 but reads /front and continues to the identity crop.
                    Bitmap b = BitmapFactory.decodeStream(is);
                    String path = MediaStore.Images.Media.insertImage(getContentResolver(), b, null, null);
                    if (path == null) {
                        return;
                    }
                    cropIdentityPhoto(Uri.parse(path));
                }
            }
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complaint);
        // bind must run before initViews, which touches the bound views.
        ButterKnife.bind(this);
        // A missing extra leaves complaintId null, and that null is still passed to
        // submitComplaint.
        complaintId = getIntent().getStringExtra("id");

        initViews();
        complaintModel = new PersonRepository(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_take_person_photo:
                // RxPermissions emits one Boolean that is true only when both camera and storage
                // permission are granted; only then does the camera start with code 20.
                RxPermissions rxPermissions = new RxPermissions(context);
                rxPermissions
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startCamera(20);
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                break;
            case R.id.layout_take_all_photo:
                // Same as the personal-photo case, but it starts the identity flow with code 21.
                RxPermissions rxPermissions2 = new RxPermissions(context);
                rxPermissions2
                        .request(Manifest.permission.CAMERA,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    startCamera(21);
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限");
                                }
                            }
                        });
                break;
        }
    }

    /**
     * 提交申诉
     */
    @OnClick(R.id.btn_identify)
    public void onBtnComplainClick() {
        // Sends the current strings without checking them, so either may be null, or empty after
        // an encoding failure.
        complaintModel.submitComplaint(complaintId, personPhotoBase64, allPhotoBase64,
                new PersonCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        DataObject dataObject = (DataObject) o;

                        try {
                            // Only errflag "0" counts as success, showing a toast and closing the
                            // screen. Any other flag, or an AppException while reading it, leaves
                            // the screen open with no message.
                            if (dataObject.getString("errflag").equals("0")) {
                                ToastUtils.showToast("申诉成功!");
                                ComplaintActivity.this.finish();
                            }
                        } catch (AppException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object o) {

                    }
                });
    }
}
