/*
 * Stand-in for MPAndroidChart 3.x (com.github.mikephil.charting.components.Legend), written from this project's callers: the chart's legend.
 */
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
