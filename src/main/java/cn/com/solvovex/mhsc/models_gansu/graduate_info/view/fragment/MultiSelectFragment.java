/*
 * newInstance stores the option list in the fragment arguments. onCreateDialog rebuilds the
 * display names and a tick array from those arguments. The confirm handler then walks that array
 * to collect the chosen options for the listener set through setListener.
 */
package cn.com.solvovex.mhsc.models_gansu.graduate_info.view.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import cn.com.solvovex.mhsc.models_gansu.graduate_info.entity.Option;

import java.util.ArrayList;
import java.util.List;

/**
 * 多选对话框：列出 "options" 参数中的代码项，确定后把勾选的项按列表顺序交给 OnMultiSelectListener。
 */
public class MultiSelectFragment extends DialogFragment {

    public interface OnMultiSelectListener {
        void onMultiSelected(List<Option> selectedOptions);
    }

    /**
     * Not kept in the arguments, so a fragment the system recreates has no listener, and
     * confirming does nothing until setListener is called again.
     */
    private OnMultiSelectListener listener;

    public static MultiSelectFragment newInstance(ArrayList<Option> options) {
        MultiSelectFragment fragment = new MultiSelectFragment();
        Bundle args = new Bundle();
        args.putSerializable("options", options);
        fragment.setArguments(args);
        return fragment;
    }

    public void setListener(OnMultiSelectListener listener) {
        this.listener = listener;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final ArrayList<Option> options = (ArrayList<Option>) getArguments().getSerializable("options");
        String[] names = new String[options.size()];
        for (int i = 0; i < options.size(); i++) {
            names[i] = options.get(i).getContent();
        }
        // Starts all false, so no option is pre-ticked. The dialog and the click handler share
        // this array, and index i matches options.get(i) because names was built in the same
        // order.
        final boolean[] checked = new boolean[options.size()];
        return new AlertDialog.Builder(getActivity())
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Example: with options A, B, C and first C then A ticked, the result is
                        // [A, C]. Confirming with nothing ticked passes an empty list, not null.
                        List<Option> selected = new ArrayList<>();
                        for (int i = 0; i < options.size(); i++) {
                            if (checked[i]) {
                                selected.add(options.get(i));
                            }
                        }
                        if (listener != null) {
                            listener.onMultiSelected(selected);
                        }
                    }
                })
                .create();
    }
}
