/*
 * Turns server segments into filtered, ordered local segments. bindSegments asks the subclass's
 * createSegment for each server segment and keeps only those with at least one registered
 * function, then sorts them. The getters then select from that sorted list by the home-page or
 * social-security-page flag.
 */
package cn.com.solvovex.mhsc.base.function.hub.segment;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionResponse;
import cn.com.solvovex.mhsc.utils.SortUtils;

/**
 * 把服务端返回的段与本地的段对应起来：{@link #bindSegments} 之后，
 * 有子功能的段按顺序号排好，并可取出首页段、社保页段。
 */
public abstract class BaseSegmentHub<T extends AbsSegment> {

    protected final List<T> filteredList = new ArrayList<>();
    /**
     * Server segments kept beside filteredList in the order received; only filteredList is sorted
     * below.
     */
    protected final List<GetFunctionResponse.Segment> filteredOriginalList = new ArrayList<>();

    /** 为服务端的一个段建立本地段，不需要时返回 null */
    protected abstract T createSegment(GetFunctionResponse.Segment segment);

    /**
     * Appends to the existing lists, so binding a second time adds to the earlier results.
     */
    public BaseSegmentHub<T> bindSegments(List<GetFunctionResponse.Segment> allfunlist) {
        for (GetFunctionResponse.Segment original : allfunlist) {
            T segment = createSegment(original);
            // A segment with no registered functions is dropped together with its server segment.
            if (segment != null && !segment.getAbsChild().isEmpty()) {
                filteredList.add(segment);
                filteredOriginalList.add(original);
            }
        }
        // Sorted ascending; the page getters below return segments in this order.
        SortUtils.sortAscending(filteredList);
        return this;
    }

    public List<T> getFilteredList() {
        return filteredList;
    }

    public List<GetFunctionResponse.Segment> getFilteredOriginalList() {
        return filteredOriginalList;
    }

    public List<T> getAllHomeSegments() {
        List<T> list = new ArrayList<>();
        for (T segment : filteredList) {
            if (segment.isHomeSegment()) {
                list.add(segment);
            }
        }
        return list;
    }

    public List<T> getAllSiSegments() {
        List<T> list = new ArrayList<>();
        for (T segment : filteredList) {
            if (segment.isSiSegment()) {
                list.add(segment);
            }
        }
        return list;
    }
}
