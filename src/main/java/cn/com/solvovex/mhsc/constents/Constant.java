/*
 * Holds process-wide static arrays for cities, segments and functions, grouped so that the same
 * index across the arrays of one group belongs to one entry. All arrays except the city ones start
 * empty. Most fields are non-final, so another class can swap in a whole new array at runtime, and
 * the private constructor keeps the class from being instantiated.
 */
package cn.com.solvovex.mhsc.constents;

import android.support.v4.util.Pair;

import cn.com.solvovex.mhsc.global.Flavor;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本常量。
 * <p>
 * 功能和段的编号、名称、图标、是否需要登录等按下标一一对应的数组。内置值为空数组；
 * 各渠道版本在启动时由 LauncherActivity 从 "包名.constents.Constant" 读入并替换。
 * 本应用只服务当前渠道的城市，所以城市数组只有当前 Flavor 的城市编号一项。
 */
public class Constant {

    // ---------------------------------------------------------------- 城市
    public static String[] cityCodes = {Flavor.current().getCityId()};
    /**
     * Points at the same array object as cityCodes, so writing an element through either name
     * changes both; reassigning cityCodes later does not move this field.
     */
    public static String[] cities = cityCodes;
    /**
     * Final reference to the array that cityCodes held at class load; its elements can still
     * change, but it keeps that array even if cityCodes is later reassigned.
     */
    public static final String[] CITIES = cityCodes;

    /** 城市编号与其中心坐标 */
    public static List<Pair<String, LatLng>> regionLocations = new ArrayList<>();

    // ---------------------------------------------------------------- 段
    public static String[] segmentIds = new String[0];
    /**
     * Reading index i here alongside segmentIds[i] assumes all segment arrays were replaced
     * together with equal lengths; a shorter array throws ArrayIndexOutOfBoundsException for the
     * higher indexes.
     */
    public static String[] segmentNames = new String[0];
    public static String[] segmentDescs = new String[0];
    public static int[] segmentResources = new int[0];
    public static int[] segmentIcons = new int[0];

    // ---------------------------------------------------------------- 功能
    public static String[] functionIds = new String[0];
    /**
     * The same index rule holds for every function array: entry i in each describes
     * functionIds[i], so any replacement must keep their lengths equal.
     */
    public static String[] functionNames = new String[0];
    public static String[] functionStrs = new String[0];
    public static int[] functionResources = new int[0];
    public static int[] functionIcons = new int[0];
    public static boolean[] functionNeedLogin = new boolean[0];
    public static boolean[] loginJudges = new boolean[0];
    public static int[] allFunctionResources = new int[0];
    public static String[] functions = new String[0];

    /** 就业政策段的功能编号、图标和是否需要登录 */
    public static String[] POLICY_FUNCTION_IDS = new String[0];
    /**
     * Despite their constant-style names, these three policy arrays are not final and can be
     * replaced like the rest.
     */
    public static int[] POLICY_FUNCTION_ICONS = new int[0];
    public static boolean[] POLICY_FUNCTION_LOGIN = new boolean[0];

    /** 政务通段（及济南功能列表）的功能编号、图标和是否需要登录 */
    public static String[] governmentFunctionIds = new String[0];
    public static int[] governmentFunctionIcons = new int[0];
    public static boolean[] governmentFunctionLogins = new boolean[0];

    /** 居民缴费段的功能编号、图标和是否需要登录 */
    public static String[] ids = new String[0];
    public static int[] resources = new int[0];
    public static boolean[] logins = new boolean[0];

    /**
     * Private and empty, so only the static fields are ever used.
     */
    private Constant() {
    }
}
