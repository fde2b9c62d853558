/*
 * Formats doubles for display, dropping the fraction when the value is whole, e.g. 3.0 becomes
 * "3".
 */
package com.evdanix.qbank.utils;

/**
 * 数字格式工具类
 */
public class NumberFormatter {
    /**
     * 将数字进行整数保留并进行小数补 0格式化（如1.0变为1）
     */
    public static String doubleTrans(double score) {
        return (Math.round(score) - score == 0) ? String.valueOf((long) score) : String.valueOf(score);
    }

    /**
     * 将保留一位小数的数字进行整数保留并进行小数补 0格式化（如1.0变为1）
     */
    public static String doubleTransAmend(double score) {
        // Other values get one decimal in the default locale, e.g. 2.46 gives "2.5".
        return (Math.round(score) - score == 0) ? String.valueOf((long) score) : String.format("%.1f", score);
    }
}
