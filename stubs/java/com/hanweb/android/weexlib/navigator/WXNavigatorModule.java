// Stand-in for com.hanweb.android.weexlib.navigator.WXNavigatorModule (Hanweb JIS page library):
// the navigator module its pages call.
package com.hanweb.android.weexlib.navigator;

import com.taobao.weex.common.WXModule;

/**
 * Page navigation module of the JIS pages.
 */
public class WXNavigatorModule extends WXModule {
}
