/*
 * Handles a social security card application: it loads the user's saved details, lets the user
 * pick a bank and a photo, and submits the application. On create it fills in the name, phone,
 * bank, ID number and photo from the server. It keeps the bank code, the photo as Base64 and an
 * outlet page url in fields that later requests read. The apply button runs a chain of requests:
 * tips text, then an authorization check that shows an agree dialog, then a card status query, and
 * only then the submit. Photos come from the gallery or the camera and pass through the system
 * crop into photoFile. The cropped photo is size-checked and then encoded into imageBase64.
 */
package cn.com.solvovex.mhsc.model_jinan.applyecard.activity;

import Decoder.BASE64Decoder;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.Html;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.model_jinan.applyecard.bean.AppCardBean;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_rizhao.insuredCertificate.activity.PdfViewerActivity;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.ToastUtils;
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
import java.util.HashMap;
import java.util.List;

/**
 * 社保卡申领
 */
public class ApplyCardActivity extends BaseActivity {
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.bt_sqzk)
    Button btn;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tv_Phone;
    @BindView(R.id.tv_bank)
    TextView tvBank;
    @BindView(R.id.tv_sfzh)
    TextView tvSfzhm;
    @BindView(R.id.img)
    ImageView imageView;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.img_ly)
    LinearLayout imgLy;
    @BindView(R.id.tv_cxjszkyhwd)
    TextView tvCxjszkyhwd;
    /**
     * Shared target of the camera and crop steps; onActivityResult reads the cropped image back
     * from this file in the root of external storage.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
    /**
     * Photo sent with the application. It starts as the server copy loaded in initViews and is
     * replaced after an accepted crop.
     */
    private String imageBase64;
    /**
     * Bank code sent with the authorization check, the status query and the submit. It is set from
     * the server in initViews and replaced when the user picks a bank.
     */
    private String bankCode;
    /**
     * Outlet page address from the server, opened by the outlet link in the jiNan flavor.
     */
    private String url;

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes. Any failure is logged and
     * yields an empty array, which the size classifiers then rate as -1.
     */
    private byte[] bitmapToBytes(Bitmap bitmap) {
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            byte[] bytes = baos.toByteArray();
            Logger.debug(TAG, "memory size of bitmap is : " + bytes.length);
            baos.close();
            return bytes;

        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
        }
        return new byte[0];
    }


    /**
     * convert bytes to String by base64
     */
    private String encodeBase64(byte[] bytes) {
        try {
            // The DEFAULT flag wraps the output into lines of 76 characters. On failure the user
            // sees a toast and an empty string is returned.
            return android.util.Base64.encodeToString(bytes, android.util.Base64.DEFAULT);

        } catch (Exception e) {
            Logger.error(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(this).show("照片转换失败！");
        }
        return "";
    }

    private void loadWarningTips() {
        // Fetches the application tips under the key sbksq and passes the tsxx text straight to
        // showWarningDialog. A reply that cannot be parsed stops the chain with only a stack
        // trace.
        BusinessRequests.getTsxx(context, "sbksq", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String response) {
                DataObject dobj = null;
                try {
                    dobj = DataObject.parseJSON(response);
                    String tsxx = dobj.getString("tsxx");
                    showWarningDialog(tsxx);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }
        });
    }

    private void checkCardInfo() {
        // 查询卡状态
        String sfzh = tvSfzhm.getText().toString();
        // Reached only after the user agrees in the warning dialog. A successful status reply is
        // what lets submitApply run; an error ends the chain with a toast.
        BusinessRequests.queryCardStatus(context, sfzh, bankCode, true, new SimpleDealListener() {

            @Override
            public void onSuccess(String response) {
                submitApply();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

        });
    }

    private void showWarningDialog(final String message) {
        String sfzh = tvSfzhm.getText().toString();
        // The dialog appears only when the authorization check succeeds. The check sends the ID
        // number shown on screen and the current bankCode.
        BusinessRequests.checkAuthorizeInfo(context, sfzh, bankCode, true, new SimpleDealListener() {

            @Override
            public void onSuccess(String response) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                // The dialog is created before the listeners are attached so that both buttons can
                // dismiss it.
                AlertDialog dialog = builder.create();
                View view = View.inflate(context, R.layout.view_dialog_common, null);
                TextView tvTitle = view.findViewById(R.id.tv_title);
                TextView tvContent = view.findViewById(R.id.tv_content);
                TextView tvDissmiss = view.findViewById(R.id.tv_cancel);
                TextView tvSubmit = view.findViewById(R.id.tv_submit);
                tvTitle.setText("温馨提示");
                tvContent.setText(message);
                tvDissmiss.setText("拒绝");
                tvSubmit.setText("同意");
                tvDissmiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Agreeing starts the status query and closes the dialog; refusing only
                        // closes it, so nothing is submitted.
                        checkCardInfo();
                        dialog.dismiss();
                    }
                });
                dialog.setView(view);
                dialog.show();
            }

            @Override
            public void onError(String error) {

                ToastUtils.showToast(error);
            }

        });

    }

    /**
     * Returns 0 for sizes from 15361 to 51199 bytes, 1 above 51200, and -1 otherwise. For example,
     * 60000 bytes gives 1, 20000 gives 0, and 10000 or exactly 51200 gives -1.
     */
    private int classifyBitmapSize(Bitmap bitmap) {
        int size = bitmapToBytes(bitmap).length;
        Logger.debug(TAG, "bitmapToArray memory size : " + size);
        //0: between 15kb and 50kb, 1: larger than 50kb, -1: otherwise
        return size < 50 * 1024 && size > 15 * 1024 ? 0 : size > 50 * 1024 ? 1 : -1;
    }

    /**
     * Uses the same thresholds as classifyBitmapSize, applied to the bytes already written to the
     * stream.
     */
    private int classifyStreamSize(ByteArrayOutputStream baos) {
        int size = baos.toByteArray().length;
        Logger.debug(TAG, "bitmapToArray memory size : " + size);
        //0: between 15kb and 50kb, 1: larger than 50kb, -1: otherwise
        return size < 50 * 1024 && size > 15 * 1024 ? 0 : size > 50 * 1024 ? 1 : -1;
    }


    /**
     * Stores the encoded photo that submitApply sends. An encoding failure leaves an empty string
     * here.
     */
    private void setImageData(byte[] data) {
        imageBase64 = encodeBase64(data);
        Logger.debug(TAG, "converted String of img is : " + imageBase64);
    }

    private void submitApply() {
        // Sends the phone number on screen, bankCode and imageBase64 as they are at this moment.
        // On success an alert is shown and the screen finishes; on error the message is shown and
        // the user stays on the screen.
        BusinessRequests.perJszkApply(context, tv_Phone.getText().toString(), bankCode, imageBase64, true, new SimpleDealListener() {

            @Override
            public void onSuccess(String response) {
                dialogAlert("申领成功");
                finish();
            }

            @Override
            public void onError(String error) {
                dialogAlert(error);
            }
        });

    }

    // 调用系统裁剪
    private void cropImage(Uri uri) {
        // Asks a crop app for a 24:29 area scaled to 358 by 441 pixels. The JPEG is written into
        // photoFile instead of being returned in the intent, and the result arrives as request
        // 1002.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 24);
        intent.putExtra("aspectY", 29);
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", "JPEG");// 图片格式
        intent.putExtra("output", Uri.fromFile(photoFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);// no face detection
        startActivityForResult(intent, 1002);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed step in any branch ends here, leaving the current photo and
        // imageBase64 unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        Bitmap photo = null;
        switch (requestCode) {
            // For a gallery pick, the chosen image's uri goes straight to cropping.
            case 1000://相册
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            // For the camera, the shot was written to the photo file. It is decoded from that path
            // and copied into the media store, and the resulting uri is cropped. If decoding
            // yields no bitmap, the branch ends.
            case 1001://拍照
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap mBitmap = BitmapFactory.decodeStream(fis);
                if (mBitmap == null) break;
                cropImage(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), mBitmap, null, null)));
                break;
            case 1002://裁剪
                // Goes ahead if the crop app returned an intent or if the output file exists.
                if (data != null || photoFile.exists()) {
                    // The crop result is read from photoFile; the crop app may return no data.
                    Uri uri = Uri.fromFile(photoFile);
                    try {
                        photo = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // If the file cannot be read, handling ends without changing imageBase64.
                    if (photo == null) return;
                    imageView.setImageBitmap(photo);

                    int beforeImgSize = bitmapToBytes(photo).length;

                    if (photo != null) {
                        int w = photo.getWidth();
                        int h = photo.getHeight();
                        // The image is accepted only when it is exactly 358 pixels wide and at
                        // least 441 high, which matches the crop output. Anything else gets a
                        // toast showing its real size, and imageBase64 keeps its old value.
                        if (358 == w && h >= 441) {
                            // Only class 1 images (over 51200 bytes) are recompressed. Class 0 and
                            // -1 images are encoded as they are at quality 100.
                            if (classifyBitmapSize(photo) > 0) {
                                //大于50kb则进行压缩
                                byte[] newBytes = compressBitmap(photo);

                                setImageData(newBytes);
                            } else {
                                //直接使用
                                setImageData(bitmapToBytes(photo));
                            }

                        } else {
                            ToastUtils.with(this).show("选择的图片分辨率不正确！\n当前选择的图片分辨率为：\n宽：" + w + " 高：" + h + "要求为：宽：358 高：441");
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    /**
     * Re-encodes at quality 80 and, while the result is still over 51200 bytes, lowers the quality
     * and encodes again. Each pass works on the original bitmap.
     */
    public byte[] compressBitmap(Bitmap photo) {
        /**压缩图片**/
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // First tries quality 80; if the result is not over 51200 bytes, those bytes are returned
        // unchanged.
        photo.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        if (classifyStreamSize(baos) > 0) {
            //逐步降低质量重新压缩原图，直到压缩后的图片小于50kb为止
            int quality = 80;
            // Quality drops by 10 per pass: 70, 60 and so on down to 10, where the loop stops
            // whatever the size. So a photo still over 51200 bytes at quality 10 is returned at
            // that size.
            while (classifyStreamSize(baos) > 0 && quality > 10) {
                quality -= 10;
                // reset empties the stream so that each pass measures only its own output.
                baos.reset();
                photo.compress(Bitmap.CompressFormat.JPEG, quality, baos);
            }
            byte[] bytes = baos.toByteArray();
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return bytes;
        } else {
            //不需要继续压缩了直接使用
            try {
                baos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            byte[] bytes = baos.toByteArray();
            Logger.debug(TAG, "memory size of compressed bitmap is : " + bytes.length);
            return bytes;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card_jn);
        // The views must be bound before initViews writes to them and to the toolbar title.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.tv_bank)
    public void getBank(TextView textView) {
        // Bank choices come from the code table JSZKYH. The picker opens only when the reply
        // parses and has at least one entry.
        BusinessRequests.getCode(context, "JSZKYH", false, new SimpleDealListener() {

            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String successMsg) {
                final QueryCode bean = JsonUtils.fromJson(successMsg, QueryCode.class);
                if (null != bean) {
                    final List<QueryCode.DsBean> list = bean.getDs();
                    if (null != list && list.size() > 0) {
                        PickerHelper.showQueryCodePicker(context, list, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                // The picked bank's code is kept both in the view tag and in
                                // bankCode; bankCode is the one later requests send.
                                tvBank.setText(item);
                                tvBank.setTag(list.get(index).getCode());
                                bankCode = list.get(index).getCode();
                            }
                        });
                    }


                }
            }
        });
    }

    @OnClick(R.id.iv_zgzp)
    public void onYczpClick() {

        // The positive button means gallery and the negative button means camera. Each asks for
        // its permissions first and shows a toast if they are refused.
        DialogUtil.showDialog(this, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions(context).
                        request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    // Resets photoFile to the fixed path so the crop step writes
                                    // there.
                                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                    startActivityForResult(intent, 1000);
                                } else {
                                    ToastUtils.showToast("请在设置中开启读写权限,否则无法使用此功能");
                                }
                            }
                        });

            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new RxPermissions(context).
                        request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // For apps targeting Android N and later, passing a plain file
                                    // uri to another app fails, so a FileProvider uri for
                                    // photoFile is used there. Older versions get a file uri. The
                                    // read grant lets the camera app open it.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile) : Uri.fromFile(photoFile));
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivityForResult(intent, 1001);
                                } else {
                                    ToastUtils.showToast("请在设置中开启权限,否则无法使用此功能");
                                }
                            }
                        });
            }

        });
    }


    @OnClick(R.id.tv_cxjszkyh)
    public void pdf() {
        // Requests the application form with no parameters. The base64 field of the reply is
        // decoded into PDF bytes for PdfViewerActivity. A reply that does not parse opens nothing.
        BusinessRequests.queryPerJszkSldInfo(context, new HashMap<String, String>(), true, new SimpleDealListener() {

            @Override
            public void onError(String errorMsg) {
                ToastUtils.showMessage(context, errorMsg);
            }

            @Override
            public void onSuccess(String successMsg) {
                DataObject dobj = null;
                try {
                    dobj = DataObject.parseJSON(successMsg);
                } catch (AppException e) {
                    e.printStackTrace();
                }
                if (null != dobj) {
                    String str = null;
                    try {
                        // Falls back to an empty string when the field is absent.
                        str = dobj.getString("base64", "");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    BASE64Decoder decoder = new BASE64Decoder();
                    Intent intent = new Intent(ApplyCardActivity.this, PdfViewerActivity.class);
                    try {
                        byte[] bytes = decoder.decodeBuffer(str);
                        intent.putExtra("isBase64", true);
                        intent.putExtra("base64", bytes);
                        intent.putExtra("title", "即时制卡申领表");
                        startActivity(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        });
    }

    private void initViews() {
        tvTitle.setText("社保卡申领");
        // Fills the form from the saved application; the error callback is empty, so a failed
        // request leaves the screen as it was laid out.
        BusinessRequests.queryPerJszkInfo(context, false, new SimpleDealListener() {

            @Override
            public void onError(String errorMsg) {

            }

            @Override
            public void onSuccess(String successMsg) {
                AppCardBean bean = JsonUtils.fromJson(successMsg, AppCardBean.class);
                tvName.setText(bean.getXm());
                tv_Phone.setText(bean.getSjhm());
                tvBank.setText(bean.getYhmc());
                tvBank.setTag(bankCode);
                tvSfzhm.setText(bean.getSfzhm());
                // The server photo is the one submitted unless the user crops a new one; it is
                // also decoded and shown below.
                imageBase64 = bean.getBase64();
                // Sets the bank that later requests send until the user picks another.
                bankCode = bean.getYh();
                url = bean.getUrl();
                // Only the jiNan flavor shows the tips text, rendered from HTML.
                if (Flavor.jiNan.match())
                    tvInfo.setText(Html.fromHtml(bean.getTsxx()));
                byte[] bt = Base64.decode(imageBase64, Base64.DEFAULT);
                Bitmap bit = BitmapFactory.decodeByteArray(bt, 0, bt.length);
                imageView.setImageBitmap(bit);
            }

        });
        // The outlet link is shown only for jiNan and opens url in a web view. url is read at
        // click time, so it holds the server value only after initViews' request has returned.
        if (Flavor.jiNan.match()) {
            tvCxjszkyhwd.setVisibility(View.VISIBLE);
            tvCxjszkyhwd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("title", "即时制卡银行网点");
                    intent.putExtra("url", url);
                    intent.putExtra("needTitle", true);
                    context.startActivity(intent);
                }
            });
        }

    }

    @OnClick(R.id.bt_sqzk)
    public void perJszkApply() {
        // Submitting starts with the tips request. The actual submit happens only at the end of
        // the chain, in checkCardInfo.
        loadWarningTips();
    }
}
