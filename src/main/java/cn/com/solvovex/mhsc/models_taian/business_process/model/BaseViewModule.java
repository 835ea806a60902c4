/*
 * Builds a dynamic form out of field modules and keeps them, their shared key/value data and a
 * save-completion listener in static state that every instance shares. Each module binds its
 * label, required marker and subclass-specific content when constructed. `putValue` writes into
 * `sharedData` and appends each non-`piid` key to a `$`-separated key list stored under the `data`
 * entry. `isAllValid` and `saveAllAsync` walk the registered modules. `saveAllAsync` saves on a
 * background thread and then reports completion through a `Handler` message.
 */
package cn.com.solvovex.mhsc.models_taian.business_process.model;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class BaseViewModule<E extends ViewData, T extends ViewHolder> {
    /**
     * Static, so it outlives any one form; `register` appends without checking for duplicates and
     * only `clearModules` empties it.
     */
    private static List<BaseViewModule> modules=new ArrayList<>();
    protected static String piidKey="piid";
    private static String dataKey="data";
    /**
     * The `data` entry holds the key list and starts as just "piid"; the `piid` entry starts
     * empty.
     */
    private static HashMap<String,String> sharedData=new HashMap<String,String>(){{
        put(dataKey,piidKey);
        put(piidKey,"");
    }};
    protected static HashMap<String, BaseViewModule> modulesByKey=new HashMap<>();
    private static SaveCompletedListener saveListener;
    private static CompleteHandler handler=new CompleteHandler();

    protected T holder;
    protected ViewGroup container;
    protected Context context;
    protected E viewData;
    private String separator="$";
    private int viewType;

    /**
     * `createHolder` runs before `context` and `viewData` are assigned, so an override sees only
     * `container` set; `bindView` must come last because it reads both `holder` and `viewData`.
     */
    public BaseViewModule(@NonNull ViewGroup parent, E viewData, int type) {
        this.viewType=type;
        container= parent;
        holder = createHolder();
        context=parent.getContext();
        this.viewData = viewData;
        bindView();
    }
    public static void register(BaseViewModule module){
        modules.add(module);
    }
    private void bindView(){
        holder.tvLabel.setText(viewData.getXxmc());
        if (!viewData.isRequired()) {
            // INVISIBLE rather than GONE keeps the marker's space, so labels stay aligned whether
            // a field is required or not.
            holder.tvRequired.setVisibility(View.INVISIBLE);
        }
        bindData(holder, viewData);
        if (hasExtraSection()) {
            bindExtra(holder, viewData);
        }
    }

    /**
     * Resets only the key list back to "piid"; values stored under earlier keys stay in the map.
     */
    public static void initDataKey(){
        sharedData.put(dataKey,piidKey);
    }
    public static void clearModules(){
        modules.clear();
    }
    public static HashMap<String, String> getSharedData() {
        return sharedData;
    }
    public static BaseViewModule getModule(String key){
        return modulesByKey.get(key);
    }
    public static List<BaseViewModule> getModules(){
        return modules;
    }
    /**
     * Returns true for an empty list and stops at the first invalid module, so later modules'
     * `isValid` is not called.
     */
    public static boolean isAllValid(){
        boolean result=true;
        for (BaseViewModule module:modules){
            if (!module.isValid()){
                result=false;
                break;
            }
        }
        return result;
    }
    public static void setOnSaveCompletedListener(SaveCompletedListener listener){
        saveListener=listener;
    }
    public static void saveAllAsync(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Modules save one after another in registration order, and every `saveData`
                // override runs on this worker thread, not the UI thread.
                for (BaseViewModule module:modules){
                    module.saveData();
                }
                // notify the listener through the handler once every module has saved
                Message message=new Message();
                // This value must match the check in `CompleteHandler`, or the listener is never
                // called.
                message.what=666;
                handler.sendMessage(message);
            }
        }).start();
    }

    public void save(){
        holder.save();
    }
    protected boolean hasExtraSection() {
        // Only modules built with type 2 get `bindExtra` called.
        return viewType == 2;
    }

    public void putValue(String key,String value){
        // The `piid` key is stored but never added to the key list; for example, starting from
        // "piid", `putValue("name", …)` then `putValue("age", …)` leaves "piid$name$age". Putting
        // the same key twice appends it twice.
        if (!piidKey.equals(key)){
            sharedData.put(dataKey,sharedData.get(dataKey)+separator+key);
        }
        sharedData.put(key,value);
    }
    protected abstract void bindData(T holder, E viewData);

    protected abstract T createHolder();

    protected abstract void bindExtra(T holder, E viewData);

    public abstract boolean isValid();

    public abstract void saveData();

    public interface SaveCompletedListener {
        void onSaveCompleted();
    }
    static class CompleteHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            // With no listener set, the completion message is dropped.
            if (msg.what==666&&saveListener!=null){
                saveListener.onSaveCompleted();
            }
        }
    }
}
