/*
 * Shows a confirmation dialog whose message names the outlet. Cancel only dismisses the dialog.
 * Confirm starts ReportActivity with the MapInfo in the "info" extra.
 */
package cn.com.solvovex.mhsc.models.baidu;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import cn.com.solvovex.mhsc.R;
import cn.com.solvovex.mhsc.models.baidu.activity.ReportActivity;
import cn.com.solvovex.mhsc.models.baidu.bean.MapInfo;

/**
 * 网点投诉确认框：确认后带着网点信息（"info"）打开投诉页
 */
public class ReportDialog {
    private Activity activity;
    private MapInfo mapInfo;

    public ReportDialog(Activity activity, MapInfo mapInfo) {
        this.activity = activity;
        this.mapInfo = mapInfo;
    }

    public void show() {
        // mapInfo must be non-null, because its name is read while the dialog is built, and the
        // message string resource must take one format argument.
        new AlertDialog.Builder(activity)
                .setTitle(R.string.models_report_title)
                .setMessage(activity.getString(R.string.models_report_message, mapInfo.getName()))
                .setNegativeButton(R.string.models_cancel, null)
                .setPositiveButton(R.string.models_report_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(activity, ReportActivity.class);
                        // Putting an object into an intent extra requires MapInfo to be
                        // Serializable or Parcelable.
                        intent.putExtra("info", mapInfo);
                        activity.startActivity(intent);
                    }
                })
                .show();
    }
}
