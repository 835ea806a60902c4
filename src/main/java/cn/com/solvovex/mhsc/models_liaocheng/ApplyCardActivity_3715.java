/*
 * Collects a social security card application. The user picks an issuing bank, then a pickup
 * district, street and point in that order, and then submits. The bank list comes from the code
 * table "JSZKYH". Opening the district picker fetches every pickup point for this ID card and bank
 * into pointBeans, and the district, street and point lists are all derived locally from that
 * cache, with duplicates removed. Each higher-level pick clears the lower codes and resets their
 * labels. Submitting runs a chain: loadApplyNotice fetches tip text, showTipDialog checks
 * authorization and shows an agree/refuse dialog, confirmApply records the authorization, and
 * submitApply sends the application and closes the screen.
 */
package cn.com.solvovex.mhsc.models_liaocheng;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.addapp.pickers.listeners.OnItemPickListener;
import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.widget.picker.single.PickerHelper;
import cn.com.solvovex.mhsc.model.SiCardGrantPointBean;
import cn.com.solvovex.mhsc.models_taian.consultation.entity.QueryCode;
import cn.com.solvovex.mhsc.utils.ToastUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import com.solvovex.framework.util.DataObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyCardActivity_3715 extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.layout_main_grxx)
    LinearLayout layout_main_grxx;

    @BindView(R.id.tv_xm)
    TextView tv_xm;
    @BindView(R.id.tv_sfzhm)
    TextView tv_sfzhm;

    @BindView(R.id.layout_main_zkyh)
    LinearLayout layout_main_zkyh;

    @BindView(R.id.tv_zkyh)
    TextView tv_zkyh;

    @BindView(R.id.layout_main_lkdxx)
    LinearLayout layout_main_lkdxx;


    @BindView(R.id.tv_lkdqx)
    TextView tv_lkdqx; //领卡点区县

    @BindView(R.id.tv_lkdjd)  //领卡点街道
            TextView tv_lkdjd;

    @BindView(R.id.tv_lkd)
    TextView tv_lkd;    //领卡点

    @BindView(R.id.btn_submit)
    Button btn_submit;

    /**
     * Empty string or null means the level has not been chosen. bankCode is written both by the
     * bank picker and by pickDistrict, which reads it back from the label's tag.
     */
    private String bankCode;
    private String districtCode;
    private String streetCode;
    private String pointCode;
    private String idCardNumber;
    private String userName;
    /**
     * These three lists are rebuilt each time their picker opens. The picker callbacks index into
     * the same list, so a list must not change while its picker is showing.
     */
    private List<QueryCode.DsBean> districtItems = new ArrayList<>(); //区县列表
    private List<QueryCode.DsBean> streetItems = new ArrayList<>();    //街道列表
    private List<QueryCode.DsBean> pointItems = new ArrayList<>();    //领卡点列表

    /**
     * Cache from the last successful getCardBankInfo call. The street and point pickers read it
     * without a new request, so they depend on the district picker having run first.
     */
    List<SiCardGrantPointBean.PointBean> pointBeans = new ArrayList<>();


    /**
     * 提交制卡申请信息
     */
    private void submitApply() {
        HashMap<String, String> param = new HashMap<>();
        // Only the bank code and the pickup point id are sent. The district and street codes serve
        // only to narrow the point list.
        param.put("zkyh",bankCode);
        param.put("lkdid",pointCode);
        BusinessRequests.applyPersonalCard(context, param,true, new SimpleDealListener() {
            @Override
            public void onError(String s) {
                dialogAlert(s);
            }

            @Override
            public void onSuccess(String result) {
                // On success a toast is shown and the screen closes. On error the dialog leaves
                // the user here to retry.
                ToastUtils.show("提交成功,请等待审核");
                finish();
            }
        });
    }

    /**
     * 校验通过后显示温馨提示对话框
     */
    private void showTipDialog(final String tip) {
        // Authorization is checked with the ID card number and bank before any dialog appears. If
        // the check fails, only a toast is shown.
        BusinessRequests.checkAuthorizeInfo(context, idCardNumber, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                // Uses a custom view inside a plain AlertDialog. The buttons are relabelled as
                // refuse and agree, and the server-supplied tip becomes the body text.
                final AlertDialog dialog2 = new AlertDialog.Builder(context).create();
                View view = View.inflate(context, R.layout.view_dialog_common, null);
                TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
                TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
                TextView tv_submit = (TextView) view.findViewById(R.id.tv_submit);
                tv_title.setText("温馨提示");
                tv_content.setText(tip);
                tv_cancel.setText("拒绝");
                tv_submit.setText("同意");
                // Refusing only closes the dialog; nothing is sent.
                tv_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog2.dismiss();
                    }
                });
                tv_submit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Nothing is submitted here. submitApply runs only after makeAuthorizeInfo
                       // succeeds.
                       confirmApply();
                        dialog2.dismiss();
                    }
                });
                dialog2.setView(view);
                dialog2.show();
            }
        });


    }

    /**
     * 确认同意协议后提交申请
     */
    private void confirmApply() {
        // Records the authorization for this ID card and bank. If this call fails, the chain stops
        // with a toast and submitApply never runs.
        BusinessRequests.makeAuthorizeInfo(context, idCardNumber, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                submitApply();
            }
        });
    }

    /**
     * 加载制卡银行列表
     */
    private void loadBankList() {
        // The bank list is fetched again on every tap of the bank label. A null or empty list
        // shows no picker and no message.
        BusinessRequests.getCode(context, "JSZKYH", false, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                dialogAlert(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                QueryCode typeList = JsonUtils.fromJson(result, QueryCode.class);
                if (typeList != null) {
                    final List<QueryCode.DsBean> items = typeList.getDs();
                    if (items != null && items.size() > 0) {
                        PickerHelper.showQueryCodePicker(context, items, new OnItemPickListener<String>() {
                            @Override
                            public void onItemPicked(int index, String item) {
                                tv_zkyh.setText(item);
                                // The code is kept both in the tag and in bankCode. pickDistrict
                                // later re-reads it from the tag.
                                tv_zkyh.setTag(items.get(index).getCode());
                                bankCode = items.get(index).getCode();
                                //清空之前已经选择的选项
                                districtCode = "";
                                tv_lkdqx.setText("请选择");
                                streetCode = "";
                                tv_lkdjd.setText("请选择");
                                pointCode = "";
                                tv_lkd.setText("请选择");
                            }
                        });
                    }

                }
            }
        });
    }

    /**
     * 加载申请提示信息
     */
    private void loadApplyNotice() {
        // The tip text is read from the "tsxx" field. If parsing fails, the trace is printed, no
        // dialog appears, and the submit chain stops here.
        BusinessRequests.getTsxx(context, "sbksq", false, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                try {
                    DataObject dataObject = DataObject.parseJSON(result);
                    String tips = dataObject.getString("tsxx");
                    showTipDialog(tips);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }
        });
    }


    private void pickStreet() {
        // Requires a chosen district and a non-empty point cache. Both are produced by
        // pickDistrict.
        if (districtCode == null || "".equals(districtCode)) {
            ToastUtils.show("请选择领卡点区县!");
            return;
        }
        if (pointBeans.size() < 1) {
            ToastUtils.show("领卡点信息获取失败!");
            return;
        }
        //判重
        List<String> idCodSets = new ArrayList<>();
        // Keeps streets of the chosen district in first-seen order. For example, points with
        // streets S1, S1, S2 yield S1 and S2. The duplicate check is a linear indexOf on a list.
        streetItems.clear();
        for (int i = 0; i < pointBeans.size(); i++) {
            String ssqx = pointBeans.get(i).getSsqx();
            if (districtCode.equals(ssqx)) {
                String ssjd = pointBeans.get(i).getSsjd();
                String ssjdmc = pointBeans.get(i).getSsjdmc();
                if (idCodSets.indexOf(ssjd) >= 0) {
                    continue;
                }
                idCodSets.add(ssjd);
                // The first argument, i + 1, is the position in pointBeans plus one. The picker
                // callback uses the index within streetItems, not this number.
                QueryCode.DsBean dsBean = new QueryCode.DsBean(i + 1, ssjd, ssjdmc);
                streetItems.add(dsBean);
            }
        }
        PickerHelper.showQueryCodePicker(context, streetItems, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_lkdjd.setText(item);
                tv_lkdjd.setTag(streetItems.get(index).getCode());
                streetCode = streetItems.get(index).getCode();
                // A new street invalidates the chosen point.
                pointCode = "";
                tv_lkd.setText("请选择");
            }
        });
    }

    //加载领卡点信息并弹出区县选择
    private void pickDistrict() {
        // Overwrites bankCode from the bank label's tag, so the value used is the one shown on
        // screen.
        bankCode = tv_zkyh.getTag() == null ? "" : tv_zkyh.getTag().toString();
        // An empty bank code stops here, before any request is sent.
        if ("".equals(bankCode)) {
            ToastUtils.show("请选择制卡银行！");
            return;
        }
        BusinessRequests.getCardBankInfo(context, idCardNumber, bankCode, true, new SimpleDealListener() {
            @Override
            public void onError(String errorMsg) {
                ToastUtils.show(errorMsg);
            }

            @Override
            public void onSuccess(String result) {
                SiCardGrantPointBean grantPointBean = JsonUtils.fromJson(result, SiCardGrantPointBean.class);
                String errCode = grantPointBean.getErrorcode();
                String errText = grantPointBean.getErrortext();
                // Any errorcode other than "0" is treated as failure, and the server's errortext
                // is shown.
                if (!"0".equals(errCode)) {
                    ToastUtils.show(errText);
                    return;
                }
                // The data field is itself JSON text, which is parsed a second time into the list
                // of pickup points.
                SiCardGrantPointBean.PointListBean pointList = JsonUtils.fromJson(grantPointBean.getData(), SiCardGrantPointBean.PointListBean.class);
                //判重
                List<String> idCodSets = new ArrayList<>();
                // The old cache is cleared before the new one is checked. An empty response
                // therefore leaves the cache empty, and the street and point pickers then report
                // failure.
                pointBeans.clear();
                pointBeans.addAll(pointList.getLkdds());
                if (pointBeans.size() < 1) {
                    ToastUtils.show("获取区县信息失败");
                    return;
                }
                //重新生成区县列表
                districtItems.clear();
                // Each district code is kept once, at its first occurrence. Its display name comes
                // from that same entry.
                for (int i = 0; i < pointBeans.size(); i++) {
                    String ssqx = pointBeans.get(i).getSsqx();
                    String ssqxmc = pointBeans.get(i).getSsqxmc();
                    if (idCodSets.indexOf(ssqx) >= 0) {
                        continue;
                    }
                    idCodSets.add(ssqx);
                    QueryCode.DsBean dsBean = new QueryCode.DsBean(i + 1, ssqx, ssqxmc);
                    districtItems.add(dsBean);
                }


                PickerHelper.showQueryCodePicker(context, districtItems, new OnItemPickListener<String>() {
                    @Override
                    public void onItemPicked(int index, String item) {
                        tv_lkdqx.setText(item);
                        tv_lkdqx.setTag(districtItems.get(index).getCode());
                        districtCode = districtItems.get(index).getCode();
                        // A new district invalidates both the street and the point.
                        streetCode = "";
                        tv_lkdjd.setText("请选择");
                        pointCode = "";
                        tv_lkd.setText("请选择");
                    }
                });
            }
        });
    }

    private void pickPoint() {
        // Requires a chosen street and a non-empty cache. Points are then filtered by both
        // district and street.
        if (streetCode == null || "".equals(streetCode)) {
            ToastUtils.show("请选择领卡点街道!");
            return;
        }
        if (pointBeans.size() < 1) {
            ToastUtils.show("领卡点信息获取失败!");
            return;
        }
        //判重
        List<String> idCodSets = new ArrayList<>();
        pointItems.clear();
        for (int i = 0; i < pointBeans.size(); i++) {
            String ssqx = pointBeans.get(i).getSsqx();
            String ssjd = pointBeans.get(i).getSsjd();
            if (districtCode.equals(ssqx) && streetCode.equals(ssjd)) {
                String fkdid = pointBeans.get(i).getFkdid();
                String fkdmc = pointBeans.get(i).getFkdmc();
                if (idCodSets.indexOf(ssjd) > 0) {
                    continue;
                }
                idCodSets.add(ssjd);
                // The point id fkdid becomes the picker code, and picking it stores that id as
                // pointCode.
                QueryCode.DsBean dsBean = new QueryCode.DsBean(i + 1, fkdid, fkdmc);
                pointItems.add(dsBean);
            }
        }
        PickerHelper.showQueryCodePicker(context, pointItems, new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                tv_lkd.setText(item);
                tv_lkd.setTag(pointItems.get(index).getCode());
                // This pointCode is what submitApply sends as lkdid.
                pointCode = pointItems.get(index).getCode();
            }
        });
    }

    private void initView() {
        tv_zkyh.setOnClickListener(this);
        tv_lkdqx.setOnClickListener(this);
        tv_lkdjd.setOnClickListener(this);
        tv_lkd.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        // The ID card number read here is used by getCardBankInfo, checkAuthorizeInfo and
        // makeAuthorizeInfo.
        UserManager userManager = new UserManager(this);
        idCardNumber = userManager.getIdcard();
        userName = userManager.getName();
        tv_sfzhm.setText(idCardNumber);
        tv_xm.setText(userName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_zkyh: //选择制卡银行
                loadBankList();
                break;
            case R.id.tv_lkdqx: //选择领卡区县
                pickDistrict();

                break;
            case R.id.tv_lkdjd: //选择领卡街道
                pickStreet();
                break;
            case R.id.tv_lkd: //选择领卡点
                pickPoint();
                break;
            case R.id.btn_submit: //点击提交按钮
                // The submit button first loads the notice. No application is sent until the
                // dialog is agreed to and authorization succeeds.
                loadApplyNotice();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_card3715);
        // Views must be bound before initView, which sets listeners on bound fields.
        ButterKnife.bind(this);
        initView();

    }


}
