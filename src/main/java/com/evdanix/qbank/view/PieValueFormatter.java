/*
 * Formats pie chart values as grouped whole numbers, adding " %" only when the attached chart
 * draws percent values.
 */
package com.evdanix.qbank.view;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;

import unnamed.BaseValueFormatter;

/**自定义的处理饼图Y值显示内容的类*/
public class PieValueFormatter extends BaseValueFormatter {
    public DecimalFormat decimalFormat;
    private PieChart pieChart;

    public PieValueFormatter() {
        // Rounds to a whole number with locale grouping, so 1234.6 becomes "1,235" in an English
        // locale.
        decimalFormat = new DecimalFormat("###,###,##0");
    }
    public PieValueFormatter(PieChart pieChart) {
        this();
        this.pieChart = pieChart;
    }
    @Override
    public String getFormattedValue(float value) {
        return decimalFormat.format(value) + " %";
    }
    @Override
    public String getPieLabel(float value, PieEntry pieEntry) {
        // Without a chart, as with the no-argument constructor, the plain number is returned.
        if (pieChart != null && pieChart.isUsePercentValuesEnabled()) {
            return getFormattedValue(value);
        } else {
            return decimalFormat.format(value);
        }
    }
}
