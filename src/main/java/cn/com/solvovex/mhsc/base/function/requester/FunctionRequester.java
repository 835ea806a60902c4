/*
 * Loads the function configuration for the current city and spreads it across the app. The request
 * fields depend on the build flavor and city data, and the response is split by SegmentHub and
 * FunctionHub into SegmentManager. The home page's editable function list is then rebuilt from the
 * cached user choice and the defaults, and both are saved through CacheUtils. Call loadFunctions;
 * the result goes to the given callback, with success reported only after the manager and caches
 * are updated.
 */
package cn.com.solvovex.mhsc.base.function.requester;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import cn.com.solvovex.library.android.utils.http.ResponseDealer;
import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;
import cn.com.solvovex.mhsc.base.function.hub.segment.BaseSegmentHub;
import cn.com.solvovex.mhsc.base.function.hub.segment.SegmentHub;
import cn.com.solvovex.mhsc.callback.RequestCallback;
import cn.com.solvovex.mhsc.common.BusinessRequests;
import cn.com.solvovex.mhsc.global.Flavor;
import cn.com.solvovex.mhsc.global.SegmentManager;
import cn.com.solvovex.mhsc.global.UserManager;
import cn.com.solvovex.mhsc.utils.CacheUtils;
import cn.com.solvovex.mhsc.utils.store.CityStore;
import cn.com.solvovex.mhsc.view.activity.BaseActivity;
import cn.com.solvovex.mhsc.view.viewmodules.editablefuctions.EditableFunctionData;

import java.util.ArrayList;
import java.util.List;

/**
 * @title: FunctionRequester
 * @desc: 获取功能请求
 */
public class FunctionRequester {
    private BaseActivity activity;
    /**
     * Replaced on each loadFunctions call.
     */
    private GetFunctionRequest request;

