package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnedex.hmreader.R;

import java.util.Locale;

/**
 * 把文字里出现的搜索关键字标成主题色的 TextView; 关键字设好后再设文字也会标出
 */
public class HighLightTextView extends TextView {

    private String keyword;

    public HighLightTextView(Context context) {
        super(context);
    }

    public HighLightTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HighLightTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 设置关键字并标出当前文字里的所有匹配(不区分大小写)
     */
    public void setHighLightKeyword(String keyword) {
        this.keyword = keyword;
        setText(getText() == null ? null : getText().toString());
    }

    public void highlight(String keyword) {
        setHighLightKeyword(keyword);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyword)) {
            super.setText(text, type);
            return;
        }
        String plain = text.toString();
        String lower = plain.toLowerCase(Locale.getDefault());
        String key = keyword.toLowerCase(Locale.getDefault());
        SpannableString span = new SpannableString(plain);
        int color = ContextCompat.getColor(getContext(), R.color.theme_btn);
        int start = lower.indexOf(key);
        while (start >= 0) {
            int end = start + key.length();
            span.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = lower.indexOf(key, end);
        }
        super.setText(span, BufferType.SPANNABLE);
    }
}
