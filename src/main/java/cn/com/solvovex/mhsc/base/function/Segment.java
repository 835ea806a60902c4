/*
 * Server group that Gson fills by field name through JsonUtils, so the field names must match the
 * JSON keys; sxh and sm are parsed but have no getters here.
 */
package cn.com.solvovex.mhsc.base.function;

import java.util.List;

import cn.com.solvovex.mhsc.base.JsonUtils;

/**
 * 服务端功能列表（allfunlist）中的一个分组：分组编号、名称和其中的功能。
 */
public class Segment extends JsonUtils {

    private String segid;
    private String segname;
    private String sxh;
    private String sm;
    private List<Function> segment;

    public String getSegid() {
        return segid;
    }

    public String getSegname() {
        return segname;
    }

    /** 分组中的功能 */
    public List<Function> getSegment() {
        return segment;
    }
}
