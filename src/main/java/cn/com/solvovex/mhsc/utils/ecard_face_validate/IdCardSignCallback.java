/*
 * Routes the result of looking up a card by ID number. A card that already has a sign number leads
 * to querySignStatus, and anything else leads to startSign. The ID number, name, project and
 * listener are carried through unchanged to whichever validator call follows.
 */
package cn.com.solvovex.mhsc.utils.ecard_face_validate;

import cn.com.solvovex.library.android.utils.http.SimpleDealListener;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

/**
 * 按身份证号查询电子社保卡信息的应答：已签发的查询签发结果，未签发的启动签发服务。
 * 查询出错时交给 listener 的 onError。
 */
class IdCardSignCallback extends SimpleDealListener {

    private final EcardFaceValidator validator;
    private final BaseActivity activity;
    private final String idCard;
    private final String name;
    private final String project;
    private final EcardFaceValidator.EcardSignListener listener;

    IdCardSignCallback(EcardFaceValidator validator, BaseActivity activity, String idCard, String name,
                       String project, EcardFaceValidator.EcardSignListener listener) {
        this.validator = validator;
        this.activity = activity;
        this.idCard = idCard;
        this.name = name;
        this.project = project;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String response) {
        EcardSignInfo info = JsonUtils.fromJson(response, EcardSignInfo.class);
        // A null parse result is treated like an unsigned card, so startSign runs instead of the
        // status query.
        if (info != null && info.isSigned()) {
            validator.querySignStatus(activity, idCard, name, info, project, listener);
        } else {
            validator.startSign(activity, idCard, name, project, listener);
        }
    }

    @Override
    public void onError(String message) {
        // Lookup failures reach the listener with the fixed title "提示" and the server's message.
        listener.onError("提示", message);
    }
}
