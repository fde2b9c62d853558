package pay.freelogin;

import java.util.Collection;

/**
 * Checks of the pay pages: a text that holds something, a list that holds something.
 */
public class CommonUtils {

    public static boolean checkString(String text) {
        return text != null && text.trim().length() > 0 && !"null".equals(text);
    }

    public static boolean checkList(Collection<?> list) {
        return list != null && !list.isEmpty();
    }
}
