/*
 * Callback through which ActivityResultProxy hands back the result of a screen it started.
 */
package cn.com.solvovex.library.android.utils.activityresult;

import android.content.Intent;

/**
 * 接收 ActivityResultProxy 发起的界面返回的结果。
 */
public interface ActivityResultCallback {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
