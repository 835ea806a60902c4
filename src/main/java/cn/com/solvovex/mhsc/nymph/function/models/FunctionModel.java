/*
 * Plain data holder for one cell of a function grid, filled through setters and read by the grid
 * adapters when they bind a cell and handle a tap. No field has a default beyond Java's, so an
 * unset icon id reads as 0, which the adapters take to mean there is no local icon.
 */
package cn.com.solvovex.mhsc.nymph.function.models;

import java.util.Map;

/**
 * 医疗服务网格中的一个功能：编号、名称、本地图标或图标地址、角标数字，以及打开时带上的参数。
 * 编号为 "moreFunction" 的是“更多”格。
 */
public class FunctionModel {
    private String functionId;
    private String functionName;
    private int functionIconId;
    private String functionIconUrl;
    /**
     * Badge text is kept as a string, and FunctionAdapter hides the badge when it is null or
     * empty.
     */
    private String number;
    private Map<String, Object> args;

    public String getFunctionId() {
        return functionId;
    }

    public void setFunctionId(String functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public int getFunctionIconId() {
        return functionIconId;
    }

    public void setFunctionIconId(int functionIconId) {
        this.functionIconId = functionIconId;
    }

    public String getFunctionIconUrl() {
        return functionIconUrl;
    }

    public void setFunctionIconUrl(String functionIconUrl) {
        this.functionIconUrl = functionIconUrl;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public Map<String, Object> getArgs() {
        return args;
    }

    public void setArgs(Map<String, Object> args) {
        this.args = args;
    }
}
