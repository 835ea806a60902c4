// Stand-in for com.ess.filepicker.FilePicker (EssFilePicker, not served on Maven Central): a plain stand-in
// that asks the system for content of the chosen types; the picked files come back to the caller's
// onActivityResult under "extra_result_selection" (as EssFile) only where something puts them there.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.webkit.MimeTypeMap;

import java.util.ArrayList;
import java.util.List;

/**
 * Entry of the file picker: FilePicker.from(activity).chooseForMimeType()...start().
 */
public final class FilePicker {
    private final Activity activity;

    private FilePicker(Activity activity) {
        this.activity = activity;
    }

    public static FilePicker from(Activity activity) {
        return new FilePicker(activity);
    }

    /** Choose files by their type (extension). */
    public SelectCreator chooseForMimeType() {
        return new SelectCreator(activity);
    }

    /**
     * Settings of one pick.
     */
    public static final class SelectCreator {
        private final Activity activity;
        private int maxCount = 10;
        private String[] fileTypes = new String[0];
        private int requestCode;

        SelectCreator(Activity activity) {
            this.activity = activity;
        }

        public SelectCreator setMaxCount(int maxCount) {
            this.maxCount = maxCount;
            return this;
        }

        public SelectCreator setFileTypes(String... fileTypes) {
            this.fileTypes = fileTypes;
            return this;
        }

        public SelectCreator requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public void start() {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            List<String> mimeTypes = new ArrayList<>();
            for (String type : fileTypes) {
                String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(type);
                if (mime != null) {
                    mimeTypes.add(mime);
                }
            }
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toArray(new String[0]));
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
