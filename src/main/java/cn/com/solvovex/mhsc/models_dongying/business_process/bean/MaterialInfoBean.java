/*
 * One material item that mixes response data with client-side state. code, content, xh and
 * grouptype have only getters. group, groupLastOne and selected have setters, so they can be
 * derived or updated after the bean is read.
 */
package cn.com.solvovex.mhsc.models_dongying.business_process.bean;

import java.io.Serializable;

/**
 * 业务材料：材料编码 code、名称 content、序号 xh；grouptype 形如 "A*2"（A 组至少上传 2 项），group 为拆出的组名，groupLastOne 标记组内最后一项，selected 为已上传
 */
public class MaterialInfoBean implements Serializable {
    private String code;
    private String content;
    private String xh;
    private String grouptype;
    /**
     * Nothing in this class parses grouptype. group stays null until setGroup is called.
     */
    private String group;
    private boolean groupLastOne;
    /**
     * Defaults to false. MaterialRvAdapter shows "已上传" when it is true and "未上传" otherwise.
     */
    private boolean selected;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }

    public String getXh() {
        return xh;
    }

    public String getGrouptype() {
        return grouptype;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public boolean isGroupLastOne() {
        return groupLastOne;
    }

    public void setGroupLastOne(boolean groupLastOne) {
        this.groupLastOne = groupLastOne;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
