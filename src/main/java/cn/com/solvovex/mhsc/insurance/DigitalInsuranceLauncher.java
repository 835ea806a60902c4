/*
 * Opens or fills a user's digital insurance box. The flow starts with a lookup of the signed-in
 * user's ID number. When the parsed reply has its null flag set, it opens a Weex registration page
 * and passes the user details as options. Otherwise insuranceType picks what happens: "1" launches
 * an installed app or opens a web view, and "2" to "5" each send one upload request. A successful
 * upload shows a prompt and posts a sticky refresh event. The constructor's fields are read inside
 * the async callbacks, and context is cast to BaseActivity for every request and error alert.
 */
package cn.com.solvovex.mhsc.insurance;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.models.web.WebViewActivity;
import cn.com.solvovex.mhsc.models_gansu.login.bean.StickyEvent;
import cn.com.solvovex.mhsc.models_zibo.data_number.bean.DigitalInsurance;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.weex.WeexActivity;
import cn.com.solvovex.weex_support.WeexSupport;
import cn.refactor.lib.colordialog.PromptDialog;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one launch request; each call to openInsuranceBox runs a fresh query using the
 * constructor's values.
 */
public class DigitalInsuranceLauncher {

    /**
     * Must be a BaseActivity at runtime, because every request and error alert casts it to one.
     */
    Context context;
    /**
     * Compared with equals only after the query reports a registered user, so it must be non-null
     * in that case; values other than "1" to "5" do nothing.
     */
    String insuranceType;
    /**
     * Used only as the data Uri of the Weex registration page.
     */
    String url;
    String functionId;


    public DigitalInsuranceLauncher(Context context, String insuranceType,
                                    String url, String functionId) {
        this.context = context;
        this.insuranceType = insuranceType;
        this.url = url;
        this.functionId = functionId;
    }


    /**
     * Shows a type-3 prompt dialog with a single "确定" button that only dismisses it; used to
     * confirm each successful upload.
     */
    private void showMessageDialog(Context context, String message) {
        PromptDialog colorDialog = new PromptDialog(context);
        colorDialog.setDialogType(3);
        colorDialog.setAnimationEnable(true);
        colorDialog.setContentText(message);
        colorDialog.setPositiveListener("确定", new PromptDialog.OnPositiveListener() {
            @Override
            public void onClick(PromptDialog dialog) {
                dialog.dismiss();
            }
        });
        colorDialog.show();
    }

