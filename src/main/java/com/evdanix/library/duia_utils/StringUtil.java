package com.evdanix.library.duia_utils;

/**
 * String helpers.
 */
public class StringUtil {
    /** Joins the parts in order; a null part adds nothing. */
    public static String appendStrings(Object... parts) {
        StringBuilder builder = new StringBuilder();
        if (parts != null) {
            for (Object part : parts) {
                if (part != null) builder.append(part);
            }
        }
        return builder.toString();
    }

    /** True for null, empty or blank text. */
    public static boolean isNull(String s) {
        return s == null || s.trim().length() == 0;
    }
}
