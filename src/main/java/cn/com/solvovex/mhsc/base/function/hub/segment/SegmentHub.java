/*
 * Builds each local segment for BaseSegmentHub from a server segment. A segment registered for the
 * current flavor is used when one exists, otherwise a plain segment; the server's name,
 * description, order and functions are then copied onto it.
 */
package cn.com.solvovex.mhsc.base.function.hub.segment;

import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.base.function.hub.function.FunctionHub;
import cn.com.solvovex.mhsc.base.function.register.segment.BaseSegmentRegister;
import cn.com.solvovex.mhsc.base.function.requester.GetFunctionResponse;

/**
 * 段取当前渠道段注册（{@link BaseSegmentRegister#getSegmentRegister()}）中同编号的本地段，
 * 没有注册的段用只有编号和名称的普通段。段的 child 为服务端本段的功能，子功能为其中本地已注册的功能
 * （见 {@link FunctionHub}），段名、说明和顺序号取自服务端。
 */
public class SegmentHub extends BaseSegmentHub<AbsSegment> {

    /**
     * May be null, in which case every server segment gets a plain segment.
     */
    private final BaseSegmentRegister<AbsSegment> register = BaseSegmentRegister.getSegmentRegister();

    @Override
    protected AbsSegment createSegment(GetFunctionResponse.Segment original) {
        AbsSegment segment = register == null ? null : register.findSegment(original.getSegid());
        if (segment == null) {
            // The anonymous subclass keeps every AbsSegment default: shown on the social-security
            // page only, with no click action and no icon.
            segment = new AbsSegment(original.getSegid(), original.getSegname()) {
            };
        }
        // An empty or null server name keeps the name the segment already has.
        if (original.getSegname() != null && original.getSegname().length() > 0) {
            segment.setSegname(original.getSegname());
        }
        segment.setSm(original.getSm());
        segment.setOrder(original.getOrder());
        segment.setChild(original.getSegment());
        // A new FunctionHub is used for each segment; if it yields no registered functions,
        // BaseSegmentHub drops the segment.
        segment.setAbsChild(new FunctionHub().bindFunctions(original.getSegment()).getFilteredFunctions());
        return segment;
    }
}