    public FunctionRequester(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadFunctions(boolean isShowDialog,  @NonNull final RequestCallback callback) {
        // aLaEr sends city code, name and area code; ganSu adds a system id; any other flavor
        // sends only city code and name.
        if (Flavor.aLaEr.match()) {
            request = new GetFunctionRequest(CityStore.getInstance(activity).getCityCode(), CityStore.getInstance(activity).getCityName(),CityStore.getInstance(activity).getAreaCode());
        }else if(Flavor.ganSu.match()){
            // When the customer state is not "match", the fixed string "nosystem" is sent in the
            // system id position.
            if (!"match".equals(CityStore.getInstance(activity).getCustomerState())){
                request = new GetFunctionRequest(CityStore.getInstance(activity).getCityCode(), CityStore.getInstance(activity).getCityName(), CityStore.getInstance(activity).getAreaCode(),"nosystem");
            }else {
                request = new GetFunctionRequest(CityStore.getInstance(activity).getCityCode(), CityStore.getInstance(activity).getCityName(), CityStore.getInstance(activity).getAreaCode(),CityStore.getInstance(activity).getSystemId());
            }
        } else {
            request = new GetFunctionRequest(CityStore.getInstance(activity).getCityCode(), CityStore.getInstance(activity).getCityName());
        }

        BusinessRequests.getFunctionList(activity, isShowDialog, request, new ResponseDealer.DealResponseListener() {
            @Override
            public void onSuccess(String response) {

                GetFunctionResponse getFunctionResponse = JsonUtils.fromJson(response, GetFunctionResponse.class);
                SegmentManager manager = SegmentManager.getInstance();
                BaseSegmentHub<AbsSegment> segmentHub = new SegmentHub();
                // Segments are built from allfunlist, while functions below come from
                // getAllFunctions and getCommonfunlist.
                segmentHub.bindSegments(getFunctionResponse.getAllfunlist());

                FunctionHub functionHub = new FunctionHub();
                // First bind: every server function that has a local match, sorted, becomes the
                // all-functions set.
                functionHub.bindFunctions(getFunctionResponse.getAllFunctions());
                //原始function
                manager.setOriginalFunctionList(functionHub.getFilteredOriginalFunctionList());
                manager.setAllFunctions(functionHub.getFilteredFunctions());
                // Without this reset the second bind would add the common functions to the
                // all-functions lists.
                functionHub.reset();
                functionHub.bindFunctions(getFunctionResponse.getCommonfunlist());
                // Common functions are capped at six by the hub.
                manager.setCommonFunctions(functionHub.getFilteredCommonFunctions());

                //本地首页
                manager.setHomeSegments(segmentHub.getAllHomeSegments());
                //本地社保
                manager.setSiSegments(segmentHub.getAllSiSegments());
                manager.setFilteredSegments(segmentHub.getFilteredList());
                manager.setFilteredOriginalSegments(segmentHub.getFilteredOriginalList());


                //首页可编辑功能
                List<Function> all = functionHub.getFilteredOriginalFunctionList();
                // After the second bind this list holds the common functions' server entries, and
                // it is sorted in place inside the hub.
                Function.sortWithEditablePriority(all);
                //取前7个
                int count = all.size() > 7 ? 7: all.size();
                List<Function> edited = new ArrayList<>();
                for (int i = 0; i < count; i++) {
                    edited.add(all.get(i));
                }
                EditableFunctionData data = new EditableFunctionData(edited);

                if(Flavor.ganSu.match()){
                    //用户未登录或者没有选择
                   if(CacheUtils.getEditedFunctions().equals("none")||
                           ! UserManager.getInstance().isLogin() ){
                       // For ganSu, the defaults are written as the edited list when none is
                       // cached or no user is logged in, so the read below picks them up.
                       CacheUtils.saveEditedFunctions(data.toJson());

                   }
                }



                //可编辑的列表
                List<Function> oneList = EditableFunctionData.getEdited().getOriginalFunctions();
                //如果读取不到
                if(oneList.isEmpty()){
                    // Nothing cached: the defaults are used as they are.
                    oneList.addAll(edited);
                }else{
                    // Every cached entry is first marked editable "1"; then each default equal to
                    // a cached entry passes on its editable flag and weexurl, and a default with
                    // flag "0" not already present is appended.
                    for(Function fn : oneList){
                        fn.setEditable("1");
                    }
                    for (Function second : edited) {
                        if (second != null) {
                            boolean flag = false;
                            for (Function first : oneList) {
                                if (first.equals(second)) {
                                    first.setEditable(second.getEditable());
                                    first.setWeexurl(second.getWeexurl());
                                    flag = true;
                                }
                            }

                            if ("0".equals(second.getEditable()) && !flag) {
                                oneList.add(second);
                            }

                        }
                    }
                }



               // Keeps only entries whose fnid is in SegmentManager's original function list,
               // refreshing name, weex fields and description from it.
               List<Function> listedited =  new FunctionHub().filterFunctions(SegmentManager.getInstance().getOriginalFunctionList(),oneList);
                EditableFunctionData data1 = new EditableFunctionData(listedited);

                Function.sortWithEditablePriority(listedited);


                // The defaults are saved on every successful load, whatever the flavor.
                CacheUtils.saveDefaultFunctions(data.toJson());

                // Only flavors other than ganSu overwrite the edited cache with the merged list;
                // ganSu writes it only in the case handled earlier.
                if(Flavor.ganSu.match()){
                }else{
                    CacheUtils.saveEditedFunctions(data1.toJson());
                }

                // Called last, so listeners see the manager and caches already updated.
                callback.onSuccess(response);
            }

            @Override
            public void onError(String error, String customErrMsg) {
                // Only the error text reaches the callback; customErrMsg is not passed on.
                callback.onError(error);
            }

            @Override
            public void onException(@Nullable Exception exception, String msg, @Nullable String debugMsg) {

                // The exception object and debugMsg are not passed on, only msg.
                callback.onError(msg);
            }

            @Override
            public void onCancel() {

                // Cancellation is sent as onCancel with a fixed message.
                callback.onCancel("已取消");
            }

        });
    }
}
