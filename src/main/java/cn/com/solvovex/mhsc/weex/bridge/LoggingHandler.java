/*
 * Routes Weex bridge log lines to the app's Logger at info level.
 */
package cn.com.solvovex.mhsc.weex.bridge;

import cn.com.solvovex.mhsc.utils.Logger;
import cn.com.solvovex.weex_support.interfaces.ILoggingHandler;

public class LoggingHandler implements ILoggingHandler {

    @Override
    public void log(String tag, String message) {
        Logger.info(tag, message);
    }
}
