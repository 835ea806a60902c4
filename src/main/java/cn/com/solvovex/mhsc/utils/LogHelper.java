package cn.com.solvovex.mhsc.utils;

/**
 * 日志帮助类。输出方法与 {@link cn.com.solvovex.mhsc.utils.Logger} 相同，
 * 调用方也可写作 LogHelper.Logger。
 */
public class LogHelper extends cn.com.solvovex.mhsc.utils.Logger {

    private LogHelper() {
    }

    /**
     * LogHelper.Logger 即 utils.Logger。
     */
    public static final class Logger extends cn.com.solvovex.mhsc.utils.Logger {
        private Logger() {
        }
    }
}
