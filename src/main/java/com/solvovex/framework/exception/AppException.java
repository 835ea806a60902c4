/*
 * Checked exception thrown when DataObject and DataStore fail to parse JSON or to convert a value,
 * carrying a message and an optional cause.
 */
package com.solvovex.framework.exception;

/**
 * 框架内的业务异常：JSON 解析失败等情况下抛出，携带原因。
 */
public class AppException extends Exception {

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, Throwable cause) {
        super(message, cause);
    }
}
