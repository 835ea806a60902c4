/*
 * Collects a card application form and sends it to the server. Intent extras decide whether the
 * guardian section and the photo upload section are shown. Choice fields are filled by
 * ApplyCardSelectItemActivity and come back through onActivityResult, or are filled from code
 * lists fetched by BusinessRequests, or by a date picker. The photo is taken from the gallery or
 * the camera, cropped into photoFile, checked for resolution, shrunk to JPEG if large and kept as
 * Base64. A send button requests an SMS code and starts a 120-second countdown. Submit runs
 * validateForm, which copies every input into fields, and then posts those fields as a string map.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.activity;

import android.Manifest;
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
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.datepicker.YearMonthDayPicker;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.LogHelper;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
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
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * context, TAG and dialogAlert are not declared here and come from BaseActivity. All request codes
 * for child activities are handled in one onActivityResult switch, so a new picker needs a code
 * that does not clash with 100–104 or 1000–1002.
 */
public class WHApplyCardActivity extends BaseActivity {

    /**
     * Every view field below is injected by ButterKnife.bind in onCreate and is null before that
     * call, so nothing may touch them earlier.
     */
    @BindView(R.id.tv_tsxx)
    TextView tvTsxx;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.ll_zkyh)
    View ll_zkyh;
    @BindView(R.id.tv_xm)
    TextView tvXm;
    @BindView(R.id.tv_gj)
    TextView tvGj;
    @BindView(R.id.tv_jhrxb)
    TextView tvJhrxb;
    @BindView(R.id.tv_jhrqsrq)
    TextView tvJhrqsrq;
    @BindView(R.id.et_jhrsfzh)
    EditText etJhrsfzh;
    @BindView(R.id.et_jhrdw)
    EditText etJhrdw;
    @BindView(R.id.et_jhrlxdh)
    EditText etJhrlxdh;
    @BindView(R.id.et_jhrxm)
    EditText etJhrxm;
    @BindView(R.id.tv_mz)
    TextView tvMz;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.et_sjhm)
    EditText etSjhm;
    @BindView(R.id.tv_zkyh)
    TextView tvZkyh;
    @BindView(R.id.et_yzbm)
    EditText etYzbm;
    @BindView(R.id.et_txdz)
    EditText etTxdz;
    @BindView(R.id.tv_qsrq)
    TextView tvQsrq;
    @BindView(R.id.tv_zzrq)
    TextView tvZzqr;
    @BindView(R.id.tv_zjqsrq)
    TextView tv_zjqsrq;
    @BindView(R.id.tv_zjzzrq)
    TextView tv_zjzzrq;
    @BindView(R.id.ll_jhr)
    LinearLayout llJhr;
    @BindView(R.id.tv_jhrzzrq)
    TextView tvJhrzzrq;
    @BindView(R.id.ll_sczp)
    LinearLayout llSczp;
    @BindView(R.id.iv_yczp)
    ImageView ivYczp;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.ll_yzm)
    LinearLayout yzm_ll;
    @BindView(R.id.ll_age)
    LinearLayout ll_age;
    @BindView(R.id.tv_hyzk)
    TextView tv_hyzk;
    @BindView(R.id.tv_hkxz)
    TextView tv_hkxz;
    @BindView(R.id.tv_whcd)
    TextView tv_whcd;
    @BindView(R.id.et_qfjg)
    EditText et_qfjg;
    /**
     * 未成年标志
     */
    private String wcnFlag;
    /**
     * 监护人姓名
     */
    private String guardianName;
    /**
     * 监护人身份证号码
     */
    private String guardianIdNo;
    /**
     * 监护人电话
     */
    private String guardianPhone;
    /**
     * 监护人证件起始时间
     */
    private String guardianValidStart;
    /**
     * 监护人证件终止时间
     */
    private String guardianValidEnd;
    /**
     * 监护人性别代码
     */
    private String guardianGenderCode = "";
    /**
     * 监护人性别文字
     */
    private String guardianGenderText = "\u8bf7\u9009\u62e9";
    /**
     * 是否有照片标志
     */
    private String photoFlag;
    /**
     * 提示信息
     */
    private String tipText;
    /**
     * 手机号码
     */
    private String mobileNo;
    /**
     * 邮政编码
     */
    private String postalCode;
    /**
     * 通讯地址
     */
    private String address;
    /**
     * 签发机关
     */
    private String issuingAuthority;
    /**
     * 银行代码
     */
    private String bankCode = "95588";
    /**
     * 银行名称
     */
    private String bankName = "\u4e2d\u56fd\u5de5\u5546\u94f6\u884c";
    /**
     * 民族代码
     */
    private String ethnicCode = "";
    /**
     * 民族文字
     */
    private String ethnicName = "\u8bf7\u9009\u62e9";
    /**
     * 国籍代码
     */
    private String countryCode = "";
    /**
     * 国家文字
     */
    private String countryName = "\u8bf7\u9009\u62e9";
    /**
     * 监护人单位
     */
    private String guardianUnit;
    /**
     * 证件有效起始日期
     */
    private String validStartDate;
    /**
     * 证件有效终止日期
     */
    private String validEndDate;
    /**
     * 照片的Base64位编码
     */
    private String photoBase64;
    /**
     * Filled from the code input box in validateForm.
     */
    protected String verifyCode;
    /**
     * Set from the id in the SMS response in onSendClick. It stays null until a send succeeds.
     */
    protected String verifyCodeId;
    /**
     * One fixed file on the external storage root is shared by three steps. The camera writes into
     * it, the crop writes into it, and request 1002 reads the cropped result back from it. The
     * photo handlers reassign it to the same path before each pick.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");

    // 倒计时秒数
    private int countdownSeconds;
    // 定时器
    private Timer timer = new Timer();
    // 倒计时器任务
    private TimerTask countdownTask;
    //是否需要上传照片
    private boolean showPhotoUpload = true;
    //是否有监护人
    private boolean hasAgent = false;
    //照片是否校验通过
    private boolean photoValid = false;

    /**
     * These three codes are set only by the pick listener in showCodePicker. The key passed for
     * each view chooses which field gets the code.
     */
    private String educationCode;
    private String householdTypeCode;
    private String maritalStatusCode;

    /**
     * The last argument is the request code that onActivityResult case 100 reads. Case 100 stores
     * the returned code as bankCode and the returned text as bankName.
     */
    @OnClick(R.id.tv_zkyh)
    public void onZkyhClick() {
        ApplyCardSelectItemActivity.launch(this, "\u5236\u5361\u94f6\u884c", 1001, 100);
    }

    /**
     * The result comes back under request code 103, which sets countryCode and countryName.
     */
    @OnClick(R.id.tv_gj)
    public void onGjClick() {
        ApplyCardSelectItemActivity.launch(this, "\u56fd\u7c4d", 1004, 103);
    }

    /**
     * Each date view gets the picker's year-month-day text. validateForm later removes the dashes
     * before sending.
     */
    @OnClick(R.id.tv_zzrq)
    public void onZzrqClick() {
        showDatePicker(tvZzqr);
    }

    @OnClick(R.id.tv_qsrq)
    public void onQsrqClick() {
        showDatePicker(tvQsrq);
    }

    @OnClick(R.id.tv_jhrqsrq)
    public void onJhrqsrqClick() {
        showDatePicker(tvJhrqsrq);
    }

    @OnClick({R.id.tv_jhrzzrq})
    public void onjhrzzrqClick() {
        showDatePicker(tvJhrzzrq);
    }

    /**
     * The three views share one handler. The clicked view's id picks the code-table key and the
     * view that will show the chosen text.
     */
    @OnClick({R.id.tv_whcd, R.id.tv_hyzk, R.id.tv_hkxz})
    public void showSelect(final View v) {
        switch (v.getId()) {
            case R.id.tv_whcd:
                showCodePicker("WHCD", tv_whcd);
                break;
            case R.id.tv_hkxz:
                showCodePicker("HKXZ", tv_hkxz);
                break;
            case R.id.tv_hyzk:
                showCodePicker("HYZK", tv_hyzk);
                break;
        }
    }

    /**
     * Fetches the code list for the key, parses it into QueryCode and shows a single-choice
     * picker. If the parse gives null or the list is empty, nothing is shown and no message
     * appears. On a pick, the visible text becomes the item and the code at the same index in ds
     * is stored. This relies on the picker listing items in ds order.
     */
    private void showCodePicker(final String tsxx, final TextView target) {
        BusinessRequests.getCodeByDm(WHApplyCardActivity.this, tsxx, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String entity) {
                QueryCode queryCode = JsonUtils.fromJson(entity, QueryCode.class);
                if (queryCode != null) {
                    final List<QueryCode.DsBean> ds = queryCode.getDs();
                    if (ds != null && ds.size() > 0) {
                        PickerHelper.showQueryCodePicker(WHApplyCardActivity.this, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                target.setText(item);
                                // The key string decides which code field is written. An unknown
                                // key only updates the text.
                                switch (tsxx) {
                                    case "WHCD":
                                        educationCode = ds.get(index).getCode();
                                        break;
                                    case "HKXZ":
                                        householdTypeCode = ds.get(index).getCode();
                                        break;
                                    case "HYZK":
                                        maritalStatusCode = ds.get(index).getCode();
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * 开启定时处理画面
     */
    public void startCountdown() {
        // Each call resets the count to 120. The first tick runs at once and shows 120, and the
        // tick at 120 seconds shows 0. At 121 seconds the value is -1, so the button is enabled
        // again and its text restored. The task keeps running and reapplies that state each second
        // until a later startCountdown or onDestroy cancels it.
        countdownSeconds = 120;
        // 取消上一次的倒计时任务，避免多个任务同时递减秒数
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        // The Timer fires on its own thread, so every view change and the decrement are posted to
        // the UI thread.
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 倒计时结束后，重新设置获取验证码按钮为可点击状态
                        if (countdownSeconds < 0) {
                            btnSend.setEnabled(true);
                            btnSend.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
                            btnSend.setBackgroundResource(R.drawable.bt_rounded_rectangle);
                        } else {
                            btnSend.setEnabled(false);
                            btnSend.setText("" + countdownSeconds + "\u79d2");
                        }
                        countdownSeconds--;
                    }
                });
            }
        };
        // 每秒触发定时事件
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the shared Timer drops every scheduled task, so no tick can reach views after
        // the activity is destroyed. A cancelled java.util.Timer cannot schedule again.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * picture proportion : 358 * 441
     */
    @OnClick(R.id.iv_yczp)
    public void onYczpClick() {
        // The positive listener takes the gallery path, which returns request 1000. The negative
        // listener takes the camera path, which returns request 1001. Both end in startCrop, and
        // then request 1002.
        DialogUtil.showDialog(this, "\u8bf7\u9009\u62e9", "\u8bf7\u9009\u62e9\u4e0a\u4f20\u65b9\u5f0f", "\u76f8\u518c", "\u62cd\u7167", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxPermissions rxPermissions = new RxPermissions(WHApplyCardActivity.this.context);
                // Write access to external storage is asked for even on the gallery path, because
                // the crop output is written into photoFile on external storage.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                                    intent.setType("image/*");
                                    // Points photoFile back at the shared path before the pick, so
                                    // the crop in startCrop writes where case 1002 reads.
                                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                    startActivityForResult(intent, 1000);
                                } else {
                                    ToastUtils.show("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u8bfb\u5199\u6743\u9650,\u5426\u5219\u65e0\u6cd5\u4f7f\u7528\u6b64\u529f\u80fd");
                                }
                            }
                        });
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxPermissions rxPermissions = new RxPermissions(WHApplyCardActivity.this.context);
                // The camera path needs both the camera and storage write permissions. Granted is
                // true only if every requested permission was granted.
                rxPermissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    Uri uriForFile;
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                        //判断是否是AndroidN以及更高的版本
                                        uriForFile = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile);
                                    } else {
                                        uriForFile = Uri.fromFile(photoFile);
                                    }
                                    // EXTRA_OUTPUT makes the camera write the full image into
                                    // photoFile rather than return a thumbnail in the result
                                    // intent. Case 1001 then reads that file.
                                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    startActivityForResult(intent, 1001);
                                } else {
                                    ToastUtils.show("\u8bf7\u5728\u8bbe\u7f6e\u4e2d\u5f00\u542f\u6743\u9650");
                                }
                            }
                        });
            }
        });
    }

    /**
     * The result comes back under request code 104 and sets the guardian gender code and text.
     */
    @OnClick(R.id.tv_jhrxb)
    public void onJhrxbClick() {
        ApplyCardSelectItemActivity.launch(this, "\u6027\u522b", 1002, 104);
    }

    /**
     * The result comes back under request code 102 and sets ethnicCode and ethnicName.
     */
    @OnClick(R.id.tv_mz)
    public void onMzClick() {
        ApplyCardSelectItemActivity.launch(this, "\u6c11\u65cf", 1003, 102);
    }
    /**
     * Opens the system crop screen on the given image with a 24:29 frame and a 358×441 JPEG
     * output. The output is written into photoFile rather than returned in the intent, so case
     * 1002 must read the file.
     */
    private void startCrop(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 24);
        intent.putExtra("aspectY", 29);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", "JPEG");
        // This overwrites the same file that the camera path used as its source. Case 1001 avoids
        // reading it after the crop starts by first copying the image into MediaStore.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        intent.putExtra("return-data", false);

        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1002);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers, camera or crop leave all fields as they were.
        if (resultCode != RESULT_OK) { // 如果不成功，直接返回
            return;
        }
        switch (requestCode) {
            // A gallery pick returns the image URI in data, which goes straight to the crop. A
            // null data does nothing.
            case 1000: // 相册
                if (data != null) {
                    startCrop(data.getData());// 先打开裁剪页面，裁剪完成后再进行下一步
                }
                break;
            case 1001: // 照相
                // Reads the camera output back from the shared path and decodes it. If opening the
                // file throws FileNotFoundException, only the stack trace is printed.
                FileInputStream fis;
                try {
                    fis = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    fis = null;
                }
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                // Inserting the bitmap into MediaStore gives a content URI that the crop activity
                // can open. A null result means the insert failed, and the flow stops without a
                // message.
                String url = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null);
                if (url == null) {
                    break;
                }
                startCrop(Uri.parse(url));
                break;
            case 1002: // 照相裁剪结果
                // The crop result is read from photoFile, so a null data intent is still accepted
                // when the file exists. If decoding throws IOException or gives null, the method
                // returns before anything changes.
                if (data != null || photoFile.exists()) {
                    Uri photoUri = Uri.fromFile(photoFile);
                    Bitmap photo = null;
                    try {
                        photo = MediaStore.Images.Media.getBitmap(this.getContentResolver(), photoUri);// 转换成bitmap
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (photo == null) {
                        return;
                    }
                    ivYczp.setImageBitmap(photo);// 设置显示图片

                    bitmapToBytes(photo);
                    if (photo != null) {
                        int width = photo.getWidth();
                        int height = photo.getHeight();
                        // Only an exact width of 358 with a height of at least 441 is accepted.
                        // For example, 358×441 passes, while 360×441 or 358×440 show the size
                        // toast instead.
                        if (358 == width && height >= 441) {// 校验图片的分辨率
                            // 超过50KB时压缩图片
                            if (checkBitmapSizeLevel(photo) > 0) {
                                byte[] compressed = compressBitmap(photo);
                                setPhotoBytes(compressed);
                            } else {
                                setPhotoBytes(bitmapToBytes(photo));
                            }
                            // photoValid becomes true only on this path. A rejected image leaves
                            // photoValid and photoBase64 as they were, so an earlier accepted
                            // photo is still the one submitted.
                            photoValid = true;
                        } else {
                            // The toast shows the actual width and height next to the required 358
                            // and 441.
                            ToastUtils.with(this).show("\u9009\u62e9\u7684\u56fe\u7247\u5206\u8fa8\u7387\u4e0d\u6b63\u786e\uff01\n\u5f53\u524d\u9009\u62e9\u7684\u56fe\u7247\u5206\u8fa8\u7387\u4e3a\uff1a\n\u5bbd\uff1a" + width + " \u9ad8\uff1a" + height + "\u8981\u6c42\u4e3a\uff1a\u5bbd\uff1a358 \u9ad8\uff1a441");
                        }
                    }
                }
                break;
            // Cases 100–104 read the "code" and "content" extras from the child activity. The code
            // is sent on submit, and the content text is shown and checked by isUnselected.
            case 100: // 制卡银行
                bankCode = data.getStringExtra("code");
                bankName = data.getStringExtra("content");
                tvZkyh.setText(bankName);
                break;
            case 102: // 民族
                ethnicCode = data.getStringExtra("code");
                ethnicName = data.getStringExtra("content");
                tvMz.setText(ethnicName);
                break;
            case 103: // 国籍
                countryCode = data.getStringExtra("code");
                countryName = data.getStringExtra("content");
                tvGj.setText(countryName);
                break;
            case 104: // 监护人性别
                guardianGenderCode = data.getStringExtra("code");
                guardianGenderText = data.getStringExtra("content");
                tvJhrxb.setText(guardianGenderText);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before anything else, and the flags are read from the intent extras
        // before initViews, which uses them. A missing extra gives null, which makes both hasAgent
        // and showPhotoUpload false.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wh_apply_card);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        wcnFlag = intent.getStringExtra("wcnbz");
        photoFlag = intent.getStringExtra("sfyzp");
        tipText = intent.getStringExtra("tsxx");
        mobileNo = intent.getStringExtra("sjhm");
        // Only the exact string "1" marks the applicant as having a guardian. Only the exact
        // string "0" for the photo flag shows the upload section.
        hasAgent = "1".equals(wcnFlag);
        showPhotoUpload = "0".equals(photoFlag);
        initViews();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    /**
     * 发送短信验证码
     */
    @OnClick(R.id.btn_send)
    public void onSendClick() {
        // Only checks that the phone box is not empty. The format check against phoneRegex happens
        // in validateForm on submit.
        String phone = etSjhm.getText().toString();
        if (StringUtils.isEmpty(phone)) {
            ToastUtils.showToast(context, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return;
        }
        BusinessRequests.sendSmsVerifyCode(context, phone, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                context.dialogAlert(error);
            }

            @Override
            public void onSuccess(String entity) {
                // The response is parsed twice: the outer bean's data field holds a JSON string,
                // and that string is parsed into the bean with the id.
                VerifyCodeOriginBean origin = JsonUtils.fromJson(entity, VerifyCodeOriginBean.class);
                VerifyCodeDataBean bean = JsonUtils.fromJson(origin.getData(), VerifyCodeDataBean.class);
                verifyCodeId = bean.getId();
                // The countdown starts only after the request succeeds, so a failed send leaves
                // the button usable.
                startCountdown();
                btnSend.setBackgroundResource(R.drawable.btn_gray);
            }
        });
    }

    /**
     * With a guardian, the guardian section and both document date views are shown. Without one,
     * only the guardian section is hidden, and the date views keep whatever visibility the layout
     * gives them.
     */
    private void updateGuardianVisibility() {
        if (hasAgent) {
            llJhr.setVisibility(View.VISIBLE);
            tv_zjqsrq.setVisibility(View.VISIBLE);
            tv_zjzzrq.setVisibility(View.VISIBLE);
        } else {
            llJhr.setVisibility(View.GONE);
        }
    }

    /**
     * The photo section is shown only when the intent's photo flag was "0", and validateForm
     * checks the photo only in that same case.
     */
    private void updatePhotoVisibility() {
        if (showPhotoUpload) {
            llSczp.setVisibility(View.VISIBLE);
        } else {
            llSczp.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty tip leaves the layout's own text in place.
     */
    private void showTipText() {
        if (tipText != null && !"".equals(tipText)) {
            tvTsxx.setText(tipText);
        }
    }

    // 验证表单数据是否合理
    private boolean validateForm() {
        // Every input is copied into fields before any check, and onSubmitClick sends those
        // fields. So this must run right before building the request, and fields are refreshed
        // even when a check fails. Dashes are removed from dates, so year-month-day text is sent
        // with its parts run together.
        guardianName = etJhrxm.getText().toString();
        guardianIdNo = etJhrsfzh.getText().toString();
        guardianPhone = etJhrlxdh.getText().toString();
        guardianValidStart = tvJhrqsrq.getText().toString().replace("-", "");
        guardianValidEnd = tvJhrzzrq.getText().toString().replace("-", "");
        guardianUnit = etJhrdw.getText().toString();

        mobileNo = etSjhm.getText().toString();
        postalCode = etYzbm.getText().toString();
        address = etTxdz.getText().toString();
        issuingAuthority = et_qfjg.getText().toString();
        validStartDate = tvQsrq.getText().toString().replace("-", "");
        validEndDate = tvZzqr.getText().toString().replace("-", "");
        verifyCode = etVerifyCode.getText().toString();

        // 无监护人时，判断证件完整性
        if (!hasAgent) {
            // 检查证件有效起始时间
            if (isUnselected(validStartDate)) {
                ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u8bc1\u4ef6\u6709\u6548\u8d77\u59cb\u65e5\u671f");
                return false;
            }
            // 检查证件有效终止时间
            if (isUnselected(validEndDate)) {
                ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u8bc1\u4ef6\u6709\u6548\u7ec8\u6b62\u65e5\u671f");
                return false;
            }
            // 签发机关
            if (StringUtils.isEmpty(issuingAuthority)) {
                ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u7b7e\u53d1\u673a\u5173");
                return false;
            }
        }
        // 检查民族
        if (isUnselected(ethnicName)) {
            ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u6c11\u65cf");
            return false;
        }
        // 检查国籍
        if (isUnselected(countryName)) {
            ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u56fd\u7c4d");
            return false;
        }
        // 检查手机号
        if (StringUtils.isEmpty(mobileNo)) {
            ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u624b\u673a\u53f7\u7801");
            return false;
        }
        // String.matches needs the whole string to match BaseApplication.phoneRegex, not just part
        // of it.
        if (!mobileNo.matches(BaseApplication.phoneRegex)) {
            ToastUtils.showToast(this, "\u624b\u673a\u53f7\u7801\u683c\u5f0f\u6709\u8bef");
            return false;
        }
        // 检查邮编
        if (StringUtils.isEmpty(postalCode)) {
            ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u90ae\u653f\u7f16\u7801");
            return false;
        }
        // 通讯地址
        if (StringUtils.isEmpty(address)) {
            ToastUtils.showToast(this, "\u8bf7\u8f93\u5165\u901a\u8baf\u5730\u5740");
            return false;
        }

        // 制卡银行
        if (isUnselected(bankName)) {
            ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u5236\u5361\u94f6\u884c");
            return false;
        }

        // 照片需要上传，则检查照片是否有效并且照片不是空的
        if (showPhotoUpload) {
            // Both conditions are needed. photoValid shows the resolution check passed, and a
            // non-empty string shows encoding worked; encodeBase64 returns "" on failure.
            if (!photoValid || StringUtils.isEmpty(photoBase64)) {
                ToastUtils.showToast(this, "\u8bf7\u9009\u62e9\u4e00\u5bf8\u7167\u7247");
                return false;
            }
        }

        return true;
    }

    /**
     * Compares with the placeholder text that ethnicName, countryName and guardianGenderText start
     * with. bankName starts with a real default and initViews sets countryName, so only ethnicity
     * is surely missing at start.
     */
    private boolean isUnselected(String value) {
        return "\u8bf7\u9009\u62e9".equals(value);
    }

    /**
     * check bitmap size level.
     *
     * @param bitmap to be compress or not
     * @return
     * 1 means size is more than 50KB
     * 0 means size is in range : 15KB<bitmap size<50KB
     * -1 otherwise
     */
    private int checkBitmapSizeLevel(Bitmap bitmap) {
        // Encodes at quality 100 and sorts by byte count. Exactly 51200 bytes or exactly 15360
        // bytes both give -1, as does anything under 15360. Case 1002 treats 0 and -1 alike and
        // sends the full-quality bytes.
        byte[] bytes = bitmapToBytes(bitmap);
        LogHelper.Logger.d(TAG, "bitmapToArray memory size : " + bytes.length);
        // For example, 60,000 bytes gives 1, 30,000 gives 0, and 10,000 gives -1.
        if (bytes.length < 1024 * 50 && bytes.length > 1024 * 15) {
            return 0;// doing nothing
        } else if (bytes.length > 1024 * 50) {
            return 1;// compress bitmap
        }
        return -1;
    }

    /**
     * check stream size level.
     *
     * @return 1 means size is more than 50KB
     * 0 means size is in range : 15KB<stream size<50KB
     * -1 otherwise
     */
    private int checkStreamSizeLevel(ByteArrayOutputStream baos) {
        // Uses the same limits as checkBitmapSizeLevel, but on bytes already written.
        // compressBitmap calls it to decide whether to try a lower quality.
        byte[] bytes = baos.toByteArray();
        LogHelper.Logger.d(TAG, "bitmapToArray memory size : " + bytes.length);
        if (bytes.length < 1024 * 50 && bytes.length > 1024 * 15) {

            return 0;
        } else if (bytes.length > 1024 * 50) {
            return 1;
        }
        return -1;
    }

    /**
     * Stores the encoded photo for submit. Base64.DEFAULT inserts a line break every 76
     * characters, so the sent string contains newlines.
     */
    private void setPhotoBytes(byte[] bytes) {
        photoBase64 = encodeBase64(bytes);
        LogHelper.Logger.d(TAG, "converted String of img is : " + photoBase64);
    }

    /**
     * 弹出日期选择器，选择结果写入目标控件
     */
    private void showDatePicker(final TextView target) {
        // The picker's target is the same view the listener writes into. Each date field keeps its
        // own text as the only record of the chosen date.
        YearMonthDayPicker<TextView> picker = new YearMonthDayPicker<>(context);
        picker.setTitle("\u8bf7\u9009\u62e9\u65e5\u671f")
                .setTarget(target)
                .show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
                    @Override
                    public void onYearMonthPick(TextView textView, String year, String month, String day) {
                        // Writes year-month-day with dashes as the picker gives the parts.
                        // validateForm removes the dashes.
                        target.setText(year + "-" + month + "-" + day);
                    }
                });
    }

    /**
     * Builds the screen from the flags set in onCreate. The name and ID number come from
     * UserManager, and the phone box is filled from the intent extra. Nationality defaults to code
     * "CHN" with matching text, so it passes the isUnselected check without a pick.
     */
    private void initViews() {
        ll_info.setVisibility(View.GONE);
        ll_zkyh.setVisibility(View.VISIBLE);
        tvTitle.setText("\u5236\u5361\u7533\u8bf7");
        String name = UserManager.getInstance().getName();
        String idCard = UserManager.getInstance().getIdcard();
        tvXm.setText(name);
        tvSfzhm.setText(idCard);
        updateGuardianVisibility();
        updatePhotoVisibility();
        showTipText();
        setNumericInputTypes();
        // The age row is shown only when there is no guardian. onSubmitClick sends isage "1" in
        // that same case.
        if (!hasAgent) {
            ll_age.setVisibility(View.VISIBLE);
        }
        etSjhm.setText(mobileNo);
        countryCode = "CHN";
        countryName = "\u4e2d\u56fd";
        tvGj.setText("\u4e2d\u56fd");

        // Asks the server for the notice stored under key "TBSLGZS" and shows it in a dialog when
        // it is not empty. A response that fails to parse is ignored without a message.
        BusinessRequests.getTsxx(this, "TBSLGZS", true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.show(error);
            }

            @Override
            public void onSuccess(String entity) {
                try {
                    String tsxx = DataObject.parseJSON(entity).getString("tsxx");
                    if (!TextUtils.isEmpty(tsxx)) {
                        // Html.fromHtml returns styled text, and joining it with "" turns it into
                        // a plain string, so tags are removed and styling is lost.
                        dialogAlert("" + Html.fromHtml(tsxx));
                    }
                } catch (AppException e) {
                    // 解析失败时不提示
                }
            }
        });
    }

    /**
     * 将Bitmap转换成字节数据
     *
     * @param bm bitmap
     * @return byte array
     */
    private byte[] bitmapToBytes(Bitmap bm) {
        // Used for the size check and for the uncompressed upload. Any failure is logged and gives
        // an empty array, which checkBitmapSizeLevel treats as -1.
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 keeps the most detail, so this is the largest JPEG the bitmap produces
            // and the figure the 50 KB check is measured on.
            bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] bytes = baos.toByteArray();
            LogHelper.Logger.d(TAG, "memory size of bitmap is : " + bytes.length);
            baos.close();
            return bytes;
        } catch (Exception e) {
            LogHelper.Logger.e(TAG, "Bit --> bytes " + e.toString());
            return new byte[0];
        }
    }

    /**
     * encode byte[] to base64 string
     *
     * @param bytes byte array
     * @return Base64 string param
     */
    private String encodeBase64(byte[] bytes) {
        try {
            // On failure it logs, shows a toast and returns "", which validateForm then rejects as
            // a missing photo.
            return Base64.encodeToString(bytes, Base64.DEFAULT);// 转换字符串
        } catch (Exception e) {
            LogHelper.Logger.e(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(this).show("\u7167\u7247\u8f6c\u6362\u5931\u8d25\uff01");
            return "";
        }
    }

    /**
     * 以80的质量压缩图片，大于50KB时降低质量继续压缩
     *
     * @param image
     * @return 压缩后的byte字节，可得到base64字符串
     */
    public byte[] compressBitmap(Bitmap image) {
        // Tries quality 80, then 70, 60 and so on down to 0, re-encoding from the bitmap each
        // time, until the output is no more than 51200 bytes. That is at most nine passes. If
        // quality 0 is still larger, that output is returned anyway. The loop ignores the 15 KB
        // lower bound.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 80;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        // Each pass encodes the bitmap again at a lower quality until the output is at most
        // 51200 bytes or the lowest quality is reached.
        while (checkStreamSizeLevel(baos) > 0 && options > 0) {
            // reset empties the stream so each pass measures only the new encoding and does not
            // add to the last one.
            baos.reset();
            options -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 循环压缩直到图片大小合适
        }
        try {
            baos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // toByteArray still works after close, because closing a ByteArrayOutputStream has no
        // effect on its buffer.
        byte[] bytes = baos.toByteArray();
        LogHelper.Logger.d(TAG, "memory size of compressed bitmap is : " + bytes.length);
        return bytes;
    }

    // 点击提交的时候调用,表单填入的数据请先验证格式是否正确
    @OnClick({R.id.btn_submit})
    public void onSubmitClick() {
        // validateForm must run first, since it fills every field that the map below reads.
        if (!validateForm()) {
            return;
        }

        // Guardian fields are sent as they are, so they may be empty strings when there is no
        // guardian.
        Map<String, String> params = new HashMap<>();
        params.put("wcnbz", wcnFlag);
        params.put("jhrxm", guardianName);
        params.put("jhrsfzhm", guardianIdNo);
        params.put("jhrxb", guardianGenderCode);
        params.put("jhrlxdh", guardianPhone);
        params.put("jhrzjqsrq", guardianValidStart);
        params.put("jhrzjdqrq", guardianValidEnd);
        // isage is the reverse of hasAgent: "1" without a guardian and "0" with one.
        if (!hasAgent) {
            params.put("isage", "1");
        } else {
            params.put("isage", "0");
        }
        params.put("jhrdw", guardianUnit);
        params.put("mz", ethnicCode);
        params.put("gj", countryCode);
        params.put("sjhm", mobileNo);
        params.put("yzbm", postalCode);
        params.put("txdz", address);
        params.put("zjyxqsrq", validStartDate);
        params.put("zjyxzzrq", validEndDate);
        params.put("qfjg", issuingAuthority);
        params.put("zkyh", bankCode);
        // These values are fixed. sfyj is always the string "true", and cityid comes from the
        // current Flavor.
        params.put("sfyj", "true");
        params.put("photostr", photoBase64);
        params.put("sfyzp", photoFlag);
        // The request is sent with the same string map and these SimpleDealListener callbacks as
        // the other BusinessRequests calls in this activity.
        params.put("cityid", Flavor.current().getCityId());
        BusinessRequests.applySocialCard(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // The error dialog's click handler does nothing, so the user stays on the form
                // with every input kept and can submit again.
                dialogAlert(error, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }

            @Override
            public void onSuccess(String entity) {
                // The activity closes only after the user confirms the success dialog.
                dialogAlert("\u5236\u5361\u7533\u8bf7\u63d0\u4ea4\u6210\u529f", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
            }
        });
    }

    /**
     * TYPE_CLASS_PHONE brings up the phone keypad on the guardian phone, mobile phone and postal
     * code boxes.
     */
    private void setNumericInputTypes() {
        etJhrlxdh.setInputType(InputType.TYPE_CLASS_PHONE);
        etSjhm.setInputType(InputType.TYPE_CLASS_PHONE);
        etYzbm.setInputType(InputType.TYPE_CLASS_PHONE);
    }
}
