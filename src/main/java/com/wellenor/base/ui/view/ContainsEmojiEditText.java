/*
 * Every constructor appends one input filter to the filters the field already has. Typed or pasted
 * text then loses each code point in a few fixed emoji-related Unicode ranges, and the rest of the
 * text is kept in order.
 */
package com.wellenor.base.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * EditText that drops emoji from what is typed or pasted.
 */
public class ContainsEmojiEditText extends AppCompatEditText {

    public ContainsEmojiEditText(Context context) {
        super(context);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        addEmojiFilter();
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addEmojiFilter();
    }

    private void addEmojiFilter() {
        InputFilter[] old = getFilters();
        // The existing filters are copied over, so a length limit or other filter set earlier
        // stays in force and runs before this one.
        InputFilter[] filters = new InputFilter[old.length + 1];
        System.arraycopy(old, 0, filters, 0, old.length);
        filters[old.length] = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = null;
                // The loop walks by code point rather than by char, so a surrogate pair is kept or
                // dropped as a whole.
                for (int i = start; i < end; ) {
                    int codePoint = Character.codePointAt(source, i);
                    int count = Character.charCount(codePoint);
                    if (isEmoji(codePoint)) {
                        if (kept == null) {
                            // A builder is created only at the first dropped code point, seeded
                            // with everything before it. For example, with "a", an emoji and then
                            // "b", it is seeded with "a", "b" is appended, and "ab" is returned.
                            kept = new StringBuilder(source.subSequence(start, i));
                        }
                    } else if (kept != null) {
                        kept.append(source, i, i + count);
                    }
                    i += count;
                }
                // null keeps the input as it is
                return kept;
            }
        };
        setFilters(filters);
    }

    private static boolean isEmoji(int codePoint) {
        // Symbols in these blocks, the variation selectors FE00 to FE0F and the zero-width joiner
        // all count as emoji, so they are removed even when they stand alone.
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF)
                || (codePoint >= 0x2600 && codePoint <= 0x27BF)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D;
    }
}
