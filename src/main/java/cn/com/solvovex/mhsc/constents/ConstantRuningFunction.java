/*
 * Both lists are public, mutable and shared by the whole process; they start empty, use no
 * synchronization, and a reader sees whatever was last put into them.
 */
package cn.com.solvovex.mhsc.constents;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行期的功能列表：启动和登录时按服务端返回填充，界面从这里读取。
 */
public class ConstantRuningFunction {

    /** 常用功能 */
    public static List<Commonfunction> commonfunctionList = new ArrayList<>();

    /** 全部功能，按段分组 */
    public static List<AllFunction> allfunctionList = new ArrayList<>();

    private ConstantRuningFunction() {
    }
}
