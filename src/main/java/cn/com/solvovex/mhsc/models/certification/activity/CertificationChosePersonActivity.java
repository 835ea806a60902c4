/*
 * Screen for picking which registered person to certify and then starting the matching identity
 * check. onCreate reads the resident flag, and initView reads the certification type, from the
 * intent; initView then loads the person list, and the first row is selected by default once the
 * list has laid it out. Selecting a row stores that person's ID number in idNumber and shows their
 * name in currentPersonTv. The next button runs a login check and a server pre-check on idNumber,
 * and on success opens a flavor-specific certification or identify page. The manage row opens the
 * person management screen, and this screen reloads the list when that screen returns RESULT_OK.
 */
package cn.com.solvovex.mhsc.models.certification.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.certification.adapter.ChosePersonAdapter;
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonBean;
import cn.com.solvovex.mhsc.models.certification.bean.ChosePersonItemBean;
import cn.com.solvovex.mhsc.models.identify.activity.IdentifyActivity;
import cn.com.solvovex.mhsc.models_yingkou.certification.activity.YingKouCertificationActivity;
import cn.com.solvovex.mhsc.models_taian.certification.activity.CertificationActivity;
import cn.com.solvovex.mhsc.models_zaozhuang.auth.guard.LoginGuard;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.customview.ScrollNestedListView;

import java.util.ArrayList;
import java.util.List;

