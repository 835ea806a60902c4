/*
 * Shows the categories that can be paid for the current piid, lets the user tick them, and saves
 * the choice before moving the bank flow on. onCreate fetches the flow controller. onCreateView
 * then binds the views, wires the next button and the toolbar, and calls loadCategories, which
 * fills the shared categories list and hands it to showCategoryList. Ticking flips isChecked on
 * the same CategoryEntity objects the adapter shows, so getSelectedCategories and
 * buildCategoryJson read the user's choice straight from that list. The next button runs
 * saveCategories, which posts the JSON and, on errorCode "0", asks the controller for "gonext";
 * the toolbar cancel asks it for "goabort".
 */
package cn.com.solvovex.mhsc.models.bank.fragment.custodian;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.adpter.CategoryAdapter;
import cn.com.solvovex.mhsc.models.bank.bean.CategoryEntity;
import cn.com.solvovex.mhsc.models.bank.bean.CategoryEntityListBean;
import cn.com.solvovex.mhsc.models.bank.bean.SelectedCategory;
import cn.com.solvovex.mhsc.models.bank.bean.SelectedCategoryListBean;
import cn.com.solvovex.mhsc.models.bank.operation.BankFlowController;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.utils.LogUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;
import cn.com.solvovex.mhsc.view.fragment.BankBaseFragment;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChoseCategoryFragment extends BankBaseFragment implements View.OnClickListener{
    @BindView(R.id.list_view_category)
    ScrollNestedListView listView;
    @BindView(R.id.btn_text_step)
    Button btn_text_step;
    @BindView(R.id.ll_wxts)
    LinearLayout ll_wxts;
    @BindView(R.id.txt_tip)
    TextView txt_tip;
    BaseActivity activity;
    /**
     * Shared by the load callback, the adapter and the save path. It stays null until the first
     * successful load, which is why getSelectedCategories checks for null.
     */
    List<CategoryEntity> categories ;
    CategoryAdapter adapter;
    /**
     * Used only in onCreate to reach the flow controller that the toolbar and the save step drive.
     */
    private PaymentLauncher custodianManager;
    private BankFlowController controller;

    public static final String TAG = "Debug_" + ChoseCategoryFragment.class.getSimpleName();

    public ChoseCategoryFragment() {
        new ArrayList<>();
    }

    /**
     * Builds the jfxzs parameter from categories. For example, with A checked, B unchecked and C
     * checked, a normal package sends [A, C], while a special package sends [A with yxbz "1", B
     * with yxbz "0", C with yxbz "1"]. Each entry always carries qsny, xzbz and zzny.
     */
    private String buildCategoryJson(){
        JSONArray jsonArray = new JSONArray();
        boolean isSpecialPackage = isSpecialPackage();
        try{
            for (CategoryEntity category : categories) {
                JSONObject json = new JSONObject();
                json.put("qsny",category.getQsny());
                json.put("xzbz",category.getXzbz());
                json.put("zzny",category.getZzny());
                // jfrylb is added only when present, so entries without it have no such key at
                // all.
                if (category.getJfrylb() != null){
                    json.put("jfrylb",category.getJfrylb());
                }
                if (category.isChecked()){
                    if (isSpecialPackage){
                        json.put("yxbz", "1");
                    }
                    jsonArray.put(json);
                }else {
                    // 特殊包同时上传未选中的险种，并标记为无效
                    if (isSpecialPackage){
                        json.put("yxbz","0");
                        jsonArray.put(json);
                    }
                }
            }

        }catch (Exception e2){
            e2.printStackTrace();
        }
        return jsonArray.toString();
    }

    private void setupListeners(){
        btn_text_step.setOnClickListener(this);
    }

    /**
     * 当前应用是否为东营或淄博的包
     */
    private boolean isSpecialPackage(){
        // Compares the running app's package name with two string resources. A match makes
        // buildCategoryJson send every row with a yxbz flag instead of only the checked rows.
        Context context = BaseApplication.getInstance();
        String packageName = context.getPackageName();
        return context.getString(R.string.dongying).equals(packageName) ||
                context.getString(R.string.zibo).equals(packageName) ;
    }

    private void setupToolbar(View view){
        final TextView iv_home = (TextView) view.findViewById(R.id.iv_home);
        final TextView iv_cancle = (TextView) view.findViewById(R.id.iv_cancle);
        TextView tv_toolbar_center = (TextView) view.findViewById(R.id.label_toolbar_center);
        iv_home.setVisibility(View.VISIBLE);
        iv_cancle.setVisibility(View.VISIBLE);
        tv_toolbar_center.setText("选择缴费险种");
        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBaseActivity().finish();
            }
        });

        iv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled so repeated taps cannot send several goabort actions while one is
                // pending. Both callbacks turn it back on.
                iv_cancle.setClickable(false);
                dismissLoading();
                showLoading("数据加载中....");
                controller.runFlowAction(piid,tpid, "goabort", new BankFlowController.AbortCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        dismissLoading();
                        iv_cancle.setClickable(true);
                    }

                    @Override
                    public void onFailure(String message) {
                        dismissLoading();
                        iv_cancle.setClickable(true);
                    }
                });
            }
        });
    }

    /**
     * Fetches the payable categories for piid. An empty body or a non-"0" errorCode shows a
     * toast and stops. A "0" code with a non-empty list shows the list. Every other outcome
     * reaches the generic toast at the end: a null response object, a null code, an empty list or
     * a parse exception.
     */
    public void loadCategories() {
        dismissLoading();
        showLoading("数据加载中...");
        // Only piid is posted. The reply's data field holds a second JSON document that is parsed
        // below.
        String url = BaseApplication.mhssUrl + "secure/businessHandle/jfxzTgryjf" ;
        HashMap<String,String> params = new HashMap<>();
        params.put("piid",piid);
        HttpClient.getInstance(activity).request(activity,false,url, params, new HttpClient.HttpCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
            }

            @Override
            public void onErrorStartLoginActivity() {
                dismissLoading();
            }

            @Override
            public void onResponse(String response) {
                dismissLoading();
                try
                {
                    response = response.trim() ;
                    Logger.debug(TAG,"response " + response);
                    if(response == null || "".equals(response.trim()))
                    {
                        Toast.makeText(activity, "未获取到缴费险种信息", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    Gson gson = new Gson() ;
                    Response ret = gson.fromJson(response, Response.class);

                    Logger.debug(TAG,"ret " + ret);
                    if(ret!=null&&ret.getErrorCode()!=null)
                    {
                        if(!ret.getErrorCode().equals("0"))
                        {
                            Toast.makeText(activity, "获取险种失败:\r\n" + ret.getErrorText(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        Logger.debug(TAG,"data " + ret.getData());
                        // ret.getData() is itself a JSON string, so it goes through Gson a second
                        // time to get the hint and the dsyxjfny list.
                        CategoryEntityListBean categoryListBean = gson.fromJson(ret.getData(), CategoryEntityListBean.class);
                        String wxts = categoryListBean.getHint();
                        txt_tip.setText(wxts);
                        // An empty hint hides the whole tip row rather than showing an empty
                        // label.
                        if (StringUtils.isEmpty(wxts)){
                            ll_wxts.setVisibility(View.GONE);
                        }
                        // The list is created lazily and cleared before the refill, so loading
                        // again replaces the rows instead of appending duplicates.
                        if(categories == null) {
                            categories = new ArrayList<CategoryEntity>();
                        }
                        categories.clear();
                        for (int i = 0; i < categoryListBean.getDsyxjfny().size(); i++) {
                            categories.add(categoryListBean.getDsyxjfny().get(i));
                        }
                        // Only a non-empty list reaches the adapter. A successful reply with zero
                        // rows falls through to the generic toast below.
                        if(categories!=null&&categories.size()!=0)
                        {
                            showCategoryList();
                            return;
                        }
                    }
                }catch(Exception e)
                {
                    Logger.error(TAG,"异常" + e.toString());
                }
                Toast.makeText(activity, "未获取到缴费险种信息", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancel() {
                // Redraws the list with whatever state the adapter already holds; the rows are
                // left as they were.
                if(adapter!=null){
                    adapter.notifyDataSetChanged();
                }
            }

        });
    }

    /**
     * 获取所有的被选中的险种信息.
     */
    public List<SelectedCategory> getSelectedCategories(){
        // Returns a new list, empty when nothing is loaded or nothing is ticked. Only xzbz, qsny
        // and zzny are copied, so jfrylb does not travel with these objects.
        List<SelectedCategory> selectedCategories = new ArrayList<>();
        if(categories == null){
            return selectedCategories ;
        }
        for (int i = 0; i < categories.size(); i++) {
            if(categories.get(i).isChecked()){
                SelectedCategory selectedCategory = new SelectedCategory();
                selectedCategory.setXzbz(categories.get(i).getXzbz());
                selectedCategory.setQsny(categories.get(i).getQsny());
                selectedCategory.setZzny(categories.get(i).getZzny());
                selectedCategories.add(selectedCategory);
            }
        }
        return selectedCategories ;
    }

    /**
     * 根据选中的险种的险种编号和起止年月，保存到服务器.
     */
    public void saveCategories() {
        HashMap<String,String> params = new HashMap<>();
        SelectedCategoryListBean scListBean = new SelectedCategoryListBean();
        List<SelectedCategory> list = getSelectedCategories();
        if(list!=null && list.size() != 0) {
            // Counts ticked rows coded 301 or 303. Ticking 301 alone gives 1 and is rejected under
            // the dezhouMedical flavor. Ticking both gives 2, and ticking neither gives 0; both of
            // those pass.
            int job = 0;
            for (SelectedCategory category : list) {
                if("301".equals(category.getXzbz())) {
                    job++; //职工基本医疗保险 301
                }
                if("303".equals(category.getXzbz())){
                    job++; //职工大额医疗保险 303
                }
            }
            if(job == 1 && Flavor.dezhouMedical.match()){
                Toast.makeText(getBaseActivity(),"职工医疗与大额必须同时缴费",Toast.LENGTH_SHORT).show();
                return;
            }
            // The next button stays disabled for the whole request. Every callback path below
            // turns it back on, either directly or in the flow-action callbacks.
            btn_text_step.setClickable(false);
            LogUtils.debug(TAG, "list:" + list);
            scListBean.setList(list);   //save by list
            // The body is built from categories, not from list, so it can carry jfrylb and, for
            // the special packages, the unchecked rows as well.
            String jsonList = buildCategoryJson();
            params.put("piid", piid);
            params.put("jfxzs",jsonList);
            String url = BaseApplication.mhssUrl + "secure/businessHandle/saveJfxzTgryjf";
            dismissLoading();
            showLoading("数据加载中....");
            HttpClient.getInstance(activity).request(activity, false, url, params, new HttpClient.HttpCallback() {
                @Override
                public void onError(Call call, Exception e, int id) {
                    Logger.error(TAG,"onError" + e.toString());
                    dismissLoading();
                    Toast.makeText(activity,"保存缴费基数失败",Toast.LENGTH_SHORT).show();
                    btn_text_step.setClickable(true);
                }

                @Override
                public void onErrorStartLoginActivity() {
                    Logger.debug(TAG,"onErrorStartLoginActivity");
                    dismissLoading();
                    btn_text_step.setClickable(true);
                }

                @Override
                public void onResponse(String response) {
                    dismissLoading();
                    Logger.debug(TAG, "onResponse");
                    Gson gson = new Gson();
                    if (response == null || response.isEmpty()) {
                        Logger.error(TAG, "保存险种失败");
                    } else {
                        try {
                            Response ret = gson.fromJson(response, Response.class);
                            // A non-null code always returns here: "0" moves the flow on, and any
                            // other code shows the server's errorText. A null reply or a null code
                            // drops through to the generic failure toast.
                            if (ret != null && ret.getErrorCode() != null) {
                                if (ret.getErrorCode().equals("0")) {
                                    //保存成功,则继续走流程
                                    dismissLoading();
                                    showLoading("数据加载中....");
                                    // The button is turned back on only when gonext finishes, so
                                    // the user cannot save twice while the flow advances.
                                    controller.runFlowAction(piid,
                                            tpid,
                                            "gonext", new BankFlowController.AbortCallback() {
                                        @Override
                                        public void onSuccess(Response response) {
                                            btn_text_step.setClickable(true);
                                            dismissLoading();
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            btn_text_step.setClickable(true);
                                            dismissLoading();
                                        }
                                    });
                                }else {
                                    btn_text_step.setClickable(true);
                                    Toast.makeText(activity, "保存险种失败：\r\n" + ret.getErrorText(), Toast.LENGTH_SHORT).show();
                                }
                                return;
                            }
                        } catch (Exception e) {
                            //解析失败
                            Logger.error(TAG, "字符串解析失败" + e.toString());
                            btn_text_step.setClickable(true);
                            dismissLoading();
                        }
                    }
                    btn_text_step.setClickable(true);
                    Toast.makeText(activity, "保存险种失败", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onCancel() {
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    // Cancelling the request also gives the button back, just as the error paths
                    // do.
                    btn_text_step.setClickable(true);
                }
            });
        }else{
            Toast.makeText(getBaseActivity(),"请至少选择一项",Toast.LENGTH_SHORT).show();
        }
    }

    public  void showCategoryList(){
        // The adapter shares the categories list, so isChecked changes made below show after
        // notifyDataSetChanged.
        adapter = new CategoryAdapter(activity, categories, -1);
        listView.setAdapter(adapter);
        // Tap-to-toggle handling is attached only under these two flavors; otherwise this method
        // adds no click listener.
        if (Flavor.riZhaoNew.match() || Flavor.weiHai.match()) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    CategoryEntity category = categories.get(position);
                    // A row with bxbz "1" cannot be unticked, although it can still be ticked.
                    if ("1".equals(category.getBxbz()) && category.isChecked()) {
                        Toast.makeText(activity, category.getXzmc() + "是必选项，不能取消", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    category.setChecked(!category.isChecked());    //选中和不选中状态切换
                    // Codes 301, 303 and 309 form one group, and every row in it takes the tapped
                    // row's new state. For example, ticking 303 also ticks any 301 and 309 rows.
                    if((category.getXzbz().equals("301") || category.getXzbz().equals("303") || category.getXzbz().equals("309"))) {    // 职工医疗与大额绑定，职工医疗 301，大额 303
                        for (CategoryEntity c : categories) {
                            if (c.getXzbz().equals("301") || c.getXzbz().equals("303") || c.getXzbz().equals("309")) {
                                c.setChecked(category.isChecked());
                            }
                        }
                    }else {
                        // For any other code, every row sharing the tapped row's xzbz follows it,
                        // so duplicates of one code are always ticked together.
                        for (CategoryEntity c : categories) {
                            if (category.getXzbz().equals(c.getXzbz())) {
                                c.setChecked(category.isChecked());
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId() ;
        switch (id)
        {
            case R.id.btn_text_step :
                saveCategories() ;
                break ;
            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView, because loadCategories and the toolbar callbacks use
        // activity and controller.
        activity = (BaseActivity) getActivity();
        custodianManager = PaymentLauncher.getInstance(getBaseActivity());
        controller = custodianManager.getFlowController();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chose_category, container, false);
        // Binding comes first because setupListeners, setupToolbar and loadCategories all use the
        // bound views.
        ButterKnife.bind(this, view);
        setupListeners();
        setupToolbar(view);
        loadCategories();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public void setListener(CategoryListener listener){

    }

    public interface CategoryListener {

    }
}
