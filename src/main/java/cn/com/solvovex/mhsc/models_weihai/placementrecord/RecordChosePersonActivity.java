/*
 * Lets the user pick one of their registered persons and passes that person on to
 * RelocationRecordActivity. onCreate binds views, creates the shared selectedPersons store and its
 * adapter, then loads persons through PersonRepository and a tip text through BusinessRequests.
 * After a load, the first row is chosen automatically a moment later through onItemClick, which
 * stores the chosen id card number, user id and name for the next button. The manage link opens
 * ManagePersonActivity with the loaded persons as JSON and reloads the list when it returns
 * RESULT_OK.
 */
package cn.com.solvovex.mhsc.models_weihai.placementrecord;

import android.content.Context;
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
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models.bank.adpter.PersonListAdapter;
import cn.com.solvovex.mhsc.models.life_identify.activity.ManagePersonActivity;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.models_zibo.relocation_record.activity.RelocationRecordActivity;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

/**
 * 对象：选择备案人员
 */

public class RecordChosePersonActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    private static final String TAG = "debug_" + RecordChosePersonActivity.class
            .getSimpleName();

    /**
     * Set to this in onCreate and used as the context for launching the next screen.
     */
    BaseActivity activity;

    @BindView(R.id.btn_next) Button nextBtn;
    @BindView(R.id.label_toolbar_center) TextView label_toolbar_center;
    @BindView(R.id.txt_manage_person) TextView managePersonTv;
    @BindView(R.id.txt_current_person) TextView currentPersonTv;
    @BindView(R.id.list_view) ScrollNestedListView listView;
    @BindView(R.id.layout_manage) LinearLayout manageLayout;
    @BindView(R.id.tv_indentify_tip_content) TextView tvIndentifyTipContent;
    @BindView(R.id.tv_indentify_tip_label) TextView tvIndentifyTipLabel;
    @BindView(R.id.tv_select_person) TextView tvSelectPerson;

    /**
     * Starts empty, while userId and personName start null; they stay that way if next is pressed
     * before any row is selected.
     */
    String idCardNo = "";
    private PersonListAdapter personAdapter;
    /**
     * One DataStore instance serves the whole activity and is handed to personAdapter; loadPersons
     * refills it in place so the adapter keeps the same data object.
     */
    private DataStore selectedPersons;
    private String userId;
    private String personName;

    private PersonRepository personRepository;
    /**
     * Holds the JSON of the last successful load and is handed to ManagePersonActivity; it stays
     * empty until a load serialises without error.
     */
    private String personsJson = "";

    public static void start(Context context) {
        Intent starter = new Intent(context, RecordChosePersonActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 matches the one used in openManagePerson; any other result, including a
        // cancel, leaves the list as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPersons();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txt_manage_person:
            case R.id.layout_manage:
                openManagePerson();
                break;
            case R.id.btn_next:
                // Hands the current selection to the next screen and finishes this one, so going
                // back does not return here.
                Intent intent = new Intent(activity, RelocationRecordActivity.class);
                intent.putExtra("sfzhm", idCardNo);
                intent.putExtra("userid", userId);
                intent.putExtra("name", personName);
                activity.startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chose_person_indentify);
        ButterKnife.bind(this);
        activity = this;
        label_toolbar_center.setText("选择备案人员");
        tvSelectPerson.setText("当前选择的备案人员:");
        nextBtn.setOnClickListener(this);
        managePersonTv.setOnClickListener(this);
        manageLayout.setOnClickListener(this);

        personRepository = new PersonRepository(this);
        // initPersonList must run before loadPersons, because the load callback clears and fills
        // selectedPersons and notifies personAdapter.
        initPersonList();
        loadPersons();

        loadTipMessage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // reset the selection icon of every row
        for (int i = 0; i < selectedPersons.size(); i++) {
            // Icons are reset by child index, up to the number of stored persons, before the
            // tapped row gets the selected icon.
            ImageView imageView = (ImageView) parent.getChildAt(i).findViewById(R.id.img_select);
            imageView.setImageResource(R.mipmap.icon_not_selected_56px);
        }
        ((ImageView) view.findViewById(R.id.img_select)).setImageDrawable(DrawableUtils
                .getDrawable(RecordChosePersonActivity.this, R.mipmap.icon_selected_56_px));
        // For example, tapping row 2 stores that row's person id, user id and name, which the next
        // button then sends on.
        idCardNo = personAdapter.getPersonId(position);
        userId = personAdapter.getUserId(position);
        personName = personAdapter.getPersonName(position);
        currentPersonTv.setText(personAdapter.getPersonName(position));
    }

    public void openManagePerson() {
        Intent intent = new Intent(this, ManagePersonActivity.class);
        intent.putExtra("persons", personsJson);
        startActivityForResult(intent, 1);
    }

    private void loadPersons() {
        personRepository.getPersons(new PersonCallback() {
            @Override
            public void onFailure(Object o) {
                // A failure leaves the current list and selection untouched, and a null reason
                // shows no toast.
                if (o != null) {
                    ToastUtils.getInstance(RecordChosePersonActivity.this).show(o + "");
                }

            }

            @Override
            public void onSuccess(Object o) {
                try {
                    // The cast comes before the clear, so a result of another type is caught below
                    // and the old list stays.
                    DataObject result = (DataObject) o;
                    selectedPersons.clear();

                    // If copying fails partway, the rows added so far stay and the adapter is
                    // still notified.
                    try {
                        DataStore ds = result.getDataStore("ds");
                        if (ds != null) {
                            for (int i = 0; i < ds.size(); i++) {
                                selectedPersons.addRow(ds.getRow(i));
                            }
                        }
                    } catch (Exception error) {
                        Logger.error(TAG, "add to ds error : " + error);
                    }

                    if (personAdapter != null) personAdapter.notifyDataSetChanged();

                    try {
                        personsJson = selectedPersons.toJSON();
                    } catch (Exception e) {
                        Logger.error(TAG, "personDsString error : " + e);
                    }

                    if (selectedPersons.size() != 0) {
                        // select the first person once the list has been laid out
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // This is checked again because another load may have emptied the
                                // store during the delay.
                                if (selectedPersons.size() != 0) {
                                    // Passing the first child as the view acts like a tap on row
                                    // 0, so the first person is selected and the next button has
                                    // data to send.
                                    onItemClick(listView, listView.getChildAt(0), 0, 0);
                                }
                            }
                        }, 100);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void loadTipMessage() {
        BusinessRequests.getTsxx(this, "ydaztsxx", false, new SimpleDealListener() {
            @Override
            public void onSuccess(String s) {
                String ts = null;
                try {
                    // A parse failure throws AppException, which is printed and leaves the tip
                    // views as they were.
                    ts = DataObject.parseJSON(s).getString("tsxx");
                    if (!StringUtils.isEmpty(ts)) {
                        // The holder tag becomes an ideographic space and each br tag becomes a
                        // line break before the text is shown.
                        ts = ts.replace("<holder/>", "　");
                        ts = ts.replace("<br/>", "\n");
                        tvIndentifyTipContent.setVisibility(View.VISIBLE);
                        tvIndentifyTipLabel.setVisibility(View.VISIBLE);
                        tvIndentifyTipContent.setText(ts);
                    } else if (tvIndentifyTipContent != null) {
                        tvIndentifyTipContent.setVisibility(View.GONE);
                        tvIndentifyTipLabel.setVisibility(View.GONE);
                    }

                } catch (AppException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String errorMsg) {
                // Only a fixed alert appears, and the tip views keep their current visibility.
                dialogAlert("获取提示信息失败");
            }
        });
    }

    private void initPersonList() {
        selectedPersons = new DataStore();
        personAdapter = new PersonListAdapter(this, selectedPersons);
        listView.setAdapter(personAdapter);
        listView.setOnItemClickListener(this);
    }
}
