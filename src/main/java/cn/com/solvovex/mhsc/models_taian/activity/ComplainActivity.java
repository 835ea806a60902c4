/*
 * Complaint form. On creation it fetches the county and reason option lists from the server and
 * lets the user pick from them in popup choosers anchored under the matching rows. It then
 * validates the typed and picked fields in a fixed order and posts them. The areas and reasons
 * lists are shared between the load callback and the pickers. The free-text other-reason row is
 * shown only when the reason "其他" is picked, and both validation and submit read its visibility to
 * decide which reason value counts.
 */
package cn.com.solvovex.mhsc.models_taian.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.callback.ItemClickListener;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_taian.bean.Area;
import cn.com.solvovex.mhsc.models_taian.bean.Complain;
import cn.com.solvovex.mhsc.models_taian.bean.Reason;
import cn.com.solvovex.mhsc.utils.PopupChooser;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ComplainActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.label_toolbar_center)
    TextView tvTitle;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_object)
    EditText et_object;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.et_other)
    EditText et_other;

    @BindView(R.id.tv_area)
    TextView tv_area;
    @BindView(R.id.tv_reason)
    TextView tv_reason;

    @BindView(R.id.ll_area)
    LinearLayout ll_area;
    @BindView(R.id.ll_reason)
    LinearLayout ll_reason;
    @BindView(R.id.ll_other)
    LinearLayout ll_other;

    /**
     * Filled only by the options request; a picker opened before that request succeeds shows an
     * empty list.
     */
    private List<Area> areas = new ArrayList<>();
    private List<Reason> reasons = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);

        initView();
        loadComplainOptions();
    }

    private void initView(){
        tvTitle.setText("投诉");
        ivBack.setOnClickListener(this);

        ll_area.setOnClickListener(this);
        ll_reason.setOnClickListener(this);

        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * Checks run in screen order and stop at the first failure, so the user sees one toast at a
     * time. It returns true only when every required field is filled and the phone passes
     * StringUtils.isMobile.
     */
    private boolean validateInput(){
        if (TextUtils.isEmpty(tv_area.getText().toString())){
            ToastUtils.showShort(this,"请选择所属县区");
            return false;
        }

        if (TextUtils.isEmpty(et_object.getText().toString())){
            ToastUtils.showShort(this,"请输入工作窗口号+工作人员识别特征");
            return false;
        }

        if (TextUtils.isEmpty(tv_reason.getText())){
            ToastUtils.showShort(this,"请选择投诉原因");
            return false;
        }

        // The other-reason text is required only while its row is visible, that is, after "其他" was
        // picked.
        if (ll_other.getVisibility() == View.VISIBLE){
            if (TextUtils.isEmpty(et_other.getText().toString())){
                ToastUtils.showShort(this,"请输入其他原因");
                return false;
            }
        }

        if (TextUtils.isEmpty(et_phone.getText().toString())){
            ToastUtils.showShort(this,"请输入手机号码");
            return false;
        }

        // Emptiness is checked on the raw text but the format on trimmed text, so a number with
        // surrounding spaces still passes.
        if (!StringUtils.isMobile(et_phone.getText().toString().trim())){
            ToastUtils.showShort(this,"手机号码格式不正确");
            return false;
        }

        if (TextUtils.isEmpty(et_content.getText().toString())){
            ToastUtils.showShort(this,"请输入投诉事实");
            return false;
        }

        return true;
    }

    private void loadComplainOptions(){
    	HashMap<String,String> params = new HashMap<>();
    	// The result is parsed into Complain and its ssqxds and tsyyds lists are appended to the
    	// fields. Nothing clears the fields first, so each call adds to what is already there.
    	BusinessRequests.queryTsInfo(this, params, true, new SimpleDealListener() {
		    @Override
		    public void onError(String msg) {
			    dialogAlert(msg);
		    }

		    @Override
		    public void onSuccess(String result) {
		    	Complain complain = JsonUtils.fromJson(result,Complain.class);
		    	areas.addAll(complain.getSsqxds());
		    	reasons.addAll(complain.getTsyyds());
		    }
	    });
    }

    private void showAreaPicker(List<Area> items){
        PopupChooser<Area> picker = new PopupChooser<>(this);
        picker.setItems(items);
        picker.setAnchor(ll_area);
        picker.setListener(new ItemClickListener<Area>() {
            @Override
            public void onItemCLick(Area item, int position) {
                // Only the display text is kept, and submit sends this text as ssqx.
                tv_area.setText(item.getContent());
            }
        });
        picker.show();
    }

    private void showReasonPicker(List<Reason> items){
        PopupChooser<Reason> picker = new PopupChooser<>(this);
        picker.setItems(items);
        picker.setAnchor(ll_reason);picker.setListener(new ItemClickListener<Reason>() {
            @Override
            public void onItemCLick(Reason item, int position) {
                // Picking "其他" reveals the other-reason row; any other choice hides it again, so
                // old other-reason text is neither validated nor sent.
                if ("其他".equals(item.getContent())){
                    ll_other.setVisibility(View.VISIBLE);
                    tv_reason.setText("");
                }else {
                    ll_other.setVisibility(View.GONE);
                }

                tv_reason.setText(item.getContent());
            }
        });
        picker.show();
    }

    private void submit(){
    	HashMap<String,String> param = new HashMap<>();
    	param.put("lxdh",et_phone.getText().toString().trim());
    	param.put("ssqx",tv_area.getText().toString());
    	param.put("tsss",et_content.getText().toString().trim());

    	// When the other row is visible, the typed reason replaces the picked label as tsyy; for
    	// example, picking 其他 and typing X sends tsyy=X.
    	if (ll_other.getVisibility() == View.VISIBLE){
    		param.put("tsyy",et_other.getText().toString().trim());
	    }else {
			param.put("tsyy",tv_reason.getText().toString().trim());
		}
	    param.put("tsdx",et_object.getText().toString().trim());

    	BusinessRequests.saveTsInfo(this, param, true, new SimpleDealListener() {
		    @Override
		    public void onError(String msg) {
			    // On error a dialog shows the message and the form keeps its contents, so the user
			    // can submit again.
			    dialogAlert(msg);
		    }

		    @Override
		    public void onSuccess(String result) {
		   		ToastUtils.showShort(ComplainActivity.this,"提交成功");
		   		finish();
		    }
	    });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;

            case R.id.ll_area:
                showAreaPicker(areas);
                break;

            case R.id.ll_reason:
                showReasonPicker(reasons);
                break;

            case R.id.tv_submit:
                // Nothing is sent unless validateInput returns true.
                if (validateInput()) {
	                submit();
                }
                break;
        }
    }
}
