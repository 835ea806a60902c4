/*
 * Lets the user pick one of their common persons and, after a server check, go on to
 * CommitmentActivity to collect that person's photo. PersonRepository loads the persons into one
 * DataStore shared with PersonListAdapter. After each non-empty load the first row is selected
 * automatically, which sets personId and personName. Next runs checkCbrZgrz with "zpsc" for the
 * selected person: success opens the commitment screen and closes this one, and an error shows a
 * dialog. The manage entry opens ManagePersonActivity with the current list as JSON and reloads
 * when it returns RESULT_OK.
 */
package cn.com.solvovex.mhsc.model_dezhou.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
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
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.drawable.DrawableUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

public class CollectPhotoActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    @BindView(R.id.list_view)
    ScrollNestedListView listView;

    @BindView(R.id.btn_next)
    Button nextBtn;

    @BindView(R.id.layout_manage)
    LinearLayout manageLayout;

    @BindView(R.id.txt_current_person)
    TextView currentPersonTv;

    @BindView(R.id.tv_indentify_tip_label)
    TextView tvIndentifyTipLabel;

    @BindView(R.id.tv_indentify_tip_content)
    TextView tvIndentifyTipContent;

    /**
     * Set only in onItemClick; null until a row is selected, then sent to the check and to the
     * next screen.
     */
    private String personId, personName;

    /**
     * Reads names and ids by position from personStore.
     */
    private PersonListAdapter personAdapter;

    /**
     * The same instance the adapter holds; loadPersons refills it in place, so
     * notifyDataSetChanged is enough to redraw.
     */
    private DataStore personStore;

    private PersonRepository personService;

    /**
     * JSON copy of personStore from the last load, passed to ManagePersonActivity; stays "" until
     * a load succeeds.
     */
    private String personsJson = "";

    private void verifyPersonForPhoto() {
        // Any error shows the same fixed dialog whatever the message; success leads straight to
        // openCommitment.
        BusinessRequests.checkCbrZgrz(this, personId, personName, "zpsc", true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert("该人员不是待遇领取人员，不需要替换照片！");
            }

            @Override
            public void onSuccess(String s) {
                openCommitment();
            }
        });
    }

    private void loadPersons() {
        personService.getPersons(new PersonCallback() {
            @Override
            public void onError(Object object) {
                // A null error object shows nothing.
                if (object != null) {
                    ToastUtils.getInstance(CollectPhotoActivity.this).show(object + "");
                }
            }

            @Override
            public void onSuccess(Object object) {
                try {
                    DataObject dataObject = (DataObject) object;
                    // 无提示信息时隐藏提示，否则显示提示
                    if (StringUtils.isEmpty(dataObject.getString("tsxx"))) {
                        if (tvIndentifyTipContent != null) {
                            tvIndentifyTipContent.setVisibility(View.GONE);
                            tvIndentifyTipLabel.setVisibility(View.GONE);
                        }
                    } else {
                        if (tvIndentifyTipLabel != null) {
                            tvIndentifyTipContent.setVisibility(View.VISIBLE);
                            tvIndentifyTipLabel.setVisibility(View.VISIBLE);
                            tvIndentifyTipContent.setText(Html.fromHtml("本功能支持为其他<font color = '#D9001B'>待遇领取人员采集其本人人脸照片</font>，您可以在上方选择要采集照片的人员，也可以通过【管理常用人员】维护常用人员"));
                        }
                    }
                    // Cleared first so a reload replaces the rows instead of appending to them.
                    personStore.clear();
                    try {
                        // Rows from "ds" are copied one by one; a missing ds leaves the list
                        // empty, and a copy error is logged with the rows copied so far kept.
                        DataStore ds = dataObject.getDataStore("ds");
                        if (ds != null) {
                            for (int i = 0; i < ds.size(); i++) {
                                personStore.addRow(ds.getRow(i));
                            }
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "add to ds error : " + e);
                    }

                    if (personAdapter != null) {
                        personAdapter.notifyDataSetChanged();
                    }
                    try {
                        personsJson = personStore.toJSON();
                    } catch (Exception e) {
                        Logger.error(TAG, "personDsString error : " + e);
                    }

                    // Delayed by 100 ms because onItemClick reads listView.getChildAt(0), which is
                    // null until the list has laid out its rows; the size is checked again inside
                    // in case a reload emptied the store meanwhile.
                    if (personStore.size() != 0) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (personStore.size() != 0) {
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

    private void openCommitment() {
        Intent intent = new Intent(this, CommitmentActivity.class);
        intent.putExtra("id", personId);
        intent.putExtra("name", personName);
        // Clears this task's activities above an existing CommitmentActivity, and finish removes
        // this screen from the back stack.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }


    private void initAdapter() {
        personStore = new DataStore();
        personAdapter = new PersonListAdapter(this, personStore);
        listView.setAdapter(personAdapter);

        listView.setOnItemClickListener(this);
    }

    private void openManagePersons() {
        Intent intent = new Intent(this, ManagePersonActivity.class);
        intent.putExtra("persons", personsJson);
        // Request code 1 is the one onActivityResult looks for.
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 with RESULT_OK reloads; a cancelled result keeps the current list.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            loadPersons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_manage:
                openManagePersons();
                break;
            case R.id.btn_next:
                verifyPersonForPhoto();
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect_photo);
        ButterKnife.bind(this);

        nextBtn.setOnClickListener(this);
        manageLayout.setOnClickListener(this);

        personService = new PersonRepository(this);

        // The adapter must exist before loadPersons, whose callback fills the store the adapter
        // reads and calls notifyDataSetChanged on it.
        initAdapter();
        loadPersons();

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clears the selected icon on the child view at each row index, then marks the tapped
        // row's view.
        for (int i = 0; i < personStore.size(); i++) {
            ((ImageView) parent.getChildAt(i).findViewById(R.id.img_select)).setImageResource(R.mipmap.icon_not_selected_56px);
        }
        ((ImageView) view.findViewById(R.id.img_select)).setImageDrawable(DrawableUtils.getDrawable(this, R.mipmap.icon_selected_56_px));

        // Example: tapping position 2 shows row 2's name and stores row 2's id and name for the
        // check.
        currentPersonTv.setText(personAdapter.getPersonName(position));
        personId = personAdapter.getPersonId(position);
        personName = personAdapter.getPersonName(position);
    }
}
