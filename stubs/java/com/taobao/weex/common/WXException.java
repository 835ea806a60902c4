// Stand-in for com.taobao.weex.common.WXException (Weex page engine).
package com.taobao.weex.common;

/**
 * Raised when the engine refuses a registration.
 */
public class WXException extends Exception {

    public WXException(String message) {
        super(message);
    }
}