public class CertificationChosePersonActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.layout_manage)
    LinearLayout manageLayout;
    @BindView(R.id.list_view)
    ScrollNestedListView listView;
    @BindView(R.id.tv_current_person)
    TextView currentPersonTv;
    @BindView(R.id.btn_next)
    Button nextBtn;
    @BindView(R.id.tv_remind)
    TextView remindTv;
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place, so the adapter
     * keeps the same reference and only needs notifyDataSetChanged.
     */
    private List<ChosePersonItemBean> persons = new ArrayList<>();
    private ChosePersonAdapter adapter;
    /**
     * ID number of the selected row; it stays null until onItemClick runs, and every pre-check and
     * launched page reads it.
     */
    private String idNumber;
    /**
     * Read in onCreate from the isResident extra, false when the extra is absent; only the
     * zaoZhuang branch of onClick looks at it.
     */
    private boolean resident; // 是否为居民
    /**
     * Set in initView from the rzlx extra; only the non-resident zaoZhuang path uses it, for both
     * the pre-check and the identify page.
     */
    private String certType; // 认证类型

    /**
     * The name is read from currentPersonTv at launch time, so it matches the row last picked in
     * onItemClick.
     */
    private void launchJmrzIdentify() {
        IdentifyActivity.startIdentifyWithTypeResident(this, idNumber,
                currentPersonTv.getText().toString(), "JMRZFS", true);
    }

    private void openYingKouCertification() {
        Intent intent = new Intent(this, YingKouCertificationActivity.class);
        // Only the ID number is forwarded, under the sfzhm key.
        intent.putExtra("sfzhm", idNumber);
        startActivity(intent);
    }

    private void openZaoZhuangIdentify() {
        IdentifyActivity.startIdentify(this, idNumber, currentPersonTv.getText().toString());
    }

    private void openIdentifyWithType() {
        IdentifyActivity.startWithIdCard(this, idNumber, certType, currentPersonTv.getText().toString());
    }

    /**
     * Path for every flavor except zaoZhuang: inside the Runnable given to LoginGuard.check, the
     * pre-check on idNumber must succeed before any page opens; on error the code is shown as a
     * toast and nothing is launched.
     */
    private void goNext() {
        LoginGuard.check(this, new Runnable() {
            @Override
            public void run() {
                BusinessRequests.checkCbrIdentityByPd(CertificationChosePersonActivity.this,
                        "cbrzgrz", idNumber, true,
                        new SimpleDealListener() {
                            @Override
                            public void onError(String errorCode) {
                                ToastUtils.show(CertificationChosePersonActivity.this, errorCode);
                            }

                            @Override
                            public void onSuccess(String result) {
                                //根据不同的Flavor选择对应的认证页面
                                if (Flavor.yingKou.match()) {
                                    //营口
                                    openYingKouCertification();
                                } else if (Flavor.zaoZhuang.match()) {
                                    // 枣庄
                                    openZaoZhuangIdentify();
                                } else {
                                    // Reached by any flavor other than yingKou and zaoZhuang.
                                    openCertificationPage();
                                }
                            }
                        });
            }
        });
    }

    /**
     * The adapter is created before loadPersons, because the load callback calls
     * adapter.notifyDataSetChanged.
     */
    private void initView() {
        certType = getIntent().getStringExtra("rzlx");

        titleTv.setText("选择认证人员");

        manageLayout.setOnClickListener(this);
        nextBtn.setOnClickListener(this);

        adapter = new ChosePersonAdapter(this, persons);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(this);

        loadPersons();
    }

    /**
     * Also called after the manage screen returns RESULT_OK; the list is replaced rather than
     * appended, so a reload does not duplicate rows.
     */
    private void loadPersons() {
        BusinessRequests.queryDjrxx(this, true, new SimpleDealListener() {
            @Override
            public void onError(String errorCode) {
                dialogAlert(errorCode);
            }

            @Override
            public void onSuccess(String result) {
                ChosePersonBean bean = JsonUtils.fromJson(result, ChosePersonBean.class);
                // The tsxx text from the response becomes the reminder shown above the list.
                remindTv.setText(bean.getTsxx());
                persons.clear();
                persons.addAll(bean.getDs());
                adapter.notifyDataSetChanged();

                if (persons != null && persons.size() > 0) {

                    // The first row is selected once getChildAt(0) is non-null, checked every
                    // 100 ms, because it returns null until the list has laid out its rows. A
                    // null view would fail in onItemClick.
                    final Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //主动调用默认选择
                            if (persons.size() != 0) {
                                View first = listView.getChildAt(0);
                                if (first == null) {
                                    // Retrying stops once the activity is finishing, so no more
                                    // callbacks are posted for a closing screen.
                                    if (!isFinishing()) {
                                        handler.postDelayed(this, 100);
                                    }
                                    return;
                                }
                                // Calls the click handler directly with position 0, so the first
                                // person's ID and name are stored as if the row were tapped; the
                                // id argument is unused there.
                                onItemClick(listView, first, 0, 0);
                            }
                        }
                    }, 100);

                }
            }
        });
    }

    /**
     * zaoZhuang resident path: a separate pre-check with its own code, then the identify page with
     * the fixed JMRZFS type.
     */
    private void submitAndIdentify() {
        LoginGuard.check(this, new Runnable() {
            @Override
            public void run() {
                BusinessRequests.checkZZJmylIdentity(CertificationChosePersonActivity.this, "zzjmcbrzgrzzprz", idNumber, true,
                        new SimpleDealListener() {
                            @Override
                            public void onError(String errorCode) {
                                ToastUtils.show(CertificationChosePersonActivity.this, errorCode);
                            }

                            @Override
                            public void onSuccess(String result) {
                                launchJmrzIdentify();
                            }
                        });
            }
        });
    }

    /**
     * zaoZhuang non-resident path: certType goes into the pre-check and, on success, into the
     * identify page.
     */
    private void submitCertTypeAndIdentify() {
        LoginGuard.check(this, new Runnable() {
            @Override
            public void run() {
                BusinessRequests.checkCbrIdentityByRzlx(CertificationChosePersonActivity.this,
                        "cbrzgrz", idNumber, certType, true,
                        new SimpleDealListener() {
                            @Override
                            public void onError(String errorCode) {
                                ToastUtils.show(CertificationChosePersonActivity.this, errorCode);
                            }

                            @Override
                            public void onSuccess(String result) {
                                openIdentifyWithType();
                            }
                        });
            }
        });
    }

    private void openManagePersons() {
        Intent intent = new Intent(this, CertificationManagePersonActivity.class);
        // Request code 100 is the one onActivityResult matches to reload the list.
        startActivityForResult(intent, 100);
    }

    private void openCertificationPage() {
        Intent intent = new Intent(this, CertificationActivity.class);
        intent.putExtra("id", idNumber);
        startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other request code, or a cancelled result, leaves the current list and selection as
        // they are.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            loadPersons();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_next) {
            // zaoZhuang branches by the resident flag into two different pre-checks; every other
            // flavor goes through goNext, which branches again by flavor.
            if (Flavor.zaoZhuang.match()) {
                if (resident) {
                    submitAndIdentify();
                } else {
                    submitCertTypeAndIdentify();
                }
            } else {
                goNext();
            }
        } else if (id == R.id.layout_manage) {
            openManagePersons();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_certification_chose_person);
        ButterKnife.bind(this);
        resident = getIntent().getBooleanExtra("isResident", false);
        initView();
    }

    /**
     * position indexes persons directly, so the adapter must show persons in the same order.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Every laid-out row is reset, so a row not laid out yet is never read.
        for (int i = 0; i < parent.getChildCount(); i++) {
            parent.getChildAt(i).setBackgroundColor(Color.parseColor("#FFFFFF"));
        }
        // The chosen row is coloured after the reset loop, so the reset does not overwrite it.
        view.setBackgroundColor(Color.parseColor("#CDE7F4"));

        idNumber = persons.get(position).getDjrsfzhm();

        // The shown name is what the identify launchers later read back as the person's name.
        currentPersonTv.setText(persons.get(position).getDjrxm());
    }
}
