/*
 * Logs each Pandora container crash as an error under tag pandora, with the URL and message joined
 * by " : ".
 */
package cn.com.solvovex.mhsc.sharebridge;

import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.pandora.PandoraWeb;

/**
 * Pandora 网页容器出错时记错误日志
 */
public class PandoraCrashHandler implements PandoraWeb.CrashHandler {

    @Override
    public void onCrash(String url, String message) {
        Logger.error("pandora", url + " : " + message);
    }
}
