/*
 * Collects the local segments a channel declares and finds them by segment id. The constructor
 * calls the subclass's registerSegments, which adds each segment through registerSegment into one
 * list kept in registration order. getSegmentRegister builds the register for the current package
 * name from Flavor by reflection, and makes a new one on every call.
 */
package cn.com.solvovex.mhsc.base.function.register.segment;

import java.util.ArrayList;
import java.util.List;

import cn.com.solvovex.mhsc.base.function.AbsSegment;
import cn.com.solvovex.mhsc.global.Flavor;

/**
 * 段注册基类：各渠道的 SegmentRegister（渠道包下的 base.function.register.segment.SegmentRegister）
 * 在 {@link #registerSegments()} 中逐个 registerSegment，给出本地段的点击、图标和显示位置。
 */
public abstract class BaseSegmentRegister<T extends AbsSegment> {

    private final List<T> allSegmentList = new ArrayList<>();

    public BaseSegmentRegister() {
        // This runs inside the base constructor, before any subclass field initializers, so
        // registerSegments must not rely on subclass fields; allSegmentList already exists at this
        // point.
        registerSegments();
    }

    protected abstract void registerSegments();

    protected void registerSegment(T segment) {
        allSegmentList.add(segment);
    }

    public List<T> getAllSegmentList() {
        return allSegmentList;
    }

    /** 按编号找本地段，没有时为 null */
    public T findSegment(String segid) {
        for (T segment : allSegmentList) {
            // The first match in registration order wins. A registered segment whose getSegid
            // returns null throws NullPointerException here.
            if (segment.getSegid().equals(segid)) {
                return segment;
            }
        }
        return null;
    }

    /** 当前渠道的段注册（每次新建），渠道没有段注册时为 null */
    @SuppressWarnings("unchecked")
    public static BaseSegmentRegister<AbsSegment> getSegmentRegister() {
        String name = Flavor.getPackageName() + ".base.function.register.segment.SegmentRegister";
        try {
            // A missing class means the channel has no register and gives null. A class that
            // exists but can't be instantiated is rethrown as IllegalStateException.
            return (BaseSegmentRegister<AbsSegment>) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("无法创建 " + name, e);
        }
    }
}
