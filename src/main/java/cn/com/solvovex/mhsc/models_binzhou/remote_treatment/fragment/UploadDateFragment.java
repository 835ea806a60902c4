/*
 * Lets the user provide two photos for an out-of-area medical filing step, a proof document and a
 * social security card, from the gallery or the camera, then submits them and moves a server-side
 * flow forward. Each picker starts an activity with one of four request codes. onActivityResult
 * decodes the returned image at reduced size, shows it with Glide and keeps it as a Base64 JPEG
 * string in certificationImage or cardImage. submitUpload sends both strings and, on success,
 * completes the current task with "gonext" and hands the returned tpid to
 * BankFlowHandler.processOnly; cancelling does the same with "goabort". Camera captures share
 * photoPath between launch and result.
 */
package cn.com.solvovex.mhsc.models_binzhou.remote_treatment.fragment;

import android.Manifest.permission;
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
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.flow.handler.BankFlowHandler;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.bean.BankBean;
import cn.com.solvovex.mhsc.models_binzhou.remote_treatment.bean.MaterialInfoBean;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class UploadDateFragment extends BankBaseFragment implements View.OnClickListener {

    @BindView(R.id.iv_home)
    TextView HomeTv;
    @BindView(R.id.iv_card)
    ImageView cardIv;
    @BindView(R.id.fl_card)
    RelativeLayout cardFl;
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.iv_cancle)
    TextView cancelTv;
    @BindView(R.id.iv_certification)
    ImageView certificationIv;
    @BindView(R.id.fl_certification)
    RelativeLayout certificationFl;
    @BindView(R.id.tv_submit)
    TextView submitTv;
    @BindView(R.id.tv_clmc)
    TextView tvClmc;
    /**
     * Camera captures are written into this external-storage directory, which is created on demand
     * before each capture.
     */
    private String photoDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/examplephoto/";
    /**
     * Builds photo file names from the capture time; it is created in initView, which also
     * registers the click listeners that lead to its use.
     */
    private SimpleDateFormat dateFormat;
    private File photoFile;
    /**
     * Set when the camera is launched and read back in onActivityResult for requests 1001 and
     * 1003, which locate the photo by this path rather than by the returned intent.
     */
    private String photoPath;
    private String TAG = "Debug_UploadDateFragment";

    /**
     * Base64 JPEG of the card photo; submitUpload refuses to send while it is null or empty.
     */
    private String cardImage;
    /**
     * Base64 JPEG of the proof document; submitUpload checks it before the card photo.
     */
    private String certificationImage;
    private BankFlowHandler bankFlowHandler;
    /**
     * Toast text for a missing certification photo; in the dongYing flavor onViewCreated replaces
     * it with the loaded material name.
     */
    private String uploadTip="请上传《异地居住证明》";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_upload_date, container, false);
        // Binding must come before initView, which dereferences the bound views.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    /**
     * Compresses to JPEG at quality 60. A null bitmap makes compress throw, which is caught and
     * yields an empty array; encodeBase64 turns that into an empty string, so submitUpload then
     * reports the photo as missing.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        byte[] datas = {};
        try {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
            datas = stream.toByteArray();

            LogHelper.Logger.d("===", "memory size of bitmap is : " + datas.length);
            stream.close();
        } catch (Exception e) {
            LogHelper.Logger.e("===", "Bit --> bytes " + e.toString());
            datas = new byte[0];
        }

        return datas;
    }

    /**
     * Base64.DEFAULT wraps the output into lines, so the uploaded string contains line breaks. On
     * failure a toast is shown and the empty string is returned.
     */
    private String encodeBase64(byte[] datas) {
        String base64 = "";

        try {
            base64 = Base64.encodeToString(datas, Base64.DEFAULT);
        } catch (Exception e) {
            LogHelper.Logger.e("===", "Base64 encoding fail! " + e.getMessage());
            ToastUtils.getToast(activity).show("照片转换失败！");
        }

        return base64;
    }

    /**
     * Decodes in two passes with the same options: the first, with inJustDecodeBounds, only fills
     * outWidth and outHeight; the second decodes pixels at a sample size taken from the shorter
     * edge. RGB_565 uses two bytes per pixel instead of four. If the file cannot be decoded, the
     * second pass returns null.
     */
    private Bitmap decodeSampledBitmap(String filePath) {
        BitmapFactory.Options optione = new BitmapFactory.Options();
        optione.inPreferredConfig = Bitmap.Config.RGB_565;
        optione.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, optione);

        int imageRealSize = Math.min(optione.outHeight, optione.outWidth);

        //短边超过1024时按短边 / 1024 计算采样率
        float rate = 1f;
        if (imageRealSize > 1024) {
            rate = imageRealSize / 1024f;
        }

        //等比例压缩
        optione.inJustDecodeBounds = false;
        // The cast truncates. A 3000x4000 photo gives 3000 / 1024 = 2.93, so inSampleSize is 2.
        // Any short edge up to 2047 gives 1 and decodes at full size.
        optione.inSampleSize = (int) rate;
        return BitmapFactory.decodeFile(filePath, optione);
    }

    /**
     * Tries a file-system path first. Only when no path resolves, or decoding that path returns
     * null, does it read through the ContentResolver, which covers content URIs without a _data
     * value. A null uri returns null.
     */
    private Bitmap decodeBitmapFromUri(Uri uri) {
        String path = getFilePathFromUri(activity, uri);
        Bitmap bitmap = path == null ? null : decodeSampledBitmap(path);
        if (bitmap != null || uri == null) {
            return bitmap;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inJustDecodeBounds = true;
        // Each decodeUriStream call opens a fresh stream, because the bounds pass consumes the
        // stream it reads.
        decodeUriStream(uri, options);
        int imageRealSize = Math.min(options.outHeight, options.outWidth);
        options.inJustDecodeBounds = false;
        // Same sampling rule as decodeSampledBitmap: a short edge of 1500 gives 1 and one of 2048
        // gives 2.
        options.inSampleSize = imageRealSize > 1024 ? (int) (imageRealSize / 1024f) : 1;
        return decodeUriStream(uri, options);
    }

    /**
     * Returns null on any open or decode error, and closes the stream in finally either way. In
     * the bounds pass the useful result is the filled options, not the return value.
     */
    private Bitmap decodeUriStream(Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = activity.getContentResolver().openInputStream(uri);
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            LogHelper.Logger.e("===", "decode uri fail! " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * File and scheme-less URIs give their path directly. Content URIs are looked up in the _data
     * column of the first row. Any other scheme, an empty cursor or a missing column gives null.
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }

        String data = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme))
            data = uri.getPath();
        else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Video.Media.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                // The cursor is closed whether or not a row or column was found.
                cursor.close();
            }

        }
        return data;
    }

    /**
     * Completes the current flow task with the "goabort" outcome. On success it reads the next
     * task id from the response's data.tpid and lets BankFlowHandler move to that task.
     */
    private void abortTask() {
        bankFlowHandler.completeTask(piid, tpid, "goabort", new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response, String data) {
                String nexttpid = new Gson().fromJson(data, BankBean.class).getData().getTpid();
                bankFlowHandler.processOnly(piid, nexttpid);
            }

            @Override
            public void onError(Response response) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Sets the title, shows the cancel button and registers this fragment as the listener for the
     * five views dispatched in onClick. It also creates the flow handler and file-name formatter
     * that later steps need.
     */
    private void initView() {
        titleTv.setText("异地就医备案");
        cancelTv.setVisibility(View.VISIBLE);

        HomeTv.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        certificationFl.setOnClickListener(this);
        cardFl.setOnClickListener(this);
        bankFlowHandler = BankFlowHandler.create(activity);
        dateFormat = new SimpleDateFormat("yyyyMMdd-hh:mm:ss");

        // In the dongYing flavor the material label shows a loading text until queryJylb in
        // onViewCreated replaces it.
        if (Flavor.dongYing.match()) {
            tvClmc.setText("材料加载中...");
        }
    }


    /**
     * Offers the gallery (positive button) or the camera (negative button) for the card photo; the
     * results return as request 1002 or 1003. Both paths first ask for runtime permissions through
     * RxPermissions, whose Boolean is true only when every requested permission is granted.
     * getContext() is cast, so the host must be a FragmentActivity.
     */
    private void showCardPicker() {
        DialogUtil.showDialog(activity, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions((FragmentActivity) getContext())
                        .request(permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 1002);
                        } else {
                            ToastUtils.showShort("请在设置中开启读写权限,否则无法使用此功能");
                        }
                    }
                });

            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions((FragmentActivity) getContext())
                        .request(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            Date date = new Date();
                            String format = dateFormat.format(date);
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The name has one-second resolution, so two captures within the same
                            // second map to the same file.
                            photoFile = new File(photoDir, format + ".jpg");
                            // The path is kept as a string because onActivityResult loads and
                            // decodes the photo by path.
                            photoPath = photoDir + format + ".jpg";
                            if (!photoFile.getParentFile().exists()) {
                                photoFile.getParentFile().mkdirs();
                            }
                            Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), Flavor.getPackageName() + ".fileprovider", photoFile) : Uri.fromFile(photoFile);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes into photoFile, and the 1003 result is then read
                            // from photoPath.
                            startActivityForResult(intent, 1003);
                        } else {
                            ToastUtils.showShort("请在设置中开启权限,否则无法拍照");
                        }
                    }
                });
            }
        });
    }

    /**
     * Same two choices as showCardPicker, for the certification photo: request 1000 for the
     * gallery and 1001 for the camera.
     */
    private void showCertificationPicker() {


        DialogUtil.showDialog(activity, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions((FragmentActivity) getContext())
                        .request(permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            intent.setType("image/*");
                            startActivityForResult(intent, 1000);
                        } else {
                            ToastUtils.showShort("请在设置中开启权限");
                        }


                    }
                });

            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions((FragmentActivity) getContext())
                        .request(permission.CAMERA, permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Date date = new Date();
                                    String format = dateFormat.format(date);
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    photoFile = new File(photoDir, format + ".jpg");
                                    photoPath = photoDir + format + ".jpg";
                                    if (!photoFile.getParentFile().exists()) {
                                        photoFile.getParentFile().mkdirs();
                                    }
                                    Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getContext(), Flavor.getPackageName() + ".fileprovider", photoFile) : Uri.fromFile(photoFile);
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivityForResult(intent, 1001);
                                } else {
                                    ToastUtils.showShort("请在设置中开启权限");

                                }
                            }
                        });


            }
        });
    }

    /**
     * Asks for confirmation before abortTask. The dialog closes as soon as the abort request
     * starts, without waiting for its response.
     */
    private void showCancelDialog() {
        DialogUtil.showDialog(activity, "提示", "您确定退出此次备案并删除相关备案信息？", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                abortTask();
                dialog.dismiss();

            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Checks the certification photo before the card photo, so only the first missing one is
     * reported. After a successful save the task is completed with "gonext" and the next tpid is
     * processed, as in abortTask. A save error shows the server message in a dialog.
     */
    private void submitUpload() {

        if (TextUtils.isEmpty(certificationImage)) {
            // In the dongYing flavor, once the material info has loaded, this names the same
            // material as the label.
            ToastUtils.showShort(getContext(), uploadTip);
            return;
        }

        if (TextUtils.isEmpty(cardImage)) {
            ToastUtils.showShort(getContext(), "请上传社保卡照片！");
            return;
        }

        BusinessRequests.saveArchivePhotos(activity, piid, certificationImage, cardImage, true, new SimpleDealListener() {
            @Override
            public void onSuccess(String data) {
                bankFlowHandler.completeTask(piid, tpid, "gonext", new HttpCallbacks.ResponseCallback() {
                    @Override
                    public void onSuccess(Response response, String data) {
                        String nexttpid = new Gson().fromJson(data, BankBean.class).getData().getTpid();
                        bankFlowHandler.processOnly(piid, nexttpid);
                    }

                    @Override
                    public void onError(Response response) {

                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }

            @Override
            public void onError(String message) {
                DialogUtil.showDialog(activity, "提示", message, "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
            }
        });

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. Gallery codes 1000 and 1002 take the image from
        // the returned URI, and camera codes 1001 and 1003 read the file at photoPath. Each case
        // replaces the stored Base64 string, so picking again overwrites the earlier photo.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1000:
                    // A null intent leaves the previous image and string in place.
                    if (data != null) {
                        Uri uri = data.getData();
                        // The Base64 copy is decoded here on the main thread, separately from
                        // Glide's own load of the same URI for display.
                        Bitmap bitmap = decodeBitmapFromUri(uri);
                        Glide.with(activity).load(uri).into(certificationIv);
                        certificationImage = encodeBase64(bitmapToBytes(bitmap));
                    }
                    break;
                case 1002:
                    if (data != null) {
                        Uri uri = data.getData();
                        Bitmap bitmap = decodeBitmapFromUri(uri);
                        Glide.with(activity).load(uri).into(cardIv);
                        cardImage = encodeBase64(bitmapToBytes(bitmap));
                    }
                    break;
                case 1001:
                    Glide.with(activity).load(photoPath).into(certificationIv);
                    Bitmap bitmap = decodeSampledBitmap(photoPath);
                    certificationImage = encodeBase64(bitmapToBytes(bitmap));
                    break;
                case 1003:
                    Bitmap cardBitmap= decodeSampledBitmap(photoPath);
                    Glide.with(activity).load(photoPath).into(cardIv);
                    cardImage = encodeBase64(bitmapToBytes(cardBitmap));
                    break;
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Each clickable view registered in initView maps to one action; other ids are ignored.
        switch (v.getId()) {

            case R.id.fl_card:
                showCardPicker();
                break;

            case R.id.fl_certification:
                showCertificationPicker();
                break;
            case R.id.iv_cancle:
                showCancelDialog();
                break;
            case R.id.iv_home:
                // Home closes the hosting activity without touching the flow task, unlike cancel,
                // which aborts it.
                activity.finish();
                break;
            case R.id.tv_submit:
                submitUpload();
                break;
            default:
                break;
        }

    }

    /**
     * Only the dongYing flavor loads material info. On success its name goes to both the label and
     * uploadTip and its description is shown in an alert; on failure the error message is alerted.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //加载材料信息
        if (Flavor.dongYing.match()) {

            BusinessRequests.queryJylb(activity, piid, true, new SimpleDealListener() {
                @Override
                public void onSuccess(String data) {
                    MaterialInfoBean materialInfoBean= JsonUtils.fromJson(data, MaterialInfoBean.class);
                    // Updating uploadTip here keeps submitUpload's missing-photo toast in step
                    // with the label.
                    uploadTip = "请上传"+materialInfoBean.getClmc();
                    tvClmc.setText(uploadTip);
                    activity.dialogAlert(materialInfoBean.getClsm());
                }

                @Override
                public void onError(String message) {
                    activity.dialogAlert(message);
                }
            });
        }
    }
}
