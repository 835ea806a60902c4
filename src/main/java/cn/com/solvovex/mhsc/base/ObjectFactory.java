/*
 * Looks up a flavor-specific replacement for a class by rewriting the class's package and loading
 * the result reflectively. The caller's default instance is returned whenever no usable
 * replacement exists.
 */
package cn.com.solvovex.mhsc.base;

import cn.com.solvovex.mhsc.global.Flavor;

/**
 * 按渠道取实现：类 cn.com.solvovex.mhsc.X 在当前渠道包（如 cn.com.solvovex.mhsc_zibo.X）里
 * 有同名的替代类时，创建并返回替代类的实例，否则返回传入的默认实例。
 */
public class ObjectFactory {

    private static final String BASE_PACKAGE = "cn.com.solvovex.mhsc.";

    @SuppressWarnings("unchecked")
    public static <T> T create(T defaultObject, Class<?> type) {
        String name = type.getName();
        if (!name.startsWith(BASE_PACKAGE)) {
            return defaultObject;
        }
        // For example, cn.com.solvovex.mhsc.a.B becomes Flavor.getPackageName() + ".a.B".
        String flavorName = Flavor.getPackageName() + "." + name.substring(BASE_PACKAGE.length());
        try {
            Class<?> flavorType = Class.forName(flavorName);
            // The replacement must extend type's superclass and have an accessible no-arg
            // constructor; instantiation failures become IllegalStateException.
            if (type.getSuperclass() != null && type.getSuperclass().isAssignableFrom(flavorType)) {
                return (T) flavorType.newInstance();
            }
        } catch (ClassNotFoundException e) {
            // 当前渠道没有替代类
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException("无法创建 " + flavorName, e);
        }
        return defaultObject;
    }
}
