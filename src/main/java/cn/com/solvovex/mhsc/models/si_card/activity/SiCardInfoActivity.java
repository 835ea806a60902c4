/*
 * Shows card details from a query and, depending on BUSINESS_TYPE, offers a button that starts
 * RevokeLossActivity. 100 (the default) only displays the details, 200 offers cancelling a loss,
 * and 300 offers reporting one. onCreate chooses the title, runs initViews to set up visibility
 * and a disabled button, and then starts either loadCardInfo or loadCardInfoWhjg depending on the
 * "type" extra. Both loaders parse the response into SiCardInfoBean and pass it to bindCardInfo.
 * bindCardInfo fills the fields and enables the button only when the returned kzt matches the
 * chosen action. Confirming in the dialog launches RevokeLossActivity and finishes this screen.
 */
package cn.com.solvovex.mhsc.models.si_card.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.com.solvovex.library.android.beans.CommonResponse;
import cn.com.solvovex.library.android.beans.JavaBean;
import cn.com.solvovex.library.android.utils.dialog.DialogUtil;
import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.library.android.views.multistatelayout.MultiStateLayout;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.models.card.api.BusinessQueryApi;
import cn.com.solvovex.mhsc.models.si_card.bean.SiCardInfoBean;
import cn.com.solvovex.mhsc.utils.MaskUtil;
import cn.com.solvovex.mhsc.utils.text.StringUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

public class SiCardInfoActivity extends BaseActivity {

    private static final String logTag = "Debug_" + SiCardInfoActivity.class.getSimpleName();

