/*
 * Runs a form screen whose values collect in the shared formData map and are sent by
 * BusinessRequests.saveYdjybaInfo. Tapping sstvQsrq or sstvZzrq opens a date picker. Tapping
 * sstvJylb or sstvYdlx fetches a code list and shows it in the one shared codePicker, and each
 * choice writes its value into formData at once. Pictures come from the gallery (request code 0)
 * or the camera (request code 1), are decoded in onActivityResult and appended to bitmaps, a list
 * shared with picAdapter. On submit the form is validated, the two text fields and one numbered
 * entry per picture are added to formData, and the whole map is sent.
 */
package cn.com.solvovex.mhsc.models_heze.remote_medical.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_heze.remote_medical.adapter.UploadPicRvAdapter;
import cn.com.solvovex.mhsc.models_heze.remote_medical.bean.TsxxBean;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleEditTextView;
import cn.com.solvovex.mhsc.models_heze.remote_medical.widget.SimpleSelectTextView;
import cn.com.solvovex.mhsc.models_taian.business_process.activity.BusinessHandleActivity;
import cn.com.solvovex.mhsc.publicentities.CodeContent;
import cn.com.solvovex.mhsc.publicentities.CodeContentCollection;
import cn.com.solvovex.mhsc.utils.BitmapUtils;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.taobao.weex.bridge.JSCallback;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Registers itself as the click listener for the four select views and the picture grid, so
 * onTextClick and onPicItemClick are the entry points for user input.
 */
