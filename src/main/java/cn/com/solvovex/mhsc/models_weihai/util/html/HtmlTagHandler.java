/*
 * Makes keyword spans bold in text built by Html.fromHtml. Html calls handleTag once when a
 * justTag opens and once when it closes; the handler keeps the output length at the opening in
 * start and spans up to the length at the closing. That state lives in the instance, so one
 * handler serves one conversion at a time.
 */
package cn.com.solvovex.mhsc.models_weihai.util.html;

import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.style.TextAppearanceSpan;

import org.xml.sax.XMLReader;

import cn.com.solvovex.mhsc.utils.Logger;

/**
 * Html.fromHtml 的自定义标签处理：服务器用 em 标出检索关键字，调用方先把 em 改名为 justTag
 * （Html 自己会把 em 变成斜体），这里把 justTag 包住的文字加粗，颜色用文本框自己的颜色。
 * 其他未知标签只记日志。
 */
public class HtmlTagHandler implements Html.TagHandler {

    private static final String TAG_KEYWORD = "justTag";

    private String logTag;
    private ColorStateList textColors;
    /** 当前 justTag 的起始位置，未在标签内时为 -1 */
    private int start = -1;

    /**
     * @param logTag     日志标签
     * @param textColors 关键字文字的颜色
     */
    public HtmlTagHandler(String logTag, ColorStateList textColors) {
        this.logTag = logTag;
        this.textColors = textColors;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        // Name matching ignores case, so the tag is found however the parser cases it; any other
        // tag is only logged, so its inner text stays unstyled.
        if (!TAG_KEYWORD.equalsIgnoreCase(tag)) {
            Logger.log(logTag, "unhandled html tag: " + tag);
            return;
        }
        if (opening) {
            // The output so far ends where the keyword begins; after "abc", start becomes 3.
            start = output.length();
        } else if (start >= 0) {
            int end = output.length();
            // Continuing the example, "def" inside the tag makes end 6, and the span covers 3 to
            // 6. An empty tag gives end equal to start and no span. A closing tag seen while start
            // is -1 is skipped by the test above.
            if (end > start) {
                // A null family and size -1 keep the text view's own font and size, so only weight
                // and color change; EXCLUSIVE_EXCLUSIVE keeps text appended later at either edge
                // from turning bold.
                output.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, -1, textColors, null),
                        start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // Back to -1 marks that no tag is open, so a stray closing tag before the next opening
            // adds nothing.
            start = -1;
        }
    }
}
