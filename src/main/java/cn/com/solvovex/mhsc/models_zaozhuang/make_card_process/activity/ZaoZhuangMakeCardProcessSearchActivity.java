/*
 * Lets the user look up social security card production progress by ID card number. On start it
 * fetches a notice text and shows it above the input. On search it checks the number, queries the
 * progress, sorts the returned steps and opens ZaoZhuangMakeCardProcessActivity with the steps and
 * the current step index. The two requests are independent, and each failure is shown in a dialog
 * whose confirm handler is empty.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardVdsBean;
import cn.com.solvovex.mhsc.models_zaozhuang.make_card_process.bean.MakeCardZaoBean;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.exception.AppException;
import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ZaoZhuangMakeCardProcessSearchActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.tv_remind)
    TextView remindTv;
    @BindView(R.id.et_number)
    EditText numberEt;
    @BindView(R.id.bt_search)
    Button searchBt;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zaozhuang_make_card_process_search);
        ButterKnife.bind(this);
        // initView must run after ButterKnife.bind, because it uses the bound views and would hit
        // null fields before binding.
        initView();
    }

    private void initView() {
        titleTv.setText("社保卡制卡进度");
        searchBt.setOnClickListener(this);
        loadRemind();
    }

    private void loadRemind() {
        BusinessRequests.queryWxtsByMbbh(this, false, new SimpleDealListener() {
            @Override
            public void onError(String error) {
                DialogUtil.showDialog(ZaoZhuangMakeCardProcessSearchActivity.this, "提示", "error", "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
            }

            @Override
            public void onSuccess(String json) {
                try {
                    DataObject dataObject = DataObject.parseJSON(json);
                    String mbnr = dataObject.getString("mbnr");
                    // When the notice text is missing or empty, remindTv keeps whatever text the
                    // layout gave it.
                    if (!TextUtils.isEmpty(mbnr)) {
                        // The template text carries markup-like tags, so "<holder/>" becomes a
                        // full-width space and "<br/>" becomes a line break; for example "a<br/>b"
                        // shows on two lines.
                        mbnr = mbnr.replace("<holder/>", "　");
                        mbnr = mbnr.replace("<br/>", "\n");
                        remindTv.setText(mbnr);
                    }
                } catch (AppException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bt_search) {
            submitSearch();
        }
    }

    private void submitSearch() {
        // Trimming keeps leading or trailing spaces from failing the regex check.
        String number = numberEt.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.show(this, "请输入身份证号码");
            return;
        }
        // No request is sent for empty or malformed input; only numbers matching the shared ID
        // card regex reach the server.
        if (!number.matches(BaseApplication.idCardRegex)) {
            ToastUtils.show(this, "请输入正确的身份证号码");
            return;
        }
        BusinessRequests.queryCardProgressCommon(this, true, number, new SimpleDealListener() {
            @Override
            public void onError(String msg) {
                DialogUtil.showDialog(ZaoZhuangMakeCardProcessSearchActivity.this, "提示", msg, "确定", new DialogUtil.OnPositiveClickedListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }

            @Override
            public void onSuccess(String json) {
                MakeCardZaoBean bean = JsonUtils.fromJson(json, MakeCardZaoBean.class);
                List<MakeCardVdsBean> vds = bean.getVds();
                // Steps are put in ascending sxh order so that list positions follow step order,
                // because the current progress is read as an index into this sorted list; for
                // example sxh values 3,1,2 become 1,2,3, and a dqjd of "1" then means the second
                // step.
                Collections.sort(vds, new Comparator<MakeCardVdsBean>() {
                    @Override
                    public int compare(MakeCardVdsBean o1, MakeCardVdsBean o2) {
                        return o1.getSxh() - o2.getSxh();
                    }
                });
                // A non-numeric dqjd makes parseInt throw NumberFormatException.
                int process = Integer.parseInt(bean.getDqjd());
                // The index must fall inside the sorted list; with 4 steps only 0 to 3 open the
                // detail screen, and 4 shows "错误的进度4" instead.
                if (process < 0 || process >= vds.size()) {
                    DialogUtil.showDialog(ZaoZhuangMakeCardProcessSearchActivity.this, "提示", "错误的进度" + process, "确定", new DialogUtil.OnPositiveClickedListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                } else {
                    Intent intent = new Intent(ZaoZhuangMakeCardProcessSearchActivity.this, ZaoZhuangMakeCardProcessActivity.class);
                    Bundle bundle = new Bundle();
                    // The steps go in under "list" as a parcelable list and the index under
                    // "process"; the cast expects the parsed list to be an ArrayList of Parcelable
                    // beans at runtime.
                    bundle.putParcelableArrayList("list", (ArrayList<? extends Parcelable>) vds);
                    intent.putExtra("process", process);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
    }
}
