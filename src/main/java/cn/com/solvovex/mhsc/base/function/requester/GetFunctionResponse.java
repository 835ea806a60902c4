/*
 * Models the function-list reply: allfunlist holds segments that each carry their own function
 * list, and commonfunlist holds the common functions. Each list getter returns a new empty list
 * when its field is null, so callers can iterate without null checks. getAllFunctions flattens the
 * segments in list order.
 */
package cn.com.solvovex.mhsc.base.function.requester;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;
import cn.com.solvovex.mhsc.base.function.Function;

/**
 * 功能列表应答：allfunlist 为按段分组的全部功能，commonfunlist 为常用功能。
 */
public class GetFunctionResponse extends JsonUtils {

    private List<Segment> allfunlist = new ArrayList<>();
    private List<Function> commonfunlist = new ArrayList<>();

    /** 服务端返回的一个段 */
    public static class Segment {
        private String segid;
        private String segname;
        private String sm;
        private String sxh;
        private List<Function> segment = new ArrayList<>();

        public String getSegid() {
            return segid;
        }

        public String getSegname() {
            return segname;
        }

        public String getSm() {
            return sm;
        }

        /** 顺序号，无法解析时排在最后 */
        public int getOrder() {
            try {
                // sxh is the order number as text. "3" gives 3, while null or "abc" gives
                // Integer.MAX_VALUE, so such segments come last when ordered by this value.
                return Integer.parseInt(sxh);
            } catch (NumberFormatException | NullPointerException e) {
                return Integer.MAX_VALUE;
            }
        }

        public List<Function> getSegment() {
            // The fallback is a new list on each call, so anything added to it is lost. A non-null
            // field is returned itself, so changes to it reach this object.
            return segment == null ? new ArrayList<Function>() : segment;
        }
    }

    public List<Segment> getAllfunlist() {
        return allfunlist == null ? new ArrayList<Segment>() : allfunlist;
    }

    /** 各段中的全部功能，按段的顺序连在一起 */
    public List<Function> getAllFunctions() {
        List<Function> all = new ArrayList<>();
        for (Segment segment : getAllfunlist()) {
            // Order follows allfunlist as received, not getOrder.
            all.addAll(segment.getSegment());
        }
        return all;
    }

    public List<Function> getCommonfunlist() {
        return commonfunlist == null ? new ArrayList<Function>() : commonfunlist;
    }
}
