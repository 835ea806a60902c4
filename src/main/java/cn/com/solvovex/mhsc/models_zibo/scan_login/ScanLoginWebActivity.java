package cn.com.solvovex.mhsc.models_zibo.scan_login;

import cn.com.solvovex.mhsc.models.web.WebViewActivity;

/**
 * 电子社保卡扫码登录的确认网页。"url" 是扫出的登录地址，ScanLoginAction 已在其后拼上渠道号
 * channelno、签名编号 signo 和城市编号 dbid。
 */
public class ScanLoginWebActivity extends WebViewActivity {
}