    /**
     * Reports whether the package manager can resolve the name; for example, a null or "" name
     * returns false at once, and an unknown name raises NameNotFoundException, leaving packageInfo
     * null, so false.
     */
    private boolean isPackageInstalled(Context context,String packagename) {
        if(packagename==null || "".equals(packagename))
            return false;
        PackageInfo packageInfo = null;
        try {
            packageInfo  = context.getPackageManager().getPackageInfo(packagename,0);
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        if(packageInfo ==null){
            return false;
        }else{
            return true;
        }
    }

    /**
     * Runs two asynchronous steps: the user-info query, then, depending on the reply and
     * insuranceType, either a page launch or a second upload request.
     */
    public void openInsuranceBox() {
        JSONObject parm = new JSONObject();
        // The ID number is wrapped as JSON and sent as a string under the single key "para", e.g.
        // para={"idnumber":"..."}.
        parm.put("idnumber", UserManager.getInstance().getIdcard());

        HashMap<String, String> map = new HashMap<>();
        map.put("para", parm.toJSONString());

        // Query errors are shown through the activity's alert, and no page or upload follows.
        BusinessRequests.queryUserInfoByIdnumber((BaseActivity) context, map, false, new SimpleDealListener() {
            @Override
            public void onError(String message) {
                ((BaseActivity) context).dialogAlert(message);
            }

            @Override
            public void onSuccess(String jsonString) {

                // The reply body is parsed into DigitalInsurance, whose flag and URL drive the
                // branches below.
                DigitalInsurance digitalInsurance = JsonUtils.fromJson(jsonString, DigitalInsurance.class);
                // A set flag sends the user to registration instead of any of the insuranceType
                // actions.
                if (digitalInsurance.isIsnullflag()) {
                    Intent intent = new Intent(context, WeexActivity.class);
                    intent.putExtra("pageName", "注册数字保险箱");
                    intent.setData(Uri.parse(url));
                    Bundle bundle = new Bundle();
                    // Options carry ID card, name, phone, server base URL and function id;
                    // hideback and showclose are the strings "false", not booleans.
                    JSONObject paramJsonObj = new JSONObject();
                    paramJsonObj.put("sfz", UserManager.getInstance().getIdcard());
                    paramJsonObj.put("xm",UserManager.getInstance().getName());
                    paramJsonObj.put("phone",UserManager.getInstance().getCellphone());
                    paramJsonObj.put("hideback", "false");
                    paramJsonObj.put("showclose", "false");
                    paramJsonObj.put("serveraddress", BaseApplication.baseUrl);
                    paramJsonObj.put("fnid", functionId);
                    String para = paramJsonObj.toJSONString();
                    // The options travel as one JSON string under the key "options".
                    bundle.putSerializable("options", para);
                    intent.putExtras(bundle);
                    WeexSupport.startWeexActivity(context,intent);
                } else {
                    if (insuranceType.equals("1")) {
                        // Prefers the installed app; without it, the same content opens in a web
                        // view at the URL returned by the query.
                        if(isPackageInstalled(context, "cn.com.solvovex.loquat")) {
                            context.startActivity(context.getPackageManager().getLaunchIntentForPackage("cn.com.solvovex.loquat"));
                        } else {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("url", digitalInsurance.getUrl());
                            intent.putExtra("title", "数字保险箱");
                            intent.putExtra("needTitle", true);
                            context.startActivity(intent);
                        }
                    } else if (insuranceType.equals("2")) {
                        // A new map for this upload, separate from the query's map; this request
                        // sends the ID number as "sfzhm".
                        HashMap<String, String> map = new HashMap<>();
                        String idNumber = UserManager.getInstance().getIdcard();
                        map.put("sfzhm", idNumber);
                        BusinessRequests.uploadCbjf((BaseActivity) context, map, true, new SimpleDealListener() {
                            @Override
                            public void onError(String message) {
                                ((BaseActivity) context).dialogAlert(message);
                            }

                            @Override
                            public void onSuccess(String jsonString) {
                                showMessageDialog(context, "您的个人参保缴费证明已成功上传区块链“数字保险箱”！");
                                // Posted sticky so a subscriber registered after this moment still
                                // receives the refresh notice.
                                EventBus.getDefault().postSticky(new StickyEvent("通知数量刷新"));
                            }
                        });
                    } else if (insuranceType.equals("3")) {

                        // Like type "2", but this request also sends the user id as "userid".
                        HashMap<String, String> map = new HashMap<>();
                        String idNumber = UserManager.getInstance().getIdcard();
                        String userId = UserManager.getInstance().getUserid();
                        map.put("sfzhm", idNumber);
                        map.put("userid", userId);

                        BusinessRequests.uploadAgedPayLicence((BaseActivity) context, map, true, new SimpleDealListener() {
                            @Override
                            public void onError(String message) {
                                ((BaseActivity) context).dialogAlert(message);
                            }

                            @Override
                            public void onSuccess(String jsonString) {
                                showMessageDialog(context, "您的养老缴费凭证已成功上传区块链“数字保险箱”！");
                                EventBus.getDefault().postSticky(new StickyEvent("通知数量刷新"));
                            }
                        });

                    } else if (insuranceType.equals("4")) {
                        // This request takes no parameter map, only the activity, the flag and the
                        // listener.
                        BusinessRequests.uploadSbkInfo((BaseActivity) context, true, new SimpleDealListener() {
                            @Override
                            public void onError(String message) {
                                ((BaseActivity) context).dialogAlert(message);
                            }

                            @Override
                            public void onSuccess(String jsonString) {
                                showMessageDialog(context, "您的社保卡已成功上传区块链“数字保险箱”！");
                                EventBus.getDefault().postSticky(new StickyEvent("通知数量刷新"));
                            }
                        });
                    } else if (insuranceType.equals("5")) {
                        // The shape matches type "4": only the endpoint and the success text
                        // differ.
                        BusinessRequests.uploadBlockchainContract((BaseActivity) context, true, new SimpleDealListener() {
                            @Override
                            public void onError(String message) {
                                ((BaseActivity) context).dialogAlert(message);
                            }

                            @Override
                            public void onSuccess(String jsonString) {
                                showMessageDialog(context, "您的劳动用工备案信息表已成功上传区块链“数字保险箱”！");
                                EventBus.getDefault().postSticky(new StickyEvent("通知数量刷新"));
                            }
                        });
                    }
                }
            }
        });
    }
}
