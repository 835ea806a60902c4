/*
 * Collects the fields of a new medical account transfer application, validates them and posts them
 * to the server. Three of the TextViews are filled from server code lists fetched by
 * showCodePicker. That method stores the picked label as the view's text and the matching code as
 * its tag, while the date comes from a date picker. submit copies text and tags into one
 * AccountTransferVo and sends its map through saveMediAccountApply. On success it returns
 * RESULT_OK so the calling list refreshes.
 */
package cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.widget.picker.single.DatePickerHelper;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.models_zibo_medical.account_transfer.entity.AccountTransferVo;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.List;

public class AddAccountTransferActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity so the anonymous listeners can pass it as the context for requests and
     * pickers.
     */
    private BaseActivity activity;

    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;
    @BindView(R.id.et_id_card)
    EditText et_id_card;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.tv_relationship)
    TextView tv_relationship;
    @BindView(R.id.et_money)
    EditText et_money;
    @BindView(R.id.tv_reason)
    TextView tv_reason;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_type)
    TextView tv_type;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Created once in onCreate and reused; each submit overwrites its values through the setters
     * before sending.
     */
    private AccountTransferVo transferVo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_account_transfer);
        // Binding must follow setContentView and precede initView, because initView uses the bound
        // views.
        ButterKnife.bind(this);

        activity = this;

        transferVo = new AccountTransferVo();

        initView();
    }

    private void initView() {
        tvTitle.setText("添加个人账户结转");
        tv_relationship.setOnClickListener(this);
        tv_reason.setOnClickListener(this);
        tv_date.setOnClickListener(this);
        tv_type.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    /**
     * Fetches the code list named by dm on every tap, so a picker opens only after a successful
     * request. A null parse result or an empty list opens nothing and leaves the view unchanged.
     */
    private void showCodePicker(final String dm, final TextView textView){
        BusinessRequests.getCodeByDm(activity, dm, true, new SimpleDealListener() {
            @Override
            public void onError(String exceptionMessage) {
                dialogAlert(exceptionMessage);
            }

            @Override
            public void onSuccess(String jsonString) {
                QueryCode queryCode = JsonUtils.fromJson(jsonString, QueryCode.class);
                if (queryCode != null){
                    final List<QueryCode.DsBean> ds = queryCode.getDs();
                    if (ds != null && ds.size() > 0){
                        PickerHelper.showQueryCodePicker(activity, ds, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                textView.setText(item);
                                // The tag keeps the code at the same index as the picked label;
                                // for example, picking index 2 stores ds.get(2).getCode(). submit
                                // later reads these tags for the reason and type fields.
                                textView.setTag(ds.get(index).getCode());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * The checks run in screen order and stop at the first empty field with a toast, so only one
     * message shows per tap and nothing is sent.
     */
    private void submit(){

        if (TextUtils.isEmpty(et_id_card.getText().toString().trim())){
            ToastUtils.show("请输入代办人身份证号码");
            return;
        }

        if (TextUtils.isEmpty(et_name.getText().toString().trim())){
            ToastUtils.show("请输入代办人姓名");
            return;
        }

        if (TextUtils.isEmpty(tv_relationship.getText().toString().trim())){
            ToastUtils.show("请选择代办人关系");
            return;
        }

        if (TextUtils.isEmpty(et_money.getText().toString().trim())){
            ToastUtils.show("请输入多划部分扣除金额");
            return;
        }

        if (TextUtils.isEmpty(tv_reason.getText().toString().trim())){
            ToastUtils.show("请选择返还原因");
            return;
        }

        if (TextUtils.isEmpty(tv_date.getText().toString().trim())){
            ToastUtils.show("请选择死亡或调出日期");
            return;
        }

        if (TextUtils.isEmpty(tv_type.getText().toString().trim())){
            ToastUtils.show("请选择医疗账户结清类别");
            return;
        }

        // Typed fields are trimmed here, while the reason, date and type texts set by the pickers
        // are sent as they are.
        transferVo.setDbrsfzhm(et_id_card.getText().toString().trim());
        transferVo.setDbrxm(et_name.getText().toString().trim());
        // For the relationship, the label text is sent rather than the code kept in its tag.
        transferVo.setDbrgx(tv_relationship.getText().toString().trim());
        transferVo.setKhzhje(et_money.getText().toString().trim());
        transferVo.setFhyymc(tv_reason.getText().toString());
        // The picker's code tag is sent alongside the label passed to setFhyymc.
        transferVo.setFhyy((String) tv_reason.getTag());
        transferVo.setSwhdcrq(tv_date.getText().toString());
        transferVo.setYlzhjqlbmc(tv_type.getText().toString());
        transferVo.setYlzhjqlb((String) tv_type.getTag());

        // The whole value object is sent as a map, and errors are shown in a dialog so the user
        // can correct and resubmit.
        BusinessRequests.saveMediAccountApply(activity, true, transferVo.toHashMap(), new SimpleDealListener() {
            @Override
            public void onError(String exceptionMessage) {
                dialogAlert(exceptionMessage);
            }

            @Override
            public void onSuccess(String jsonString) {
                ToastUtils.show("提交成功");
                // Ending with RESULT_OK is what makes AccountTransferActivity reload its list.
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each view handled here was registered in initView; the code string passed to
        // showCodePicker selects which server list feeds that picker.
        switch (v.getId()){
            case R.id.tv_relationship:
                showCodePicker("RYGX", tv_relationship);
                break;
            case R.id.tv_reason:
                showCodePicker("BGYY", tv_reason);
                break;
            case R.id.tv_date:
                DatePickerHelper.showDatePicker(activity, tv_date);
                break;
            case R.id.tv_type:
                showCodePicker("YLZHJQLB", tv_type);
                break;
            case R.id.tv_submit:
                submit();
                break;
            default:
                break;
        }
    }
}
