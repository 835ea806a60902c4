/*
 * Filter popup with two RadioGroups. The channel is stored as an index into CHANNEL_IDS and the
 * type as a code from TYPE_CODES. showSelection maps both onto radio button ids, and the confirm
 * button maps the checked ids back, stores them, dismisses and calls the listener. updateSelection
 * may be called before the popup is created; it stores the values and leaves checking the buttons
 * to onCreate.
 */
package cn.com.solvovex.mhsc.models_zhangqiu_government.view.suggest;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

import cn.com.solvovex.mhsc.R;

import com.lxj.xpopup.core.BasePopupView;

/**
 * 留言列表的筛选弹窗：渠道（0 全部、1 微信、2 APP）和意见类型（0 全部，5 局长信箱、6 投诉建议、7 在线交流）。
 * 点“确定”把选中的渠道序号和类型代码交给监听者。
 */
public class OptionsPopView extends BasePopupView {

    public interface OnOptionsSelectedListener {
        void onOptionsSelected(int channel, int type);
    }

    /**
     * These arrays line up with the layout's buttons by index: CHANNEL_IDS[i] is the button for
     * channel i, and TYPE_IDS[i] is the button for code TYPE_CODES[i].
     */
    private static final int[] CHANNEL_IDS = {R.id.rb_channel_all, R.id.rb_channel_wechat, R.id.rb_channel_app};
    private static final int[] TYPE_CODES = {0, 5, 6, 7};
    private static final int[] TYPE_IDS = {R.id.rb_type_all, R.id.rb_type_5, R.id.rb_type_6, R.id.rb_type_7};

    private OnOptionsSelectedListener listener;
    private RadioGroup rgChannel;
    private RadioGroup rgType;
    private int channel;
    private int type;

    public OptionsPopView(Context context) {
        super(context);
    }

    public void setListener(OnOptionsSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_suggest_options;
    }

    @Override
    protected void onCreate() {
        rgChannel = findViewById(R.id.rg_channel);
        rgType = findViewById(R.id.rg_type);
        showSelection();
        findViewById(R.id.btn_confirm).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no button is checked, getCheckedRadioButtonId returns -1, which matches no
                // id, so indexOf falls back to index 0, which is channel 0.
                channel = indexOf(CHANNEL_IDS, rgChannel.getCheckedRadioButtonId(), 0);
                // Example: with rb_type_6 checked, indexOf gives 2 in TYPE_IDS, and TYPE_CODES[2]
                // yields 6.
                type = TYPE_CODES[indexOf(TYPE_IDS, rgType.getCheckedRadioButtonId(), 0)];
                dismiss();
                if (listener != null) {
                    listener.onOptionsSelected(channel, type);
                }
            }
        });
    }

    /**
     * 让弹窗显示正在使用的筛选条件。
     */
    public void updateSelection(int channel, int type) {
        this.channel = channel;
        this.type = type;
        // Before onCreate the groups are still null, so only the fields are stored; onCreate then
        // checks the buttons through showSelection.
        if (rgChannel != null) {
            showSelection();
        }
    }

    private void showSelection() {
        // channel must be 0, 1 or 2 because it indexes CHANNEL_IDS directly; type is looked up
        // instead, so an unknown code checks the first type button.
        rgChannel.check(CHANNEL_IDS[channel]);
        rgType.check(TYPE_IDS[indexOf(TYPE_CODES, type, 0)]);
    }

    /**
     * Linear search that returns the first matching position, or fallback when the value is
     * absent.
     */
    private static int indexOf(int[] values, int value, int fallback) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == value) {
                return i;
            }
        }
        return fallback;
    }
}
