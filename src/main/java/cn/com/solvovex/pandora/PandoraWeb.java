/*
 * Keeps one process-wide registry of the components the host app supplies to the Pandora web
 * container. getInstance creates the instance lazily under a lock, init stores the components, and
 * the getters hand them to PandoraWebActivity. init must run before any page calls in, because
 * every getter returns null until then. A second init replaces all components at once.
 */
package cn.com.solvovex.pandora;

import android.app.Application;
import android.widget.ImageView;

import cn.com.solvovex.pandora.component.TokenCompent;

import java.util.Map;

/**
 * Pandora 网页容器的入口：应用启动时登记宿主提供的各个组件，PandoraWebActivity 从这里取用。
 */
public class PandoraWeb {
    private static PandoraWeb instance;

    private TokenCompent tokenCompent;
    private EventHandler eventHandler;
    private Logger logger;
    private CrashHandler crashHandler;
    private ImageLoader imageLoader;

    /**
     * Synchronized so two threads asking at once cannot create two instances.
     */
    public static synchronized PandoraWeb getInstance() {
        if (instance == null) {
            instance = new PandoraWeb();
        }
        return instance;
    }

    private PandoraWeb() {
    }

    public void init(Application application, TokenCompent tokenCompent, EventHandler eventHandler,
                     Logger logger, CrashHandler crashHandler, ImageLoader imageLoader) {
        this.tokenCompent = tokenCompent;
        this.eventHandler = eventHandler;
        this.logger = logger;
        this.crashHandler = crashHandler;
        this.imageLoader = imageLoader;
    }

    /**
     * Read on every bridge call, so a replaced component takes effect for the next call.
     */
    public TokenCompent getTokenCompent() {
        return tokenCompent;
    }

    public EventHandler getEventHandler() {
        return eventHandler;
    }

    public Logger getLogger() {
        return logger;
    }

    public CrashHandler getCrashHandler() {
        return crashHandler;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * 网页上报的事件（页面打开、按钮点击等）
     */
    public interface EventHandler {
        /**
         * eventId names the event; params is the page's JSON flattened into string pairs.
         */
        void onEvent(String eventId, Map<String, String> params);
    }

    /**
     * 网页容器的日志
     */
    public interface Logger {
        void log(String tag, String message);
    }

    /**
     * 网页容器里出的错（脚本错误、页面加载失败）
     */
    public interface CrashHandler {
        /**
         * For page load errors the message is the error code and description joined by a space.
         */
        void onCrash(String url, String message);
    }

    /**
     * 容器里原生控件上的图片
     */
    public interface ImageLoader {
        void loadImage(ImageView view, String url);
    }
}
