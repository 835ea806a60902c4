/*
 * Loads one person's profile from the server when the screen opens, fills a list of rows with the
 * answer, and lets the user change fields either in separate editor screens or in pickers shown on
 * this screen. Which rows are shown and which can be clicked depends on the build flavor, the
 * package name and the function id passed in the intent. Every editor screen is started with
 * request code 110, and a RESULT_OK return rewires the views and reloads the whole profile. Nation
 * and the two dictionary fields fetch their option lists on first click, cache them in fields,
 * post the chosen code straight to the server and change the row only after a successful answer.
 * The person id from the load is kept in a field and in UserManager, and every save here sends one
 * of the two copies.
 */
package cn.com.solvovex.mhsc.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.datepicker.YearMonthDayPicker;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.navigation.ApiClient;
import cn.com.solvovex.mhsc.utils.GsonUtils;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.NetworkUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.AddressActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.ContactModifyActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.ContactNameActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.ContactNumberActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.EmsActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.HomeAddressActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.IlandActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.PhoneActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.PostcodeActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.TelePhoneActivity;
import cn.com.solvovex.mhsc.view.activity.keepinformationactivity.WHBaseMessageModify;
import cn.com.solvovex.mhsc.view.bean.GenderBean;
import cn.com.solvovex.mhsc.view.bean.NationBean;
import cn.com.solvovex.mhsc.view.bean.NationItemBean;
import cn.com.solvovex.mhsc.view.customview.CustomPicker;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息
 */

public class KeepInformationActivity extends BaseActivity implements View.OnClickListener {

    String TAG = KeepInformationActivity.class.getSimpleName();
    private RelativeLayout usernameLayout;
    private RelativeLayout idCardLayout;
    private RelativeLayout postcodeLayout;
    private RelativeLayout phoneLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout ilandLayout;
    private RelativeLayout nationLayout;
    private TextView nameView;
    private TextView idCardView;
    private TextView phoneView;
    private TextView addressView;
    private TextView postcodeView;
    private TextView ilandView;
    private TextView tipView;
    private ImageView phoneNextIcon;
    /**
     * Code of the row last confirmed in the nation picker. It is sent by saveNation and stays set
     * even when the save fails.
     */
    private String selectedNationCode;
    private TextView nationView;
    /**
     * Value of xgbz from the last successful load. Only the exact string "modify" leaves the six
     * main rows clickable; any other value, null included, makes them unclickable.
     */
    private String modifyFlag;
    /**
     * Inflated once in onCreate, with no parent, from a layout other than the content view. It is
     * used only as the parent passed to showAtLocation by both pickers.
     */
    private View popupAnchorView;
    /**
     * Null until the first successful loadPersonInfo answer. saveNation and saveFieldValue send
     * this field, while submitSelectedValue reads the copy stored in UserManager.
     */
    private String ryid;//人员ID
    /**
     * Stays "01" until a successful load replaces it with the server's mz code. loadNations
     * compares every dictionary code against it to pick the row the nation picker opens at.
     */
    private String currentNationCode = "01";
    /**
     * Labels of the nation dictionary, filled by loadNations. The index lines up with nationCodes,
     * so a picker position selects both a label and a code.
     */
    private String[] nationNames;
    /**
     * Read by saveNation's success callback when the answer arrives, not when the request is sent,
     * so the row shows whichever name was confirmed last.
     */
    private String selectedNationName;
    private String[] nationCodes;
    /**
     * Row the nation picker opens at. loadNations sets it to the entry matching currentNationCode,
     * and a confirm sets it to the chosen row. A later reload does not recompute it once the list
     * is cached.
     */
    private int nationIndex = 0;
    /**
     * True while the nation list still has to be fetched. Only a successful loadNations answer
     * clears it; the empty onError leaves it true, so the next click on the row tries again.
     */
    private boolean nationListLoaded = true;
    /**
     * Each flag is true while its dictionary still has to be fetched. loadPickerOptions sets it
     * false once a successful answer has filled the arrays, so an error leaves it true and the next
     * click fetches again. After that, clicks on the row go straight to showCulturePicker.
     */
    private boolean whcdLoaded = true,hkxzLoaded = true;
    /**
     * Parallel label and code arrays for the two dictionaries, one pair per dictionary. Both are
     * null until loadPickerOptions succeeds for that dictionary.
     */
    private String[] whcdNames, hkxzNames, whcdCodes, hkxzCodes;
    /**
     * Set by onClick just before loading or showing a list. loadPickerOptions, the picker's
     * confirm button and submitSelectedValue all branch on it again later.
     */
    private int cultureType;//1 文化程度 2 户口性质
    /**
     * One index shared by both dictionary pickers. Confirming row 3 in one list makes the other
     * list open at row 3 as well, as long as that row exists there.
     */
    private int cultureIndex = 0;
    /**
     * Index 0 is saved as this literal text for the end date, while index 1 opens the date picker
     * instead of saving anything directly.
     */
    private String endDateOptions[] = new String[]{"长期","选择具体时间"};
    private RelativeLayout emsLayout;
    private TextView emsView;
    /**
     * Taken from the "function" intent extra and may be null. It selects the loadPersonInfo branch
     * and is forwarded to the EMS, address, postcode and iland editors and to
     * ContactModifyActivity.
     */
    private String functionId;
    private RelativeLayout telephoneLayout,contactNameLayout,contactNumberLayout,homeAddressLayout;
    private TextView telephoneView,contactNameView,contactNumberView,homeAddressView;
    /**
     * Shown only in the ziBo flavor, when the loaded person's rqlb is "C"; the layout's own
     * setting applies otherwise.
     */
    private LinearLayout ziboInfoLayout;
    /**
     * Made visible in the binZhou flavor unless functionId equals "3716NF01002".
     */
    private LinearLayout validDateLayout;
    private RelativeLayout startDateLayout;
    private TextView startDateView;
    private RelativeLayout endDateLayout;
    private TextView endDateView;
    /**
     * Person's gender name, read only in the weiHai flavor from the null-functionId load and shown
     * through setTextIfPresent.
     */
    private String xbName;
    /**
     * These six contact values are copied from every successful load by applyContactInfo and
     * passed unchanged to ContactModifyActivity.launch in the binZhou flavor.
     */
    private String mobilePhone;
    private String contactPhone;
    private String contactName;
    private String contactIdNumber;
    private String contactRelation;
    private String contactRelationNote;
    /**
     * The fields bound here are resolved by ButterKnife.bind in onCreate. Only the weiHai flavor
     * makes their rows visible and registers click handling on them.
     */
    @BindView(R.id.rl_hkxz)
    RelativeLayout hkxzLayout;
    @BindView(R.id.rl_whcd)
    RelativeLayout whcdLayout;
    @BindView(R.id.rl_txdz_province)
    RelativeLayout txdzProvinceLayout;
    @BindView(R.id.rl_txdz_city)
    RelativeLayout txdzCityLayout;
    @BindView(R.id.rl_txdz_town)
    RelativeLayout txdzTownLayout;
    @BindView(R.id.rl_txdz_bcxx)
    RelativeLayout txdzBcxxLayout;
    @BindView(R.id.rlayout_hk_province)
    RelativeLayout hkszdProvinceLayout;
    @BindView(R.id.rlayout_hk_city)
    RelativeLayout hkszdCityLayout;
    @BindView(R.id.rlayout_hk_town)
    RelativeLayout hkszdTownLayout;
    @BindView(R.id.rlayout_hk_bcxx)
    RelativeLayout hkszdBcxxLayout;
    @BindView(R.id.rlayout_xb)
    RelativeLayout xbLayout;
    @BindView(R.id.tv_hkxz)
    TextView hkxzView;
    @BindView(R.id.tv_whcd)
    TextView whcdView;
    @BindView(R.id.tv_txdz_province)
    TextView txdzViewProvince;
    @BindView(R.id.tv_txdz_city)
    TextView txdzViewCity;
    @BindView(R.id.tv_txdz_town)
    TextView txdzViewTown;
    @BindView(R.id.tv_txdz_bcxx)
    TextView txdzViewBcxx;
    @BindView(R.id.tv_hk_province)
    TextView hkViewProvince;
    @BindView(R.id.tv_hk_city)
    TextView hkViewCity;
    @BindView(R.id.tv_hk_town)
    TextView hkViewTown;
    @BindView(R.id.tv_hk_bcxx)
    TextView hkViewBcxx;
    @BindView(R.id.tv_xb)
    TextView xbView;
    /**
     * Place-of-registration parts from the last weiHai load. onClick hands each one to the editor
     * as mesValue when it is non-empty.
     */
    private String hkszdProvince;
    private String hkszdCity;
    private String hkszdTown;
    private String hkszdBcxx;
    /**
     * Code and name of this dictionary field. A weiHai load sets them from the server, and a
     * picker confirm overwrites them before the save is sent.
     */
    private String whcdCode;
    private String whcdName;
    private String hkxzCode;
    private String hkxzName;
    /**
     * Mailing address parts from the last weiHai load, used the same way as the hkszd fields.
     */
    private String txdzProvince;
    private String txdzCity;
    private String txdzTown;
    private String txdzBcxx;

