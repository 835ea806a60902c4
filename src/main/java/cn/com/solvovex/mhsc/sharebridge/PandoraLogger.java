/*
 * Forwards each Pandora log line to the app Logger at info level, keeping its tag.
 */
package cn.com.solvovex.mhsc.sharebridge;

import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.pandora.PandoraWeb;

/**
 * Pandora 网页容器的日志走应用的 Logger
 */
public class PandoraLogger implements PandoraWeb.Logger {

    @Override
    public void log(String tag, String message) {
        Logger.info(tag, message);
    }
}
