// Stand-in for com.mcxtzhang.indexlib.IndexBar.widget.IndexBar (IndexBar library, not served on Maven Central).
package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.icu.text.Transliterator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Side index bar. setmSourceDatas gives each item the pinyin of its target and an index tag (its
 * first letter A-Z, else "#"), sorts the items by pinyin with "#" last, and builds the letters
 * shown (only the letters present when setNeedRealIndex(true)). Touching a letter shows it in the
 * hint view and scrolls the list to that letter's first item.
 */
public class IndexBar extends View {
    private static final String[] ALL = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private List<String> indexes = new ArrayList<>();
    private List<? extends BaseIndexPinyinBean> mSourceDatas;
    private boolean needRealIndex;
    private TextView mPressedShowTextView;
    private LinearLayoutManager mLayoutManager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Transliterator toLatin;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        paint.setTextAlign(Paint.Align.CENTER);
        Collections.addAll(indexes, ALL);
    }

    public IndexBar setmPressedShowTextView(TextView textView) {
        mPressedShowTextView = textView;
        return this;
    }

    public IndexBar setNeedRealIndex(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        return this;
    }

    public IndexBar setmLayoutManager(LinearLayoutManager layoutManager) {
        mLayoutManager = layoutManager;
        return this;
    }

    public List<String> getIndexes() {
        return indexes;
    }

    public IndexBar setmSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        mSourceDatas = datas;
        for (BaseIndexPinyinBean bean : datas) {
            String pinyin = toPinyin(bean.getTarget());
            bean.setBaseIndexPinyin(pinyin);
            String first = pinyin.isEmpty() ? "#" : pinyin.substring(0, 1).toUpperCase(Locale.ROOT);
            bean.setBaseIndexTag(first.matches("[A-Z]") ? first : "#");
        }
        Collections.sort(datas, new Comparator<BaseIndexPinyinBean>() {
            @Override
            public int compare(BaseIndexPinyinBean a, BaseIndexPinyinBean b) {
                boolean aOther = "#".equals(a.getBaseIndexTag());
                boolean bOther = "#".equals(b.getBaseIndexTag());
                if (aOther != bOther) {
                    return aOther ? 1 : -1;
                }
                return a.getBaseIndexPinyin().compareTo(b.getBaseIndexPinyin());
            }
        });
        if (needRealIndex) {
            indexes = new ArrayList<>();
            for (BaseIndexPinyinBean bean : datas) {
                if (!indexes.contains(bean.getBaseIndexTag())) {
                    indexes.add(bean.getBaseIndexTag());
                }
            }
        }
        return this;
    }

    /** Latin letters of the text: Chinese characters become their pinyin, lower-case, without tones. */
    private String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (toLatin == null) {
            toLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII; Lower");
        }
        return toLatin.transliterate(text).replace(" ", "");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indexes.isEmpty()) {
            return;
        }
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
        for (int i = 0; i < indexes.size(); i++) {
            canvas.drawText(indexes.get(i), getWidth() / 2f, getPaddingTop() + cell * i + cell * 0.7f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indexes.isEmpty()) {
            return true;
        }
        float cell = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / indexes.size();
        int i = (int) ((event.getY() - getPaddingTop()) / Math.max(cell, 1f));
        i = Math.max(0, Math.min(indexes.size() - 1, i));
        switch (event.getAction()) {
            // A press only shows the letter in the hint view and scrolls the list; the library's
            // bar also switches to its pressed background colour.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                String index = indexes.get(i);
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(VISIBLE);
                    mPressedShowTextView.setText(index);
                }
                scrollTo(index);
                break;
            default:
                if (mPressedShowTextView != null) {
                    mPressedShowTextView.setVisibility(GONE);
                }
                break;
        }
        return true;
    }

    private void scrollTo(String index) {
        if (mLayoutManager == null || mSourceDatas == null) {
            return;
        }
        for (int p = 0; p < mSourceDatas.size(); p++) {
            if (index.equals(mSourceDatas.get(p).getBaseIndexTag())) {
                mLayoutManager.scrollToPositionWithOffset(p, 0);
                return;
            }
        }
    }
}
