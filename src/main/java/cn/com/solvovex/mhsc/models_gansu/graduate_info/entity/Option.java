/*
 * A read-only code entry; no setter or constructor here sets its fields, so an instance made with
 * new has both null.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.entity;

import java.io.Serializable;

/**
 * 代码项：代码 code、名称 content
 */
public class Option implements Serializable {
    private String code;
    private String content;

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
