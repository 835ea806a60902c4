package cn.com.solvovex.mhsc.utils.chooser;

import android.support.annotation.DrawableRes;

/**
 * 弹出选择框中的一项：显示的文字（key）和可选的图标。
 *
 * @param <T> 该项代表的值的类型
 */
public interface ChooserItem<T> {

    /** 显示的文字，默认为 toString() */
    default String getKey() {
        return toString();
    }

    /** 图标资源，0 为没有图标 */
    @DrawableRes
    default int getIcon() {
        return 0;
    }
}
