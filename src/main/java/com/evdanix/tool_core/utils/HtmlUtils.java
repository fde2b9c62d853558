package com.evdanix.tool_core.utils;

import android.text.Html;

/**
 * HTML text (such as a message body) as the plain text it shows.
 */
public class HtmlUtils {
    public static String Html2Text(String html) {
        if (html == null) return "";
        return Html.fromHtml(html).toString().trim();
    }
}
