// Stand-in for the Matisse image picker (com.zhihu.matisse): reading the picked paths from a picker result.
package com.zhihu.matisse;

import android.content.Intent;

import java.util.List;

public final class Matisse {

    /** Key under which a picker result carries the picked file paths. */
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";

    private Matisse() {
    }

    /** The picked file paths of a picker result, or null when it carries none. */
    public static List<String> obtainPathResult(Intent data) {
        return data.getStringArrayListExtra(EXTRA_RESULT_SELECTION_PATH);
    }
}
