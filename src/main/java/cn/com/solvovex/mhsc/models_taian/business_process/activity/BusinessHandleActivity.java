/*
 * Builds a form at runtime from a server list of field definitions, in create mode or in detail
 * mode (model 2). Each field becomes a view module registered through `BaseViewModule`'s static
 * methods. Those methods keep the module list, the shared submit data and the save-completed
 * listener. Select and picture fields get an activity-result request code, keyed by field number,
 * so returned selections and images can be routed back to their module. Submitting first
 * validates, then saves all modules asynchronously. The completion callback uploads the collected
 * pictures one after another and finally sends the shared data as a new business. In detail mode
 * the saved values are shown, and a delete action appears when state is "2".
 */
package cn.com.solvovex.mhsc.models_taian.business_process.activity;

import android.Manifest;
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

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessDetailBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessDetailListBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.BusinessPictureBean;
import cn.com.solvovex.mhsc.models_taian.business_process.bean.UploadPicBean;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BaseViewModule;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessDateData;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessDateModule;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessInputData;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessInputModule;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessPictureData;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessPictureModule;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessSelectData;
import cn.com.solvovex.mhsc.models_taian.business_process.model.BusinessSelectModule;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.utils.LoadingDialog;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class BusinessHandleActivity extends BaseActivity implements BaseViewModule.SaveCompletedListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_toolbar_news)
    ImageView ivDelete;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    /**
     * Formatted once, when the class is initialised, and handed to every date picker as its
     * starting time.
     */
    private static String currentTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date());
    /**
     * Each select or picture field takes the next code, so they are unique. For example, a picture
     * field then a select field get 10000 and 10001.
     */
    private int nextRequestCode = 10000;
    /**
     * Maps a field number (xxbh) to its request code; `onActivityResult` searches this map in
     * reverse to find which field a result belongs to.
     */
    private HashMap<String, Integer> requestCodes = new HashMap<>();
    private LoadingDialog loadingDialog;

    private String title;
    /**
     * 2 means detail mode and any other value means create mode; it defaults to 1 when the extra
     * is missing.
     */
    private int model;
    /**
     * Only checked in detail mode, where "2" shows the delete icon.
     */
    private String state;
    private String busiCode;
    /**
     * Path of the latest image. It is set to the camera's output file before capture, or to a
     * gallery pick's resolved path, and is then read when the result is decoded.
     */
    private String picturePath;

    /**
     * Copies the field number, name, btbz flag and current value into the date data and adds the
     * module under `llParent`. Tapping the module opens a picker seeded with the time the module
     * passes in.
     */
    private void addDateModule(BusinessDetailBean detail) {
        BusinessDateData data = new BusinessDateData();
        data.setXxbh(detail.getXxbh());
        data.setXxmc(detail.getXxmc());
        data.setBtbz(detail.getBtbz());
        data.setDate(detail.getValue());

        BusinessDateModule module = new BusinessDateModule(llParent, data, model);
        DatePickerHelper datePicker = new DatePickerHelper(this, currentTime);
        module.setOnClickListener(new BusinessDateModule.DateClickListener() {
            @Override
            public void onDateClick(TextView view, String currentTime) {
                datePicker.show(view, currentTime);
            }
        });

        BaseViewModule.register(module);
    }

    private void addInputModule(BusinessDetailBean detail) {
        BusinessInputData data = new BusinessInputData();
        data.setXxbh(detail.getXxbh());
        data.setXxmc(detail.getXxmc());
        data.setBtbz(detail.getBtbz());
        data.setText(detail.getValue());

        // The module is created with `model`, so it can tell create mode from detail mode.
        BusinessInputModule module = new BusinessInputModule(llParent, data, model);
        BaseViewModule.register(module);
    }

    /**
     * Reserves a request code for the image pick or capture. In detail mode the stored value is
     * decoded into pictures to display. The add button opens the source-choice dialog for this
     * field's number.
     */
    private void addPictureModule(BusinessDetailBean detail) {
        requestCodes.put(detail.getXxbh(), nextRequestCode++);
        BusinessPictureData data = new BusinessPictureData();
        data.setXxbh(detail.getXxbh());
        data.setXxmc(detail.getXxmc());
        data.setBtbz(detail.getBtbz());
        data.setPiid(detail.getPiid());
        data.setBmiid(detail.getBmiid());
        if (isDetailMode()) data.pictures = decodePictures(detail.getValue());

        BusinessPictureModule module = new BusinessPictureModule(llParent, data, model);
        module.setOnAddClickListener(new BusinessPictureModule.PictureAddListener() {
            @Override
            public void onPictureAdd(String key) {
                showPickDialog(key);
            }
        });
        BaseViewModule.register(module);
    }

    /**
     * Reserves a request code, and tapping opens `BusinessSelectActivity` for a result with it.
     * The chosen name comes back through `onActivityResult`.
     */
    private void addSelectModule(BusinessDetailBean detail) {
        requestCodes.put(detail.getXxbh(), nextRequestCode++);
        BusinessSelectData data = new BusinessSelectData();
        data.setXxbh(detail.getXxbh());
        data.setXxmc(detail.getXxmc());
        data.setBtbz(detail.getBtbz());
        data.setSelection(detail.getValue());

        BusinessSelectModule module = new BusinessSelectModule(llParent, data, model);
        module.setOnClickListener(new BusinessSelectModule.SelectClickListener() {
            @Override
            public void onSelectClick(View view, String xxbh, String xxmc) {
                BusinessSelectActivity.startForResult(
                        BusinessHandleActivity.this,
                        xxbh, xxmc,
                        requestCodes.get(xxbh));
            }
        });

        BaseViewModule.register(module);
    }

    private boolean isDetailMode() {
        return model == 2;
    }

    /**
     * Runs once every module has saved. When pictures were collected, the upload chain starts at
     * index 0 and ends in `saveNewBusiness`; otherwise the business is saved directly.
     */
    private void startSubmit() {
        if (BusinessPictureModule.getPictures().size() > 0) {
            uploadPicture(0);
        } else {
            saveNewBusiness();
        }
    }

    /**
     * Fetches the saved values of an existing business. Parsing, sorting and module building
     * happen on a new thread, so `renderForm` posts its UI work to the main thread. An empty list
     * shows an alert that closes the screen when confirmed.
     */
    private void loadDetailFromServer() {
        BusinessRequests.queryProgressInfo(BusinessHandleActivity.this, busiCode, false, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                showResult(errorMessage, true);
            }

            @Override
            public void onSuccess(String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BusinessDetailListBean detailList = JsonUtils.fromJson(result, BusinessDetailListBean.class);
                        List<BusinessDetailBean> detailBeans = detailList.getDs();
                        if (detailBeans == null || detailBeans.size() <= 0) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showResult("获取业务详情为空", true);
                                }
                            });
                        } else {
                            // Sorts by `BusinessDetailBean`'s natural order, which sets the order
                            // the modules are added in.
                            Collections.sort(detailBeans);
                            renderForm(detailBeans);
                        }
                    }
                }).start();
            }
        });
    }

    /**
     * Fetches the blank field list for a new business. Unlike the detail load, it parses and
     * renders on the callback's own thread.
     */
    private void loadCreateForm() {
        BusinessRequests.getServiceInfo(BusinessHandleActivity.this, busiCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                showResult(errorMessage, true);
            }

            @Override
            public void onSuccess(String result) {
                BusinessDetailListBean detailList = JsonUtils.fromJson(result, BusinessDetailListBean.class);
                List<BusinessDetailBean> detailBeans = detailList.getDs();
                if (detailBeans == null || detailBeans.size() <= 0) {
                    showResult("获取业务详情为空", true);
                } else {
                    Collections.sort(detailBeans);
                    renderForm(detailBeans);
                }
            }

        });
    }

    /**
     * Splits the stored value on '&' and turns each non-empty piece from Base64 into a bitmap. For
     * example, "a&&b" splits into three pieces, the empty middle one is skipped, and two pictures
     * result.
     */
    private List<BusinessPictureBean> decodePictures(String photoStrings) {
        String[] base64Strings = photoStrings.split("&");
        List<BusinessPictureBean> pictures = new ArrayList<>();
        for (String base64String : base64Strings) {
            if (!StringUtils.isEmpty(base64String)) {
                byte[] bytes = Base64.decode(base64String, Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                BusinessPictureBean pictureBean = new BusinessPictureBean(bitmap);
                pictures.add(pictureBean);
            }
        }
        return pictures;
    }

    /**
     * Picks a module type from each field's xxlx value; unknown types add nothing. Modules are
     * registered in list order. The final step runs on the UI thread whichever thread called this:
     * it calls `save()` on each registered module, shows Submit only in create mode, and hides the
     * loading dialog opened in `initViews`.
     */
    private void renderForm(List<BusinessDetailBean> detailBeans) {
        for (BusinessDetailBean detailBean : detailBeans) {
            switch (detailBean.getXxlx()) {
                case "string":
                    addInputModule(detailBean);
                    break;
                case "option":
                    addSelectModule(detailBean);
                    break;
                case "date":
                    addDateModule(detailBean);
                    break;
                case "material":
                    addPictureModule(detailBean);
                    break;
                default:
                    break;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 所有Module执行Save方法
                for (BaseViewModule module : BaseViewModule.getModules()) {
                    module.save();
                }

                if (!isDetailMode()) btnSubmit.setVisibility(View.VISIBLE);
                loadingDialog.hide();
            }
        });
    }

    /**
     * The positive button picks from the gallery and the negative one takes a photo. Both start
     * the activity with the field's request code, so the result can be matched back to its module.
     */
    private void showPickDialog(String xxbh) {
        DialogUtil.showDialog(this,
                "请选择", "请选择上传方式",
                "相册", "拍照",
                new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The gallery pick only needs the storage permission; if it is denied, a
                        // warning toast is shown instead.
                        RxPermissions permissions = new RxPermissions(context);
                        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, requestCodes.get(xxbh));
                                } else ToastUtils.showWarning("请在设置中开启读写权限,否则无法使用此功能");
                            }
                        });
                    }
                }, new DialogUtil.OnNegativeClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RxPermissions permissions = new RxPermissions(context);
                        // The camera path asks for the camera and storage permissions together and
                        // proceeds only when the request reports them granted.
                        permissions.request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) throws Exception {
                                if (aBoolean) {
                                    Intent intent_photo = new Intent("android.media.action.IMAGE_CAPTURE");

                                    String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/business_taian/";
                                    // The file name is fixed, so each capture overwrites the
                                    // previous one. `picturePath` is set now because the camera
                                    // may return no data, and `onActivityResult` then decodes this
                                    // file.
                                    picturePath = path + "picture" + ".jpg";

                                    File file = new File(path);
                                    if (!file.exists()) file.mkdir();

                                    File fileImage = new File(path, "picture" + ".jpg");
                                    Uri imageUri;
                                    // From Android N on, a `FileProvider` content Uri with
                                    // authority package name plus ".fileprovider" is used instead
                                    // of a file Uri.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) imageUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", fileImage);
                                    else imageUri = Uri.fromFile(fileImage);
                                    intent_photo.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                                    startActivityForResult(intent_photo, requestCodes.get(xxbh));
                                } else ToastUtils.showWarning("请在设置中开启权限,否则无法拍照");
                            }
                        });
                    }
                });
    }

    /**
     * Sends the modules' shared data plus the business code under "ywbh". On error the screen
     * stays open and Submit is clickable again so the user can retry. On success an alert closes
     * the screen when confirmed.
     */
    private void saveNewBusiness() {
        Map<String, String> parasMap = BaseViewModule.getSharedData();
        parasMap.put("ywbh", busiCode);
        Logger.d("parasMap", parasMap.toString());
        BusinessRequests.saveServiceInfo(BusinessHandleActivity.this, parasMap, false, new SimpleDealListener() {
            @Override
            public void onError(String errorMessage) {
                showResult(errorMessage, false);
                loadingDialog.hide();
                btnSubmit.setClickable(true);
            }

            @Override
            public void onSuccess(String result) {
                loadingDialog.hide();
                BusinessHandleActivity.this.showResult("新增业务成功", true);
            }
        });
    }

    /**
     * The first pass reads only the image bounds. The loop then finds the smallest power-of-two
     * shift that brings both sides to at most 1000. For example, 4000x3000 stops at shift 2
     * (1000x750), giving `inSampleSize` 4. The file is reopened for the second pass because the
     * first stream has been read and closed.
     */
    public static Bitmap decodeSampledBitmap(String picturePath) throws IOException {
        InputStream input;

        // 通过outHeight和outWidth获取图片实际大小, 防止OOM
        input = new BufferedInputStream(new FileInputStream(new File(picturePath)));
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeStream(input, null, options);
        input.close();

        int targetWidth = options.outWidth;
        int targetHeight = options.outHeight;
        int maxSize = 1000;

        int scaleLevel = 0;
        while (true) if ((targetWidth >> scaleLevel) > maxSize || (targetHeight >> scaleLevel) > maxSize) scaleLevel++;
        else break;
        input = new BufferedInputStream(new FileInputStream(new File(picturePath)));
        options.inSampleSize = (int) Math.pow(2.0D, scaleLevel);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeStream(input, null, options);
    }

    /**
     * With `needFinish`, confirming the alert also closes the activity; otherwise the alert just
     * closes.
     */
    private void showResult(String result, boolean needFinish) {
        if (needFinish) {
            dialogAlert(result, new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        } else dialogAlert(result);
    }

    /**
     * Uploads one picture per request, and each success starts the next. With three pictures the
     * order is 0, 1, 2, and the success of index 2 calls `saveNewBusiness`. An index past the end,
     * or any request error, stops the chain, shows an alert and re-enables Submit.
     */
    private void uploadPicture(final int index) {
        if (index >= BusinessPictureModule.getPictures().size()) {
            showResult("上传图片出错", false);
            btnSubmit.setClickable(true);
            loadingDialog.hide();
            return;
        }
        UploadPicBean picture = BusinessPictureModule.getPictures().get(index);
        BusinessRequests.savePhoto(this,
                picture.getPiid(),
                picture.getBmiid(),
                picture.getPhotostr(),
                picture.getPhotoname(),
                picture.getXh(),
                false,
                new SimpleDealListener() {
                    @Override
                    public void onError(String errorMessage) {
                        showResult(errorMessage, false);
                        btnSubmit.setClickable(true);
                        loadingDialog.hide();
                    }

                    @Override
                    public void onSuccess(String result) {
                        if (index == BusinessPictureModule.getPictures().size() - 1) saveNewBusiness();
                        else uploadPicture(index + 1);
                    }

                });
    }

    /**
     * In detail mode the title gets a suffix. The loading dialog cannot be dismissed by the user;
     * `renderForm` or the submit flow hides it.
     */
    private void initViews() {
        String title = this.title;
        if (isDetailMode()) title += "详情";
        tvTitle.setText(title);

        loadingDialog = LoadingDialog.create(this);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    /**
     * Uses the extra keys "title", "bh", "model" and "state", which `onCreate` reads.
     */
    public static void launch(Context context, String title, String busiCode, int model, String state) {
        Intent intent = new Intent(context, BusinessHandleActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("bh", busiCode);
        intent.putExtra("model", model);
        intent.putExtra("state", state);
        context.startActivity(intent);
    }

    @OnClick(R.id.iv_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Asks for confirmation before requesting deletion of this business. Success shows a toast and
     * closes the screen; failure only shows the error.
     */
    @OnClick(R.id.iv_toolbar_news)
    public void onDeleteClick() {
        DialogUtil.showDialog(BusinessHandleActivity.this, "提示", "确定要删除该业务吗？", "确定", "取消", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                BusinessRequests.deleteYwbl(BusinessHandleActivity.this, busiCode, true, new SimpleDealListener() {
                    @Override
                    public void onError(String errorMessage) {
                        BusinessHandleActivity.this.dialogAlert(errorMessage);
                    }

                    @Override
                    public void onSuccess(String result) {
                        ToastUtils.showToast(BusinessHandleActivity.this, "删除成功");
                        finish();
                    }
                });
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Submit is disabled at once to block a second tap while the work is running. The picture list
     * and data keys are reset before validation. If any module is invalid, the button and dialog
     * are restored. Otherwise the async save runs, and its completion arrives through
     * `onSaveCompleted`.
     */
    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        loadingDialog.show();
        btnSubmit.setClickable(false);
        BusinessPictureModule.clearPictures();
        BaseViewModule.initDataKey();
        boolean validate = BaseViewModule.isAllValid();
        if (!validate) {
            btnSubmit.setClickable(true);
            loadingDialog.hide();
        } else BaseViewModule.saveAllAsync();
    }

    /**
     * Registered as the listener in `onCreate`; it continues the submit flow after all modules
     * have saved.
     */
    @Override
    public void onSaveCompleted() {
        startSubmit();
    }

    /**
     * Reads the extras, sets the title, then starts the create or detail load. The static module
     * registry is cleared and this activity is set as its listener. `renderForm` registers the new
     * modules when the response is handled.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_business_handle);
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        busiCode = getIntent().getStringExtra("bh");
        model = getIntent().getIntExtra("model", 1);
        state = getIntent().getStringExtra("state");
        initViews();
        if (isDetailMode()) {
            if("2".equals(state)){
                ivDelete.setImageResource(R.mipmap.icon_delete_white);
                ivDelete.setVisibility(View.VISIBLE);
            }else {
                ivDelete.setVisibility(View.GONE);
            }
            loadDetailFromServer();
        } else {
            ivDelete.setVisibility(View.GONE);
            loadCreateForm();
        }
        BaseViewModule.setOnSaveCompletedListener(this);
        BaseViewModule.clearModules();
    }

    /**
     * Dismisses the loading dialog so it is not left on the destroyed activity's window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        loadingDialog.dismiss();
    }

    /**
     * Only `RESULT_OK` results are handled. The request code is matched back to a field number
     * (codes are unique, so at most one key matches). That number finds the module, and a select
     * module gets the chosen name while a picture module gets a decoded bitmap.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String requestKey = "";
            Set<String> keySet = requestCodes.keySet();
            for (String key : keySet) {
                if (requestCodes.get(key) == requestCode) requestKey = key;
            }

            // No match means the code was not issued by this activity, so an alert is shown and
            // nothing changes.
            if (StringUtils.isEmpty(requestKey)) {
                showResult("获取返回信息失败", false);
                return;
            }
            BaseViewModule module = BaseViewModule.getModule(requestKey);
            if (module == null) return;

            if (module instanceof BusinessSelectModule) {
                BusinessSelectModule selectModule = (BusinessSelectModule) module;
                selectModule.setSelectionName(data.getStringExtra("xxiangmc"));
            } else if (module instanceof BusinessPictureModule) {
                BusinessPictureModule pictureModule = (BusinessPictureModule) module;
                Bitmap bitmap = null;

                // A gallery pick returns a content Uri in data, which is resolved to a file path.
                // With no Intent or no Uri in it, the path set before the camera was launched is used.
                if (data != null && data.getData() != null) {
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    cursor.moveToFirst();

                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    // The gallery path replaces `picturePath`, so a later camera result without
                    // data would decode this file.
                    picturePath = cursor.getString(columnIndex);
                    cursor.close();

                    try {
                        bitmap = decodeSampledBitmap(picturePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        bitmap = decodeSampledBitmap(picturePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                // Passed on as is; `bitmap` stays null when decoding threw an `IOException`.
                pictureModule.setBitmap(bitmap);
            }
        }
    }
}
