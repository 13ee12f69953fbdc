/*
 * A TextView that widens the gaps between characters by putting a scaled no-break space after
 * every character except the last. The text field keeps the unspaced text. setText and setSpacing
 * each store their value and rebuild the displayed spannable. getText returns the stored text, not
 * the displayed one.
 */
package com.alnedex.hmreader.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.alnedex.hmreader.R;

public class LetterSpacingTextView extends TextView {

    private float spacing = 0.0f;
    /**
     * Holds the text as callers gave it, without the inserted spaces.
     */
    private CharSequence text = "";

    public float getSpacing() {
        return spacing;
    }

    public LetterSpacingTextView(Context context) {
        super(context);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public LetterSpacingTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Index 1 of the styled attributes is read as the text and index 0 as the spacing (default
        // 0). The text is assigned first so that the setSpacing call renders it.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LetterSpacingTextView);
        this.text = attributes.getString(1);
        this.setSpacing(attributes.getFloat(0, 0.0f));
        attributes.recycle();
    }

    public void setSpacing(float spacing) {
        this.spacing = spacing;
        rebuildSpannedText();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // The buffer type argument is not used; rebuildSpannedText always passes the spaced text
        // to the base class as SPANNABLE.
        this.text = text;
        rebuildSpannedText();
    }

    @Override
    public CharSequence getText() {
        return this.text;
    }

    // Puts a no-break space between characters and scales it horizontally to set the gap width.
    private void rebuildSpannedText() {
        if (this == null || text == null) {
            return;
        }
        // For "abc" the builder holds a, space, b, space, c, a length of 5, with no space after
        // the last character.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < text.length(); ++i) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append("\u00A0");
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        if (builder.toString().length() > 1) {
            // The inserted spaces sit at odd indexes 1, 3, and so on, so stepping by 2 from 1
            // reaches exactly them; a single character gets no span.
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // The scale factor is (spacing + 1) / 10: spacing 0 gives 0.1 of a normal space's
                // width, and spacing 9 gives a full-width space.
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }
}
