/*
 * Signs in an agent with a chosen system, user name and password, then loads the customer's state
 * and the function list before opening the main screen. onCreate loads the cached login names,
 * binds the views and fetches the systems into agentList, and picking a system through tv_role
 * sets selectedAgent. A login click validates the fields, records the user name for autocomplete
 * and calls logonAle. Its response fills UserManager and CityStore and starts a chain:
 * queryCustomerState, then fetchUserInfo, then the push alias and MainActivity. Each step runs
 * only from the success path of the one before it, so a failed or empty response ends the chain
 * there.
 */
package cn.com.solvovex.mhsc.models_gansu.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.function.requester.FunctionRequester;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.account.AccountApi;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models_gansu.login.bean.AgentBean;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.navigation.HomeDataService;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.activity.MainActivity;
import cn.com.solvovex.mhsc.view.bean.LoginNameBean;
import cn.com.solvovex.mhsc.view.bean.LoginNameItem;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class GsLoginActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_login_account)
    AutoCompleteTextView et_login_account;
    @BindView(R.id.hint_login_password)
    EditText hint_login_password;
    @BindView(R.id.btn_login_login)
    Button btn_login_login;
    @BindView(R.id.label_toolbar_center)
    TextView label_toolbar_center;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_role)
    TextView tv_role;
    /**
     * Systems from the dictionary request. The picker is given this same list, so a picked index
     * maps straight back to an entry here.
     */
    List<AgentBean.DsBean> agentList = new ArrayList<>();
    private LoginNameBean loginNameBean;
    private ArrayAdapter<LoginNameItem> loginNameAdapter;
    /**
     * Set only by the picker callback; the login request sends its code as systemtype, and the
     * login response stores that code in CityStore.
     */
    private AgentBean.DsBean selectedAgent;


    private void queryCustomerState(String cityId, final String name) {
        HashMap<String, String> map = new HashMap<>();
        UserManager userManager = new UserManager(context);
        String longtoken = userManager.getLongtoken();
        Logger.debug(TAG, "getCustomerState");
        map.put("longtoken", longtoken);
        map.put("xm", name);
        map.put("cityid", cityId);
        HomeDataService.create(context).getCustomerState(map, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onResponse(Response response, String responseBody) {
                try {
                    // The response's "data" field is itself JSON text, so it is parsed a second
                    // time. Without it nothing is stored and fetchUserInfo is not reached. Any
                    // exception on this path shows a message asking the user to exit the app.
                    DataObject dataObject = DataObject.parseJSON(responseBody);
                    if (dataObject != null && dataObject.getString("data") != null) {
                        DataObject target = DataObject.parseJSON(dataObject.getString("data"));
                        String customerState = target.getString("customerstate");
                        String customerId = target.getString("customerid");
                        String tsxx = target.getString("tsxx", "");
                        Logger.debug(TAG, "getCardTrans-onResponse:customerid:" + customerId + "|customerstate:" + customerState);
                        CityStore.getInstance(context).setCustomerState(customerState);
                        CityStore.getInstance(context).setCustomerId(customerId);
                        CityStore.getInstance(context).setTsxx(tsxx);

                        // existcardphoto falls back to "0" and its hint falls back to an empty
                        // string when the server omits them; both are kept in UserManager.
                        String bExisitPhoto = target.getString("existcardphoto", "0");
                        String phototsxx = target.getString("existcardphoto_tsxx", "");
                        UserManager userManager = new UserManager(context);
                        userManager.setPhotoTsxx(phototsxx);
                        userManager.setPhotoState(bExisitPhoto);
                        fetchUserInfo();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.getInstance(context).showMessage("解析异常，请退出app");
                }
            }

            // Both handlers are empty, so a failed or cancelled state query leaves the user on
            // this screen with no message.
            @Override
            public void onFailure(Response response) {
            }

            @Override
            public void onCancel() {
            }
        });
    }


    private void fetchUserInfo() {
        new FunctionRequester(context).loadFunctions(true, new RequestCallback() {
            @Override
            public void onError(Object o) {
                ToastUtils.showToast(context, o + "");
            }

            @Override
            public void onCancel(Object o) {
                // Cancelling the function load closes the login screen instead of going on to
                // MainActivity.
                context.finish();
            }

            @Override
            public void onSuccess(Object o) {
                // The alias is bound again here before MainActivity starts; this activity does not
                // finish itself.
                EventBus.getDefault().post(new StickyEvent("通知刷新"));
                bindPushAlias();
                gotoMainActivity();
            }
        });
    }

    private void loadAgentList() {
        BusinessRequests.getDictionaryCode(context, true, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                dialogAlert(error);
            }

            @Override
            public void onSuccess(String result) {
                // Clearing first means a repeated call replaces the list instead of appending to
                // it. The result is parsed with Gson into AgentBean, and its ds entries are copied
                // in.
                agentList.clear();
                AgentBean agentBean = new Gson().fromJson(result, AgentBean.class);
                List<AgentBean.DsBean> ds = agentBean.getDs();
                agentList.addAll(ds);
            }
        });
    }

    private void bindPushAlias() {
        final UserManager userManager = new UserManager(context);
        String userid = userManager.getUserid();
        // The alias is the user id that the login response stored as customerid; the callback only
        // logs the result code, alias and tags.
        JPushInterface.setAlias(context, userid, new TagAliasCallback() {

            @Override
            public void gotResult(int code, String alias, Set<String> tags) {
                Logger.debug(BaseActivity.TAG, "setAliasAndTags:" + code + "|" + alias + "|" + tags);
            }
        });
    }

    private void refreshAccountSuggestions() {
        try {
            // If loginNameBean is null, this call throws and the catch below swallows it. An empty
            // list leaves any earlier adapter in place, and threshold 1 shows suggestions after
            // one typed character.
            List<LoginNameItem> nameItems = loginNameBean.getCachedLoginNames();
            if (!nameItems.isEmpty()) {
                loginNameAdapter = new ArrayAdapter<LoginNameItem>(et_login_account.getContext(), R.layout.item_chooser, android.R.id.text1, nameItems);
                et_login_account.setAdapter(loginNameAdapter);
                et_login_account.setThreshold(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void gotoMainActivity() {
        Intent intent = new Intent(context, MainActivity.class);
        // The "login" type extra is passed for MainActivity to read.
        intent.putExtra("type", "login");
        startActivity(intent);
    }

    private void initViews() {
        label_toolbar_center.setText("经办人登录");
        iv_back.setOnClickListener(this);
        tv_role.setOnClickListener(this);
        btn_login_login.setOnClickListener(this);
        et_login_account.setOnClickListener(this);
        refreshAccountSuggestions();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_role:
                // The picker needs agentList to be filled by loadAgentList; until that answer
                // arrives, or if it had no entries, a "no data" alert shows instead.
                if (agentList.size() > 0) {
                    PickerHelper.showPicker(GsLoginActivity.this, agentList, new OnItemPickListener<String>() {
                        @Override
                        public void onItemPicked(int index, String item) {
                            // item is the label shown for that entry, so tv_role displays it while
                            // selectedAgent keeps the entry itself.
                            selectedAgent = agentList.get(index);
                            tv_role.setText(item);
                        }
                    });
                } else {
                    dialogAlert("没有数据");
                }

                break;
            case R.id.btn_login_login:

                String position = tv_role.getText().toString().trim();
                String username = et_login_account.getText().toString().trim();
                String password = hint_login_password.getText().toString().trim();
                // The checks stop at the first empty field, in this order: system label, user
                // name, password. Each value is trimmed first, so spaces alone count as empty.
                if (position.isEmpty()) {
                    Toast.makeText(context, "请选择系统", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (username.isEmpty()) {
                    Toast.makeText(context, "用户名不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (password.isEmpty()) {
                    Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The name is registered and saved before the request is sent, so it shows in the
                // suggestions even if the login then fails.
                if (loginNameBean != null) {
                    loginNameBean.registerUsed(new LoginNameItem(username));
                    try {
                        loginNameBean.save();
                    } catch (AppException e) {
                        e.printStackTrace();
                    }
                }
                refreshAccountSuggestions();

                Map<String, String> map = new HashMap<String, String>();
                map.put("systemtype", selectedAgent.getCode());
                map.put("logonname", username);
                map.put("password", password);

                AccountApi.getInstance(context).logonAle(map,
                        new HttpCallbacks.ResponseCallback() {
                            @Override
                            public void onResponse(Response response, String responseBody) {
                                Logger.debug(BaseActivity.TAG, "checkpassword:onSuccess:" + responseBody);
                                try {
                                    // Stores the system code, the user name, the name xm and
                                    // customerid as the user id, and sets cellphone and ID card to
                                    // empty strings. It then marks the session logged in and asks
                                    // for the customer state with the stored city id. An exception
                                    // here is only printed, so the chain stops.
                                    CityStore.getInstance(context).setSystemType(selectedAgent.getCode());
                                    DataObject dataObject = DataObject.parseJSON(responseBody);
                                    String xm = dataObject.getString("xm");
                                    UserManager userManager = new UserManager(context);
                                    userManager.setUsername(dataObject.getString("username"));
                                    userManager.setCellphone("");
                                    userManager.setName(xm);
                                    userManager.setUserid(dataObject.getString("customerid"));
                                    userManager.setIdcard("");
                                    userManager.setLogin(true);
                                    bindPushAlias();
                                    String cityId = CityStore.getInstance(context).getCityId();
                                    queryCustomerState(cityId, xm);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            // Both handlers are empty, so a failed or cancelled login request
                            // leaves the screen unchanged.
                            @Override
                            public void onFailure(Response response) {

                            }

                            @Override
                            public void onCancel() {

                            }
                        });


                break;
            case R.id.et_login_account:
                // Opens the cached-name list on tap, without waiting for the user to type.
                et_login_account.showDropDown();
                break;
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_login_gansu);
        try {
            // A failure here is only printed, and loginNameBean then stays null; the login click
            // checks for that before recording names.
            loginNameBean = LoginNameBean.get();
        } catch (AppException e) {
            e.printStackTrace();
        }
        ButterKnife.bind(this);
        initViews();
        // Fetched at start so that the picker has data by the time tv_role is tapped.
        loadAgentList();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
