package cn.com.solvovex.mhsc.common;
import android.content.Context;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.BaseApplication;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionRequest;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.HttpClient;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * HTTP 网络请求
 */
public class BusinessRequests {



    public static void getAlipayFaceCompareRequest(BaseActivity mActivity, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/getZhiFuBaoFaceCompareRequest";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid", piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }


    /**
     * The loading dialog is always off for this request; there is no flag to turn it on.
     */
    public static void querySuggestion(BaseActivity mActivity, HashMap<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestion";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(false);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void getArticleList(BaseActivity mActivity, boolean setShowDialog, String channelId, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+ "common/articale/getArticleList";
        HashMap<String, String> map = new HashMap<>();
        // Always asks for the first page of 8 articles. Callers cannot page further through this
        // method.
        map.put("page","1");
        map.put("count","8");
        map.put("classid", channelId);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }


    public static void querySuggestionCount(BaseActivity mActivity, HashMap<String, String> parames,boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/querySuggestionNumber";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }

    public static void queryAlipayCert(BaseActivity mActivity, String biz_no, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/commonReg/queryZhiFuBaoCert";
        HashMap<String, String> map=new HashMap<>();
        map.put("biz_no",biz_no);
        map.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }


    public static void queryArticlesByChannel(BaseActivity mActivity, boolean setShowDialog, HashMap<String, String> parames, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"common/businessQuery/queryArticlesByChannelid";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }



    public static void deleteAccount(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/deleteAccount";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl,parames, dealResponseListener);
    }



    public static void queryMedicalArchiveStatus(BaseActivity mActivity, String qsrq, String piid, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/ydjyba/queryBntczfqk";
        HashMap<String, String> params = new HashMap<>();
        params.put("qsrq",qsrq);
        params.put("piid",piid);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, dealResponseListener);
    }

    public static void submitZqzgyb(BaseActivity mActivity, HashMap<String, String> params, boolean setShowDialog, ResponseDealer.DealResponseListener drl) {
        String currentPageUrl = BaseApplication.mhssUrl+"secure/businessQuery/zqzgyb";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(currentPageUrl, params, drl);
    }

    public static void saveArchivePhotos(BaseActivity mActivity, String piid, String zmPhoto, String sbkPhoto, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/ydjyba/savePhoto";
        HashMap<String, String> map=new HashMap<>();
        map.put("piid",piid);
        map.put("ydjzzm_photo",zmPhoto);
        map.put("sbk_photo",sbkPhoto);
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,map, dealResponseListener);
    }




    public static void saveWstsMessage(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/saveWstsMessage";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }





    public static void uploadPhoto(BaseActivity mActivity, HashMap<String, String> parames, boolean setShowDialog, ResponseDealer.DealResponseListener dealResponseListener) {
        String url = BaseApplication.mhssUrl+"secure/businessHandle/uploadPhoto";
        HttpClient httpClient = HttpClient.forActivity(mActivity);
        httpClient.setShowDialog(setShowDialog);
        httpClient.request(url,parames, dealResponseListener);
    }
}