public class RemoteMedicalActivity extends BaseActivity implements SimpleSelectTextView.OnTextClickListener, UploadPicRvAdapter.OnPicChangeListener {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.sstv_baqsrq)
    SimpleSelectTextView sstvQsrq;
    @BindView(R.id.sstv_bazzrq)
    SimpleSelectTextView sstvZzrq;
    @BindView(R.id.sstv_jylb)
    SimpleSelectTextView sstvJylb;
    @BindView(R.id.sstv_ydlx)
    SimpleSelectTextView sstvYdlx;
    @BindView(R.id.rv_pics)
    RecyclerView rvPics;
    @BindView(R.id.setv_sjh)
    SimpleEditTextView setvSjh;
    @BindView(R.id.setv_bz)
    SimpleEditTextView setvBz;

    @BindView(R.id.tv_tsxx)
    TextView tvTsxx;

    private UploadPicRvAdapter picAdapter;
    /**
     * Static, so one value is shared by every instance of this activity; when it is non-null,
     * onDestroy invokes it with null.
     */
    private static JSCallback jsCallback;
    /**
     * Keys come from each view's getKey() plus "photostrN" for pictures. The map lives as long as
     * the activity, so entries from an earlier submit stay unless they are overwritten or removed.
     */
    private HashMap<String, String> formData = new HashMap<>();
    /**
     * The adapter is built on this same list, so every add or remove here must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * One chooser serves both code fields; it is created in onCreate, and bindCodeOptions swaps
     * its items and listener on each use.
     */
    private PopupChooser<CodeContent> codePicker;
    /**
     * The camera branch sets this before launching the capture, and the result handler reads it
     * back; the gallery result also overwrites it with the picked file's path.
     */
    private String picturePath;

    //更新就医类别的列表
    private void loadJylbList() {
        // The list is fetched again on every tap of the field, and the popup opens only from
        // onSuccess, so a failed request shows an alert and no chooser.
        BusinessRequests.getCode(this, "jylb", true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                CodeContentCollection codeContents = JsonUtils.fromJson(json, CodeContentCollection.class);
                // A null parse result, a null list and an empty list all count as failure.
                if (codeContents == null || codeContents.getDs() == null || codeContents.getDs().isEmpty()){
                    dialogAlert("获取就医类别列表失败:内容为空");
                }else {
                    bindCodeOptions(codeContents.getDs(),sstvJylb);
                }
            }
        });
    }

    //更新异地类型的列表
    private void loadYdlxList() {
        BusinessRequests.getCode(this, "snswbz", true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String json) {
                CodeContentCollection codeContents = JsonUtils.fromJson(json, CodeContentCollection.class);
                if (codeContents == null || codeContents.getDs() == null || codeContents.getDs().isEmpty()){
                    dialogAlert("获取异地类型列表失败:内容为空");
                }else {
                    bindCodeOptions(codeContents.getDs(),sstvYdlx);
                }
            }
        });
    }

    //展示选项给用户选择
    private void bindCodeOptions(List<CodeContent> codeContents, final SimpleSelectTextView selectView){
        // Because the picker is shared, setItems replaces the previous list and setListener
        // replaces the previous listener, so a pick writes to whichever view opened the picker
        // last.
        PopupChooser<CodeContent> picker = codePicker;
        picker.setItems(codeContents);
        picker.wrapContentWidth();
        picker.setAnchor(selectView.nameView);

        picker.setListener(new ItemClickListener<CodeContent>() {
            @Override
            public void onItemCLick(CodeContent data, int pos) {
                // The view shows the entry's key and the form stores its value; for an entry with
                // key "A" and value "1", the view reads "A" and formData maps selectView.getKey()
                // to "1".
                selectView.setText(data.getKey());
                formData.put(selectView.getKey(), data.getValue());
            }
        });
        picker.show();
    }

    /**
     * With shouldFinish true, the activity closes only when the positive button of the alert is
     * pressed; this is used after a successful submit.
     */
    private void showAlert(String msg, boolean shouldFinish){
        if (shouldFinish){
            dialogAlert(msg, new DialogUtil.OnPositiveClickedListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
        }else {
            dialogAlert(msg);
        }
    }

    /**
     * Must run after ButterKnife.bind, because it uses the bound views.
     */
    private void initViews() {
        tvTitle.setText("异地就医备案");
        sstvQsrq.setOnTextClickListener(this);
        sstvZzrq.setOnTextClickListener(this);
        sstvJylb.setOnTextClickListener(this);
        sstvYdlx.setOnTextClickListener(this);
        setupPicList();
    }

    private void loadTsxx(){
        // Loads the text for tvTsxx from the "ydjyba" template.
        BusinessRequests.queryReminderByTemplate(this, "ydjyba", true, new SimpleDealListener() {
            @Override
            public void onError(String s) {
                showAlert(s, false);
            }

            @Override
            public void onSuccess(String s) {
                TsxxBean bean = JsonUtils.fromJson(s, TsxxBean.class);
                // The Java literal is the four characters backslash, r, backslash, n, so escaped
                // line breaks arriving as text become real newlines.
                tvTsxx.setText(bean.getMbnr().replace("\\r\\n", "\n"));
            }
        });
    }

    private void setupPicList() {
        rvPics.setNestedScrollingEnabled(false);
        // Pictures are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rvPics.setLayoutManager(gridLayoutManager);
        // The adapter gets the list itself, not a copy, which is why the click and result handlers
        // only call notifyDataSetChanged.
        picAdapter = new UploadPicRvAdapter(this, bitmaps);
        picAdapter.setOnItemClickListener(this);
        rvPics.setAdapter(picAdapter);
    }

    @OnClick(R.id.btn_toolbar_left)
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_medical_hz);
        ButterKnife.bind(this);
        // Views are set up before codePicker is created. The picker is used only after a user tap
        // and a network reply, and both happen after onCreate returns.
        initViews();
        codePicker = new PopupChooser<>(this);
        loadTsxx();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Invoked with a null argument whenever a callback has been stored.
        if (jsCallback != null) {
            jsCallback.invoke(null);
        }
    }

    /**
     * Checks run in screen order and stop at the first gap with a toast. setvBz is not checked, so
     * the remark may be empty.
     */
    private boolean validateForm(){
        if (!sstvQsrq.isFilled()){
            ToastUtils.show(this, "请选择备案起始日期");
            return false;
        }
        if (!sstvZzrq.isFilled()){
            ToastUtils.show(this, "请选择备案终止日期");
            return false;
        }
        if (!sstvJylb.isFilled()){
            ToastUtils.show(this, "请选择就医类别");
            return false;
        }
        if (!sstvYdlx.isFilled()){
            ToastUtils.show(this, "请选择异地类型");
            return false;
        }
        if (!setvSjh.isFilled()){
            ToastUtils.show(this, "请填写手机号");
            return false;
        }
        if (bitmaps.size() == 0){
            ToastUtils.show(this, "请添加图片");
            return false;
        }
        return true;
    }

    private void showPicChooser(){
        // The positive button picks from the gallery and the negative button takes a photo.
        DialogUtil.showDialog(this, "请选择", "请选择上传方式", "相册", "拍照", new DialogUtil.OnPositiveClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxPermissions rxPermissions = new RxPermissions(context);
                // Needs only the storage permission; the picked image's result is matched on
                // request code 0.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent intent = new Intent(Intent.ACTION_PICK);
                                    intent.setType("image/*");
                                    startActivityForResult(intent, 0);
                                } else {
                                    // 未授权
                                    ToastUtils.showMessage("请在设置中开启读写权限,否则无法使用此功能");
                                }
                            }
                        });
            }
        }, new DialogUtil.OnNegativeClickedListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RxPermissions rxPermissions = new RxPermissions(context);
                // With RxPermissions the Boolean is true only when both storage and camera are
                // granted.
                rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean granted) throws Exception {
                                if (granted) {
                                    Intent takePicture = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The photo always goes to the same fixed file, so each
                                    // capture overwrites the last one. Bitmaps already decoded
                                    // into the list are not affected.
                                    String  pathSaving = Environment.getExternalStorageDirectory().getAbsolutePath()+"/medical_heze/";
                                    picturePath = pathSaving+"picture.jpg";
                                    File storePath = new File(pathSaving);
                                    if (!storePath.exists()) storePath.mkdir(); //create the directory of store picture

                                    File picFile = new File(pathSaving, "picture"+".jpg");
                                    Uri outPutFileUri = null;
                                    //适配安卓7.0
                                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                                        outPutFileUri = FileProvider.getUriForFile(context, getPackageName() + ".fileprovider", picFile);
                                    }else {
                                        outPutFileUri = Uri.fromFile(picFile);
                                    }
                                    //向intent加入额外信息
                                    takePicture.putExtra(MediaStore.EXTRA_OUTPUT, outPutFileUri);
                                    // Request code 1 tells onActivityResult to decode from
                                    // picturePath instead of querying a URI.
                                    startActivityForResult(takePicture, 1);
                                } else {
                                    // 未授权
                                    ToastUtils.showMessage("请在设置中开启权限,否则无法使用此功能");
                                }
                            }
                        });
            }
        });
    }

    private void showDatePicker(final SimpleSelectTextView view) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = DatePickerDialog
                .newInstance(new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePickerDialog datePickerDialog, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // The picker's month is zero-based. For month index 2 and day 7, the month
                        // becomes 3, both parts are zero-padded, and the view shows "year-03-07".
                        monthOfYear = monthOfYear + 1;
                        String monthOfYears = monthOfYear<10?"0"+monthOfYear:(monthOfYear+"");
                        String dayOfMonths = dayOfMonth<10?"0"+dayOfMonth:dayOfMonth+"";
                        String date = year + "-"
                                + monthOfYears + "-" + dayOfMonths;
                        view.setText(date);
                        // The stored value is the shown text with the dashes removed, for example
                        // "year0307", read back from the view after setText.
                        formData.put(view.getKey(), view.getText().replace("-", ""));
                    }

                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

        datePickerDialog.show(getSupportFragmentManager(), "DatePicker");
    }

    private void showQsrqDatePicker() {
        showDatePicker(sstvQsrq);
    }

    private void showZzrqDatePicker() {
        showDatePicker(sstvZzrq);
    }

    @Override
    public void onPicItemClick(int pos) {
        // A position equal to the list size, one past the last picture, is an add request. With
        // two pictures, pos 2 opens the chooser, while pos 0 removes the first picture and the
        // second moves to index 0.
        if (pos == bitmaps.size()){
            showPicChooser();
        }else {
            bitmaps.remove(pos);
            picAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick or capture falls through and changes nothing.
        if (resultCode == RESULT_OK){
            Bitmap bitmap = null;
            if (requestCode == 0){
                //选择相册上传
                Uri selectedImage = data.getData();
                // Turns the picked content URI into a file path through the DATA column, because
                // decodeSampledBitmap takes a path.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage,
                        filePathColumn, null, null, null);
                // A null cursor or an empty result ends the method before anything is added.
                if (cursor == null) return;
                if (!cursor.moveToFirst()) { cursor.close(); return; }
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String fileName = cursor.getString(columnIndex);
                picturePath = fileName;
                cursor.close();

                try {
                    // An IOException is only logged, which leaves bitmap null and skips the add
                    // below.
                    bitmap = BusinessHandleActivity.decodeSampledBitmap(picturePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }else if (requestCode == 1){
                //选择拍照上传
                try {
                    // Reads the file the camera app wrote to the path set before the capture was
                    // launched.
                    bitmap = BusinessHandleActivity.decodeSampledBitmap(picturePath);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Nothing is added when decoding failed and the bitmap is still null.
            if (bitmap == null) return;
            // New pictures are appended, so their order in the list is the order in which they
            // were added.
            bitmaps.add(bitmap);
            picAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.btn_submit)
    public void onSubmitClick() {
        if (!validateForm()){
            return;
        }

        // The remark is stored even when it is empty, since validation does not require it.
        formData.put(setvSjh.getKey(), setvSjh.getText());
        formData.put(setvBz.getKey(), setvBz.getText());
        for (int i = 0; i < bitmaps.size(); i++) {
            // Keys are numbered from 1 in list order, so three pictures give photostr1, photostr2
            // and photostr3.
            String photoKey = "photostr"+(i+1);
            String photoValue = BitmapUtils.bitmapToString(bitmaps.get(i));
            formData.put(photoKey, photoValue);
        }
        // Keys of pictures removed since an earlier submit are dropped.
        for (int i = bitmaps.size() + 1; formData.containsKey("photostr" + i); i++) {
            formData.remove("photostr" + i);
        }

        // The whole accumulated map is sent, including the code and date values written earlier by
        // the pickers.
        BusinessRequests.saveYdjybaInfo(this, formData, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                showAlert(errorMsg, false);
            }

            @Override
            public void onSuccess(String json) {
                // Passing true closes the screen once the success alert is confirmed.
                showAlert("业务提交成功", true);
            }
        });
    }

    @Override
    public void onTextClick(View source) {
        // Cases match the ids bound to the four select views. The date fields open a local picker,
        // while the two code fields first fetch their list from the server.
        switch (source.getId()){
            case R.id.sstv_baqsrq:
                showQsrqDatePicker();
                break;
            case R.id.sstv_bazzrq:
                showZzrqDatePicker();
                break;
            case R.id.sstv_jylb:
                loadJylbList();
                break;
            case R.id.sstv_ydlx:
                loadYdlxList();
                break;
            default:
                break;
        }
    }
}
