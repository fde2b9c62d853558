/*
 * Stand-in for MPAndroidChart 3.x (unnamed.BaseValueFormatter), written from this project's callers: the value formatter base class, here under the name its callers in this project use (the library's own name was lost): turns a value into the text drawn for it.
 */
package unnamed;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

public abstract class BaseValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }

    public String getPointLabel(Entry entry) {
        return getFormattedValue(entry.getY());
    }

    public String getPieLabel(float value, PieEntry pieEntry) {
        return getFormattedValue(value);
    }
}