    /**
     * setContentView must run before ButterKnife.bind and initView, because both look views up in
     * the content view. initView must run before loadPersonInfo, because the load callbacks write
     * into views found there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_keep_information);
        popupAnchorView = LayoutInflater.from(this).inflate(R.layout.activity_info_input_modify, null);
        ButterKnife.bind(this);
        // A missing extra leaves functionId null, which sends loadPersonInfo to its last branch.
        functionId = getIntent().getStringExtra("function");
        TextView toolbar_center;
        toolbar_center = (TextView) findViewById(R.id.label_toolbar_center);
        // The toolbar label is set only if the layout contains that view.
        if (toolbar_center != null) {
            toolbar_center.setText(getResources().getString(R.string.label_whjbxx));
        }

        initView();
        loadPersonInfo();


    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Concatenates the three parts with no separator and no padding. If the picker supplies a
     * four-digit year and two-digit month and day strings, the result is an eight-character value.
     */
    private String joinDate(String mYear,String mMonth,String mDay) {
        return mYear + mMonth + mDay;
    }

    /**
     * Copies the mobile number and the five contact-person fields from a parsed profile into
     * fields. The binZhou phone row passes them on to ContactModifyActivity.
     */
    private void applyContactInfo(GsonUtils gsonUtils) {
        mobilePhone = gsonUtils.getSjhm();
        contactPhone = gsonUtils.getLxrdh();
        contactName = gsonUtils.getLxrxm();
        contactIdNumber = gsonUtils.getLxrsfzhm();
        contactRelation = gsonUtils.getLxrgx();
        contactRelationNote = gsonUtils.getLxrgxbz();
    }

