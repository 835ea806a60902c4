/*
 * Saves a new person from a name field and an ID-number field through PersonRepository.addPerson
 * when the save button is tapped. onCreate binds the views, creates the repository and registers
 * this activity as the button's listener, so onClick depends on onCreate having run. If either
 * field is empty, a tip dialog is shown and nothing is saved. On success the activity finishes
 * with RESULT_OK, which it has already set.
 */
package cn.com.solvovex.mhsc.models.life_identify.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.callback.PersonCallback;
import cn.com.solvovex.mhsc.models.person.repository.PersonRepository;
import cn.com.solvovex.mhsc.utils.dialog.DialogHelper;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class AddPersonActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.et_name)
    EditText nameEt;
    @BindView(R.id.et_id_number)
    EditText idEt;
    @BindView(R.id.btn_save)
    Button saveBtn;

    PersonRepository personModel;

    @Override
    public void back(View view) {
        super.back(view);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_indentify);
        ButterKnife.bind(this);
        personModel = new PersonRepository(this);
        saveBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_save) {
            // The result is set before the fields are checked, so it is already RESULT_OK when the
            // empty-field dialog returns early.
            setResult(RESULT_OK);
            String name = nameEt.getText().toString();
            String id = idEt.getText().toString();
            // isEmpty only rejects zero-length text, so a name of spaces passes this check.
            if (name.isEmpty() || id.isEmpty()) {
                DialogHelper.showTipDialog(this, "提示", "人员姓名和身份证号不能为空！", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                return;
            }
            // The activity finishes only on success. On failure the screen stays open with the
            // typed values kept, because onFailure does nothing.
            personModel.addPerson(name,
                    id, new PersonCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            finish();
                        }

                        @Override
                        public void onFailure(Object error) {

                        }
                    });
        }
    }
}
