/*
 * Shows a list of persons fetched through PersonRequest, lets the user pick one, and hands the
 * chosen id and name to PaymentLauncher for the payment type passed in the intent. Payment usually
 * starts in the static startPayment: it maps the type to a request key, asks RequestManager, and
 * then either opens this screen (when the result's "djbz" is "1") or pays directly for the
 * logged-in user. The static currentActivity lets those static callbacks finish the most recently
 * created chooser. loadPersons fills a DataStore that the list adapter shares and then
 * auto-selects the first row. The manage screen receives the list as JSON, and the list is
 * reloaded when it returns RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.bank.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.model.Response;
import cn.com.solvovex.mhsc.models.bank.adpter.PersonListAdapter;
import cn.com.solvovex.mhsc.models.payment.launcher.PaymentLauncher;
import cn.com.solvovex.mhsc.models.payment.request.PersonRequest;
import cn.com.solvovex.mhsc.models.payment.request.RequestManager;
import cn.com.solvovex.mhsc.models.life_identify.activity.ManagePersonActivity;
import cn.com.solvovex.mhsc.utils.HttpCallbacks;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

public class ChosePersonActivity extends BaseActivity implements AdapterView.OnItemClickListener,  View.OnClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.txt_current_person)
    TextView currentPersonTv;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.layout_manage)
    LinearLayout manageLayout;
    @BindView(R.id.list_view)
    ScrollNestedListView listView;
    @BindView(R.id.txt_manage_person)
    TextView managePersonTv;
    @BindView(R.id.btn_yiliao)
    Button yiLiaoBtn;
    @BindView(R.id.btn_yanglao)
    Button yangLaoBtn;
    @BindView(R.id.tv_tsxx)
    TextView tvTsxx;

    private PersonRequest personRequest;
    private DataStore dataStore;
    private PersonListAdapter personListAdapter;
    /**
     * Filled by onItemClick from the adapter row. It stays null until a row is selected, either by
     * a tap or by the delayed auto-click in loadPersons.
     */
    private String selectedId;
    private String selectedName;
    /**
     * Read from the "type" intent extra in onCreate, or -1 when the extra is absent. It is passed
     * unchanged to submitPayment by the next button.
     */
    private int type;
    /**
     * JSON form of the loaded person list, handed to ManagePersonActivity. It stays an empty
     * string until a load succeeds and toJSON does not throw.
     */
    private String personsJson = "";
    private static final String TAG = "debug_" + ChosePersonActivity.class.getSimpleName();
    /**
     * Assigned in onCreate so the static startPayment callbacks can finish the chooser that is on
     * screen. It holds whichever instance was created last.
     */
    public static BaseActivity currentActivity;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Resets the select icon on each row view before marking the tapped one, so only one row
        // shows as selected. Row views are found with getChildAt and indexed by data position.
        for (int i = 0; i < dataStore.size(); i++) {
            ((ImageView) parent.getChildAt(i).findViewById(R.id.img_select)).setImageResource(R.mipmap
                    .icon_not_selected_56px);
        }
        ((ImageView) view.findViewById(R.id.img_select)).setImageDrawable(DrawableUtils.getDrawable(this, R.mipmap
                .icon_selected_56_px));
        // The displayed name and the stored id and name all come from the same adapter position,
        // so what the user sees matches what is submitted.
        currentPersonTv.setText(personListAdapter.getPersonName(position));
        selectedId = personListAdapter.getPersonId(position);
        selectedName = personListAdapter.getPersonName(position);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_person);
        ButterKnife.bind(this);
        titleTv.setText("选择缴费人员");
        // Falls back to -1 when no "type" extra was supplied.
        type = getIntent().getIntExtra("type", -1);
        String typeText = "" + type;
        // Only for the zaoZhuang flavor with type 5 are the two separate buttons shown in place of
        // the next button. They submit fixed types 30 and 5 instead of the field.
        if (Flavor.zaoZhuang.match() && type == 5) {
            yiLiaoBtn.setVisibility(View.VISIBLE);
            yangLaoBtn.setVisibility(View.VISIBLE);
            nextBtn.setVisibility(View.GONE);
        }
        yiLiaoBtn.setOnClickListener(this);
        yangLaoBtn.setOnClickListener(this);
        nextBtn.setOnClickListener(this);
        managePersonTv.setOnClickListener(this);
        manageLayout.setOnClickListener(this);
        // The order matters here. initList must create dataStore and the adapter before
        // loadPersons, because the load callback clears and fills that same store and notifies
        // that adapter.
        personRequest = new PersonRequest(this);
        initList();
        currentActivity = this;
        loadPersons();
    }

    /**
     * Starts a payment flow without a chooser on screen. The response decides whether a person
     * must be picked or the logged-in user pays. Each exit path finishes currentActivity: success,
     * cancel, or a parse error.
     */
    public static void startPayment(final BaseActivity context, final int type) {
        // Types that getPaymentCode does not list give a null key, which is passed to the request
        // unchanged.
        String requestKey = getPaymentCode(type);
        RequestManager.getInstance(context).request(requestKey, new HttpCallbacks.ResponseCallback() {
            @Override
            public void onSuccess(Response response) {
                response.toString();
                if (currentActivity != null) {
                    currentActivity.finish();
                }
            }

            @Override
            public void onResult(Response response, String result) {
                // An empty result, or a missing or empty "djbz", does nothing, and no screen is
                // opened or finished.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        DataObject dataObject = DataObject.parseJSON(result);
                        String djbz = dataObject.getString("djbz");
                        if (!StringUtils.isEmpty(djbz)) {
                            // If "djbz" is "1", the chooser opens for the same type. Any other
                            // non-empty value pays at once with the id card and name from
                            // UserManager and no callback.
                            if ("1".equals(djbz)) {
                                launchSelf(context, type);
                            } else {
                                String idCard = new UserManager(context).getIdcard();
                                String name = new UserManager(context).getName();
                                submitPayment(context, idCard, name, type, null);
                            }
                        }
                    } catch (Exception e) {
                        // If parsing fails, a toast is shown and the open chooser, if any, is
                        // closed.
                        e.printStackTrace();
                        ToastUtils.with(context).show("解析异常");
                        if (currentActivity != null) {
                            currentActivity.finish();
                        }
                    }
                }

            }

            @Override
            public void onCancel() {
                if (currentActivity != null) {
                    currentActivity.finish();
                }
            }
        });
    }

    private static void submitPayment(BaseActivity context, String id, String name, int type, PersonCallback
            personCallback) {
        PaymentLauncher.launch(context, id, name, type, personCallback);
    }

    /**
     * Maps a payment type to a request key; the weiHai and dongYing flavors change some results.
     * For example, type 1 stays "swjf" under weiHai and becomes "rgjf" otherwise. Type 7 is
     * "dytgryjf", or "dytgryjfaged" under dongYing. An unlisted type such as 3 returns null.
     */
    public static String getPaymentCode(int type) {
        String requestKey = "swjf";
        switch (type) {
            case 1:
                if (!Flavor.weiHai.match()) {
                    requestKey = "rgjf";
                }
                break;
            case 2:
                if (!Flavor.weiHai.match()) {
                    requestKey = "rmjf";
                }
                break;
            case 4:
                requestKey = "zg29hwjf";
                break;
            case 5:
                requestKey = "tgryjf";
                break;
            case 6:
                requestKey = "bztgryjfaged";
                break;
            case 7:
                requestKey = "dytgryjf";
                if (Flavor.dongYing.match()) {
                    requestKey += "aged";
                }
                break;
            case 11:
                requestKey = "bzrgjf";
                break;
            case 12:
                requestKey = "bzrmjf";
                break;
            case 13:
                requestKey = "cxrmjf";
                break;
            case 15:
                requestKey = "rmjfbj";
                break;
            case 22:
                requestKey = "wnrmjf";
                break;
            case 23:
                requestKey = "cxrgjf";
                break;
            case 26:
                requestKey = "zbtgryjf";
                break;
            case 27:
                requestKey = "zbytgryjf";
                break;
            case 28:
                requestKey = "bztgryjf";
                break;
            case 29:
                requestKey = "zztxtgryjf";
                break;
            case 31:
                requestKey = "whtgryjf";
                break;
            default:
                requestKey = null;
                break;
        }
        return requestKey;
    }

    /**
     * Rows are copied into the existing dataStore instead of replacing it, because the adapter was
     * built with that same instance in initList.
     */
    private void loadPersons() {
        //获取须知
        personRequest.getPersons(new PersonRequest.PersonsCallback() {
            @Override
            public void onSuccess(Object object, String tsxx) {
                // An empty tip from the server falls back to the string resource.
                tvTsxx.setText(StringUtils.isEmpty(tsxx)?getString(R.string.xzdjrtsxx):tsxx);
                DataStore ds = (DataStore) object;
                // Clearing first keeps a reload after the manage screen from duplicating rows.
                dataStore.clear();
                for (int i = 0; i < ds.size(); i++) {
                    try {
                        // A row that fails to copy is logged and skipped, so the list can end up
                        // shorter than the server data.
                        dataStore.addRow(ds.getRow(i));
                    } catch (Exception e) {
                        Logger.error(TAG, "add to ds error : " + e);
                    }
                }
                if (personListAdapter != null) {
                    personListAdapter.notifyDataSetChanged();
                }
                try {
                    personsJson = dataStore.toJSON();
                } catch (Exception e) {
                    Logger.error(TAG, "personDsString error : " + e);
                }
                //关键 延时执行点击事件
                if (dataStore.size() != 0) {
                    Handler handler;
                    handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (dataStore.size() != 0) {
                                ChosePersonActivity.this.onItemClick(listView, listView.getChildAt(0), 0, 0);
                            }
                        }
                    }, 100);
                }
            }

            @Override
            public void onError(Object error) {
                // A null error is ignored silently. Any other error is shown as a toast through
                // its string form.
                if (error != null) {
                    ToastUtils.with(ChosePersonActivity.this).show(error + "");
                }
            }
        });
    }

    private void initList() {
        dataStore = new DataStore();
        personListAdapter = new PersonListAdapter(this, dataStore);
        listView.setAdapter(personListAdapter);
        listView.setOnItemClickListener(this);
    }

    /**
     * Opens a new chooser carrying the same type, which onCreate reads back.
     */
    private static void launchSelf(BaseActivity context, int type) {
        Intent intent = new Intent(context, ChosePersonActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in openManage. Only an OK result reloads the list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPersons();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Disabled so repeated taps cannot launch the payment twice. It is enabled again
                // only when the launch reports an error, and a success closes the screen.
                nextBtn.setEnabled(false);
                submitPayment(this, selectedId, selectedName, type, new PersonCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finish();
                    }

                    @Override
                    public void onError(Object error) {
                        nextBtn.setEnabled(true);
                    }
                });
                break;
            case R.id.btn_yiliao:
                // The two buttons ignore the type field and pass 30 and 5. Their error callbacks
                // do nothing, and neither button is ever disabled.
                submitPayment(this, selectedId, selectedName, 30, new PersonCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finish();
                    }

                    @Override
                    public void onError(Object error) {

                    }
                });
                break;
            case R.id.btn_yanglao:
                submitPayment(this, selectedId, selectedName, 5, new PersonCallback() {
                    @Override
                    public void onSuccess(Object o) {
                        finish();
                    }

                    @Override
                    public void onError(Object error) {

                    }
                });
                break;
            case R.id.txt_manage_person:
            case R.id.layout_manage:
                openManage();
                break;
        }
    }

    /**
     * Sends the current list as JSON to the manage screen. The result comes back through
     * onActivityResult with request code 1.
     */
    public void openManage() {
        Intent intent = new Intent(this, ManagePersonActivity.class);
        intent.putExtra("persons", personsJson);
        startActivityForResult(intent, 1);
    }
}
