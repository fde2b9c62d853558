package duia.living.sdk.living.chat.kit;

import android.text.SpannableString;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Chat text of the living screens: an emoticon or gift is written as 【name】 in a message.
 */
public final class ChatKitTools {
    private static final Pattern TOKEN = Pattern.compile("【([^【】]+)】");

    private ChatKitTools() {
    }

    /** The names of the 【name】 tokens of a message, in order. */
    public static List<String> tokens(CharSequence text) {
        List<String> names = new ArrayList<>();
        Matcher m = TOKEN.matcher(text);
        while (m.find()) {
            names.add(m.group(1));
        }
        return names;
    }

    /** A message as the chat shows it: its text, ready for the spans of its tokens. */
    public static SpannableString parseByMe(String text) {
        tokens(text);
        return new SpannableString(text);
    }
}
