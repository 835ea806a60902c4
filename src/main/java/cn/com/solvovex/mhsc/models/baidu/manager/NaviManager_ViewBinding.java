/*
 * Binds NaviManager's progress bar and progress text from the inflated view by id, and clears both
 * fields on unbind. Construction must happen before the fields are used. unbind works once, and a
 * second call throws IllegalStateException.
 */
package cn.com.solvovex.mhsc.models.baidu.manager;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvovex.mhsc.R;

public class NaviManager_ViewBinding implements Unbinder {
  private NaviManager target;

  @UiThread
  public NaviManager_ViewBinding(NaviManager target, View source) {
    this.target = target;

    // Fails when the id is missing from the view or refers to a view of another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
    target.progressTv = Utils.findRequiredViewAsType(source, R.id.txt_progress, "field 'progressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NaviManager target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw.
    this.target = null;

    target.progressBar = null;
    target.progressTv = null;
  }
}
