/*
 * Lists saved persons from PersonRepository and lets the user delete one after a confirm dialog or
 * add one through AddPersonActivity. persons is a DataStore passed to the adapter. loadPersons
 * refills it, deletePerson removes one row, and each then calls notifyDataSetChanged. A confirmed
 * delete or a successful add sets RESULT_OK for the calling screen.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.models.bank.adpter.ManagePersonAdapter;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.utils.dialog.DialogUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import com.solvovex.framework.util.DataObject;
import com.solvovex.framework.util.DataStore;

public class ManagePersonActivity extends BaseActivity implements View.OnClickListener, ManagePersonAdapter.OnDeleteListener {
    private static final String logTag = "debug_" + ChosePersonActivity.class.getSimpleName();
    @BindView(R.id.list_view)
    ScrollNestedListView listView;
    @BindView(R.id.layout_add)
    LinearLayout addLayout;
    @BindView(R.id.txt_current_person)
    TextView currentPersonTv;

    private ManagePersonAdapter adapter;
    /**
     * Created in initAdapter and given to the adapter. It is then changed only in place, through
     * clear, addRow and remove.
     */
    private DataStore persons;
    private PersonRepository personService;

    private void openAddPerson() {
        Intent intent = new Intent(this, AddPersonActivity.class);
        // Request code 1 is the one onActivityResult checks to reload the list.
        startActivityForResult(intent, 1);
    }

    /**
     * The row at position is removed only after the server reports success. On failure, a non-null
     * message is shown and the list stays as it was.
     */
    private void deletePerson(final int position, String personId) {
        personService.deletePerson(personId, new PersonCallback() {
            @Override
            public void onFailure(Object result) {
                if (result != null) ToastUtils.error(ManagePersonActivity.this).show(result + "");
            }

            @Override
            public void onSuccess(Object result) {
                persons.remove(position);
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Clears persons and refills it from the "ds" store, skipping row 0. A row that fails to add
     * is logged and skipped, so the other rows still appear. Example: a store of 4 rows yields 3
     * persons, from rows 1 to 3.
     */
    private void loadPersons() {
        personService.getPersons(new PersonCallback() {
            @Override
            public void onFailure(Object result) {
                // A null result shows no toast.
                if (result != null) ToastUtils.error(ManagePersonActivity.this).show(result + "");
            }

            @Override
            public void onSuccess(Object result) {
                try {
                    DataObject dataObject = (DataObject) result;
                    persons.clear();
                    DataStore ds = dataObject.getDataStore("ds");
                    // the first row is skipped
                    for (int i = 0; i < ds.size(); i++) {
                        if (i != 0) {
                            try {
                                persons.addRow(ds.getRow(i));
                            } catch (Exception e) {
                                Logger.error(logTag, "add to ds error : " + e);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initAdapter() {
        persons = new DataStore();
        adapter = new ManagePersonAdapter(this, persons, this);
        listView.setAdapter(adapter);
    }

    @Override
    public void onDelete(final String personId, final int position) {
        DialogUtils.showConfirmDialog(this, "", "您确认要删除该常用人员吗?",
                new DialogUtils.ConfirmListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        setResult(RESULT_OK);
                        deletePerson(position, personId);
                        dialogInterface.dismiss();
                    }
                }, new DialogUtils.CancelListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            loadPersons();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add:
                openAddPerson();
                break;
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_person_identify);
        ButterKnife.bind(this);
        addLayout.setOnClickListener(this);
        personService = new PersonRepository(this);
        initAdapter();
        loadPersons();
    }
}
