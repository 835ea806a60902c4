/*
 * Binds the four views of UploadSiPhotoActivity by id. Each view must exist in the layout with the
 * stated type, or findRequiredViewAsType throws an exception naming the field. unbind clears the
 * fields and the target, so a second call throws IllegalStateException.
 */
package cn.com.solvovex.mhsc.models_zaozhuang.upload_si_photo.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.solvovex.mhsc.R;

public class UploadSiPhotoActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind; once it is null, the bindings count as cleared.
     */
    private UploadSiPhotoActivity target;

    @UiThread
    public UploadSiPhotoActivity_ViewBinding(UploadSiPhotoActivity target, View source) {
        this.target = target;

        // The quoted strings appear only in the error message when a view is missing or has the
        // wrong type.
        target.img_photo = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'img_photo'", ImageView.class);
        target.uploadBtn = Utils.findRequiredViewAsType(source, R.id.btn_upload, "field 'uploadBtn'", Button.class);
        target.applyBtn = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'applyBtn'", Button.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.label_toolbar_center, "field 'titleTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UploadSiPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img_photo = null;
        target.uploadBtn = null;
        target.applyBtn = null;
        target.titleTv = null;
    }
}
