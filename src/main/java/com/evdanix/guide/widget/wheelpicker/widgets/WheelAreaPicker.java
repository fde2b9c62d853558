package com.evdanix.guide.widget.wheelpicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * The province / city / area wheels of the guide's address popup. It holds no region list of its
 * own: each wheel offers the name it was set to (setProvinceIndex), which confirm reads back.
 */
public class WheelAreaPicker extends LinearLayout {

    private final NumberPicker[] wheels = new NumberPicker[3];
    private final String[] values = {"", "", ""};

    public WheelAreaPicker(Context context) {
        this(context, null);
    }

    public WheelAreaPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new NumberPicker(context);
            wheels[i].setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
            addView(wheels[i], new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }

    /** Sets the three wheels to these names. */
    public void setProvinceIndex(String province, String city, String area) {
        values[0] = province == null ? "" : province;
        values[1] = city == null ? "" : city;
        values[2] = area == null ? "" : area;
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(0);
            wheels[i].setMaxValue(0);
            wheels[i].setDisplayedValues(new String[]{values[i]});
        }
    }

    public String getProvince() {
        return values[0];
    }

    public String getCity() {
        return values[1];
    }

    public String getArea() {
        return values[2];
    }
}
