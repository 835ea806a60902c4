// Stand-in for cn.com.solvovex.bacchus.modules.annotation.ComponentController (the Bacchus hybrid-page library).
package cn.com.solvovex.bacchus.modules.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标记一个供 Bacchus 页面 JS 调用的原生组件，value 是页面里调用时用的组件名。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ComponentController {
    String value();
}
