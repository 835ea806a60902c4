/*
 * Runs a social card application form. onCreate reads intent extras that decide whether the
 * guardian and photo sections appear, and initViews adapts the layout to the build flavor. In
 * taiAn and jining builds, initData then prefills the form from a profile request. Selector
 * activities and pickers fill code/text field pairs, and a photo goes through gallery or camera, a
 * crop request, a size check and JPEG compression into photoBase64. Submitting runs validateForm,
 * fetches a tip text, checks authorization, waits for consent in a dialog, checks authorization
 * again and only then lets submitApply post the collected map.
 */
package cn.com.solvovex.mhsc.models_taian.apply_card.activity;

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
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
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
import cn.com.solvovex.mhsc.area.select.AreaSelector;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.model.SiCardGrantPointBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeDataBean;
import cn.com.solvovex.mhsc.models_dongying.keepinformation.bean.VerifyCodeOriginBean;
import cn.com.solvovex.mhsc.models_taian.bean.UserBaseMessage;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ApplyCardActivity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.tv_xm)
    TextView tvXm;
    @BindView(R.id.tv_sfzhm)
    TextView tvSfzhm;
    @BindView(R.id.tv_zkyh)
    TextView tvZkyh;
    @BindView(R.id.tv_csrq)
    TextView tvCsrq;
    @BindView(R.id.tv_jhrxb)
    TextView tvJhrxb;
    @BindView(R.id.tv_mz)
    TextView tvMz;
    @BindView(R.id.tv_gj)
    TextView tvGj;
    @BindView(R.id.tv_wf_gj)
    TextView tvWfGj;
    @BindView(R.id.ll_yjdz)
    LinearLayout llYjdz;
    @BindView(R.id.et_jhrxm)
    EditText etJhrxm;
    @BindView(R.id.et_jhrsfzh)
    EditText etJhrsfzh;
    @BindView(R.id.et_jhrlxdh)
    EditText etJhrlxdh;
    @BindView(R.id.tv_jhrqsrq)
    TextView tvJhrqsrq;
    @BindView(R.id.tv_jhrzzrq)
    TextView tvJhrzzrq;
    @BindView(R.id.et_jhrdw)
    EditText etJhrdw;
    @BindView(R.id.et_sjhm)
    EditText etSjhm;
    @BindView(R.id.et_yzbm)
    EditText etYzbm;
    @BindView(R.id.et_txdz)
    EditText etTxdz;
    @BindView(R.id.tv_qsrq)
    TextView tvQsrq;
    @BindView(R.id.tv_zzrq)
    TextView tvZzqr;
    @BindView(R.id.et_qfjg)
    EditText etQfjg;
    @BindView(R.id.et_lkrxm)
    EditText etLkrxm;
    @BindView(R.id.et_lkrsfzh)
    EditText etLkrsfzh;
    @BindView(R.id.et_lkrsjh)
    EditText etLkrsjh;
    @BindView(R.id.tv_szdq)
    TextView tvSzdq;
    @BindView(R.id.et_xxdz)
    EditText etXxdz;
    @BindView(R.id.iv_yczp)
    ImageView ivYczp;
    @BindView(R.id.ll_sczp)
    LinearLayout llSczp;
    @BindView(R.id.ll_jhr)
    LinearLayout llJhr;
    @BindView(R.id.ll_zkyh)
    View ll_zkyh;
    @BindView(R.id.tv_tsxx)
    TextView tvTsxx;
    @BindView(R.id.ll_yzm)
    LinearLayout yzm_ll;
    @BindView(R.id.tv_hkxz)
    TextView tv_hkxz;
    @BindView(R.id.tv_hyzk)
    TextView tv_hyzk;
    @BindView(R.id.tv_whcd)
    TextView tv_whcd;
    @BindView(R.id.tv_lkdqx)
    TextView tv_lkdqx;
    @BindView(R.id.tv_lkdjd)
    TextView tv_lkdjd;
    @BindView(R.id.tv_lkd)
    TextView tv_lkd;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;
    @BindView(R.id.tv_communication_address)
    TextView tvCommunicationAddress;
    @BindView(R.id.tv_yj_sjhm)
    TextView tv_yj_sjhm;
    @BindView(R.id.btn_send)
    Button btnSend;
    @BindView(R.id.layout_main_lkdxx)
    LinearLayout layout_main_lkdxx;
    @BindView(R.id.tv_xb)
    TextView tvXb;
    @BindView(R.id.ll_gj)
    LinearLayout ll_gj;
    @BindView(R.id.ll_mz)
    LinearLayout ll_mz;
    @BindView(R.id.ll_wf_gj)
    LinearLayout ll_wf_gj;
    @BindView(R.id.ll_wf_mz)
    LinearLayout ll_wf_mz;
    @BindView(R.id.tv_wf_mz)
    TextView tv_wf_mz;

    /**
     * Raw code from the xb extra. initViews shows "1" as 男, "2" as 女 and anything else as 未知, and
     * submitApply sends the code unchanged.
     */
    private String gender;
    /**
     * Value of the wcnbz extra. Only "1" makes guardianRequired true, and submitApply sends the
     * value back under the same key.
     */
    private String minorFlag;
    /**
     * Value of the sfyzp extra. Only "0" sets photoRequired, except that weiFang builds always
     * require a photo; the value is sent back as sfyzp.
     */
    private String photoFlag;
    /**
     * Comes from the tsxx extra and is shown by showTip. Only jining builds render it as HTML with
     * clickable links.
     */
    private String tipText;
    /**
     * Starts as the csrq extra for display. validateForm then overwrites it with the label text
     * minus dashes, so YYYY-MM-DD becomes YYYYMMDD.
     */
    private String birthDate;
    /**
     * This field and those down to detailAddress are copied from the form by validateForm.
     * submitApply only runs after a successful validateForm in the submit flow, so they hold
     * current values when sent.
     */
    private String guardianName;
    private String guardianIdNo;
    /**
     * Stays empty until the gender selector returns as request 104, so an application without a
     * guardian sends jhrxb as an empty string.
     */
    private String guardianGenderCode = "";
    private String guardianPhone;
    private String guardianIdFrom;
    private String guardianIdTo;
    private String guardianUnit;
    private String mobilePhone;
    private String postCode;
    private String commAddress;
    private String idValidFrom;
    private String idValidTo;
    private String issuingAuthority;
    private String receiverName;
    private String receiverIdNo;
    private String receiverPhone;
    private String region;
    private String detailAddress;
    /**
     * Base64 JPEG text sent as photostr. setPhotoBytes fills it after an accepted crop; in weiFang
     * builds it starts as the photostr extra.
     */
    private String photoBase64;

    /**
     * Codes picked through showCodePicker for HKXZ, WHCD and HYZK. Only dongYing builds validate
     * them and add them to the request.
     */
    private String registrationType;
    private String educationLevel;
    private String maritalStatus;

    /**
     * Codes of the current pickup county, street and point. Picking a level clears the levels
     * below it, so a street or point from an earlier county can't be submitted.
     */
    private String countyCode;
    private String streetCode;
    private String pickupPointCode;
    /**
     * Seconds left before the SMS button is re-enabled. startCountdown sets it to 120, and each
     * timer tick shows it and then decrements it.
     */
    private int countdownSeconds;
    /**
     * Kept so that starting a new countdown cancels the old task, instead of two tasks
     * decrementing the same counter.
     */
    private TimerTask countdownTask;


    /**
     * Controls both whether the photo row shows and whether validateForm demands a photo. onCreate
     * always overwrites this default.
     */
    private boolean photoRequired = true;
    private boolean guardianRequired = false;
    /**
     * Set once a cropped photo with the right width is encoded, or when a weiFang photostr extra
     * is non-empty.
     */
    private boolean photoUploaded = false;

    /**
     * Each selector keeps a code for the request and the text shown to the user. validateForm
     * detects a missing pick by the text still being 请选择, not by the code.
     */
    private String guardianGenderText = "请选择";
    private String bankCode = "";
    private String bankText = "请选择";
    private String ethnicCode = "";
    private String ethnicText = "请选择";
    private String nationalityCode = "";
    private String nationalityText = "请选择";

    /**
     * Picker rows rebuilt from pointBeans each time a picker opens. The index the picker returns
     * maps back into the same list to get the code.
     */
    private List<QueryCode.DsBean> countyList = new ArrayList<>();
    private List<QueryCode.DsBean> streetList = new ArrayList<>();
    private List<QueryCode.DsBean> pointList = new ArrayList<>();
    /**
     * Id returned by the SMS request. dongYing builds require it and send it as id, together with
     * the typed code as yzm.
     */
    protected String verifyId;
    protected String verifyCode;

    /**
     * Pickup points from the last getCardBankInfo response. The street and point pickers only
     * filter this list, so they depend on pickCounty having loaded it for the current bank.
     */
    List<SiCardGrantPointBean.PointBean> pointBeans = new ArrayList<>();

    /**
     * Encodes the bitmap as JPEG at quality 100 and returns the bytes. On any exception it returns
     * an empty array, so callers see a length of 0 rather than an error.
     */
    private byte[] bitmapToBytes(Bitmap bmp) {
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 100 gives the largest encoding, which needsCompression measures against the
            // 15 to 50 KB window.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
            byte[] byteArray = output.toByteArray();
            Logger.info(TAG, "memory size of bitmap is : " + byteArray.length);
            output.close();
            return byteArray;
        } catch (Exception e) {
            Logger.error(TAG, "Bit --> bytes " + e.toString());
            return new byte[0];
        }
    }

    /**
     * Base64.DEFAULT inserts line breaks into the output. On failure it shows a toast and returns
     * an empty string, which validateForm rejects as a blank photoBase64.
     */
    private String encodeBase64(byte[] input) {
        try {
            return Base64.encodeToString(input, Base64.DEFAULT);
        } catch (Exception e) {
            Logger.error(TAG, "Base64 encoding fail! " + e.getMessage());
            ToastUtils.with(ApplyCardActivity.this).show("照片转换失败！");
            return "";
        }
    }

    /**
     * First runs checkAuthorizeInfo for the shown ID number and the selected bankCode. Only on
     * success does it build a dialog with the tip content, where 同意 submits and 拒绝 just closes. An
     * error shows a toast and no dialog.
     */
    private void showTipDialog(String content) {
        String idCard = tvSfzhm.getText().toString();
        BusinessRequests.checkAuthorizeInfo(context, idCard, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onSuccess(String response) {
                // The dialog uses a custom view, so the title, content and both buttons are set on
                // that view rather than through the builder.
                AlertDialog dialog = new AlertDialog.Builder(context).create();
                View view = View.inflate(context, R.layout.view_dialog_common, null);

                TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
                TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
                TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
                TextView tvSubmit = (TextView) view.findViewById(R.id.tv_submit);

                tvTitle.setText("温馨提示");
                tvContent.setText(content);
                tvCancel.setText("拒绝");
                tvSubmit.setText("同意");

                tvCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });

                tvSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // checkThenSubmit repeats the authorization check before submitApply. The
                        // dialog closes at once while that request is still running.
                        checkThenSubmit();
                        dialog.dismiss();
                    }
                });

                dialog.setView(view);
                dialog.show();
            }
        });
    }

    /**
     * Asks the system crop activity for a 24:29 crop scaled to 358 by 441, written as JPEG into
     * photoFile instead of being returned in the intent. The result arrives as request 1002, where
     * the width must be exactly 358.
     */
    private void cropImage(Uri originalUri) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(originalUri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        // aspectX , aspectY :裁剪图片宽高比例
        intent.putExtra("aspectX", 24);
        intent.putExtra("aspectY", 29);
        // outputX ,outputY : 裁剪图片宽高
        intent.putExtra("outputX", 358);
        intent.putExtra("outputY", 441);
        intent.putExtra("outputFormat", "JPEG");
        intent.putExtra("output", Uri.fromFile(photoFile));
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        startActivityForResult(intent, 1002);
    }

    /**
     * Runs the authorization check again for the shown ID number and bankCode, and calls
     * submitApply only when it succeeds. An error just shows a toast.
     */
    private void checkThenSubmit() {
        String idCard = tvSfzhm.getText().toString();
        BusinessRequests.checkAuthorizeInfo(context, idCard, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {ToastUtils.showToast(error);}


            @Override
            public void onSuccess(String response) {
                submitApply();
            }
        });
    }


    /**
     * Loads the code list for codeType, shows it in a picker and writes the picked name into view.
     * A null response or an empty list shows nothing. The picked code is stored only for HKXZ,
     * HYZK and WHCD; any other type changes just the label.
     */
    private void showCodePicker(final String codeType, final TextView view) {
        BusinessRequests.getCodeByDm(ApplyCardActivity.this, codeType, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }


            @Override
            public void onSuccess(String response) {
                QueryCode beans = JsonUtils.fromJson(response, QueryCode.class);
                if (beans == null) return;

                final List<QueryCode.DsBean> options = beans.getDs();
                if (options == null || options.size() <= 0) return;

                PickerHelper.showQueryCodePicker(ApplyCardActivity.this, options, new OnItemPickListener<String>() {

                    @Override
                    public void onItemPicked(int index, String mlcgbm) {
                        view.setText(mlcgbm);
                        switch (codeType) {
                            case "HKXZ":
                                // options is the list captured when the picker was built, so index
                                // refers to the same order the picker showed.
                                registrationType = options.get(index).getCode();
                                break;
                            case "HYZK":
                                maritalStatus = options.get(index).getCode();
                                break;
                            case "WHCD":
                                educationLevel = options.get(index).getCode();
                                break;
                            default:
                                break;
                        }



                    }
                });
            }
        });
    }


    /**
     * Offers a choice between gallery (相册) and camera (拍照). The gallery needs storage permission
     * and returns as request 1000, while the camera needs camera and storage permission and
     * returns as 1001. Both set photoFile to the photo path on external storage, which cropImage
     * later uses as its output.
     */
    @OnClick(R.id.ll_sczp)
    public void onYczpClick() {
        DialogUtil.showDialog(ApplyCardActivity.this, "请选择", "请选择上传方式", "相册", "拍照",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // RxPermissions emits a single Boolean that is true only when all
                        // requested permissions are granted.
                        new RxPermissions(ApplyCardActivity.this.context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            Intent intent = new Intent(Intent.ACTION_PICK);
                                            intent.setType("image/*");
                                            photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                            startActivityForResult(intent, 1000);
                                        } else {
                                            ToastUtils.showToast("请在设置中开启读写权限,否则无法使用此功能");
                                        }
                                    }
                                });

                    }
                },
                new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        new RxPermissions(ApplyCardActivity.this.context).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .subscribe(new Consumer<Boolean>() {
                                    @Override
                                    public void accept(Boolean aBoolean) throws Exception {
                                        if (aBoolean) {
                                            photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                            Uri imgUri;
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                                imgUri = FileProvider.getUriForFile(getApplicationContext(), getPackageName() + ".fileprovider", photoFile);
                                            } else {
                                                imgUri = Uri.fromFile(photoFile);
                                            }
                                            intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
                                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                            startActivityForResult(intent, 1001);

                                        } else {
                                            ToastUtils.showToast("请在设置中开启权限");
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Requests an SMS code for the typed phone number. On success it stores the returned id as
     * verifyId, starts the 120 second countdown and turns the button gray. A blank number stops
     * before any request.
     */
    @OnClick(R.id.btn_send)
    public void onSendClick() {
        String phone = etSjhm.getText().toString();
        if (StringUtils.isBlank(phone)) {
            ToastUtils.showMessage(context, "请输入手机号码");
            return;
        }
        BusinessRequests.sendSmsVerifyCode(context, phone, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                context.dialogAlert(error);
            }

            @Override
            public void onSuccess(String response) {
                VerifyCodeOriginBean bean = JsonUtils.fromJson(response, VerifyCodeOriginBean.class);
                // The outer bean's data field is parsed as its own JSON to reach the id.
                VerifyCodeDataBean verifyCodeDataBean = JsonUtils.fromJson(bean.getData(), VerifyCodeDataBean.class);

                verifyId = verifyCodeDataBean.getId();
                startCountdown();
                btnSend.setBackgroundResource(R.drawable.btn_gray);
            }
        });

    }

    /**
     * Needs a county first. Builds streetList from the points in that county, keeping each street
     * code once in first-seen order, so points with streets A, B, A give rows A and B. Picking a
     * row stores its code and clears the pickup point.
     */
    private void pickStreet() {
        if (!(countyCode == null || "".equals(countyCode))) {
            if (pointBeans.size() < 1) {
                ToastUtils.showToast("领卡点信息获取失败!");
                return;
            }
            List<String> streetCodes = new ArrayList<>();
            streetList.clear();
            for (int i = 0; i < pointBeans.size(); i++) {
                String qxCode = pointBeans.get(i).getSsqx();
                if (countyCode.equals(qxCode)) {
                    String jdCode = pointBeans.get(i).getSsjd();
                    String jdName = pointBeans.get(i).getSsjdmc();
                    if (streetCodes.indexOf(jdCode) < 0) {
                        streetCodes.add(jdCode);
                        // The id given to each row is its position in pointBeans plus one. Ids
                        // stay unique but are not consecutive once rows are filtered out.
                        QueryCode.DsBean bean = new QueryCode.DsBean(i + 1, jdCode, jdName);
                        streetList.add(bean);
                    }
                }
            }
            PickerHelper.showQueryCodePicker(context, streetList, new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int index, String itemValue) {
                    tv_lkdjd.setText(itemValue);
                    tv_lkdjd.setTag(streetList.get(index).getCode());

                    streetCode = streetList.get(index).getCode();




                    // 清空领卡点
                    pickupPointCode = "";
                    tv_lkd.setText("请选择");
                }
            });
        } else {
            ToastUtils.showToast("请选择领卡点区县!");
        }
    }

    /**
     * Needs a bank first, because pickup points are fetched for the ID number and bankCode
     * together. An errorcode other than "0" shows errortext. Otherwise it replaces pointBeans,
     * lists each county once as pickStreet does for streets, and clears street and point when a
     * county is picked.
     */
    private void pickCounty() {
        String idCard = tvSfzhm.getText().toString();
        if ("".equals(bankCode)) {
            ToastUtils.showToast("请选择制卡银行！");
            return;
        }
        BusinessRequests.getCardBankInfo(context, idCard, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onSuccess(String response) {
                SiCardGrantPointBean bean = JsonUtils.fromJson(response, SiCardGrantPointBean.class);
                String errorcode = bean.getErrorcode();
                String errortext = bean.getErrortext();
                // Any errorcode other than "0" stops here with errortext, leaving pointBeans as it
                // was.
                if (!"0".equals(errorcode)) {
                    ToastUtils.showToast(errortext);
                    return;
                }
                SiCardGrantPointBean.PointListBean pointListBean = JsonUtils.fromJson(bean.getData(), SiCardGrantPointBean.PointListBean.class);

                List<String> qxCodes = new ArrayList<>();
                pointBeans.clear();
                // pointBeans is cleared and refilled rather than appended, so the street and point
                // pickers filter only the points for the latest request.
                pointBeans.addAll(pointListBean.getLkdds());
                if (pointBeans.size() < 1) {
                    ToastUtils.showToast("获取区县信息失败");
                    return;
                }
                countyList.clear();
                for (int i = 0; i < pointBeans.size(); i++) {
                    String qxCode = pointBeans.get(i).getSsqx();
                    String qxName = pointBeans.get(i).getSsqxmc();

                    if (qxCodes.indexOf(qxCode) < 0) {
                        qxCodes.add(qxCode);
                        QueryCode.DsBean bean2 = new QueryCode.DsBean(i + 1, qxCode, qxName);
                        countyList.add(bean2);
                    }
                }

                PickerHelper.showQueryCodePicker(context, countyList, new OnItemPickListener<String>() {

                    @Override
                    public void onItemPicked(int i, String s) {
                        tv_lkdqx.setText(s);
                        tv_lkdqx.setTag(countyList.get(i).getCode());
                        countyCode = countyList.get(i).getCode();


                        // 清空街道和领卡点
                        streetCode = "";
                        tv_lkdjd.setText("请选择");
                        pickupPointCode = "";
                        tv_lkd.setText("请选择");
                    }
                });
            }
        });



    }

    /**
     * Needs a street first. Lists the points in the current county and street, using fkdid as the
     * code, and stores the picked one in pickupPointCode, which submitApply sends as lkdid.
     */
    private void pickPickupPoint() {
        if (!(streetCode == null || "".equals(streetCode))) {
            if (pointBeans.size() < 1) {
                ToastUtils.showToast("领卡点信息获取失败!");
                return;
            }
            List<String> jdcodes = new ArrayList<>();
            pointList.clear();
            for (int i = 0; i < pointBeans.size(); i++) {
                String qxCode = pointBeans.get(i).getSsqx();
                String jdcode = pointBeans.get(i).getSsjd();
                // countyCode is set whenever streetCode is, because pickStreet only runs with a
                // county, and both a bank change and a county pick clear streetCode.
                if (!(countyCode.equals(qxCode) && streetCode.equals(jdcode))) {
                    continue;
                }
                String fkdid = pointBeans.get(i).getFkdid();
                String fkdmc = pointBeans.get(i).getFkdmc();
                if (jdcodes.indexOf(jdcode) <= 0) {
                    jdcodes.add(jdcode);
                    QueryCode.DsBean bean = new QueryCode.DsBean(i + 1, fkdid, fkdmc);
                    pointList.add(bean);
                }
            }
            PickerHelper.showQueryCodePicker(context, pointList, new OnItemPickListener<String>() {

                @Override
                public void onItemPicked(int index, String pointName) {
                    tv_lkd.setText(pointName);
                    tv_lkd.setTag(pointList.get(index).getCode());

                    pickupPointCode = pointList.get(index).getCode();
                }
            });
        } else {
            ToastUtils.showToast("请选择领卡点街道!");
        }
    }

    /**
     * Gives a phone keypad to the guardian, applicant and receiver phone fields, and also to the
     * post code field.
     */
    private void setNumericInputTypes() {
        etJhrlxdh.setInputType(InputType.TYPE_CLASS_PHONE);

        etSjhm.setInputType(InputType.TYPE_CLASS_PHONE);
        etYzbm.setInputType(InputType.TYPE_CLASS_PHONE);
        etLkrsjh.setInputType(InputType.TYPE_CLASS_PHONE);
    }

    /**
     * Shows the guardian block only when the wcnbz extra was "1". validateForm checks the guardian
     * fields under the same flag.
     */
    private void updateGuardianVisibility() {
        if (guardianRequired) {
            llJhr.setVisibility(View.VISIBLE);
        } else {
            llJhr.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the photo row when no photo is required, and validateForm then skips the photo check
     * as well.
     */
    private void updatePhotoVisibility() {
        if (photoRequired) {
            llSczp.setVisibility(View.VISIBLE);
        } else {
            llSczp.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing for a null or empty tip. jining builds render the tip as HTML with clickable
     * links, using the compact mode flag from Android N on; other builds show the raw text.
     */
    private void showTip() {
        if (tipText != null && !"".equals(tipText)) {
            if (Flavor.jining.match()) {
                tvTsxx.setMovementMethod(LinkMovementMethod.getInstance());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    tvTsxx.setText(Html.fromHtml(tipText, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    tvTsxx.setText(Html.fromHtml(tipText));
                }
            } else {
                tvTsxx.setText(tipText);
            }
        }
    }

    /**
     * Copies the form's fields into their own fields first, then checks them in screen order and
     * stops at the first failure with one message. Dates lose their dashes and the region loses
     * its spaces. The flavor decides which checks run: guardian fields only when guardianRequired,
     * the bank outside dongYing, receiver and address outside dongYing and weiFang, and the three
     * codes plus the SMS code only in dongYing.
     */
    private boolean validateForm() {
        guardianName = etJhrxm.getText().toString();
        guardianIdNo = etJhrsfzh.getText().toString();
        guardianPhone = etJhrlxdh.getText().toString();
        guardianIdFrom = tvJhrqsrq.getText().toString().replace("-", "");
        guardianIdTo = tvJhrzzrq.getText().toString().replace("-", "");
        guardianUnit = etJhrdw.getText().toString();

        birthDate = tvCsrq.getText().toString().replace("-", "");
        mobilePhone = etSjhm.getText().toString();
        postCode = etYzbm.getText().toString();
        commAddress = etTxdz.getText().toString();
        idValidFrom = tvQsrq.getText().toString().replace("-", "");
        idValidTo = tvZzqr.getText().toString().replace("-", "");
        issuingAuthority = etQfjg.getText().toString();
        receiverName = etLkrxm.getText().toString();
        receiverIdNo = etLkrsfzh.getText().toString();
        receiverPhone = etLkrsjh.getText().toString();
        region = tvSzdq.getText().toString().replace(" ", "");
        detailAddress = etXxdz.getText().toString();

        verifyCode = etVerifyCode.getText().toString();

        if (guardianRequired) {
            if (StringUtils.isBlank(guardianName)) {
                ToastUtils.showMessage(this, "请输入监护人姓名");
                return false;
            }
            if (StringUtils.isBlank(guardianIdNo)) {
                ToastUtils.showMessage(this, "请输入监护人身份证号");
                return false;
            }
            if (isUnselected(guardianGenderText)) {
                ToastUtils.showMessage(this, "请选择监护人性别");
                return false;
            }
            if (StringUtils.isBlank(guardianPhone)) {
                ToastUtils.showMessage(this, "请输入监护人联系电话");
                return false;
            }
            // A date label still showing 请选择 has no dashes to remove, so isUnselected still
            // detects it after the replace.
            if (isUnselected(guardianIdFrom)) {
                ToastUtils.showMessage(this, "请选择监护人证件起始日期");
                return false;
            }
            if (isUnselected(guardianIdTo)) {
                ToastUtils.showMessage(this, "请选择监护人证件到期日期");
                return false;
            }
            if (StringUtils.isBlank(guardianUnit)) {
                ToastUtils.showMessage(this, "请输入监护人单位");
                return false;
            }
        }
        if (isUnselected(ethnicText)) {
            ToastUtils.showMessage(this, "请选择民族");
            return false;
        }
        if (isUnselected(nationalityText)) {
            ToastUtils.showMessage(this, "请选择国籍");
            return false;
        }
        if (StringUtils.isBlank(mobilePhone)) {
            ToastUtils.showMessage(this, "请输入手机号码");
            return false;
        }
        // String.matches must match the whole number against BaseApplication.phoneRegex, not just
        // a part of it.
        if (!mobilePhone.matches(BaseApplication.phoneRegex)) {
            ToastUtils.showMessage(this, "手机号码格式有误");
            return false;
        }
        if (StringUtils.isBlank(postCode)) {
            ToastUtils.showMessage(this, "请输入邮政编码");
            return false;
        }
        if (StringUtils.isBlank(commAddress)) {
            ToastUtils.showMessage(this, "请输入通讯地址");
            return false;
        }
        if (isUnselected(idValidFrom)) {
            ToastUtils.showMessage(this, "请输入证件有效起始日期");
            return false;
        }
        if (isUnselected(idValidTo)) {
            ToastUtils.showMessage(this, "请输入证件有效终止日期");
            return false;
        }
        if (StringUtils.isBlank(issuingAuthority)) {
            ToastUtils.showMessage(this, "请输入签发机关");
            return false;
        }
        // initViews makes the bank row visible only outside dongYing, and this check is skipped on
        // the same condition.
        if (!Flavor.dongYing.match() && isUnselected(bankText)) {
            ToastUtils.showMessage(this, "请选择制卡银行");
            return false;
        }
        if (!Flavor.dongYing.match() && !Flavor.weiFang.match()) {
            if (StringUtils.isBlank(receiverName)) {
                ToastUtils.showMessage(this, "请输入领卡人姓名");
                return false;
            }
            if (StringUtils.isBlank(receiverIdNo)) {
                ToastUtils.showMessage(this, "请输入领卡人身份证号");
                return false;
            }
            if (StringUtils.isBlank(receiverPhone)) {
                ToastUtils.showMessage(this, "请输入领卡人手机号");
                return false;
            }
            if (!receiverPhone.matches(BaseApplication.phoneRegex)) {
                ToastUtils.showMessage(this, "领卡人手机号码格式有误");
                return false;
            }
        }


        // These use TextUtils.isEmpty because the codes stay null until showCodePicker stores one,
        // and the labels are not compared.
        if (Flavor.dongYing.match()) {
            if (TextUtils.isEmpty(registrationType)){
                ToastUtils.showToast("请选择户口性质");
                return false;
            }
            if (TextUtils.isEmpty(educationLevel)){
                ToastUtils.showToast("请选择文化程度");
                return false;
            }
            if (TextUtils.isEmpty(maritalStatus)){
                ToastUtils.showToast("请选择婚姻状况");
                return false;
            }

            if (StringUtils.isBlank(verifyId)) {
                ToastUtils.showMessage(this, "请获取验证码");
                return false;
            }
            if (StringUtils.isBlank(verifyCode)) {
                ToastUtils.showMessage(this, "请输入验证码");
                return false;
            }
        }

        if (!Flavor.dongYing.match() && !Flavor.weiFang.match()) {
            if (isUnselected(region)) {
                ToastUtils.showMessage(this, "请选择所在地区");
                return false;
            }
            if (StringUtils.isBlank(detailAddress)) {
                ToastUtils.showMessage(this, "请输入详细地址");
                return false;
            }
        }
        // Both conditions are checked because setPhotoBytes can leave photoBase64 empty when
        // encoding fails, even though photoUploaded is then set to true.
        if (photoRequired) {
            if (!photoUploaded || StringUtils.isBlank(photoBase64)) {
                ToastUtils.showMessage(this, "请选择一寸照片");
                return false;
            }
        }
        return true;
    }

    /**
     * A value counts as unselected only when it equals the placeholder 请选择 exactly. An empty or
     * null value passes this check.
     */
    private boolean isUnselected(String value) {
        return "请选择".equals(value);
    }

    /**
     * Size window for an encoded photo in kilobytes, compared against byte counts multiplied by
     * 1024: above 15 KB and below 50 KB.
     */
    static final int MAX_SIZE = 50;
    static final int MIN_SIZE = 15;

    /**
     * Encodes at quality 100 and returns 0 inside the window, 1 above 50 KB and -1 otherwise. For
     * example, 60000 bytes is over 51200 and gives 1. Exactly 51200 bytes gives -1, since neither
     * strict comparison holds.
     */
    private int needsCompression(Bitmap bmp) {
        int bitmapSize;
        bitmapSize = bitmapToBytes(bmp).length;
        Logger.info(TAG, "bitmapToArray memory size : " + bitmapSize);
        if (bitmapSize < (MAX_SIZE * 1024) && bitmapSize > (MIN_SIZE * 1024))
            return 0;
        else if (bitmapSize > (MAX_SIZE * 1024))
            return 1;
        else
            return -1;
    }

    /**
     * Gives the same three-way result as needsCompression, but on bytes already in the stream, so
     * compressBitmap doesn't encode twice per pass.
     */
    private int checkStreamSize(ByteArrayOutputStream output) {
        int streamSize = output.toByteArray().length;
        Logger.info(TAG, "bitmapToArray memory size : " + streamSize);
        if (streamSize < (MAX_SIZE * 1024) && streamSize > (MIN_SIZE * 1024))
            return 0;
        else if (streamSize > (MAX_SIZE * 1024))
            return 1;
        else
            return -1;
    }

    /**
     * Encoding failure leaves photoBase64 empty.
     */
    private void setPhotoBytes(byte[] bmpByteArray) {
        photoBase64 = encodeBase64(bmpByteArray);
        Logger.info(TAG, "converted String of img is : " + photoBase64);
    }

    // 图片大于50k则进行压缩
    public byte[] compressBitmap(Bitmap bp) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Quality starts at 80 and drops by 10 per pass, so there are at most nine encodes, the
        // last at quality 0. A result of 15 KB or less also ends the loop, because checkStreamSize
        // then returns -1.
        int quality = 80;
        bp.compress(Bitmap.CompressFormat.JPEG, quality, output);  //质量压缩方法，这里80表示压缩20%,把压缩的数据存储到output中
        // Each pass encodes the bitmap again at a lower quality until the output is small enough
        // or the lowest quality is reached.
        while (checkStreamSize(output) > 0 && quality > 0) {
            // reset drops the previous attempt, so the size check sees only the newest encoding.
            output.reset();
            quality -= 10;
            bp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // toByteArray still works here, since closing a ByteArrayOutputStream has no effect on its
        // contents.
        byte[] compressedByteArray = output.toByteArray();
        Logger.info(TAG, "memory size of compressed bitmap is : " + compressedByteArray.length);
        return compressedByteArray;
    }

    @OnClick(R.id.btn_back)
    public void back() {
        finish();
    }

    /**
     * A single Timer thread runs every countdown task. onDestroy cancels it so no tick touches the
     * views after the activity is gone.
     */
    private Timer timer = new Timer();

    // 倒计时
    public void startCountdown() {
        // Ticks every second starting immediately. The first tick shows 120秒, and the button is
        // re-enabled on the tick after 0, about 121 seconds after the start.
        countdownSeconds = 120;
        if (countdownTask != null) {
            countdownTask.cancel();
        }
        countdownTask = new TimerTask() {

            @Override
            public void run() {
                // Timer runs tasks on its own background thread, so the button changes are posted
                // to the UI thread.
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (countdownSeconds < 0) {
                            btnSend.setEnabled(true);
                            btnSend.setText("获取验证码");
                            btnSend.setBackgroundResource(R.drawable.bt_rounded_rectangle);
                        } else {
                            btnSend.setEnabled(false);
                            btnSend.setText(countdownSeconds + "秒");
                        }
                        countdownSeconds--;
                    }
                });

            }
        };
        timer.schedule(countdownTask, 0, 1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer also stops any countdown task scheduled on it.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Shared target for the camera capture and the crop output. onYczpClick sets it to the same
     * path again before each gallery or camera pick.
     */
    private File photoFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");

    /**
     * Cancelled results are ignored. Requests 100 to 104 come from ApplyCardSelectItemActivity and
     * carry code and content extras. 1000 and 1001 pass the chosen or captured image to cropImage,
     * and 1002 reads the crop from photoFile, checks its size and encodes it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK)
            return;
        Uri imgUri = null;
        Bitmap bitmap = null;
        switch (requestCode) {
            case 100:
                // The pickup points depend on the bank, so county, street and point are cleared
                // and must be picked again.
                bankCode = data.getStringExtra("code");
                bankText = data.getStringExtra("content");
                tvZkyh.setText(bankText);


                // 清空区县、街道、领卡点
                countyCode = "";
                tv_lkdqx.setText("请选择");
                streetCode = "";
                tv_lkdjd.setText("请选择");
                pickupPointCode = "";
                tv_lkd.setText("请选择");
                break;
            case 102:
                ethnicCode = data.getStringExtra("code");
                ethnicText = data.getStringExtra("content");
                tvMz.setText(ethnicText);
                break;
            case 103:
                nationalityCode = data.getStringExtra("code");
                nationalityText = data.getStringExtra("content");
                tvGj.setText(nationalityText);
                break;
            case 104:
                guardianGenderCode = data.getStringExtra("code");
                guardianGenderText = data.getStringExtra("content");
                tvJhrxb.setText(guardianGenderText);
                break;
            case 1000: // 处理相册图片
                if (data != null) {
                    cropImage(data.getData());
                }
                break;
            case 1001:  // 处理拍摄图片
                // The camera wrote the full image to the photo path. It is decoded and inserted
                // into the media store to get a content Uri that the crop activity can open.
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(Environment.getExternalStorageDirectory().getAbsolutePath() + "/photo");
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    break;
                }
                bitmap = BitmapFactory.decodeStream(fileInputStream);
                cropImage(Uri.parse(MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, null, null)));
                break;
            case 1002:
                // Continues when the crop returned an intent or the output file exists, then reads
                // the bitmap back from photoFile.
                if (data != null || photoFile.exists()) {
                    imgUri = Uri.fromFile(photoFile);

                    try {
                        bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), imgUri);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (bitmap == null) {
                        return;
                    } else {
                        ivYczp.setImageBitmap(bitmap);


                        byte[] byteArray = bitmapToBytes(bitmap);

                        if (bitmap != null) {
                            int height = bitmap.getHeight();
                            int width = bitmap.getWidth();

                            // cropImage asks for 358 by 441, but the crop app's output is checked
                            // here anyway. Only a width of exactly 358 with a height of at least
                            // 441 is accepted, so 358 by 441 passes while 400 by 500 is rejected
                            // with the measured size shown.
                            if (358 == width && height >= 441) {

                                int compressFlag = needsCompression(bitmap);
                                // Only photos above 50 KB are recompressed. Photos under 15 KB are
                                // kept at quality 100, the same as those inside the window.
                                if (compressFlag > 0) {
                                    setPhotoBytes(compressBitmap(bitmap));
                                } else {
                                    setPhotoBytes(bitmapToBytes(bitmap));
                                }
                                photoUploaded = true;

                            } else {
                                ToastUtils.with(ApplyCardActivity.this).show("选择的图片分辨率不正确！\n当前选择的图片分辨率为：\n宽：" + width + " 高：" + height + "要求为：宽：358 高：441");
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes the three pickup-point labels to their pickers. Each picker checks that the level
     * above it is set before opening: bank, then county, then street.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_lkdqx:
                pickCounty();
                break;
            case R.id.tv_lkdjd:
                pickStreet();
                break;
            case R.id.tv_lkd:
                pickPickupPoint();
                break;
            default:
                break;
        }
    }


    /**
     * The extras must be read before initViews, which uses the gender, the birth date, both flags
     * and the weiFang values. weiFang builds take prefilled contact, ethnic, nationality and photo
     * values from extras, and weiHai builds take only the phone number. taiAn and jining builds
     * then load the profile request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card);

        ButterKnife.bind(this);

        minorFlag = getIntent().getStringExtra("wcnbz");
        photoFlag = getIntent().getStringExtra("sfyzp");
        tipText = getIntent().getStringExtra("tsxx");
        birthDate = getIntent().getStringExtra("csrq");

        gender = getIntent().getStringExtra("xb");
        if (Flavor.weiFang.match()) {
            nationalityCode = getIntent().getStringExtra("gj");
            ethnicCode = getIntent().getStringExtra("mz");
            ethnicText = getIntent().getStringExtra("mzmc");
            photoBase64 = getIntent().getStringExtra("photostr");
            // A non-empty photostr extra counts as an uploaded photo, so validateForm accepts it
            // without a new pick.
            if (!photoBase64.isEmpty()) {
                photoUploaded = true;
            }
            commAddress = getIntent().getStringExtra("txdz");
            postCode = getIntent().getStringExtra("yzbm");
            mobilePhone = getIntent().getStringExtra("sjhm");
            nationalityText =  getIntent().getStringExtra("gjmc");
        }
        if (Flavor.weiHai.match()) {
            mobilePhone = getIntent().getStringExtra("sjhm");
        }

        guardianRequired = "1".equals(minorFlag);
        photoRequired = "0".equals(photoFlag);
        if (Flavor.weiFang.match()) {
            photoRequired = true;
        }

        initViews();

        if (Flavor.taiAn.match()||Flavor.jining.match()) {
            initData();
        }
    }

    /**
     * Each label opens the code picker for its own code type, and the picked code goes into the
     * matching field.
     */
    @OnClick({R.id.tv_hkxz, R.id.tv_hyzk, R.id.tv_whcd})
    public void showSelect(View view) {
        switch (view.getId()) {
            case R.id.tv_hkxz:
                showCodePicker("HKXZ", tv_hkxz);
                break;
            case R.id.tv_hyzk:
                showCodePicker("HYZK", tv_hyzk);
                break;
            case R.id.tv_whcd:
                showCodePicker("WHCD", tv_whcd);
                break;
        }
    }

    @OnClick(R.id.tv_zzrq)
    public void onZzrqClick() {
        pickDate(tvZzqr);
    }

    @OnClick(R.id.layout_main_jhr_zzrq)
    public void onjhrzzrqClick() {
        pickDate(tvJhrzzrq);
    }


    /**
     * Passes 1001 and request code 100, whose result onActivityResult handles under case 100. The
     * other selectors pair 1003 with 102 for 民族, 1004 with 103 for 国籍 and 1002 with 104 for the
     * guardian's gender.
     */
    @OnClick(R.id.tv_zkyh)
    public void onZkyhClick() {
        ApplyCardSelectItemActivity.launch(this, "制卡银行", 1001, 100);
    }

    @OnClick(R.id.tv_mz)
    public void onMzClick() {
        ApplyCardSelectItemActivity.launch(this, "民族", 1003, 102);
    }

    @OnClick(R.id.tv_gj)
    public void onGjClick() {
        ApplyCardSelectItemActivity.launch(this, "国籍", 1004, 103);
    }

    @OnClick(R.id.tv_jhrxb)
    public void onJhrxbClick() {
        ApplyCardSelectItemActivity.launch(this, "性别", 1002, 104);
    }

    @OnClick(R.id.tv_jhrqsrq)
    public void onJhrqsrqClick() {
        pickDate(tvJhrqsrq);
    }

    @OnClick(R.id.tv_qsrq)
    public void onQsrqClick() {
        pickDate(tvQsrq);
    }

    /**
     * AreaSelector writes the chosen area into tvSzdq. validateForm strips its spaces into region
     * and treats 请选择 as unset.
     */
    @OnClick(R.id.tv_szdq)
    public void onSzdqClick() {
        AreaSelector.create(ApplyCardActivity.this).showPicker(tvSzdq, "请选择");
    }

    /**
     * Validation runs first, then the tip text for sbksq is fetched and passed to showTipDialog.
     * If the response can't be parsed, the exception is only printed and the submission goes no
     * further.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        if (!validateForm()) {
            return;
        }

        // 获取提示信息
        BusinessRequests.getTsxx(context, "sbksq", false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                ToastUtils.showToast(error);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    String tsxx = DataObject.parseJSON(response).getString("tsxx");

                    showTipDialog(tsxx);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes year, month and day joined with dashes into the target label, and validateForm later
     * removes the dashes before sending.
     */
    private void pickDate(final TextView view) {
        YearMonthDayPicker picker = new YearMonthDayPicker(context);
        picker.setTitle("请选择日期");
        picker.setTarget(view).show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
            @Override
            public void onYearMonthPick(TextView target, String year, String month, String day) {
                view.setText(year + "-" + month + "-" + day);
            }
        });

    }

    /**
     * Fetches the logged-in user's profile by ID number and fills the guardian, ethnic group,
     * nationality, phone, address, ID validity and receiver fields. Ethnic and nationality codes
     * are set together with their texts, so validateForm sees them as chosen. An errcode other
     * than "0" leaves the form unchanged.
     */
    private void initData() {
        BusinessRequests.gPerTopInfoTotalBySfzhm(this, UserManager.getInstance().getIdcard(), true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String response) {
                UserBaseMessage userBaseMessage = JsonUtils.fromJson(response, UserBaseMessage.class);
                if (userBaseMessage.getErrcode().equals("0")) {
                    etJhrxm.setText(userBaseMessage.getJhrxm());
                    etJhrsfzh.setText(userBaseMessage.getJhryxzjhm());


                    tvMz.setText(userBaseMessage.getMzmc());
                    ethnicCode = userBaseMessage.getMz();
                    ethnicText = userBaseMessage.getMzmc();


                    tvGj.setText(userBaseMessage.getGjmc());
                    nationalityCode = userBaseMessage.getGj();
                    nationalityText = userBaseMessage.getGjmc();


                    etSjhm.setText(userBaseMessage.getSjhm());
                    etTxdz.setText(userBaseMessage.getTxdz());
                    tvQsrq.setText(userBaseMessage.getZjqsrq());
                    tvZzqr.setText(userBaseMessage.getZjdqrq());
                    etLkrxm.setText(userBaseMessage.getXm());
                    etLkrsfzh.setText(userBaseMessage.getSfzhm());
                    etLkrsjh.setText(userBaseMessage.getSjhm());
                    // The communication address also fills the detailed address field.
                    etXxdz.setText(userBaseMessage.getTxdz());

                }
            }
        });
    }

    /**
     * Adapts the layout to the flavor and shows the user's name, ID number, birth date and gender
     * text. dongYing shows the extra info block and the SMS code row and relabels the address and
     * phone as mailing fields; other builds show the bank row. jining and deZhou show the
     * pickup-point block that submitApply requires for them.
     */
    private void initViews() {
        if (Flavor.dongYing.match()) {
            ll_info.setVisibility(View.VISIBLE);
            llYjdz.setVisibility(View.GONE);
            tvCommunicationAddress.setText("通讯地址(邮寄地址)：");
            tv_yj_sjhm.setText("手机号码(邮寄号码)：");
            yzm_ll.setVisibility(View.VISIBLE);
        } else {
            ll_info.setVisibility(View.GONE);
            ll_zkyh.setVisibility(View.VISIBLE);
        }
        if (Flavor.jining.match()||Flavor.deZhou.match()) {
            layout_main_lkdxx.setVisibility(View.VISIBLE);
        }


        tvTitle.setText("制卡申请");

        String name = UserManager.getInstance().getName();
        String idCardNo = UserManager.getInstance().getIdcard();
        tvXm.setText(name);
        tvSfzhm.setText(idCardNo);

        tvCsrq.setText(birthDate);
        String bgnd = "未知";
        if ("1".equals(gender)) {
            bgnd = "男";
        } else if ("2".equals(gender)) {
            bgnd = "女";
        } else {
            bgnd = "未知";
        }
        tvXb.setText(bgnd);

        updateGuardianVisibility();

        updatePhotoVisibility();

        showTip();

        setNumericInputTypes();

        // weiHai and weiFang put the phone number from the extras into the form here, because
        // validateForm rereads mobilePhone from etSjhm.
        if (Flavor.weiHai.match()) {
            etSjhm.setText(mobilePhone);
        }

        // weiFang builds swap in separate ethnic and nationality rows that show the extra texts,
        // and display the stored photo.
        if (Flavor.weiFang.match()) {
            llYjdz.setVisibility(View.GONE);
            ll_mz.setVisibility(View.GONE);
            ll_wf_mz.setVisibility(View.VISIBLE);

            ll_gj.setVisibility(View.GONE);
            ll_wf_gj.setVisibility(View.VISIBLE);

            tv_wf_mz.setText(ethnicText);
            tvWfGj.setText(nationalityText);


            // photoBase64 was taken from the photostr extra in onCreate, so the stored photo is
            // shown without a new pick.
            if (!photoBase64.isEmpty()) {
                byte[] imgByte = Base64.decode(photoBase64, Base64.DEFAULT);
                Bitmap bmp = BitmapFactory.decodeByteArray(imgByte, 0, imgByte.length);
                ivYczp.setImageBitmap(bmp);
            }

            etSjhm.setText(mobilePhone);
            etYzbm.setText(postCode);
            etTxdz.setText(commAddress);
        }
        // riZhaoNew builds copy the logged-in user into the receiver fields.
        if (Flavor.riZhaoNew.match()) {

            receiverName = name;
            etLkrxm.setText(name);

            receiverIdNo = idCardNo;
            etLkrsfzh.setText(idCardNo);

            receiverPhone = UserManager.getInstance().getCellphone();
            etLkrsjh.setText(receiverPhone);

            // As the communication address is typed, it is copied into the detailed address field.
            // validateForm rereads etXxdz anyway.
            etTxdz.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    detailAddress = s.toString().trim();
                    etXxdz.setText(etTxdz.getText().toString().trim());
                }
            });
        }

        // These three labels use the activity's onClick rather than @OnClick.
        tv_lkdqx.setOnClickListener(this);
        tv_lkdjd.setOnClickListener(this);
        tv_lkd.setOnClickListener(this);
    }

    /**
     * Builds the request from the fields validateForm filled. weiFang sends empty guardian ID
     * dates and an empty region, dongYing adds the three codes plus yzm and id, and sfyj is always
     * "true". jining and deZhou need a pickup point, or nothing is sent. Success shows a message
     * and closes the activity when confirmed.
     */
    private void submitApply() {
        Map<String, String> params = new HashMap<>();


        params.put("wcnbz", minorFlag);
        params.put("jhrxm", guardianName);
        params.put("jhrsfzhm", guardianIdNo);
        params.put("jhrxb", guardianGenderCode);

        params.put("jhrlxdh", guardianPhone);
        if (Flavor.weiFang.match()) {
            params.put("jhrzjqsrq", "");
            params.put("jhrzjdqrq", "");
        } else {
            params.put("jhrzjqsrq", guardianIdFrom);
            params.put("jhrzjdqrq", guardianIdTo);
        }
        params.put("jhrdw", guardianUnit);

        params.put("csrq", birthDate);
        params.put("xb", gender);
        params.put("mz", ethnicCode);
        params.put("gj", nationalityCode);
        params.put("sjhm", mobilePhone);
        params.put("yzbm", postCode);
        params.put("txdz", commAddress);
        params.put("zjyxqsrq", idValidFrom);
        params.put("zjyxzzrq", idValidTo);
        params.put("qfjg", issuingAuthority);
        params.put("zkyh", bankCode);
        params.put("sfyj", "true");
        params.put("lkrxm", receiverName);
        params.put("lxrsfzhm", receiverIdNo);
        params.put("lxrlxdh", receiverPhone);
        if (Flavor.weiFang.match()) {
            params.put("szdq", "");
        } else {
            params.put("szdq", region);
        }
        params.put("xxdz", detailAddress);

        params.put("photostr", photoBase64);

        params.put("sfyzp", photoFlag);
        if (Flavor.dongYing.match()) {
            params.put("hkxz",registrationType);
            params.put("whcd",educationLevel);
            params.put("hyzk",maritalStatus);
            params.put("yzm",verifyCode);
            params.put("id",verifyId);
        }

        if (Flavor.jining.match()||Flavor.deZhou.match()) {
            String pointText = tv_lkd.getText().toString();
            // The label is checked rather than pickupPointCode. This works because every place
            // that clears the code also resets the label to 请选择.
            if ("".equals(pointText) || isUnselected(pointText)) {
                ToastUtils.showToast("请选择领卡点");
                return;
            }
            params.put("lkdid", pickupPointCode);
        }

        BusinessRequests.applySocialCard(this, params, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                // The empty listener only closes the dialog, so the form stays open with its
                // values for another attempt.
                dialogAlert(error, new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }


            @Override
            public void onSuccess(String response) {
                dialogAlert("制卡申请提交成功", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                });
            }
        });
    }


}
