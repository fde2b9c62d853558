package com.evdanix.ai_class.hepler;

import android.text.InputFilter;
import android.text.Spanned;

import com.evdanix.tool_core.utils.ToolUtils;

/**
 * Keeps emoji out of a text box: typed or pasted text holding one is dropped.
 */
public class EditInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        return ToolUtils.containsEmoji(source.subSequence(start, end).toString()) ? "" : null;
    }
}