    @BindView(R.id.label_toolbar_center)
    TextView titleTv;
    @BindView(R.id.layout_state)
    MultiStateLayout stateLayout;
    @BindView(R.id.txt_card_owner)
    TextView nameTv;
    @BindView(R.id.txt_id_card_number)
    TextView idNoTv;
    @BindView(R.id.txt_card_status)
    TextView cardStatusTv;
    @BindView(R.id.card_type)
    TextView cardTypeTv;
    @BindView(R.id.txt_si_card_number)
    TextView cardNoTv;
    @BindView(R.id.layout_remaining)
    LinearLayout remainingLayout;
    @BindView(R.id.layout_card_type)
    LinearLayout cardTypeLayout;
    @BindView(R.id.txt_card_remaining)
    TextView remainingTv;
    @BindView(R.id.btn_revoke_loss)
    Button revokeLossBtn;
    @BindView(R.id.layout_bank)
    LinearLayout bankLayout;
    @BindView(R.id.txt_card_bank)
    TextView bankTv;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.tv_tips)
    TextView tvTips;


    /**
     * Read once in onCreate before initViews, which compares it against one fixed package name.
     */
    private String packageName;

    /**
     * Starts at 100 and is overwritten from the BUSINESS_TYPE extra in onCreate. initViews and
     * bindCardInfo branch only on 200 and 300, so any other value behaves like 100.
     */
    private int businessType = 100;

    private void initViews() {
        // Tips stay hidden until a successful response supplies non-empty text.
        llTips.setVisibility(View.GONE);
        // The button starts disabled for every business type. Only bindCardInfo enables it, after
        // the card data arrives.
        revokeLossBtn.setVisibility(businessType != 100 ? View.VISIBLE : View.GONE);
        revokeLossBtn.setEnabled(false);
        revokeLossBtn.setText(businessType == 200 ? "解除挂失" : "挂失");

        // For this package, the remaining and card type rows are hidden and the bank row is shown.
        // Every other package hides the bank row.
        if ("cn.com.solvovex.mhsc_changxing".equals(packageName)) {
            remainingLayout.setVisibility(View.GONE);
            cardTypeLayout.setVisibility(View.GONE);
            bankLayout.setVisibility(View.VISIBLE);
        } else {
            bankLayout.setVisibility(View.GONE);
        }

        // This runs after the package check, so for the ziBo flavor in query-only mode the two
        // rows end up hidden whatever the package branch did.
        if (businessType==100 && Flavor.ziBo.match()) {
            remainingLayout.setVisibility(View.GONE);
            cardTypeLayout.setVisibility(View.GONE);
        }

    }


    private void loadCardInfo() {
        stateLayout.showLoading();

        // Any cancel, error or exception replaces the screen with a retry view that calls
        // loadCardInfo again.
        BusinessQueryApi.queryCard(SiCardInfoActivity.this, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadCardInfo();
                    }
                });
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCardInfo();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorMsg, @Nullable String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCardInfo();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonString) {
                // The response envelope is parsed first, and its data part is then parsed into the
                // bean.
                CommonResponse commonResponse = CommonResponse.fromJson(jsonString);
                SiCardInfoBean bean = JavaBean.fromJson(commonResponse.getData(), SiCardInfoBean.class);
                // An empty or missing tip text hides the tips block, so old text never stays
                // visible.
                if (StringUtils.isEmpty(bean.getTsxx())){
                    llTips.setVisibility(View.GONE);
                }else{
                    tvTips.setText(bean.getTsxx());
                    llTips.setVisibility(View.VISIBLE);
                }


                // bindCardInfo runs before showContent, so the content appears already filled and
                // with the button state decided.
                bindCardInfo(bean);

                stateLayout.showContent();
            }
        });

    }

    /**
     * Same flow as loadCardInfo but uses queryCardWhJg. Its success handling is identical, so
     * changes to one usually need the same change in the other.
     */
    private void loadCardInfoWhjg() {
        stateLayout.showLoading();

        BusinessQueryApi.queryCardWhJg(SiCardInfoActivity.this, false, new ResponseDealer.DealResponseListener() {
            @Override
            public void onCancel() {
                stateLayout.showCancel(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loadCardInfoWhjg();
                    }
                });
            }

            @Override
            public void onError(String errorMsg, String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCardInfoWhjg();
                    }
                });
            }

            @Override
            public void onException(@Nullable Exception e, String errorMsg, @Nullable String errorCode) {
                stateLayout.showError(errorMsg, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadCardInfoWhjg();
                    }
                });
            }

            @Override
            public void onSuccess(String jsonString) {
                CommonResponse commonResponse = CommonResponse.fromJson(jsonString);
                SiCardInfoBean bean = JavaBean.fromJson(commonResponse.getData(), SiCardInfoBean.class);
                if (StringUtils.isEmpty(bean.getTsxx())){
                    llTips.setVisibility(View.GONE);
                }else{
                    tvTips.setText(bean.getTsxx());
                    llTips.setVisibility(View.VISIBLE);
                }

                bindCardInfo(bean);

                stateLayout.showContent();
            }
        });

    }

    private void bindCardInfo(SiCardInfoBean bean) {
        // Null fields become empty strings rather than leaving layout placeholder text.
        nameTv.setText(bean.getXm() == null ? "" : bean.getXm());
        // Only a non-null ID number is passed to MaskUtil.mask. A null one shows as empty.
        idNoTv.setText(bean.getSfzhm() == null ? "" : MaskUtil.mask(bean.getSfzhm(), 6, 4));
        cardTypeTv.setText(bean.getKplxmc() == null ? "" : bean.getKplxmc());
        cardStatusTv.setText(bean.getKztmc() == null ? "" : bean.getKztmc());
        cardNoTv.setText(bean.getKh() == null ? "" : bean.getKh());
        remainingTv.setText(bean.getYe() == null ? "" : bean.getYe());
        bankTv.setText(bean.getFfdmc() == null ? "" : bean.getFfdmc());

        // card status "2" or "B": reported lost; "1": normal
        if (businessType == 200) {
            // Example: with businessType 200 and kzt "B", the button is enabled and opens the
            // confirm dialog. With kzt "1", it stays disabled and shows the explanatory label
            // instead.
            if ("2".equals(bean.getKzt()) || "B".equals(bean.getKzt())) {
                revokeLossBtn.setEnabled(true);
                revokeLossBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showDialog(SiCardInfoActivity.this, "提示", "您确定要解除挂失吗？", "是", "否", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The intent carries only KZT, TYPE 200 and TITLE.
                                // RevokeLossActivity uses KZT for the cancel-loss request.
                                Intent intent = new Intent(SiCardInfoActivity.this, RevokeLossActivity.class);
                                intent.putExtra("KZT", bean.getKzt());
                                intent.putExtra("TYPE", 200);
                                intent.putExtra("TITLE", "社保卡解挂失");
                                startActivity(intent);
                                // Finishing here means that, after the action, going back does not
                                // return to a screen showing the old card status.
                                finish();
                            }
                        }, new DialogUtil.OnNegativeClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                    }
                });
            } else {
                // The button was disabled in initViews and gets no listener here, so only its
                // label changes.
                revokeLossBtn.setText("您的卡不是挂失状态，无法解挂！");
            }
        } else if (businessType == 300) {
            // Reporting a loss is offered only when kzt is exactly "1". Any other value, including
            // null, falls to the else branch.
            if ("1".equals(bean.getKzt())) {
                revokeLossBtn.setEnabled(true);
                revokeLossBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DialogUtil.showDialog(SiCardInfoActivity.this, "提示", "您确定要挂失吗？", "是", "否", new DialogUtil.OnPositiveClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The card number is passed as KH, which RevokeLossActivity sends
                                // in its report-loss request.
                                Intent intent = new Intent(SiCardInfoActivity.this, RevokeLossActivity.class);
                                intent.putExtra("KH", bean.getKh());
                                intent.putExtra("TYPE", 300);
                                intent.putExtra("TITLE", "社保卡挂失");
                                startActivity(intent);
                                finish();
                            }
                        }, new DialogUtil.OnNegativeClickedListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

                    }
                });
            } else {
                // Leaves the button disabled with an explanation, as in the 200 branch.
                revokeLossBtn.setText("您的卡不是正常状态，无法挂失！");
            }
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_si_card_info);
        ButterKnife.bind(this);

        // A non-empty "title" extra takes priority. Otherwise the title is chosen from
        // businessType, and any value other than 200 or 300 gets the query title.
        String title = getIntent().getStringExtra("title");
        businessType = getIntent().getIntExtra("BUSINESS_TYPE", 100);

        if (TextUtils.isEmpty(title)) {
            switch (businessType) {
                case 200:
                    title = "社保卡解挂";
                    break;
                case 300:
                    title = "临时挂失";
                    break;
                default:
                    title = "社保卡信息查询";
                    break;
            }
        }
        titleTv.setText(title);

        packageName = getPackageName();

        // initViews must run after businessType and packageName are set, because it reads both.
        initViews();
        // The "type" extra is separate from BUSINESS_TYPE. It only chooses which query endpoint
        // loads the card.
        if ("whjg".equals(getIntent().getStringExtra("type"))) {
            loadCardInfoWhjg();
        } else {
            loadCardInfo();
        }

    }
}
