package com.sina.wabei.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

/**
 * Styles a part of the text a TextView already shows. The part is found by its text: the first
 * occurrence, or every one when all is true. Spans set earlier on the view are kept.
 */
public class SpanUtils {

    public static void setColoredText(TextView view, int color, boolean all, String part) {
        setSpan(view, all, part, () -> new ForegroundColorSpan(color));
    }

    public static void setRelativeSize(TextView view, float proportion, boolean all, String part) {
        setSpan(view, all, part, () -> new RelativeSizeSpan(proportion));
    }

    public static void setRelativeSize(TextView view, float proportion, float value) {
        setRelativeSize(view, proportion, true, String.valueOf(value));
    }

    /**
     * style is a Typeface style, e.g. Typeface.BOLD (1).
     */
    public static void setTextStyle(TextView view, int style, boolean all, String part) {
        setSpan(view, all, part, () -> new StyleSpan(style));
    }

    private static void setSpan(TextView view, boolean all, String part, SpanFactory factory) {
        CharSequence text = view.getText();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(part)) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        String content = text.toString();
        int start = content.indexOf(part);
        while (start >= 0) {
            spannable.setSpan(factory.create(), start, start + part.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = all ? content.indexOf(part, start + part.length()) : -1;
        }
        view.setText(spannable);
    }

    private interface SpanFactory {
        Object create();
    }
}
