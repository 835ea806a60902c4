/*
 * Lists saved persons, lets the user pick one, and then starts an identification flow chosen by
 * build flavor. onCreate wires the click listeners and calls initList, which binds personStore to
 * the adapter. It then calls loadPersons, which refills the store and auto-selects the first row.
 * onItemClick sets personId and personName, which every later check and screen reads. The deZhou
 * flavor runs a server check, then a camera choice and the face camera; its result (request 100)
 * caches the cropped face and opens the upload screen. ziBo goes through an identity check to
 * IdentifyActivity, and other flavors go through checkIdentifyState and goToNextStep.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.Manifest;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.bank.adpter.PersonListAdapter;
import cn.com.solvovex.mhsc.models.certification.activity.CertificationUploadActivity;
import cn.com.solvovex.mhsc.models.identify.activity.IdentifyActivity;
import cn.com.solvovex.mhsc.models.shared.AreaDataLoader;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.models_weihai.certification.activity.CertificationStartActivity;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;

public class ChosePersonActivity extends BaseActivity implements AdapterView.OnItemClickListener, View
        .OnClickListener {

    /**
     * Tag for the Logger errors written in loadPersons. It evaluates to
     * "debug_ChosePersonActivity".
     */
    private static final String logTag = "debug_" + ChosePersonActivity.class.getSimpleName();
    @BindView(R.id.tv_indentify_tip_label)
    TextView tvIndentifyTipLabel;
    @BindView(R.id.tv_indentify_tip_content)
    TextView tvIndentifyTipContent;

    @BindView(R.id.txt_current_person)
    TextView currentPersonTv;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.txt_manage_person)
    TextView managePersonTv;
    @BindView(R.id.layout_manage)
    LinearLayout manageLayout;
    @BindView(R.id.list_view)
    ScrollNestedListView listView;

    /**
     * Set only in onItemClick from the adapter row. It stays null until a row is chosen, and is
     * passed as is to every check and to the next screen.
     */
    private String personId;
    private String personName;
    /**
     * Filled from the "rzdz" field of the checkIdentifyState reply. It stays null when no reply
     * has had that field, and keeps its old value if a later reply lacks it.
     */
    private String[] rzdzArray;
    private String zgrzTestTime;

    /**
     * This instance backs personAdapter. loadPersons clears and refills it in place instead of
     * replacing it, so the adapter keeps seeing the current rows.
     */
    private DataStore personStore;
    private PersonListAdapter personAdapter;
    private PersonRepository personModel;

    /**
     * JSON of personStore after each load, handed to ManagePersonActivity. It stays the empty
     * string until a load succeeds.
     */
    private String personsJson = "";

    /**
     * Front camera by default. The camera choice dialog overwrites it just before openFaceCamera
     * sends it as "cameraId".
     */
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_person_indentify);
        ButterKnife.bind(this);
        nextBtn.setOnClickListener(this);
        managePersonTv.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        personModel = new PersonRepository(this);
        // initList must come first, because the loadPersons callback clears and refills
        // personStore and notifies personAdapter, both of which initList creates.
        initList();
        loadPersons();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The manage layout and its text both open the manage screen, so a tap anywhere on the
            // row works.
            case R.id.layout_manage:
            case R.id.txt_manage_person:
                openManagePerson();
                break;
            case R.id.btn_next:
                // Flavors are tested in order, so the first match picks the flow. Every branch
                // reads personId and personName as set by the last row selection.
                if (Flavor.deZhou.match()) {
                    startZgrzVerify();
                } else if (Flavor.ziBo.match()) {
                    startZiboVerify();
                } else {
                    checkAndNext();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Reads the local area version, asks the repository for this person's state, and stores
     * rzdzArray and zgrzTestTime from the reply. It then continues to goToNextStep, first
     * refreshing area data when the reply asks for it.
     */
    private void checkAndNext() {
        final String areaVersion = readAreaVersion();
        personModel.checkIdentifyState(personId, personName, areaVersion, new PersonCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    DataObject dataObject = ((DataObject) data);
                    // The default is "normal". For jiNan and taiAn the reply's state is ignored,
                    // so those flavors always take the normal path.
                    String state = "normal";
                    if (!Flavor.jiNan.match() && !Flavor.taiAn.match()) {
                        if (dataObject.containsKey("state"))
                            state = dataObject.getString("state");
                    }
                    if (dataObject.containsKey("rzdz")) {
                        // A comma-separated reply such as "A,B" becomes {"A","B"}. A value with no
                        // comma such as "A" becomes a one-element array {"A"}.
                        String rzdzList = dataObject.getString("rzdz");
                        if (rzdzList.contains(",")) {
                            rzdzArray = rzdzList.split(",");
                        } else {
                            rzdzArray = new String[1];
                            rzdzArray[0] = rzdzList;
                        }
                    }

                    if (dataObject.containsKey("zgrztesttime")) {
                        zgrzTestTime = dataObject.getString("zgrztesttime");
                    }

                    if (dataObject.containsKey("gxbz")) {
                        // The value is compared as text, so both a string "1" and a number 1
                        // count. A null value becomes "null" and means no refresh.
                        boolean need = "1".equals("" + dataObject.get("gxbz"));
                        if (need) {
                            String areaXmlUrl = dataObject.getString("xzqhurl");
                            loadAreaThenGo(areaXmlUrl, state);
                        } else {
                            goToNextStep(state);
                        }
                    } else {
                        goToNextStep(state);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object error) {

            }
        });
    }

    /**
     * deZhou path: the server check runs with type "zgrz". An error is shown in a dialog, and
     * success moves on to the camera choice.
     */
    private void startZgrzVerify() {
        BusinessRequests.checkCbrZgrz(this, personId, personName, "zgrz", true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String data) {
                //调取摄像头
                showCameraChoice();
            }
        });
    }

    private void startZiboVerify() {
        // ziBo path: success opens IdentifyActivity with "ZGRZFS" and no address list. This
        // activity stays open behind it.
        BusinessRequests.checkCbrIdentity(context, personName, personId, "",
                true, new SimpleDealListener() {
                    @Override
                    public void onError(String error) {
                        context.dialogAlert(error);
                    }

                    @Override
                    public void onSuccess(String data) {
                        IdentifyActivity.startIdentifyWithType(context,
                                personId, personName, "ZGRZFS");
                    }
                });
    }


    /**
     * Disables the next button, the list and the manage layout so the selection cannot change and
     * next cannot be tapped again during the area update. onFinished re-enables them and continues
     * with the state captured before the update.
     */
    private void loadAreaThenGo(String areaXmlUrl, final String state) {
        nextBtn.setEnabled(false);
        listView.setEnabled(false);
        manageLayout.setEnabled(false);
        personModel.updateAreaData(areaXmlUrl, new PersonRepository.FinishedCallback() {
            @Override
            public void onFinished() {
                nextBtn.setEnabled(true);
                listView.setEnabled(true);
                manageLayout.setEnabled(true);
                goToNextStep(state);
            }
        });
    }

    /**
     * Runs from onCreate and again when the manage screen returns RESULT_OK, replacing the list
     * contents each time.
     */
    private void loadPersons() {
        personModel.getPersons(new PersonCallback() {
            @Override
            public void onSuccess(Object data) {
                try {
                    DataObject result = ((DataObject) data);
                    // When "tsxx" has text, it is shown with its label. Otherwise both views are
                    // hidden. The null checks cover views that are not bound.
                    String str_tsxx = result.getString("tsxx");
                    if (StringUtils.isEmpty(str_tsxx)) {
                        if (tvIndentifyTipContent != null) {
                            tvIndentifyTipContent.setVisibility(View.GONE);
                            tvIndentifyTipLabel.setVisibility(View.GONE);
                        }
                    } else {
                        if (tvIndentifyTipLabel != null) {
                            tvIndentifyTipContent.setVisibility(View.VISIBLE);
                            tvIndentifyTipLabel.setVisibility(View.VISIBLE);
                            tvIndentifyTipContent.setText(str_tsxx);
                        }
                    }
                    // Clearing first makes a reload replace the rows instead of appending to them.
                    personStore.clear();
                    try {
                        // A failure while copying rows is only logged. The adapter is still
                        // notified and the JSON rebuilt with whatever rows were added.
                        DataStore dataStore = result.getDataStore("ds");
                        if (dataStore != null) {
                            for (int i = 0; i < dataStore.size(); i++) {
                                personStore.addRow(dataStore.getRow(i));
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(logTag, "add to ds error : " + e);
                    }

                    if (personAdapter != null) {
                        personAdapter.notifyDataSetChanged();
                    }
                    try {
                        personsJson = personStore.toJSON();
                    } catch (Exception e) {
                        Logger.error(logTag, "personDsString error : " + e);
                    }
                    // Selects the first person automatically. getChildAt(0) has no view before the
                    // list lays out its rows, so it is checked every 100 ms until it has one. The
                    // size is checked again when the task runs.
                    if (personStore.size() != 0) {
                        final Handler handler = new Handler(Looper.getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (personStore.size() != 0) {
                                    View first = listView.getChildAt(0);
                                    if (first == null) {
                                        // Stops the retry loop once the activity is finishing, so
                                        // it does not keep posting after the screen closes.
                                        if (!isFinishing()) {
                                            handler.postDelayed(this, 100);
                                        }
                                        return;
                                    }
                                    // Only position is used by onItemClick, so passing 0 as the id
                                    // has no effect.
                                    ChosePersonActivity.this.onItemClick(listView, first, 0, 0);
                                }

                            }
                        }, 100);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object error) {
                // The error is shown as text through "" + error. A null error shows nothing.
                if (error != null) {
                    ToastUtils.getInstance(ChosePersonActivity.this).show("" + error);
                }

            }
        });
    }

    /**
     * Returns "1.0" when area.xml is missing from the external storage root or reading it throws.
     * Otherwise it returns the version that AreaDataLoader parses from the file. The value is sent
     * to checkIdentifyState.
     */
    private String readAreaVersion() {
        String version = "1.0";
        try {
            String sdCardDir = Environment.getExternalStorageDirectory().getAbsolutePath();
            File xzqhFile = new File(sdCardDir + File.separator + "area.xml");
            if (xzqhFile.exists()) {
                FileInputStream fis = new FileInputStream(xzqhFile);
                AreaDataLoader parser = new AreaDataLoader(this, fis);
                version = parser.getVersion();
                fis.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    private void goToNextStep(String state) {
        // "paused" asks the user first through a dialog, and "normal" continues at once. Any other
        // state does nothing, leaving the user here.
        if ("paused".equals(state)) {
            showIdentifyCheckDialog();
        } else if ("normal".equals(state)) {
            // These flavors open IdentifyActivity with the address array and test time. They
            // return without finishing, so back leads here again.
            if (Flavor.jiNan.match() || Flavor.taiAn.match() || Flavor.jining.match()) {
                IdentifyActivity.startIdentifyWithAddresses(this,
                        personId, personName, "ZGRZFS", true, rzdzArray
                        , zgrzTestTime);
                return;
            }
            // Other flavors open CertificationStartActivity (weiHai) or IdentifyProcessActivity
            // with pdid "whzgrz". Then this activity finishes.
            Intent i = new Intent();
            if (Flavor.weiHai.match()) {
                i.setClass(this, CertificationStartActivity.class);
            } else {
                i.setClass(this, IdentifyProcessActivity.class);
            }
            i.putExtra("id", personId);
            i.putExtra("name", personName);
            i.putExtra("pdid", "whzgrz");
            i.putExtra("rzdz", rzdzArray);
            i.putExtra("zgrztesttime", zgrzTestTime);
            startActivity(i);
            finish();
        }
    }

    /**
     * Creates the empty store, binds it through the adapter, and makes this activity the row click
     * listener.
     */
    private void initList() {
        personStore = new DataStore();
        personAdapter = new PersonListAdapter(this, personStore);
        listView.setAdapter(personAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Option 0 selects the front camera and option 1 the back camera. Both request CAMERA and
     * WRITE_EXTERNAL_STORAGE; RxPermissions emits true only when all requested permissions are
     * granted.
     */
    private void showCameraChoice() {
        String[] options = {"前置摄像头", "后置摄像头"};

        DialogUtils
                .buildListDialog(this, "请选择前置或后置摄像头", options,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {
                                switch (which) {
                                    // 前置摄像头
                                    case 0: {
                                        RxPermissions permissions = new RxPermissions(ChosePersonActivity.this.context);
                                        permissions.request(Manifest.permission.CAMERA, Manifest
                                                .permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws
                                                            Exception {
                                                        // The dialog is dismissed and the camera opened only
                                                        // when permissions are granted. On denial a toast is
                                                        // shown and the dialog stays open for another
                                                        // choice.
                                                        if (aBoolean) {
                                                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_FRONT;
                                                            dialog.dismiss();
                                                            openFaceCamera();
                                                        } else {
                                                            ToastUtils.showToast("请在设置中开启权限");
                                                        }
                                                    }
                                                });
                                    }
                                    break;

                                    // 后置摄像头
                                    case 1: {
                                        RxPermissions permissions = new RxPermissions(ChosePersonActivity.this.context);
                                        permissions.request(Manifest.permission.CAMERA, Manifest
                                                .permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe(new Consumer<Boolean>() {
                                                    @Override
                                                    public void accept(Boolean aBoolean) throws Exception {
                                                        if (aBoolean) {
                                                            cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
                                                            dialog.dismiss();
                                                            openFaceCamera();
                                                        } else {
                                                            ToastUtils.showToast("请在设置中开启权限");
                                                        }
                                                    }
                                                });
                                    }
                                    break;
                                    default:
                                        break;
                                }
                            }
                        }).create().show();
    }

    /**
     * Shown for the "paused" state. It uses a custom layout, with the AppCompat light alert theme
     * on API 21 and above.
     */
    private void showIdentifyCheckDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_identify_check, null);
        Button btnCancel = view.findViewById(R.id.btn_identify_cancel);
        Button btnNext = view.findViewById(R.id.btn_identify_next);
        TextView tvTxt = view.findViewById(R.id.tv_indentify_txt);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        String identify_dialog_txt = getString(R.string.txt_identify_dialog);
        SpannableStringBuilder builder_style = new SpannableStringBuilder(identify_dialog_txt);
        // The string resource must contain both "[继续]" and "[取消]". If one is missing, indexOf
        // returns -1 and setSpan throws.
        int start = identify_dialog_txt.indexOf("[继续]");
        builder_style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), start, start +
                "[继续]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int end = identify_dialog_txt.indexOf("[取消]");
        builder_style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary)), end, end +
                "[取消]".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvTxt.setText(builder_style);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Continues to the same screens as the normal path, but with pdid "whdyhf", and then
        // finishes this activity.
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent i = new Intent();
                if (Flavor.weiHai.match()) {
                    i.setClass(ChosePersonActivity.this, CertificationStartActivity.class);
                } else {
                    i.setClass(ChosePersonActivity.this, IdentifyProcessActivity.class);
                }
                i.putExtra("id", personId);
                i.putExtra("name", personName);
                i.putExtra("pdid", "whdyhf");
                i.putExtra("rzdz", rzdzArray);
                i.putExtra("zgrztesttime", zgrzTestTime);
                startActivity(i);
                finish();
            }
        });
        dialog.show();

    }

    private void openFaceCamera() {
        // Targets the face activity by class name within this app's package. Request code 100 is
        // handled in onActivityResult.
        ComponentName componentName = new ComponentName(this, "com.sgyt.facelibrary.SGFaceActivity");
        Intent intent = new Intent();
        intent.setComponent(componentName);
        intent.putExtra("cameraId", cameraFacing);
        startActivityForResult(intent, 100);
    }

    /**
     * Passes only the person id; the cropped face reaches the upload screen through CacheUtils.
     */
    private void openCertificationUpload() {
        Intent intent = new Intent(this, CertificationUploadActivity.class);
        intent.putExtra("id", personId);
        startActivity(intent);
        finish();
    }

    public void openManagePerson() {
        Intent intent = new Intent(this, ManagePersonActivity.class);
        // Request code 1 makes onActivityResult reload the list when the manage screen returns
        // RESULT_OK.
        intent.putExtra("persons", personsJson);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPersons();
        } else if (requestCode == 100 && data != null && data.getIntExtra("code", -1) == 1) {
            String cropepdfaceout = data.getStringExtra("CropedFaceOut");
            cropepdfaceout = cropepdfaceout.replaceAll("\n", "");
            CacheUtils.setCroppedFace(cropepdfaceout);
            // 进入图片上传界面
            openCertificationUpload();
        }
    }

    /**
     * Resets the selection icon on every visible row, marks the tapped row, and takes the name and
     * id from the adapter by position. getChildCount covers only the row views that exist, which
     * is why the auto-select in loadPersons waits for the first one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View childView = parent.getChildAt(i);
            ImageView imageView = childView.findViewById(R.id.img_select);
            imageView.setImageResource(R.mipmap.icon_not_selected_56px);
        }
        ImageView imageView = view.findViewById(R.id.img_select);
        imageView.setImageDrawable(DrawableUtils.getDrawable(this, R.mipmap.icon_selected_56_px));
        currentPersonTv.setText(personAdapter.getPersonName(position));
        personId = personAdapter.getPersonId(position);
        personName = personAdapter.getPersonName(position);
    }
}
