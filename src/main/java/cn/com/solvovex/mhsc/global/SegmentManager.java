/*
 * Eager singleton holding seven lists about the current city's functions and segments. Each setter
 * stores a copy of the list it receives, so later changes to the caller's list do not show here,
 * while getters hand out the stored list itself. init replaces every list with a new empty one and
 * is synchronized; the other methods are not. Lookups by id scan these lists in order:
 * getFunctions searches filteredSegments, while findFunction and openFunction search allFunctions.
 */
package cn.com.solvovex.mhsc.global;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsFunction;
import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.Function;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionResponse;

/**
 * 当前城市的功能与段（FunctionRequester 取得功能列表后写入），供首页、社保页、功能列表等读取，
 * 并可按功能编号打开功能。
 */
public class SegmentManager {

    private static final SegmentManager INSTANCE = new SegmentManager();

    private List<Function> originalFunctionList = new ArrayList<>();
    private List<AbsFunction> allFunctions = new ArrayList<>();
    private List<AbsFunction> commonFunctions = new ArrayList<>();
    private List<AbsSegment> homeSegments = new ArrayList<>();
    private List<AbsSegment> siSegments = new ArrayList<>();
    private List<AbsSegment> filteredSegments = new ArrayList<>();
    private List<GetFunctionResponse.Segment> filteredOriginalSegments = new ArrayList<>();

    private SegmentManager() {
    }

    public static SegmentManager getInstance() {
        return INSTANCE;
    }

    /** 应用启动时清空上次进程留下的内容 */
    public synchronized void init() {
        // Replacing the lists rather than clearing them means references already handed out by
        // getters keep their old contents.
        originalFunctionList = new ArrayList<>();
        allFunctions = new ArrayList<>();
        commonFunctions = new ArrayList<>();
        homeSegments = new ArrayList<>();
        siSegments = new ArrayList<>();
        filteredSegments = new ArrayList<>();
        filteredOriginalSegments = new ArrayList<>();
    }

    public List<Function> getOriginalFunctionList() {
        return originalFunctionList;
    }

    public void setOriginalFunctionList(List<Function> originalFunctionList) {
        // Copying with new ArrayList throws NullPointerException for a null argument, so callers
        // pass an empty list instead; every setter below follows the same rule.
        this.originalFunctionList = new ArrayList<>(originalFunctionList);
    }

    public List<AbsFunction> getAllFunctions() {
        return allFunctions;
    }

    public void setAllFunctions(List<AbsFunction> allFunctions) {
        this.allFunctions = new ArrayList<>(allFunctions);
    }

    public List<AbsFunction> getCommonFunctions() {
        return commonFunctions;
    }

    public void setCommonFunctions(List<AbsFunction> commonFunctions) {
        this.commonFunctions = new ArrayList<>(commonFunctions);
    }

    public List<AbsSegment> getHomeSegments() {
        return homeSegments;
    }

    public void setHomeSegments(List<AbsSegment> homeSegments) {
        this.homeSegments = new ArrayList<>(homeSegments);
    }

    public List<AbsSegment> getSiSegments() {
        return siSegments;
    }

    public void setSiSegments(List<AbsSegment> siSegments) {
        this.siSegments = new ArrayList<>(siSegments);
    }

    public void setFilteredSegments(List<AbsSegment> filteredSegments) {
        this.filteredSegments = new ArrayList<>(filteredSegments);
    }

    public void setFilteredOriginalSegments(List<GetFunctionResponse.Segment> filteredOriginalSegments) {
        this.filteredOriginalSegments = new ArrayList<>(filteredOriginalSegments);
    }

    /** 有子功能的全部段，按顺序号排列 */
    public List<AbsSegment> getSegments() {
        // No sorting or filtering happens here; the list comes back exactly as last given to
        // setFilteredSegments.
        return filteredSegments;
    }

    public List<AbsSegment> getSegmentList() {
        return getSegments();
    }

    /** 某段的子功能，没有该段时为空列表 */
    public List<AbsFunction> getFunctions(String segid) {
        for (AbsSegment segment : filteredSegments) {
            // Calls equals on getSegid(), so that value must be non-null. The first match wins:
            // with segments A, B and C where C shares A's id, asking for that id returns A's
            // children and never C's.
            if (segment.getSegid().equals(segid)) {
                return segment.getAbsChild();
            }
        }
        // A new empty list is returned each time, so adding to it adds nothing to any segment.
        return new ArrayList<>();
    }

    public List<AbsFunction> getFunctionsBySedid(String segid) {
        return getFunctions(segid);
    }

    /** 按编号找功能，没有时为 null */
    public AbsFunction findFunction(String funId) {
        for (AbsFunction function : allFunctions) {
            // Same first-match rule as getFunctions, applied to allFunctions only, so a function
            // held only in commonFunctions is not found.
            if (function.getId().equals(funId)) {
                return function;
            }
        }
        return null;
    }

    /** 打开编号为 funId 的功能；当前城市没有该功能时不做任何事 */
    public void openFunction(String funId, View view) {
        AbsFunction function = findFunction(funId);
        if (function != null) {
            // Hands off to the function's own onClick with the given view; an unknown id returns
            // silently with no message.
            function.onClick(view);
        }
    }
}
