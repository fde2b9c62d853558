/*
 * Rejects any text edit whose inserted characters contain emoji and lets all other edits through.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import com.evdanix.tool_core.utils.ToolUtils;

public class EmojiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // 删除等特殊字符，直接返回
        if (dstart==0&&dend==0&& TextUtils.isEmpty(source)){
            return null;
        }
        // Returning an empty string drops the whole inserted range [start, end), not just the
        // emoji in it.
        if (ToolUtils.containsEmoji(source.subSequence(start, end).toString())) {
            return "";
        } else {
            return source;
        }
    }
}