    /**
     * Fetches the dictionary chosen by cultureType, "WHCD" for 1 and "HKXZ" for 2, for the city
     * code held by CityStore. On success it fills that dictionary's arrays, clears its flag and
     * opens the picker. On error it only shows the error text, so the flag stays set and the next
     * click fetches again.
     */
    private void loadPickerOptions() {
        String appCode = CityStore.getInstance(context).getCityCode();
        String dicName = "";
        if(cultureType == 1){
            dicName = "WHCD";
        }else if(cultureType == 2){
            dicName = "HKXZ";
        }
        BusinessRequests.queryCodeList(context, appCode, dicName, "", true, new SimpleDealListener() {

            @Override
            public void onError(String errorText) {
                ToastUtils.showToast(errorText);

            }

            @Override
            public void onSuccess(String stringResult) {
                // The answer carries a list ds whose items give a label in content and a value in
                // code. Both are copied at the same index so that a picker position maps to both.
                GenderBean genderBean = JsonUtils.fromJson(stringResult, GenderBean.class);
                if (genderBean.getErrorcode() != "") {
                    if (genderBean.getErrorcode().equals("0")) {
                        List<GenderBean.GenderBeanItem> genderBeanItems = genderBean.getDs();
                        // cultureType is read again when the answer arrives, and this choice
                        // decides which pair of arrays receives the list.
                        if(cultureType == 1){
                            whcdNames = new String[genderBeanItems.size()];
                            whcdCodes = new String[genderBeanItems.size()];
                            for (int i = 0; i < genderBeanItems.size(); i++) {
                                whcdNames[i] = genderBeanItems.get(i).getContent();
                                whcdCodes[i] = genderBeanItems.get(i).getCode();
                            }
                            // The flag is cleared only after both arrays are complete, just before
                            // the picker opens.
                            whcdLoaded = false;
                            showCulturePicker(popupAnchorView, whcdNames,whcdCodes);
                        }else if(cultureType == 2){
                            hkxzNames = new String[genderBeanItems.size()];
                            hkxzCodes = new String[genderBeanItems.size()];
                            for (int i = 0; i < genderBeanItems.size(); i++) {
                                hkxzNames[i] = genderBeanItems.get(i).getContent();
                                hkxzCodes[i] = genderBeanItems.get(i).getCode();
                            }
                            hkxzLoaded = false;
                            showCulturePicker(popupAnchorView, hkxzNames,hkxzCodes);
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the "MZ" dictionary, fills the two nation arrays, picks the preselected row and
     * opens the nation picker.
     */
    private void loadNations() {
        BusinessRequests.getCode(this, true, "MZ", new SimpleDealListener() {
            @Override
            public void onSuccess(String body) {
                // Clearing the flag first means later clicks show the cached arrays without
                // fetching again.
                nationListLoaded = false;
                NationBean nationBean = JsonUtils.fromJson(body, NationBean.class);
                List<NationItemBean> lists = nationBean.getDs();
                nationNames = new String[lists.size()];
                nationCodes = new String[lists.size()];
                for (int i = 0; i < lists.size(); i++) {
                    nationNames[i] = lists.get(i).getContent();
                    nationCodes[i] = lists.get(i).getCode();
                    // With codes "01", "02", "03" and currentNationCode "03", nationIndex becomes
                    // 2 and the picker opens on the third label. If no code matches, nationIndex
                    // keeps its previous value, 0 at first.
                    if(lists.get(i).getCode().equals(currentNationCode)){
                        nationIndex = i;
                    }
                }
                showNationPicker(popupAnchorView, nationNames, nationCodes);
            }

            // Nothing is shown on failure, and nationListLoaded stays true, so the next click on
            // the row fetches again.
            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * Posts one dictionary field to savePersonModifyUrl, keyed by cultureType, with the person id
     * stored in UserManager by the last successful load. Only an answer whose errorCode is "0"
     * updates the row, using the name the picker confirm stored.
     */
    private void submitSelectedValue(String value) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // Both callers sit inside the cultureType 1 and 2 branches of the picker confirm, so
        // keyName is always replaced before use.
        String keyName = "";
        if(cultureType == 1){
            keyName = "whcd";
        }else if(cultureType == 2){
            keyName = "hkcd";
        }
        String userRyid = new UserManager(getApplicationContext()).getRyid();
        Map<String, String> params = new HashMap<>();
        params.put("ryid", userRyid);
        params.put(keyName, value);
        HttpClient.getInstance(this).post(getApplicationContext(), true, BaseApplication.savePersonModifyUrl, params, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String s) {
                String errorCode;
                String errorText;
                try {
                    JSONObject object = new JSONObject(s);
                    // getString throws if errorCode is missing. The catch below then only logs,
                    // and no view or toast changes.
                    errorCode = object.getString("errorCode");
                    // optString returns an empty string when errorText is missing, so a failure
                    // toast can be blank.
                    errorText = object.optString("errorText");
                    if ("0".equals(errorCode)) {
                        if(cultureType == 1){
                            whcdView.setText(whcdName);
                        }else if(cultureType == 2){
                            hkxzView.setText(hkxzName);
                        }
                    } else {
                        Toast.makeText(KeepInformationActivity.this, errorText, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call call, Exception e, int i) {
                // A transport failure only shows a toast; the row keeps its previous text.
                Toast.makeText(KeepInformationActivity.this, R.string.net_error, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Saves a nation code for the person id in the ryid field through ApiClient. The row shows
     * selectedNationName only after success; on error the server's error text is shown and the row
     * is unchanged.
     */
    private void saveNation(String nation) {
        ApiClient api = ApiClient.getInstance(this);
        api.saveNation(ryid, nation, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response resp, String body) {
                ToastUtils.showToast(KeepInformationActivity.this, "民族保存成功");
                nationView.setText(selectedNationName);//每次保存结束后保存成点击取得值（成功的状态下）
            }

            @Override
            public void onError(Response resp) {
                ToastUtils.showToast(KeepInformationActivity.this, resp.getErrortext());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Opens a year-month-day picker on the given row. pickType "start" saves field yxzjyxqsrq, and
     * any other value saves yxzjyxzzrq. The row shows the picked date at once, before the request,
     * so on a failed save the new text stays on screen.
     */
    private void showDatePicker(final TextView view, final String pickType) {
        YearMonthDayPicker<TextView> picker = new YearMonthDayPicker<TextView>(context)
                .setTitle("请选择日期")
                .setTarget(view);
        picker.show(new YearMonthDayPicker.YearMonthPickListener<TextView>() {
            @Override
            public void onYearMonthPick(TextView target, String yearV, String MonthV, String dayV) {
                target.setText(joinDate(yearV,MonthV,dayV));
                if(pickType.equals("start")){
                    saveFieldValue(target,"yxzjyxqsrq",joinDate(yearV,MonthV,dayV),"有效证件有效起始日期保存成功");
                }else{
                    saveFieldValue(target,"yxzjyxzzrq",joinDate(yearV,MonthV,dayV),"有效证件有效终止日期保存成功");
                }
            }
        });
    }

    /**
     * Shows a centered, focusable popup listing stringArray and saves the code at the same
     * position in valueArray. The two arrays must be the same length, and nationIndex must be a
     * valid row for setValue.
     */
    private void showNationPicker(View parent, final String[] stringArray, final String[] valueArray) {
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_apply_card_select_info, null);
        final CustomPicker picker = (CustomPicker) view.findViewById(R.id.info_picker);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText("请选择民族");
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // Returning false consumes no touch, so every touch is handled by the popup as usual.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen position is kept so the next opening of the picker starts on it.
                nationIndex = picker.getValue();

                selectedNationCode = valueArray[picker.getValue()];
                selectedNationName = stringArray[picker.getValue()];
                // The save is sent before the popup closes, and the nation row changes only in
                // saveNation's success callback.
                saveNation(selectedNationCode);
                popupWindow.dismiss();
            }
        });
        picker.setColors(0xFFFF5B3F, 0xFFFF5B3F);
        picker.setDataSource(stringArray);
        picker.setValue(nationIndex);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        // The activity is dimmed while the popup is open. The dismiss listener below restores full
        // opacity whichever way the popup closes: cancel, confirm or a touch outside.
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * Same popup as showNationPicker, but used for both dictionaries. cultureType decides which
     * code and name fields the confirm writes and which field submitSelectedValue posts.
     */
    private void showCulturePicker(View parent, final String[] stringArray, final String[] valueArray) {
        final View view = LayoutInflater.from(this).inflate(R.layout.popup_apply_card_select_info, null);
        final CustomPicker picker = (CustomPicker) view.findViewById(R.id.info_picker);
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirm);
        TextView txtTitle = (TextView) view.findViewById(R.id.txt_title);
        txtTitle.setText("请选择文化程度");
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in the shared cultureIndex, which is the starting row for the next
                // opening of either dictionary.
                cultureIndex = picker.getValue();
                if(cultureType == 1){
                    // The name is stored before the request because the success callback shows
                    // this field rather than the picker's current row.
                    whcdCode = valueArray[picker.getValue()];
                    whcdName = stringArray[picker.getValue()];
                    submitSelectedValue(whcdCode);
                }else if(cultureType == 2){
                    hkxzCode = valueArray[picker.getValue()];
                    hkxzName = stringArray[picker.getValue()];
                    submitSelectedValue(hkxzCode);
                }
                popupWindow.dismiss();
            }
        });
        picker.setColors(0xFFFF5B3F, 0xFFFF5B3F);
        picker.setDataSource(stringArray);
        picker.setValue(cultureIndex);
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
        setWindowAlpha(0.4f);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }
        });
    }

    /**
     * A null or empty value leaves the view's current text, such as the layout default, in place.
     */
    private void setTextIfPresent(String value, TextView textView) {
        if (value != null && !value.equals("")) {
            textView.setText(value);
        }
    }

    /**
     * Looks up the rows, registers this activity as their click handler and sets visibility by
     * flavor and package name. It runs again after every RESULT_OK from an editor;
     * setOnClickListener makes a view clickable, so the rows can be clicked again until the
     * reload's answer applies xgbz.
     */
    private void initView() {
        emsLayout =  (RelativeLayout) findViewById(R.id.rl_ems);
        emsLayout.setOnClickListener(this);
        emsView = (TextView) findViewById(R.id.tv_ems);
        // The EMS row is shown only in the taiAn flavor and hidden in every other one.
        if(Flavor.taiAn.match()){
            emsLayout.setVisibility(View.VISIBLE);
        }else{
            emsLayout.setVisibility(View.GONE);
        }
        usernameLayout = (RelativeLayout) findViewById(R.id.rlayout_username);
        usernameLayout.setOnClickListener(this);
        idCardLayout = (RelativeLayout) findViewById(R.id.rlayout_idcard);
        idCardLayout.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.rlayout_news_checkphone);
        phoneLayout.setOnClickListener(this);
        addressLayout = (RelativeLayout) findViewById(R.id.rlayout_address);
        addressLayout.setOnClickListener(this);
        postcodeLayout = (RelativeLayout) findViewById(R.id.rlayout_note);
        postcodeLayout.setOnClickListener(this);
        ilandLayout = (RelativeLayout) findViewById(R.id.rlayout_iland);
        phoneNextIcon = (ImageView) findViewById(R.id.iv_phone_next);
        ilandLayout.setOnClickListener(this);
        nationLayout = (RelativeLayout) findViewById(R.id.rl_nation);
        nationLayout.setOnClickListener(this);
        ziboInfoLayout = (LinearLayout) findViewById(R.id.ll_zibo_jbxx);
        telephoneLayout = (RelativeLayout) findViewById(R.id.rlayout_fixed_telephone);
        telephoneLayout.setOnClickListener(this);
        contactNameLayout = (RelativeLayout) findViewById(R.id.rlayout_contact_name);
        contactNameLayout.setOnClickListener(this);
        contactNumberLayout = (RelativeLayout) findViewById(R.id.rlayout_contact_number);
        contactNumberLayout.setOnClickListener(this);
        homeAddressLayout = (RelativeLayout) findViewById(R.id.rlayout_home_address);
        homeAddressLayout.setOnClickListener(this);


        // These checks use the package name rather than Flavor. The first locks the phone row and
        // hides its arrow, and the second shows the nation row in place of the iland row.
        String currentPackageName = getApplication().getPackageName();
        if ("cn.com.solvovex.mhsc_changxing".equals(currentPackageName)) {
            phoneLayout.setClickable(false);
            // Disabling matters: a successful load with xgbz "modify" calls setClickable(true) on
            // this row, and a disabled view still delivers no clicks.
            phoneLayout.setEnabled(false);
            phoneNextIcon.setVisibility(View.INVISIBLE);
        }
        if ("cn.com.solvovex.mhsc_taian".equals(currentPackageName)) {
            nationLayout.setVisibility(View.VISIBLE);
            ilandLayout.setVisibility(View.GONE);
        }
        nameView = (TextView) findViewById(R.id.tv_username);
        idCardView = (TextView) findViewById(R.id.tv_idcard);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        addressView = (TextView) findViewById(R.id.tv_address);
        postcodeView = (TextView) findViewById(R.id.tv_note);
        ilandView = (TextView) findViewById(R.id.tv_iland);
        nationView = (TextView) findViewById(R.id.tv_nation);
        tipView = (TextView) findViewById(R.id.tv_keepinfo_tip);
        telephoneView = (TextView) findViewById(R.id.tv_telephone);
        contactNameView = (TextView) findViewById(R.id.tv_contact_name);
        contactNumberView = (TextView) findViewById(R.id.tv_contact_number);
        homeAddressView = (TextView) findViewById(R.id.tv_home_address);
        validDateLayout = (LinearLayout) findViewById(R.id.ll_bz_start_data);
        startDateLayout = (RelativeLayout) findViewById(R.id.rlayout_starting_date);
        startDateLayout.setOnClickListener(this);
        startDateView = (TextView) findViewById(R.id.tv_iv_starting_date);
        endDateLayout = (RelativeLayout) findViewById(R.id.rlayout_end_date);
        endDateLayout.setOnClickListener(this);
        endDateView = (TextView) findViewById(R.id.tv_iv_end_date);

        // In the binZhou flavor the contact tip text is replaced and the valid-date rows are shown
        // for every function id except "3716NF01002". This branch calls equals on functionId, so
        // it needs the extra to be present.
        if(Flavor.binZhou.match()) {
            TextView lxfsTv = (TextView) findViewById(R.id.tv_contact_tip);
            lxfsTv.setText(R.string.lable_contact_tip);
            if(!functionId.equals("3716NF01002")){
                validDateLayout.setVisibility(View.VISIBLE);
            }

        }

        // Only in the weiHai flavor are these rows made visible and given this activity as their
        // click handler. In other flavors they receive no clicks from here.
        if(Flavor.weiHai.match()){
            //民族
            nationLayout.setVisibility(View.VISIBLE);
            //性别
            xbLayout.setVisibility(View.VISIBLE);
            //户口所在地
            hkszdProvinceLayout.setVisibility(View.VISIBLE);
            hkszdCityLayout.setVisibility(View.VISIBLE);
            hkszdTownLayout.setVisibility(View.VISIBLE);
            hkszdBcxxLayout.setVisibility(View.VISIBLE);
            //文化程度
            whcdLayout.setVisibility(View.VISIBLE);
            //户口性质
            hkxzLayout.setVisibility(View.VISIBLE);
            //通讯地址省
            txdzProvinceLayout.setVisibility(View.VISIBLE);
            //市
            txdzCityLayout.setVisibility(View.VISIBLE);
            //区
            txdzTownLayout.setVisibility(View.VISIBLE);
            //补充信息
            txdzBcxxLayout.setVisibility(View.VISIBLE);


            hkszdProvinceLayout.setOnClickListener(this);
            hkszdCityLayout.setOnClickListener(this);
            hkszdTownLayout.setOnClickListener(this);
            hkszdBcxxLayout.setOnClickListener(this);
            whcdLayout.setOnClickListener(this);
            hkxzLayout.setOnClickListener(this);
            txdzProvinceLayout.setOnClickListener(this);
            txdzCityLayout.setOnClickListener(this);
            txdzTownLayout.setOnClickListener(this);
            txdzBcxxLayout.setOnClickListener(this);
        }
    }

    /**
     * Saves one person field, named by fieldId, for the ryid field through ApiClient. On success
     * it shows tipText and sets the row to newContent; on error it shows the server's error text
     * and leaves the row as it is.
     */
    private void saveFieldValue(final TextView view, String fieldId, final String newContent, final String tipText) {
        ApiClient api = ApiClient.getInstance(this);
        api.updatePersonField(ryid, fieldId, newContent, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response resp, String body) {
                ToastUtils.showToast(KeepInformationActivity.this, tipText);
                view.setText(newContent);
            }

            @Override
            public void onError(Response resp) {
                ToastUtils.showToast(KeepInformationActivity.this, resp.getErrortext());
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Fetches the profile from getPerNatlUrl in one of four branches: "3716NF01002" sends jftype
     * "medi", "3716NF01003" sends "aged", other ids and a null id send no parameters. Each branch
     * checks the network, shows a loading indicator, parses the answer and fills the rows. Only
     * the null-id branch handles the weiHai and ziBo extras.
     */
    public void loadPersonInfo() {
        if (functionId != null) {
            if (functionId.equals("3716NF01002")) {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                // onFinish runs before onLoading here, and again in onSuccess, onError and
                // onComplete of the request.
                onFinish();
                onLoading("数据加载中....");
                LogUtils.log(TAG + "111", "1111");
                Map<String, String> params = new HashMap<>();
                params.put("jftype", "medi");
                String url = BaseApplication.getPerNatlUrl + params;
                HttpClient.getInstance(this).post(KeepInformationActivity.this, true, BaseApplication.getPerNatlUrl, params,
                        new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(String s) {
                                onFinish();
                                Gson gson = new Gson();
                                // The outer object carries errorCode, errorText, tsxx, xgbz and
                                // data. data is itself a JSON string, parsed again below into the
                                // same class.
                                GsonUtils bean = gson.fromJson(s, GsonUtils.class);
                                String errorCode = bean.getErrorCode();
                                String errorText = bean.getErrorText();
                                String result = bean.getData();
                                if (errorCode.equals("0")) {
                                    String tishi = bean.getTsxx();
                                    modifyFlag = bean.getXgbz();
                                    // A tip is shown only when tsxx is non-empty; otherwise the
                                    // view keeps its current text.
                                    if (tishi != null && !"".equals(tishi)) {
                                        tipView.setText(tishi);
                                    }
                                    // xgbz "modify" allows editing the six main rows, and any
                                    // other value blocks clicks on them. Rows that initView
                                    // disabled stay locked in either case.
                                    if ("modify".equals(modifyFlag) && usernameLayout != null) {
                                        usernameLayout.setClickable(true);
                                        idCardLayout.setClickable(true);
                                        phoneLayout.setClickable(true);
                                        addressLayout.setClickable(true);
                                        postcodeLayout.setClickable(true);
                                        ilandLayout.setClickable(true);
                                    } else if (usernameLayout != null) {
                                        usernameLayout.setClickable(false);
                                        idCardLayout.setClickable(false);
                                        phoneLayout.setClickable(false);
                                        addressLayout.setClickable(false);
                                        postcodeLayout.setClickable(false);
                                        ilandLayout.setClickable(false);
                                    }
                                    // The person's fields come from this second parse of data, not
                                    // from the outer object.
                                    GsonUtils mBean = gson.fromJson(result, GsonUtils.class);
                                    ryid = mBean.getRyid();
                                    String sfzhm = mBean.getSfzhm();
                                    String xm = mBean.getXm();
                                    String lxdh = "";
                                    // The phone shown comes from lxdh in the yingKou flavor and
                                    // from sjhm in all others.
                                    if (Flavor.yingKou.match()) {
                                        lxdh = mBean.getLxdh();
                                    } else {
                                        lxdh = mBean.getSjhm();
                                    }
                                    String txdz = mBean.getTxdz();
                                    String yzbm = mBean.getYzbm();
                                    String hkszd = mBean.getHkszd();
                                    String mzmc = mBean.getMzmc();
                                    emsView.setText(mBean.getEmsdz());
                                    // Stored so that a first nation-list fetch preselects this
                                    // code.
                                    currentNationCode = mBean.getMz();
                                    applyContactInfo(mBean);
                                    if (nameView != null) {
                                        // In this branch the name is passed through maskText too;
                                        // the other branches show it unmasked.
                                        nameView.setText(MaskUtil.maskText(xm, 0, 1));
                                        idCardView.setText(MaskUtil.maskText(sfzhm, 6, 4));
                                        if (Flavor.binZhou.match()) {
                                            phoneView.setText(!TextUtils.isEmpty(lxdh) ? lxdh : contactPhone);
                                        } else {
                                            phoneView.setText(lxdh);
                                        }
                                        phoneView.setText(lxdh);
                                        addressView.setText(txdz);
                                        postcodeView.setText(yzbm);
                                        ilandView.setText(hkszd);
                                        nationView.setText(mzmc);
                                    }
                                    // The id is stored in UserManager because submitSelectedValue
                                    // reads it from there, not from the field.
                                    UserManager m = new UserManager(getApplicationContext());
                                    m.setRyid(ryid);
                                    LogUtils.log(TAG, ryid + "--" + sfzhm + "--" + xm + "--" + lxdh + "--" + yzbm + "--" + txdz + "--" + hkszd);
                                } else {
                                    // With a non-zero errorCode only the server's text is shown;
                                    // rows and ryid keep their previous values.
                                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                                }
                                LogUtils.log(TAG, s);
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                // Transport failure: a toast is shown and the indicator is closed;
                                // nothing else changes.
                                Toast.makeText(getApplicationContext(), R.string.toast_network_error, Toast.LENGTH_LONG).show();
                                onFinish();
                            }

                            @Override
                            public void onComplete() {
                                onFinish();

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            } else if(functionId.equals("3716NF01003")){
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                onFinish();
                onLoading("数据加载中....");
                LogUtils.log(TAG + "111", "1111");
                Map<String, String> params = new HashMap<>();
                // Same flow as the branch above, but jftype "aged" is sent and the name is not
                // masked.
                params.put("jftype", "aged");
                String url = BaseApplication.getPerNatlUrl + params;
                HttpClient.getInstance(this).post(KeepInformationActivity.this, true, BaseApplication.getPerNatlUrl, params,
                        new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(String s) {
                                onFinish();
                                Gson gson = new Gson();
                                GsonUtils bean = gson.fromJson(s, GsonUtils.class);
                                String errorCode = bean.getErrorCode();
                                String errorText = bean.getErrorText();
                                String result = bean.getData();
                                if (errorCode.equals("0")) {
                                    String tishi = bean.getTsxx();
                                    modifyFlag = bean.getXgbz();
                                    if (tishi != null && !"".equals(tishi)) {
                                        tipView.setText(tishi);
                                    }
                                    if ("modify".equals(modifyFlag) && usernameLayout != null) {
                                        usernameLayout.setClickable(true);
                                        idCardLayout.setClickable(true);
                                        phoneLayout.setClickable(true);
                                        addressLayout.setClickable(true);
                                        postcodeLayout.setClickable(true);
                                        ilandLayout.setClickable(true);
                                    } else if (usernameLayout != null) {
                                        usernameLayout.setClickable(false);
                                        idCardLayout.setClickable(false);
                                        phoneLayout.setClickable(false);
                                        addressLayout.setClickable(false);
                                        postcodeLayout.setClickable(false);
                                        ilandLayout.setClickable(false);
                                    }
                                    GsonUtils mBean = gson.fromJson(result, GsonUtils.class);
                                    ryid = mBean.getRyid();
                                    String sfzhm = mBean.getSfzhm();
                                    String xm = mBean.getXm();
                                    String lxdh = "";
                                    if (Flavor.yingKou.match()) {
                                        lxdh = mBean.getLxdh();
                                    } else {
                                        lxdh = mBean.getSjhm();
                                    }
                                    String txdz = mBean.getTxdz();
                                    String yzbm = mBean.getYzbm();
                                    String hkszd = mBean.getHkszd();
                                    String mzmc = mBean.getMzmc();
                                    emsView.setText(mBean.getEmsdz());
                                    currentNationCode = mBean.getMz();
                                    applyContactInfo(mBean);
                                    if (nameView != null) {
                                        nameView.setText(xm);
                                        idCardView.setText(MaskUtil.maskText(sfzhm, 6, 4));
                                        if (Flavor.binZhou.match()) {
                                            phoneView.setText(!TextUtils.isEmpty(lxdh) ? lxdh : contactPhone);
                                            // In the binZhou flavor this branch also shows the
                                            // certificate start and end dates from the profile.
                                            startDateView.setText(mBean.getYxzjyxqsrq());
                                            endDateView.setText(mBean.getYxzjyxzzrq());
                                        } else {
                                            phoneView.setText(lxdh);
                                        }
                                        phoneView.setText(lxdh);
                                        addressView.setText(txdz);
                                        postcodeView.setText(yzbm);
                                        ilandView.setText(hkszd);
                                        nationView.setText(mzmc);
                                    }
                                    UserManager m = new UserManager(getApplicationContext());
                                    m.setRyid(ryid);
                                    LogUtils.log(TAG, ryid + "--" + sfzhm + "--" + xm + "--" + lxdh + "--" + yzbm + "--" + txdz + "--" + hkszd);
                                } else {
                                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                                }
                                LogUtils.log(TAG, s);
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Toast.makeText(getApplicationContext(), R.string.toast_network_error, Toast.LENGTH_LONG).show();
                                onFinish();
                            }

                            @Override
                            public void onComplete() {
                                onFinish();

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            } else {
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                    return;
                }
                onFinish();
                onLoading("数据加载中....");
                LogUtils.log(TAG + "111", "1111");
                // Any other non-null function id posts with no parameters; the answer is otherwise
                // handled as in the "aged" branch.
                Map<String, String> params = new HashMap<>();
                HttpClient.getInstance(this).post(KeepInformationActivity.this, true, BaseApplication.getPerNatlUrl, params,
                        new HttpClient.HttpCallback() {
                            @Override
                            public void onSuccess(String s) {
                                onFinish();
                                Gson gson = new Gson();
                                GsonUtils bean = gson.fromJson(s, GsonUtils.class);
                                String errorCode = bean.getErrorCode();
                                String errorText = bean.getErrorText();
                                String result = bean.getData();
                                if (errorCode.equals("0")) {
                                    String tishi = bean.getTsxx();
                                    modifyFlag = bean.getXgbz();
                                    if (tishi != null && !"".equals(tishi)) {
                                        tipView.setText(tishi);
                                    }
                                    if ("modify".equals(modifyFlag) && usernameLayout != null) {
                                        usernameLayout.setClickable(true);
                                        idCardLayout.setClickable(true);
                                        phoneLayout.setClickable(true);
                                        addressLayout.setClickable(true);
                                        postcodeLayout.setClickable(true);
                                        ilandLayout.setClickable(true);
                                    } else if (usernameLayout != null) {
                                        usernameLayout.setClickable(false);
                                        idCardLayout.setClickable(false);
                                        phoneLayout.setClickable(false);
                                        addressLayout.setClickable(false);
                                        postcodeLayout.setClickable(false);
                                        ilandLayout.setClickable(false);
                                    }
                                    GsonUtils mBean = gson.fromJson(result, GsonUtils.class);
                                    ryid = mBean.getRyid();
                                    String sfzhm = mBean.getSfzhm();
                                    String xm = mBean.getXm();
                                    String lxdh = "";
                                    if (Flavor.yingKou.match()) {
                                        lxdh = mBean.getLxdh();
                                    } else {
                                        lxdh = mBean.getSjhm();
                                    }
                                    String txdz = mBean.getTxdz();
                                    String yzbm = mBean.getYzbm();
                                    String hkszd = mBean.getHkszd();
                                    String mzmc = mBean.getMzmc();
                                    emsView.setText(mBean.getEmsdz());
                                    currentNationCode = mBean.getMz();
                                    applyContactInfo(mBean);
                                    if (nameView != null) {
                                        nameView.setText(xm);
                                        idCardView.setText(MaskUtil.maskText(sfzhm, 6, 4));
                                        if (Flavor.binZhou.match()) {
                                            phoneView.setText(!TextUtils.isEmpty(lxdh) ? lxdh : contactPhone);
                                            startDateView.setText(mBean.getYxzjyxqsrq());
                                            endDateView.setText(mBean.getYxzjyxzzrq());
                                        } else {
                                            phoneView.setText(lxdh);
                                        }
                                        phoneView.setText(lxdh);
                                        addressView.setText(txdz);
                                        postcodeView.setText(yzbm);
                                        ilandView.setText(hkszd);
                                        nationView.setText(mzmc);
                                    }
                                    UserManager m = new UserManager(getApplicationContext());
                                    m.setRyid(ryid);
                                    LogUtils.log(TAG, ryid + "--" + sfzhm + "--" + xm + "--" + lxdh + "--" + yzbm + "--" + txdz + "--" + hkszd);
                                } else {
                                    Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                                }
                                LogUtils.log(TAG, s);
                            }

                            @Override
                            public void onError(Call call, Exception e, int i) {
                                Toast.makeText(getApplicationContext(), R.string.toast_network_error, Toast.LENGTH_LONG).show();
                                onFinish();
                            }

                            @Override
                            public void onComplete() {
                                onFinish();

                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            }

        } else {
            // With no function id the request also has no parameters. This is the only branch that
            // reads the weiHai fields and fills the ziBo contact block.
            if (!NetworkUtils.isNetworkAvailable(this)) {
                Toast.makeText(this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                return;
            }
            onFinish();
            onLoading("数据加载中....");
            LogUtils.log(TAG + "111", "1111");
            Map<String, String> params = new HashMap<>();
            HttpClient.getInstance(this).post(KeepInformationActivity.this, true, BaseApplication.getPerNatlUrl, params,
                    new HttpClient.HttpCallback() {
                        @Override
                        public void onSuccess(String s) {
                            onFinish();
                            Gson gson = new Gson();
                            GsonUtils bean = gson.fromJson(s, GsonUtils.class);
                            String errorCode = bean.getErrorCode();
                            String errorText = bean.getErrorText();
                            String result = bean.getData();
                            if (errorCode.equals("0")) {
                                String tishi = bean.getTsxx();
                                modifyFlag = bean.getXgbz();
                                if (tishi != null && !"".equals(tishi)) {
                                    tipView.setText(tishi);
                                }
                                if ("modify".equals(modifyFlag) && usernameLayout != null) {
                                    usernameLayout.setClickable(true);
                                    idCardLayout.setClickable(true);
                                    phoneLayout.setClickable(true);
                                    addressLayout.setClickable(true);
                                    postcodeLayout.setClickable(true);
                                    ilandLayout.setClickable(true);
                                } else if (usernameLayout != null) {
                                    usernameLayout.setClickable(false);
                                    idCardLayout.setClickable(false);
                                    phoneLayout.setClickable(false);
                                    addressLayout.setClickable(false);
                                    postcodeLayout.setClickable(false);
                                    ilandLayout.setClickable(false);
                                }
                                GsonUtils mBean = gson.fromJson(result, GsonUtils.class);
                                ryid = mBean.getRyid();
                                String sfzhm = mBean.getSfzhm();
                                String xm = mBean.getXm();
                                String lxdh = "";
                                if (Flavor.yingKou.match()) {
                                    lxdh = mBean.getLxdh();
                                } else {
                                    lxdh = mBean.getSjhm();
                                }
                                String txdz = mBean.getTxdz();
                                String yzbm = mBean.getYzbm();
                                String hkszd = mBean.getHkszd();
                                String mzmc = mBean.getMzmc();
                                // The weiHai values are cached in fields because onClick passes
                                // them to WHBaseMessageModify and the pickers display the names.
                                if(Flavor.weiHai.match()){
                                    //性别
                                    xbName = mBean.getXbmc();
                                    //户口所在地
                                    hkszdProvince = mBean.getHkszdsj();
                                    hkszdCity = mBean.getHkszdshij();
                                    hkszdTown = mBean.getHkszdqxj();
                                    hkszdBcxx = mBean.getHkszdbcxx();
                                    //文化程度
                                    whcdCode= mBean.getWhcd();
                                    //户口性质
                                    hkxzCode = mBean.getHkxz();
                                    whcdName = mBean.getWhcdmc();
                                    hkxzName = mBean.getHkxzmc();
                                    //通讯地址
                                    txdzProvince = mBean.getTxdzsj();
                                    txdzCity = mBean.getTxdzshij();
                                    txdzTown = mBean.getTxdzqxj();
                                    txdzBcxx = mBean.getTxdzbcxx();
                                }
                                emsView.setText(mBean.getEmsdz());
                                currentNationCode = mBean.getMz();
                                applyContactInfo(mBean);
                                if (nameView != null) {
                                    nameView.setText(xm);
                                    idCardView.setText(MaskUtil.maskText(sfzhm, 6, 4));
                                    if (Flavor.binZhou.match()) {
                                        phoneView.setText(!TextUtils.isEmpty(lxdh) ? lxdh : contactPhone);
                                    } else {
                                        phoneView.setText(lxdh);
                                    }
                                    phoneView.setText(lxdh);
                                    addressView.setText(txdz);
                                    postcodeView.setText(yzbm);
                                    ilandView.setText(hkszd);
                                    nationView.setText(mzmc);
                                    if (Flavor.weiHai.match()) {
                                        // setTextIfPresent keeps the layout text for any part the
                                        // server left empty.
                                        setTextIfPresent(xbName, xbView);
                                        setTextIfPresent(hkszdProvince, hkViewProvince);
                                        setTextIfPresent(hkszdCity, hkViewCity);
                                        setTextIfPresent(hkszdTown, hkViewTown);
                                        setTextIfPresent(hkszdBcxx, hkViewBcxx);
                                        setTextIfPresent(whcdName, whcdView);
                                        setTextIfPresent(hkxzName, hkxzView);
                                        setTextIfPresent(txdzProvince, txdzViewProvince);
                                        setTextIfPresent(txdzCity, txdzViewCity);
                                        setTextIfPresent(txdzTown, txdzViewTown);
                                        setTextIfPresent(txdzBcxx, txdzViewBcxx);
                                    }
                                    if (Flavor.ziBo.match()) {
                                        // The ziBo contact block becomes visible only for rqlb
                                        // "C"; otherwise it keeps the layout's visibility and
                                        // text.
                                        if (mBean.getRqlb().equals("C")) {
                                            ziboInfoLayout.setVisibility(View.VISIBLE);
                                            telephoneView.setText(mBean.getGddh());
                                            contactNameView.setText(mBean.getLxrxm());
                                            contactNumberView.setText(mBean.getLxrdh());
                                            homeAddressView.setText(mBean.getJtzz());
                                        }
                                    }
                                }
                                UserManager m = new UserManager(getApplicationContext());
                                m.setRyid(ryid);
                                LogUtils.log(TAG, ryid + "--" + sfzhm + "--" + xm + "--" + lxdh + "--" + yzbm + "--" + txdz + "--" + hkszd);
                            } else {
                                Toast.makeText(getApplicationContext(), errorText, Toast.LENGTH_LONG).show();
                            }
                            LogUtils.log(TAG, s);
                        }

                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Toast.makeText(getApplicationContext(), R.string.toast_network_error, Toast.LENGTH_LONG).show();
                            onFinish();
                        }

                        @Override
                        public void onComplete() {
                            onFinish();

                        }

                        @Override
                        public void onCancel() {
                        }
                    });
        }

    }

    /**
     * Sets the activity window's alpha: 0.4 while a picker popup is open and 1 when it closes.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every editor here is started with code 110, so any of them returning RESULT_OK rewires
        // the views and reloads all data from the server. A cancelled editor changes nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 110) {
            initView();
            loadPersonInfo();
        }
    }

    @Override
    public void onClick(View v) {
        // The current row texts are read on every click, picker rows included, so all of these
        // views must have been found by initView.
        String phone = phoneView.getText().toString();
        String add = addressView.getText().toString();
        String postcode = postcodeView.getText().toString();
        String iland = ilandView.getText().toString();
        String ems = emsView.getText().toString().trim();
        String gddh = telephoneView.getText().toString().trim();
        String lxrxm = contactNameView.getText().toString().trim();
        String lxrdh = contactNumberView.getText().toString().trim();
        String jtzz = homeAddressView.getText().toString().trim();
        Intent intent;
        switch (v.getId()) {
            case R.id.rl_txdz_province://通讯地址省
                // WHBaseMessageModify gets the field name in mesType and the current value in
                // mesValue. mesValue is left out when empty, so the editor starts without a value.
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "txdzsj");
                //编辑用户时，直接获得当前的信息
                if (txdzProvince != null && !txdzProvince.equals("")) {
                    intent.putExtra("mesValue", txdzProvince);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_txdz_city://通讯地址市
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "txdzshij");
                //编辑用户时，直接获得当前的信息
                if (txdzCity != null && !txdzCity.equals("")) {
                    intent.putExtra("mesValue", txdzCity);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_txdz_town://通讯地址区县级
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "txdzqxj");
                //编辑用户时，直接获得当前的信息
                if (txdzTown != null && !txdzTown.equals("")) {
                    intent.putExtra("mesValue", txdzTown);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_txdz_bcxx://通讯地址补充信息
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "txdzbcxx");
                //编辑用户时，直接获得当前的信息
                if (txdzBcxx != null && !txdzBcxx.equals("")) {
                    intent.putExtra("mesValue", txdzBcxx);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_whcd://文化程度
                // cultureType is set before the branch because loading, the picker and the later
                // submit all read it.
                cultureType = 1;
                // The first click fetches the list; later clicks reuse the cached arrays without a
                // request.
                if(whcdLoaded){
                    //加载数据
                    loadPickerOptions();
                }else{
                    //直接显示
                    showCulturePicker(popupAnchorView, whcdNames, whcdCodes);
                }
                break;
            case R.id.rl_hkxz://户口性质
                cultureType = 2;
                if(hkxzLoaded){
                    //加载数据
                    loadPickerOptions();
                }else{
                    //直接显示
                    showCulturePicker(popupAnchorView, hkxzNames, hkxzCodes);
                }
                break;
            case R.id.rlayout_hk_province://户口所在省
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "hkszdsj");
                //编辑用户时，直接获得当前的信息
                if (hkszdProvince != null && !hkszdProvince.equals("")) {
                    intent.putExtra("mesValue", hkszdProvince);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);

                break;
            case R.id.rlayout_hk_city://户口所在市
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "hkszdshij");
                //编辑用户时，直接获得当前的信息
                if (hkszdCity != null && !hkszdCity.equals("")) {
                    intent.putExtra("mesValue", hkszdCity);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);

                break;
            case R.id.rlayout_hk_town://户口所在区县级
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "hkszdqxj");
                //编辑用户时，直接获得当前的信息
                if (hkszdTown != null && !hkszdTown.equals("")) {
                    intent.putExtra("mesValue", hkszdTown);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_hk_bcxx://户口所在补充信息
                intent = new Intent(this, WHBaseMessageModify.class);
                intent.putExtra("mesType", "hkszdbcxx");
                //编辑用户时，直接获得当前的信息
                if (hkszdBcxx != null && !hkszdBcxx.equals("")) {
                    intent.putExtra("mesValue", hkszdBcxx);
                }
                //打开编辑窗口
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_ems:
                // The EMS editor gets the current text when non-empty, plus the function id.
                intent = new Intent(this, EmsActivity.class);
                if (ems != null && !ems.equals("")) {
                    intent.putExtra("ems", ems);
                }
                intent.putExtra("functionId", functionId);
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_news_checkphone:
                // In the binZhou flavor the phone row opens the contact editor with the six values
                // from the last load and request code 110. The other flavors open the phone editor
                // with the shown number.
                if (Flavor.binZhou.match()) {
                    ContactModifyActivity.launch(this, mobilePhone, contactPhone, contactName, contactIdNumber, contactRelation, contactRelationNote, 110, functionId);
                } else {
                    intent = new Intent(this, PhoneActivity.class);
                    if (phone != null && !phone.equals("")) {
                        intent.putExtra("phone", phone);
                    }
                    startActivityForResult(intent, 110);
                }
                break;
            case R.id.rlayout_address:
                intent = new Intent(this, AddressActivity.class);
                if (add != null && !add.equals("")) {
                    intent.putExtra("address", add);
                }
                intent.putExtra("functionId", functionId);
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_note:
                intent = new Intent(this, PostcodeActivity.class);
                if (postcode != null && !postcode.equals("")) {
                    intent.putExtra("mail", postcode);
                }
                intent.putExtra("functionId", functionId);
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_iland:
                intent = new Intent(this, IlandActivity.class);
                if (iland != null && !iland.equals("")) {
                    intent.putExtra("hkszd", iland);
                }
                intent.putExtra("functionId", functionId);
                startActivityForResult(intent, 110);
                break;
            case R.id.rl_nation:
                // The first click fetches the nation list, or any later click after a failed
                // fetch; otherwise the cached arrays are shown directly.
                if (nationListLoaded) {
                    loadNations();
                } else {
                    showNationPicker(popupAnchorView, nationNames, nationCodes);
                }
                break;
            case R.id.rlayout_fixed_telephone:
                intent = new Intent(this, TelePhoneActivity.class);
                if (gddh != null && !gddh.equals("")) {
                    intent.putExtra("gddh", gddh);
                }
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_contact_name:
                intent = new Intent(this, ContactNameActivity.class);
                if (lxrxm != null && !lxrxm.equals("")) {
                    intent.putExtra("lxrxm", lxrxm);
                }
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_contact_number:
                intent = new Intent(this, ContactNumberActivity.class);
                if (lxrdh != null && !lxrdh.equals("")) {
                    intent.putExtra("lxrdh", lxrdh);
                }
                startActivityForResult(intent, 110);
                break;
            case R.id.rlayout_home_address:
                intent = new Intent(this, HomeAddressActivity.class);
                if (jtzz != null && !jtzz.equals("")) {
                    intent.putExtra("jtzz", jtzz);
                }
                startActivityForResult(intent, 110);
                break;
            case  R.id.rlayout_starting_date:
                // The start date has no "long-term" option and goes straight to the date picker.
                showDatePicker(startDateView, "start");
                break;
            case  R.id.rlayout_end_date:
                DialogUtils.showSingleChoice(context, "请选择", endDateOptions, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choice 0 saves the literal option text as the end-date value and shows
                        // it at once. Any other choice opens the date picker, which saves when a
                        // date is picked.
                        if (which == 0) {
                            endDateView.setText(endDateOptions[which]);
                            saveFieldValue(endDateView,"yxzjyxzzrq",endDateOptions[which],"有效证件有效终止日期保存成功");
                        } else {
                            showDatePicker(endDateView, "end");

                        }
                    }
                }).show();
                break;
            default:
                break;
        }
    }

}
