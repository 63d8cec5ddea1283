/*
 * EditText with one input filter that drops UTF-16 surrogate chars and chars of the OTHER_SYMBOL
 * category from all typed or pasted text. Other characters pass through.
 */
package com.elsanix.renaiedu.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 不能输入表情的输入框: 代理对(表情)和符号类字符被过滤掉
 */
public class ContainsEmojiEditText extends EditText {

    public ContainsEmojiEditText(Context context) {
        this(context, null);
    }

    public ContainsEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder sb = new StringBuilder();
                boolean removed = false;
                for (int i = start; i < end; i++) {
                    char c = source.charAt(i);
                    // Both halves of a surrogate pair are dropped, removing any character outside
                    // the Basic Multilingual Plane.
                    if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
                        removed = true;
                    } else {
                        sb.append(c);
                    }
                }
                // Returning null keeps the source unchanged and its spans. A rebuilt string is
                // returned only when something was removed, and it carries no spans.
                return removed ? sb.toString() : null;
            }
        }});
    }
}
