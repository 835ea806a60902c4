/*
 * Shows the ID card fields recognized on the previous screen, then collects a postcode and a value
 * picked from a server-supplied code list before submitting. The card data arrives as a parcelable
 * extra under the "mInfo" key, which launch writes and initView reads. Submitting runs through a
 * confirmation dialog into submitData, which copies the card fields into a CheckCardInfo,
 * reformatting the birth date and period. It posts that object as a map, and opens
 * UploadPhotoActivity when the response carries a non-empty "yhinfo_id".
 */
package cn.com.solvovex.mhsc.models_zaozhuang.base_info_add;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity.CheckCardInfo;
import cn.com.solvovex.mhsc.models_zaozhuang.base_info_add.entity.IdCardInfo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class IdCardInfoActivity extends BaseActivity {

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.et_postcode)
    EditText etPostcode;
    @BindView(R.id.tv_nature)
    TextView tvNature;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_ethnicity)
    TextView tvEthnicity;
    @BindView(R.id.tv_birth)
    TextView tvBirth;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_card_no)
    TextView tvCardNo;
    @BindView(R.id.tv_period)
    TextView tvPeriod;
    @BindView(R.id.tv_authority)
    TextView tvAuthority;
    /**
     * Read from the launching intent in initView; supplies every submitted field except the
     * postcode and natureCode.
     */
    private IdCardInfo idCardInfo;
    /**
     * Set only in the picker callback, together with tvNature's text, so it stays null until the
     * user picks a value.
     */
    private String natureCode;

    private void initView() {
        // The key must match the one launch writes, or this extra is missing.
        idCardInfo = getIntent().getParcelableExtra("mInfo");
        tvTitle.setText("人员基本信息");
        tvName.setText(idCardInfo.getYmName());
        tvSex.setText(idCardInfo.getYmSex());
        tvEthnicity.setText(idCardInfo.getYmEthnicity());
        tvBirth.setText(idCardInfo.getYmBirth());
        tvAddress.setText(idCardInfo.getYmAddress());
        tvCardNo.setText(idCardInfo.getYmCardNo());
        tvPeriod.setText(idCardInfo.getYmPeriod());
        tvAuthority.setText(idCardInfo.getYmAuthority());
    }

    // Converts a date string between two patterns; returns null if it cannot be parsed
    private String formatDate(String date, String from, String to) {
        SimpleDateFormat format1 = new SimpleDateFormat(from);
        Date parsed;
        String formatted = null;
        try {
            // For example, "1990年01月02日" parsed with the first pattern and formatted with
            // "yyyyMMdd" gives "19900102"; text not matching the first pattern leaves formatted
            // null.
            parsed = format1.parse(date);
            SimpleDateFormat format2 = new SimpleDateFormat(to);
            formatted = format2.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return formatted;
    }

    /**
     * Entry point used by IdCardRecognizeActivity once both card sides are recognized.
     */
    public static void launch(Context context, IdCardInfo idCardInfo) {
        Intent intent = new Intent(context, IdCardInfoActivity.class);
        intent.putExtra("mInfo", idCardInfo);
        context.startActivity(intent);
    }

    private void submitData() {
        CheckCardInfo checkCardInfo = new CheckCardInfo();
        checkCardInfo.setXm(idCardInfo.getYmName());
        checkCardInfo.setXb(idCardInfo.getYmSex());
        checkCardInfo.setMz(idCardInfo.getYmEthnicity());
        // Converts the displayed birth date to the compact form, for example "1990年01月02日" becomes
        // "19900102", and sends null if it cannot be parsed.
        checkCardInfo.setCsrq(formatDate(idCardInfo.getYmBirth(), "yyyy年MM月dd日", "yyyyMMdd"));
        checkCardInfo.setZz(idCardInfo.getYmAddress());
        checkCardInfo.setZjhm(idCardInfo.getYmCardNo());
        // Dots are stripped from the period, so "2010.01.01-2020.01.01" is sent as
        // "20100101-20200101".
        checkCardInfo.setZjyxq(idCardInfo.getYmPeriod().replace(".", ""));
        checkCardInfo.setQfjg(idCardInfo.getYmAuthority());
        // Trimmed the same way onViewClicked validates it, so the value checked is the value sent.
        checkCardInfo.setYzbm(etPostcode.getText().toString().trim());
        checkCardInfo.setHkxz(natureCode);

        // Errors are shown in a dialog and leave the user on this screen to retry.
        BusinessRequests.checkPerBaseInfo(context, checkCardInfo.toHashMap(), new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String data) {
                JSONObject jsonObject = JSON.parseObject(data);
                // When the key is absent or its value is empty, the response is dropped and
                // nothing further happens.
                if (jsonObject.containsKey("yhinfo_id")) {
                    String id = jsonObject.getString("yhinfo_id");
                    if (!TextUtils.isEmpty(id)) {
                        UploadPhotoActivity.start(context, id);
                    }
                }
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_idcard_info);
        // Views must be bound before initView, which writes into them.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick(R.id.btn_submit)
    public void onViewClicked() {
        if (TextUtils.isEmpty(etPostcode.getText().toString().trim())) {
            ToastUtils.showToast("请输入邮政编码");
            return;
        }
        // Checking the label's text stands in for checking natureCode, because the picker sets
        // both in the same callback.
        if (TextUtils.isEmpty(tvNature.getText().toString())) {
            ToastUtils.showToast("请选择户口性质");
            return;
        }
        // submitData runs only from the positive button; no listener is passed for the other
        // button, so dismissing just closes the dialog.
        DialogUtils.showConfirmDialog(context, "提示", "请核对身份证信息准确无误后再提交", (dialog, which) -> {
            submitData();
        }, null);
    }

    @OnClick(R.id.tv_nature)
    public void selectNature() {
        // The code list is fetched again on every tap of the field rather than cached.
        BusinessRequests.getCode(context, "HKXZBH", true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String data) {
                QueryCode queryCode = JsonUtils.fromJson(data, QueryCode.class);
                List items = queryCode.getDs();
                // An empty or missing list shows no picker, so the field cannot be filled until a
                // later request returns items.
                if (items != null && items.size() > 0) {
                    PickerHelper.showItemPicker(context, items, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            tvNature.setText(item);
                            // The picked index refers to the same items list, so the code always
                            // matches the label shown.
                            natureCode = ((QueryCode.DsBean) items.get(index)).getCode();
                        }
                    });
                }
            }
        });
    }
}
