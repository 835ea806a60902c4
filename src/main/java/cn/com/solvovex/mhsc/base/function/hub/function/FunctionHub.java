/*
 * Matches function entries from a server response against the locally registered functions,
 * keeping the matched local functions in one list and the matching server entries in a parallel
 * list, both in response order. The binds add to these lists, so reset() must run between
 * unrelated binds. filterFunctions is separate: it refreshes an editable list from a full list and
 * does not touch the hub's state.
 */
package cn.com.solvovex.mhsc.base.function.hub.function;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.register.function.FunctionRegister;
import cn.com.solvovex.mhsc.utils.SortUtils;

import java.util.ArrayList;
import java.util.List;

public class FunctionHub extends JsonUtils {

    private List<AbsFunction> allFunctionList;
    private List<AbsFunction> filteredList = new ArrayList<>();
    private List<Function> filteredOriginalFunctionList = new ArrayList<>();
    public FunctionHub(){
        // The registry's list is copied into a new list, so this hub's list can change without
        // changing the registry's; the AbsFunction objects are shared, and read() in a bind
        // updates those shared objects.
        allFunctionList = new ArrayList<>();
        List<AbsFunction> list =  FunctionRegister.getFunctionRegister().getAllFunctionList();
        allFunctionList.addAll(list);
    }
    /**
     * Sorts the given list and also filteredOriginalFunctionList, each on its own.
     */
    private void sort(List<AbsFunction> list){
        SortUtils.sortAscending(list);
        SortUtils.sortAscending(filteredOriginalFunctionList);
    }

    public FunctionHub bindFunctions(List<Function> allfunlist){
        // Binds, then sorts, so a second bind without reset() adds more entries and sorts the
        // whole combined list.
        bindFunctionsNoSort(allfunlist);
        sort(filteredList);
        return  this;
    }
    public  FunctionHub bindFunctionsNoSort(List<Function> allfunlist){
        // For each server entry, the first registered function with the same id reads it and is
        // added; entries with no local match are dropped, and a fnid that appears twice adds the
        // same AbsFunction twice.
        for(Function function:allfunlist){
            for(AbsFunction af:allFunctionList){
                if(af.getId().equals(function.getFnid())){
                    af.read(function);
                    filteredList.add(af);
                    filteredOriginalFunctionList.add(function);
                    break;
                }
            }
        }

        return  this;
    }
    /**
     * 只保留在全部功能中存在的功能，并用其名称、weex信息和说明更新
     */
    public List<Function> filterFunctions(List<Function> allfunctionlist,List<Function> editableGroupFunction){
        // The result follows the order of editableGroupFunction and keeps only entries whose fnid
        // is in the full list; the matched entries are changed in place, so the caller's objects
        // get the full list's values.
        List<Function> filteredList=new ArrayList<>();
        for(Function fuctionFormG : editableGroupFunction){
            for(Function fucntionInAll:allfunctionlist){
                if(fuctionFormG.getFnid().equals(fucntionInAll.getFnid())){
                    fuctionFormG.setFnname(fucntionInAll.getFnname());
                    fuctionFormG.setIsweex(fucntionInAll.getIsweex());
                    fuctionFormG.setWeexurl(fucntionInAll.getWeexurl());
                    fuctionFormG.setSm(fucntionInAll.getSm());
                    filteredList.add(fuctionFormG);
                    break;
                }
            }
        }
        return filteredList;
    }

    public List<AbsFunction> getAllFunctionList() {
        return allFunctionList;
    }

    public List<AbsFunction> getFilteredFunctions(){
        return filteredList;
    }
    /**
     * 最多取前六个功能
     * @return
     */
    public List<AbsFunction> getFilteredCommonFunctions(){
        // Above six entries a new list of the first six is returned, so 9 entries give positions 0
        // to 5; at six or fewer the hub's own list is returned.
        if(filteredList.size()>6){
            List<AbsFunction> tempList = new ArrayList<>();
            for (int i = 0; i < 6; i++) {
                tempList.add(filteredList.get(i));
            }
            return tempList;
        }
        return filteredList;
    }

    public List<Function> getFilteredOriginalFunctionList(){
        return  filteredOriginalFunctionList;
    }





    public void reset(){
        // Both lists are cleared in place, so any caller still holding them through the getters
        // sees them emptied.
        filteredList.clear();
        filteredOriginalFunctionList.clear();
    }

    public void setAllFunctionList(List<AbsFunction> allFunctionList) {
        this.allFunctionList = allFunctionList;
    }



}
